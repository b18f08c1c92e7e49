package unnamed;

import java.util.Map;

/** A screen on the host's stack: the view's id and the params it was opened with. */
public final class ScreenEntry {
    public final String key;
    public final Map params;

    public ScreenEntry(String key, Map params) {
        this.key = key;
        this.params = params;
    }
}
