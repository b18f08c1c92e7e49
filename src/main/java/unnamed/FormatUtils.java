package unnamed;

import java.util.Collections;

import org.json.JSONObject;

/** String, JSON spec and hash helpers under the names the code calls. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String joinPath(String path, String separator, String key) {
        return path + separator + key;
    }

    /** A one-key object such as {"resource": "server"}; built from a map, so no JSONException. */
    public static JSONObject jsonOf(String key, Object value) {
        return new JSONObject(Collections.singletonMap(key, value));
    }

    public static JSONObject objectOf(String key, Object value) {
        return jsonOf(key, value);
    }

    public static JSONObject createSpec(String key, Object value) {
        return jsonOf(key, value);
    }

    public static JSONObject getDefault(String key, Object value) {
        return jsonOf(key, value);
    }

    /** Adds the error at path + separator + key, as the validator reports nested keys. */
    public static void addNestedError(String path, String separator, String key, ValidationContext context,
            String message) {
        context.addError(path + separator + key, message);
    }

    /** One step of a generated hashCode: (value.hashCode() + accumulated) * multiplier. */
    public static int hashWith(Object value, int accumulated, int multiplier) {
        return (value.hashCode() + accumulated) * multiplier;
    }
}
