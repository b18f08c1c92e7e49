package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * AppCompat's AlertController (package-private in the library) as its button click handler reads
 * it: the three buttons, the message each sends, and the handler that dismisses the dialog.
 */
public final class DialogController {
    public Button positiveButton;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;
    public Handler handler;
    public DialogInterface dialogInterface;
}
