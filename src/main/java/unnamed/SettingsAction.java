/*
 * ResultSupplier whose constructor-chosen mode either opens one of several system settings screens
 * or queries a status. The opening modes return Unit, and mode 4 returns whatever the query
 * yields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlin.Unit;

public final class SettingsAction implements ResultSupplier {
    public final int mode;
    public final Context context;

    public SettingsAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object run() {
        int mode = this.mode;
        Context context = this.context;
        // Every case returns, so no case falls through into the next.
        switch (mode) {
            case 0:
                ReaderUtil.openBatteryOptimizationSettings(context);
                return Unit.INSTANCE;
            case 1:
                Strings.openLocationSettings(context);
                return Unit.INSTANCE;
            case 2:
                try {
                    // Starting the APN screen can throw, for example ActivityNotFoundException
                    // when nothing handles the action. The exception is caught and a short toast
                    // is shown, so run still returns Unit.
                    Intent apnIntent = new Intent("android.settings.APN_SETTINGS");
                    // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                    apnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(apnIntent);
                } catch (Exception exception) {
                    Toast.makeText(context, "Could not open APN settings", Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 3:
                Strings.openDataSettings(context);
                return Unit.INSTANCE;
            case 4:
                // Only this mode returns something other than Unit: the value produced by
                // Strings.queryStatus.
                return Strings.queryStatus(context);
        }
        // Unknown modes fall back to the battery-optimisation settings, as mode 0 does.
        ReaderUtil.openBatteryOptimizationSettings(context);
        return Unit.INSTANCE;
    }
}
