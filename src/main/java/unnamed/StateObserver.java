package unnamed;

import android.content.Intent;

/** Told by LogManager of each connection state change: its name, label resource and level. */
public interface StateObserver {
    void onStateChanged(String state, int resId, ConnectionLevel level, Intent intent);
}
