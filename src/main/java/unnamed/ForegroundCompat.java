package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** ProxyShareService's API 34 foreground start: the manifest's dataSync type, notification id 9901. */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        service.startForeground(9901, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
