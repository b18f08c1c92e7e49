package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/** A library copy's dialog owner (DialogFragment's private dialog and dismiss listener; RunnableTask kind 4). */
public final class DialogHost {
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;
}
