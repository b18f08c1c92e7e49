package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JSON UI's state in its two roles. A store: primary is the StateCell of the AppState,
 * secondary its ReadOnlyState. A layout's config: primary is the store, secondary the
 * AppServices.
 */
public class StateHolder {
    public Object primary;
    public Object secondary;

    public StateHolder() {
    }

    /** A store starting from the given state. */
    public StateHolder(AppState initial) {
        StateCell cell = new StateCell(initial);
        this.primary = cell;
        this.secondary = new ReadOnlyState(cell);
    }

    /** A layout's config: its store and the app's services. */
    public StateHolder(StateHolder store, AppServices services) {
        this.primary = store;
        this.secondary = services;
    }

    /** Store: the current AppState. */
    public AppState current() {
        return ((StateCell) primary).get();
    }

    /** Store: field (AppState declaration order) replaced by value. */
    public void update(int field, Object value) {
        StateCell cell = (StateCell) primary;
        cell.set(cell.get().with(field, value));
    }

    /** Store: app.vars.key set to value (state.set, state.merge, an http.request's save_as). */
    public void setState(Object value, String key) {
        Map vars = new LinkedHashMap(current().vars);
        vars.put(key, value);
        update(AppState.VARS, vars);
    }

    /** Store: app.http counts requests in flight and keeps the last answer's status and error. */
    public void dispatch(StateEvent event) {
        Map http = new LinkedHashMap(current().http);
        Object pending = http.get("pending");
        int count = Math.max(0, (pending instanceof Integer ? (Integer) pending : 0) + event.kind);
        http.put("pending", count);
        http.put("loading", count > 0);
        if (event.kind < 0) {
            http.put("status", event.status);
            http.put("error", event.error);
        }
        update(AppState.HTTP, http);
    }

    /**
     * Config: app.credentials.key set and saved where the HTML home saves them (username, password
     * and uuid).
     */
    public void saveCredential(String key, String value) {
        StateHolder store = (StateHolder) primary;
        Map credentials = new LinkedHashMap(store.current().credentials);
        credentials.put(key, value);
        store.update(AppState.CREDENTIALS, credentials);
        switch (key) {
            case "username":
                ConfigPrefs.setUsername(value);
                break;
            case "password":
                ConfigPrefs.setUserPassword(value);
                break;
            case "uuid":
                ConfigPrefs.setUuid(value);
                break;
            default:
                break;
        }
    }

    /** Config: app.vars.key flipped between true and false (state.toggle). */
    public void toggleState(String key) {
        StateHolder store = (StateHolder) primary;
        store.setState(!Boolean.TRUE.equals(store.current().vars.get(key)), key);
    }
}
