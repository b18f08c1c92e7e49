package unnamed;

import android.view.Window;

/** The bar controller chosen for its API level; WindowInsetsControllerCompat does the work. */
public class LightBarControllerBase extends LightBarController {
    public LightBarControllerBase(Window window, ViewHolder2 holder) {
        super(window, holder);
    }
}
