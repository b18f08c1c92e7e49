/*
 * Network callback whose reaction is chosen by kind. Kind 0 re-runs a theme update on the host
 * activity's UI thread for every availability, capability or loss event. Kind 1 posts a network
 * state task, true on available and false on lost. Any other kind drives the SSH VPN service's
 * connected flag and asks it to reconnect. Capability changes reach the superclass for kinds other
 * than 0 and 2.
 */
package unnamed;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.service.ssh.SshVpnService;

public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public VpnNetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAvailable(Network nw) {
        switch (this.kind) {
            case 0:
                ConfigHost configHost = (ConfigHost) this.target;
                Activity activity = configHost.getHostActivity();
                // Without an attached activity the event is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new ThemeUpdateTask(configHost, 2));
                }
                return;
            case 1:
                ListUtils.mainHandler().post(new NetworkStateTask(this, true));
                return;
            default:
                SshVpnService sshVpnService = (SshVpnService) this.target;
                boolean wasConnected = sshVpnService.isNetworkConnected;
                sshVpnService.isNetworkConnected = true;
                // Reconnects only on a change from disconnected to connected, and only while SSH
                // runs and no reconnect is under way; a repeated onAvailable does nothing.
                if (!wasConnected && !sshVpnService.isReconnecting && sshVpnService.isSshRunning) {
                    sshVpnService.requestReconnect();
                    return;
                }
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network nw, NetworkCapabilities caps) {
        switch (this.kind) {
            case 0:
                ConfigHost configHost = (ConfigHost) this.target;
                Activity activity = configHost.getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ThemeUpdateTask(configHost, 2));
                    return;
                }
                return;
            case 2:
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                return;
            default:
                super.onCapabilitiesChanged(nw, caps);
                return;
        }
    }

    @Override
    public final void onLost(Network nw) {
        switch (this.kind) {
            case 0:
                ConfigHost configHost = (ConfigHost) this.target;
                Activity activity = configHost.getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ThemeUpdateTask(configHost, 2));
                    return;
                }
                return;
            case 1:
                ListUtils.mainHandler().post(new NetworkStateTask(this, false));
                return;
            default:
                Log.w("SshVpnService", "Network: Network lost!");
                SshVpnService sshVpnService = (SshVpnService) this.target;
                sshVpnService.isNetworkConnected = false;
                // Unlike onAvailable, a loss asks for a reconnect whatever the previous flag was,
                // as long as SSH runs and no reconnect is under way.
                if (!sshVpnService.isReconnecting && sshVpnService.isSshRunning) {
                    sshVpnService.requestReconnect();
                    return;
                }
                return;
        }
    }
}
