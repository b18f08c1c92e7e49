package unnamed;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/** The proxy-share notification's Stop button on the service's stop intent. */
public final class ServiceAction extends NotificationCompat.Action {
    public ServiceAction(PendingIntent intent) {
        super(0, "Stop", intent);
    }
}
