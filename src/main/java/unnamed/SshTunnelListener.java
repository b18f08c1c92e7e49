package unnamed;

import com.service.ssh.SshVpnService;
import com.service.tunnel.TunnelListener;

/**
 * Turns a tunnel runner's reports into log entries and connection states for SshVpnService: the
 * SOCKS port brings the VPN up, a stop the service did not ask for ends it.
 */
public final class SshTunnelListener implements TunnelListener {
    private final SshVpnService service;

    public SshTunnelListener(SshVpnService service) {
        this.service = service;
    }

    @Override
    public void onConnecting() {
        if (!service.isReconnecting) {
            LogManager.setState("connecting");
        }
    }

    @Override
    public void onConnected(String serverBanner) {
        LogManager.setState("authenticating");
    }

    /** The runner logs the login itself; the state moves on once SOCKS is up. */
    @Override
    public void onAuthenticated(String message) {
    }

    @Override
    public void onSocksStarted(int port) {
        service.currentSocksPort = port;
        service.startVpnFromSocks(port);
        LogManager.setState("connected");
    }

    /** tun2socks already sends DNS to the proxy's port. */
    @Override
    public void onDnsStarted(int port) {
    }

    @Override
    public void onReconnecting(int attempt) {
        LogManager.setState("reconnecting");
    }

    @Override
    public void onLog(String message) {
        LogManager.logInfo(message);
    }

    /** The runner reports a refused password as an error in the authFailed text. */
    @Override
    public void onError(String message) {
        LogManager.logError(message);
        String template = AppStrings.strings.authFailed;
        int user = template.indexOf("{user}");
        if (message.startsWith(template.substring(0, user)) && message.endsWith(template.substring(user + 6))) {
            LogManager.setState("auth_failed");
        }
    }

    @Override
    public void onDisconnected(String reason) {
        LogManager.logInfo(reason);
        if (!service.isReconnecting && !service.isInternalStop) {
            service.endTunnelService();
        }
    }
}
