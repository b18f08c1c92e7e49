package unnamed;

import com.service.ssh.SshVpnService;

import java.io.FileDescriptor;

/** Hands the tun descriptor to tun2socks over its socket path, on its own thread. */
public final class FdSendTask implements Runnable {
    private final SshVpnService service;
    private final String path;
    private final FileDescriptor fd;

    public FdSendTask(SshVpnService service, String path, FileDescriptor fd) {
        this.service = service;
        this.path = path;
        this.fd = fd;
    }

    @Override
    public void run() {
        SshVpnService.runSendFd(service, path, fd);
    }
}
