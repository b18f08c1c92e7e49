package unnamed;

import android.app.Activity;

/** Glide's FrameWaiter (registerSelf) under the name Layout implements. */
public interface ActivityCallback {
    void onActivity(Activity activity);
}
