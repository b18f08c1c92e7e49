/*
 * Holds fifteen app-wide values as one snapshot. A change builds a new instance through with or
 * copy, which take each field either from the old snapshot or from a new value, chosen by a bit
 * mask indexed in declaration order.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app as JSON layouts see it (app.connection, app.categories, ..., app.vars, app.http): one
 * immutable snapshot, replaced whole on every change.
 */
public final class AppState {
    /**
     * The starting snapshot: every map and list is empty except selectedConfig, which is null.
     */
    public static final AppState EMPTY = new AppState(Collections.emptyMap(), null, Collections.emptyList(),
            Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(),
            Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(),
            Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());

    /** Field indexes, in declaration order, for with and StateHolder.update. */
    public static final int CONNECTION = 0;
    /**
     * Indexes 7 and 9 to 12 (monitor, proxy, home, texts, update) have no named constant here;
     * with still accepts those numbers.
     */
    public static final int SELECTED_CONFIG = 1;
    public static final int CATEGORIES = 2;
    public static final int CONFIGS = 3;
    public static final int CREDENTIALS = 4;
    public static final int LOGS = 5;
    public static final int NETWORK = 6;
    public static final int CHECK_USER = 8;
    public static final int VARS = 13;
    public static final int HTTP = 14;

    public final Map connection;
    public final Map selectedConfig;
    public final List categories;
    public final List configs;
    public final Map credentials;
    public final Map logs;
    public final Map network;
    public final Map monitor;
    public final Map checkUser;
    public final Map proxy;
    public final Map home;
    public final Map texts;
    public final Map update;
    public final Map vars;
    public final Map http;

    public AppState(Map connection, Map selectedConfig, List categories, List configs, Map credentials, Map logs,
            Map network, Map monitor, Map checkUser, Map proxy, Map home, Map texts, Map update, Map vars, Map http) {
        this.connection = connection;
        this.selectedConfig = selectedConfig;
        this.categories = categories;
        this.configs = configs;
        this.credentials = credentials;
        this.logs = logs;
        this.network = network;
        this.monitor = monitor;
        this.checkUser = checkUser;
        this.proxy = proxy;
        this.home = home;
        this.texts = texts;
        this.update = update;
        this.vars = vars;
        this.http = http;
    }

    /**
     * A copy with the given fields replaced, as a data class's copy: bit i of keep set keeps field
     * i (in declaration order), clear takes the i-th value.
     */
    public static AppState copy(AppState s, Object connection, Object selectedConfig, Object categories,
            Object configs, Object credentials, Object logs, Object network, Object monitor, Object checkUser,
            Object proxy, Object home, Object texts, Object update, Object vars, Object http, int keep) {
        // Both arrays list the fields in constructor order, so position i in each means the same
        // field and bit i of keep.
        Object[] values = {connection, selectedConfig, categories, configs, credentials, logs, network, monitor,
                checkUser, proxy, home, texts, update, vars, http};
        Object[] old = {s.connection, s.selectedConfig, s.categories, s.configs, s.credentials, s.logs, s.network,
                s.monitor, s.checkUser, s.proxy, s.home, s.texts, s.update, s.vars, s.http};
        for (int i = 0; i < values.length; i++) {
            // Example: keep 0x7FFB has every bit set but bit 2, so only categories takes the new
            // value; bits above 14 are never read.
            if ((keep & (1 << i)) != 0) {
                values[i] = old[i];
            }
        }
        // A replaced value of the wrong type fails here with ClassCastException, not at the
        // caller.
        return new AppState((Map) values[0], (Map) values[1], (List) values[2], (List) values[3], (Map) values[4],
                (Map) values[5], (Map) values[6], (Map) values[7], (Map) values[8], (Map) values[9],
                (Map) values[10], (Map) values[11], (Map) values[12], (Map) values[13], (Map) values[14]);
    }

    /** A copy with field index (declaration order) replaced by value. */
    public AppState with(int index, Object value) {
        // Every slot but index stays null; the mask below makes copy drop those nulls in favour of
        // the old fields.
        Object[] values = new Object[15];
        // An index outside 0 to 14 throws ArrayIndexOutOfBoundsException here.
        values[index] = value;
        // Example: index 5 (LOGS) gives 0x7FFF & ~32 = 0x7FDF, with all fifteen bits set but bit
        // 5, so logs becomes value (which may be null) and the rest are kept.
        return copy(this, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7],
                values[8], values[9], values[10], values[11], values[12], values[13], values[14], 0x7FFF & ~(1 << index));
    }
}
