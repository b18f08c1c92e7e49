package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

/** The bar controller chosen for its API level; WindowInsetsControllerCompat does the work. */
public class LightBarControllerApi30 extends LightBarController {
    public LightBarControllerApi30(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
