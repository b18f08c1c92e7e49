package unnamed;

import java.util.Map;

import kotlin.Unit;

/** Runs an input's on_change action after each edit, against the current AppState. */
public final class TextChangeActionWatcher extends TextWatcherAdapter {
    public TextChangeActionWatcher(JsonViewBuilder owner, Map params, Map item, EditorAction action) {
        super(0, text -> {
            owner.host.runAction(action, new BindingContext(owner.controller.current(), owner.document, params, item));
            return Unit.INSTANCE;
        });
    }
}
