package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

/** The bar controller chosen for its API level; WindowInsetsControllerCompat does the work. */
public class LightBarControllerBase extends LightBarController {
    public LightBarControllerBase(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
