package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.service.proxy.ProxyShareService;

/**
 * Proxy sharing (hotspot): whether it is on, and the switch that starts or stops
 * ProxyShareService. The service clears enabled when it ends (turned off, stopped from its
 * notification, no port, or the connection down).
 */
public final class HotspotController {
    private static final HotspotController INSTANCE = new HotspotController();

    public volatile boolean enabled;

    public static HotspotController getInstance() {
        return INSTANCE;
    }

    /** Switches sharing and answers whether it is now on. */
    public boolean toggle(Context context) {
        Intent intent = new Intent(context, ProxyShareService.class);
        enabled = !enabled;
        if (enabled) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.stopService(intent);
        }
        return enabled;
    }
}
