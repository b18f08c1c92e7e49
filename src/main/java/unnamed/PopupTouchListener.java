/*
 * Touch listener whose behaviour is chosen by kind. Kind 0 arms a controller's delayed task 250 ms
 * after a press inside a showing popup and cancels it on release. Other kinds pass touches to a
 * gesture detector only while the touched view is checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                PopupController controller = (PopupController) this.target;
                Runnable delayedTask = controller.delayedTask;
                Handler handler = controller.handler;
                PopupWindow popupWindow = controller.popupWindow;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Action 0 is a press and action 1 a release. Example: a press at (10, 10) in a
                // showing 200 by 300 popup posts the task, and a release anywhere removes it. The
                // event is never consumed.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(delayedTask, 250L);
                    return false;
                } else if (action != 1) {
                    return false;
                } else {
                    handler.removeCallbacks(delayedTask);
                    return false;
                }
            default:
                return ((Checkable) view).isChecked() ? ((GestureDetector) this.target).onTouchEvent(motionEvent) : false;
        }
    }
}
