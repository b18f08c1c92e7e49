package unnamed;

import android.app.Dialog;

import java.util.Map;

/** A dialog on the host's stack: its view, params, the Dialog and its binding scope. */
public final class DialogEntry {
    public final JsonView view;
    public final Map params;
    public final Dialog dialog;
    public final ParamBuilder bindingContext;

    public DialogEntry(JsonView view, Map params, Dialog dialog, ParamBuilder bindingContext) {
        this.view = view;
        this.params = params;
        this.dialog = dialog;
        this.bindingContext = bindingContext;
    }
}
