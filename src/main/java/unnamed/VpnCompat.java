package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.net.VpnService;

/** SshVpnService's calls that need a newer platform level; callers check the level first. */
public final class VpnCompat {
    private VpnCompat() {
    }

    /** API 29: a VPN counts as metered unless it says otherwise. */
    public static void configureBuilder(VpnService.Builder builder) {
        builder.setMetered(false);
    }

    /** API 34: a foreground service names its type, the manifest's dataSync. */
    public static void startForegroundCompat(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
