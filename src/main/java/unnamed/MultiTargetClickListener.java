/*
 * Handles clicks for several kinds of target, selected by kind. Kind 0 collapses an
 * ActionBarBridge, kind 1 dispatches a dialog button message, kind 2 toggles a CalendarPanel
 * selector, and every other value collapses a Toolbar's action view. target must be of the type
 * its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiTargetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ActionBarBridge) target).collapse();
                return;
            case 1:
                DialogController dialogController = (DialogController) target;
                Message message = null;
                Message message2;
                // The clicked view is matched against the positive, negative and neutral buttons
                // in turn. The match only counts if that button has a stored message.
                // Message.obtain copies the stored message, so sendToTarget consumes the copy and
                // the original can be sent again on a later click.
                if (view != dialogController.positiveButton || (message2 = dialogController.positiveMessage) == null) {
                    Message message3 = dialogController.negativeMessage;
                    if (view != dialogController.negativeButton || message3 == null) {
                        Message message4 = dialogController.neutralMessage;
                        if (view == dialogController.neutralButton && message4 != null) {
                            message = Message.obtain(message4);
                        }
                    } else {
                        message = Message.obtain(message3);
                    }
                } else {
                    message = Message.obtain(message2);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1, carrying dialogInterface, is sent after every click, even when no
                // button message was found.
                dialogController.handler.obtainMessage(1, dialogController.dialogInterface).sendToTarget();
                return;
            case 2:
                CalendarPanel calendarPanel = (CalendarPanel) target;
                int selector = calendarPanel.selector;
                // Switches selector 2 to 1 and 1 to 2. Any other value is left unchanged.
                if (selector == 2) {
                    calendarPanel.setSelector(1);
                    return;
                } else {
                    if (selector == 1) {
                        calendarPanel.setSelector(2);
                        return;
                    }
                    return;
                }
            default:
                ((Toolbar) target).collapseActionView();
                return;
        }
    }
}
