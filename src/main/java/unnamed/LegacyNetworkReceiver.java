package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.service.ssh.SshVpnService;

/**
 * SshVpnService's CONNECTIVITY_ACTION receiver for platforms without network callbacks: like
 * VpnNetworkCallback, a network lost, or regained, while SSH runs asks for a reconnect.
 */
public final class LegacyNetworkReceiver extends BroadcastReceiver {
    private final SshVpnService service;

    public LegacyNetworkReceiver(int kind, SshVpnService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean wasConnected = service.isNetworkConnected;
        boolean available = service.isNetworkAvailable();
        service.isNetworkConnected = available;
        if ((!available || !wasConnected) && !service.isReconnecting && service.isSshRunning) {
            service.requestReconnect();
        }
    }
}
