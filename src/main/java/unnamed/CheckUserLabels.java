/*
 * Reads the six strings the check-user dialog shows from the app's resources. They are read once,
 * in the constructor, so they reflect the context's configuration at that moment.
 */
package unnamed;

import android.content.Context;

import google.android.R;

/** The check-user dialog's texts, from the app's strings. */
public final class CheckUserLabels {
    public final String title;
    public final String usernameLabel;
    public final String connectionsLabel;
    public final String expirationLabel;
    public final String remainingDaysLabel;
    public final String closeButton;

    public CheckUserLabels(Context context) {
        title = context.getString(R.string.check_user);
        usernameLabel = context.getString(R.string.user);
        connectionsLabel = context.getString(R.string.check_user_connections);
        expirationLabel = context.getString(R.string.check_user_expiration);
        remainingDaysLabel = context.getString(R.string.check_user_remaining_days);
        closeButton = context.getString(R.string.check_user_close);
    }
}
