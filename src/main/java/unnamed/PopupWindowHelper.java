/*
 * Static pass-throughs that set a popup window's epicenter bounds and screen-clipping flag
 * directly on the platform PopupWindow.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    public static void setEpicenterBounds(PopupWindow popupWindow, Rect bounds) {
        popupWindow.setEpicenterBounds(bounds);
    }

    public static void setClippedToScreen(PopupWindow popupWindow, boolean isClippedToScreen) {
        popupWindow.setIsClippedToScreen(isClippedToScreen);
    }
}
