package unnamed;

import java.util.Map;

import kotlin.Unit;

/** Saves each edit of a credentials field (username, password, uuid) through the __credentials action. */
public final class CredentialFieldWatcher extends TextWatcherAdapter {
    public CredentialFieldWatcher(JsonViewBuilder owner, String field, ParamBuilder binder, Map params, Map item) {
        super(0, text -> {
            owner.host.runAction(new EditorAction("__credentials." + field, null, FormatUtils.jsonOf("value", text), null),
                    binder.createContext(params, item));
            return Unit.INSTANCE;
        });
    }
}
