package unnamed;

import java.util.Map;

/** Saves each edit of a credentials field (username, password, uuid): TwoWayBinding's app.credentials.* write. */
public final class CredentialFieldWatcher extends TextWatcherAdapter {
    public CredentialFieldWatcher(JsonViewBuilder owner, String field, ParamBuilder binder, Map params, Map item) {
        super(0, new TwoWayBinding("app.credentials." + field, owner, binder, params, item, 0));
    }
}
