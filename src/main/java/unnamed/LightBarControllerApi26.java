package unnamed;

import android.view.Window;

/** The bar controller chosen for its API level; WindowInsetsControllerCompat does the work. */
public class LightBarControllerApi26 extends LightBarController {
    public LightBarControllerApi26(Window window, ViewHolder2 holder) {
        super(window, holder);
    }
}
