package unnamed;

import android.view.Window;

/** The bar controller chosen for its API level; WindowInsetsControllerCompat does the work. */
public class LightBarControllerApi30 extends LightBarController {
    public LightBarControllerApi30(Window window, ViewHolder2 holder) {
        super(window, holder);
    }
}
