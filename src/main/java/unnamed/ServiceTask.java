/*
 * Wraps one SshVpnService step as a Runnable so it can be posted to a thread or handler. The kind
 * fixed at construction selects which static step runs with the service.
 */
package unnamed;

import com.service.ssh.SshVpnService;

/** SshVpnService's background and main-thread steps; kind picks the step. */
public final class ServiceTask implements Runnable {
    private final SshVpnService service;
    private final int kind;

    public ServiceTask(SshVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SshVpnService.runReconnectSequence(service);
                return;
            case 1:
                SshVpnService.runReconnectRequest(service);
                return;
            case 2:
                SshVpnService.runInjectionFailure(service);
                return;
            case 3:
                SshVpnService.runRestartTunnel(service);
                return;
            case 4:
                SshVpnService.runOutputReader(service);
                return;
            case 5:
                SshVpnService.runExitWatcher(service);
                return;
            // Any kind outside 0 to 5 starts the tunnel, so an unexpected kind still runs a step.
            default:
                SshVpnService.runStartTunnel(service);
        }
    }
}
