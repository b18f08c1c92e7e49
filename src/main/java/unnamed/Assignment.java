package unnamed;

import org.json.JSONObject;

/** An app event (app.start, app.open_logs, ...) and the id of the view it opens. */
public final class Assignment {
    public final String event;
    public final String target;
    public final JSONObject raw;

    public Assignment(String event, String target, JSONObject raw) {
        this.event = event;
        this.target = target;
        this.raw = raw;
    }
}
