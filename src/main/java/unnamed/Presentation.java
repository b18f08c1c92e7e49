package unnamed;

import org.json.JSONObject;

/** How a view is shown: its type (screen or dialog) and the presentation object with its options. */
public final class Presentation {
    public final String type;
    public final JSONObject props;

    public Presentation(String type, JSONObject props) {
        this.type = type;
        this.props = props;
    }
}
