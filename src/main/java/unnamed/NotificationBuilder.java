package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** NotificationCompat.Builder under the name ProxyShareService calls; styled is its length limit. */
public final class NotificationBuilder extends NotificationCompat.Builder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence styled(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
