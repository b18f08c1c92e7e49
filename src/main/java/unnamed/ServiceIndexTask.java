package unnamed;

import com.service.ssh.SshVpnService;

/**
 * An SshVpnService step with a number; the argument order picks it: (code, service) reports
 * tun2socks' exit code, (service, port) starts the VPN from the SOCKS port.
 */
public final class ServiceIndexTask implements Runnable {
    private final SshVpnService service;
    private final int value;
    private final boolean exitReport;

    public ServiceIndexTask(int exitCode, SshVpnService service) {
        this.service = service;
        this.value = exitCode;
        this.exitReport = true;
    }

    public ServiceIndexTask(SshVpnService service, int socksPort) {
        this.service = service;
        this.value = socksPort;
        this.exitReport = false;
    }

    @Override
    public void run() {
        if (exitReport) {
            SshVpnService.runExitReport(value, service);
        } else {
            SshVpnService.runStartVpnFromSocks(value, service);
        }
    }
}
