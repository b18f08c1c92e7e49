package unnamed;

import android.content.Intent;

import com.service.proxy.ProxyShareService;

/**
 * Kind 1: ProxyShareService's state observer. Sharing forwards through the tunnel, so it ends when
 * the connection is down (disconnected or auth failed), including when it is down as sharing starts.
 */
public final class ServerCallback implements StateObserver {
    private final ProxyShareService service;

    public ServerCallback(ProxyShareService service, int kind) {
        this.service = service;
    }

    @Override
    public void onStateChanged(String state, int resId, ConnectionLevel level, Intent intent) {
        if (level == ConnectionLevel.LEVEL_NOTCONNECTED || level == ConnectionLevel.LEVEL_AUTH_FAILED) {
            service.stopSelf();
        }
    }
}
