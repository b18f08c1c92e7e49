package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

/** A JSON dialog closed (action, back or outside tap): off the stack, its bindings stopped, on_close fired. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final JsonViewHost host;
    public final DialogEntry entry;
    public final BoundView root;
    public final JsonView view;
    public final Map params;

    public DialogDismissListener(JsonViewHost host, DialogEntry entry, BoundView root, JsonView view, Map params) {
        this.host = host;
        this.entry = entry;
        this.root = root;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ArrayList) host.dialogStack).remove(entry);
        root.scope.clear();
        host.fireEvent(view, "on_close", params);
    }
}
