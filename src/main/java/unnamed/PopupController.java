package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * AppCompat's ListPopupWindow as its touch interceptor (PopupTouchListener kind 0) reads it: the
 * resize task, the handler and the platform popup, all private in the library.
 */
public final class PopupController {
    public final Runnable delayedTask;
    public final Handler handler;
    public final PopupWindow popupWindow;

    public PopupController(Runnable delayedTask, Handler handler, PopupWindow popupWindow) {
        this.delayedTask = delayedTask;
        this.handler = handler;
        this.popupWindow = popupWindow;
    }
}
