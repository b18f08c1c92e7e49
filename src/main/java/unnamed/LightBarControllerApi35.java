/*
 * The controller LayoutContainer picks on API 35 and up; it inherits all behaviour from
 * LightBarControllerApi30 unchanged.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class LightBarControllerApi35 extends LightBarControllerApi30 {
    public LightBarControllerApi35(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
