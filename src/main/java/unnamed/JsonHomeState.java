/*
 * Publishes home screen data into the StateHolder as maps and lists under AppState keys. start
 * fills credentials and network, registers with LogManager as observer and listener, and publishes
 * the current logs; stop unregisters. Connection changes arrive through onStateChanged, and log
 * changes through onNewLogs and onLogsCleared, which repost publishLogs to LogManager's main
 * handler so each publish rereads the full snapshot. catalog and selected are pushed by callers
 * and share configItem, so a config has the same map shape in both places.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;

import google.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The home's part of the JSON UI's AppState: connection state, catalog, logs, credentials and
 * network, kept current in the store while the home is shown.
 */
public final class JsonHomeState implements StateObserver, LogListener {
    public final Context context;
    public final StateHolder store;

    public JsonHomeState(Context context, StateHolder store) {
        this.context = context;
        this.store = store;
    }

    /** Reads the saved credentials and the network, then follows the connection state and the logs. */
    public void start() {
        // LinkedHashMap keeps keys in insertion order, and a missing saved value becomes an empty
        // string rather than null.
        Map credentials = new LinkedHashMap();
        credentials.put("username", orBlank(ConfigPrefs.getUsername()));
        credentials.put("password", orBlank(ConfigPrefs.getUserPassword()));
        credentials.put("uuid", orBlank(ConfigPrefs.getUuid()));
        store.update(AppState.CREDENTIALS, credentials);
        network();
        // Registration comes before publishLogs, so entries logged after the snapshot still
        // trigger a republish.
        LogManager.addObserver(this);
        LogManager.listeners.add(this);
        publishLogs();
    }

    /** The network's name and local IP, read afresh (app.network). */
    public void network() {
        Map network = new LinkedHashMap();
        network.put("name", Strings.networkNameOr(context, ""));
        network.put("local_ip", Strings.localIpOr(context, ""));
        store.update(AppState.NETWORK, network);
    }

    public void stop() {
        LogManager.observers.remove(this);
        LogManager.listeners.remove(this);
    }

    @Override
    public void onStateChanged(String state, int resId, ConnectionLevel level, Intent intent) {
        // Any level other than not-connected or auth-failed counts as active; e.g.
        // LEVEL_AUTH_FAILED gives active false and the start text on the button, while any other
        // level gives true and the stop text.
        boolean active = level != ConnectionLevel.LEVEL_NOTCONNECTED && level != ConnectionLevel.LEVEL_AUTH_FAILED;
        Map connection = new LinkedHashMap();
        connection.put("status", state);
        connection.put("status_text", context.getString(resId));
        connection.put("active", active);
        connection.put("button_text", context.getString(active ? R.string.stop : R.string.start));
        store.update(AppState.CONNECTION, connection);
    }

    @Override
    public void onNewLogs(List<LogEntry> entries) {
        // The entries passed in are ignored; publishing rereads and rebuilds the whole list on the
        // main handler's thread.
        LogManager.mainHandler.post(this::publishLogs);
    }

    @Override
    public void onLogsCleared() {
        LogManager.mainHandler.post(this::publishLogs);
    }

    /** app.logs.items: the log's entries, oldest first, errors in red. */
    private void publishLogs() {
        List items = new ArrayList();
        for (LogEntry entry : LogManager.instance.snapshot()) {
            Map item = new LinkedHashMap();
            item.put("message", entry.getMessage(context));
            // The level is lowercased with Locale.ROOT, e.g. ERROR becomes "error" whatever the
            // device locale.
            item.put("level", entry.level.name().toLowerCase(Locale.ROOT));
            item.put("ts", entry.timestamp);
            // Only errors get a level_color; for other levels the key is absent.
            if (entry.level == LogLevel.ERROR) {
                item.put("level_color", "#FF6B6B");
            }
            items.add(item);
        }
        Map logs = new LinkedHashMap();
        logs.put("items", items);
        store.update(AppState.LOGS, logs);
    }

    /** The catalog as app.categories (each with its configs) and app.configs (all of them). */
    public void catalog(List<CategoryResponse> categories) {
        List categoryItems = new ArrayList();
        List configItems = new ArrayList();
        for (CategoryResponse category : categories) {
            List configs = new ArrayList();
            for (ConfigResponse config : category.getConfigs()) {
                configs.add(configItem(config));
            }
            // Each category's config maps are also appended to the flat list, so the same map
            // objects appear under app.categories and app.configs, and a config listed in two
            // categories appears twice in app.configs.
            configItems.addAll(configs);
            Map item = new LinkedHashMap();
            item.put("id", category.getId());
            item.put("name", category.getName());
            item.put("icon", category.getIcon());
            item.put("color", category.getColor());
            item.put("configs", configs);
            categoryItems.add(item);
        }
        store.update(AppState.CATEGORIES, categoryItems);
        store.update(AppState.CONFIGS, configItems);
    }

    /** The selected config as app.selected_config, null while there is none. */
    public void selected(ConfigResponse config) {
        // Passing null clears app.selected_config instead of leaving the old entry.
        store.update(AppState.SELECTED_CONFIG, config == null ? null : configItem(config));
    }

    private static Map configItem(ConfigResponse config) {
        Map item = new LinkedHashMap();
        item.put("id", config.getId());
        item.put("name", config.getConfig_name());
        item.put("description", config.getConfig_description());
        item.put("mode", config.getConfig_mode_name());
        item.put("icon", config.getConfig_icon());
        item.put("category_id", config.getCategory_id());
        return item;
    }

    private static String orBlank(String value) {
        return value == null ? "" : value;
    }
}
