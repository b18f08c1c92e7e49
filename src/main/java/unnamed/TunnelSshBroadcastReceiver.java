/*
 * Broadcast receiver tied to one SshVpnService instance. It ends that service when a broadcast
 * carrying the stop action arrives and ignores every other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.service.ssh.SshVpnService;

/** SshVpnService's receiver of its stop broadcast (TUNNEL_SSH_STOP_SERVICE): ends the service. */
public final class TunnelSshBroadcastReceiver extends BroadcastReceiver {
    private final SshVpnService service;

    public TunnelSshBroadcastReceiver(SshVpnService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means an intent with a null action gives false instead of
        // throwing.
        if (SshVpnService.TUNNEL_SSH_STOP_SERVICE.equals(intent.getAction())) {
            service.endTunnelService();
        }
    }
}
