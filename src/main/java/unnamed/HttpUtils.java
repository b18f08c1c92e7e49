/*
 * Helpers for an HTTP layer: fixed sets of allowed request methods and blocked header names, a
 * factory for a failed response map, lenient JSON parsing of a body, and a UTF-8 stream reader
 * capped at 512 KiB.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpUtils {
    public static final Set<String> VALID_METHODS;
    /**
     * Entries are lower case, so a lookup matches only lower-cased names.
     */
    public static final Set<String> FORBIDDEN_HEADERS;

    static {
        Set methods = ListUtils.setOf(new String[]{"GET", "POST", "PUT", "PATCH", "DELETE", "HEAD"});
        VALID_METHODS = methods;
        Set headers = ListUtils.setOf(new String[]{"host", "content-length", "connection", "transfer-encoding", "cookie"});
        FORBIDDEN_HEADERS = headers;
    }

    /**
     * Builds the map for a request that produced no response: not loading, not ok, status 0, empty
     * body, null json and no headers, carrying the given error and url.
     */
    public static Map<String, Object> buildResponse(String url, String error) {
        return MapsKt.mapOf(new Pair[]{new Pair("loading", Boolean.FALSE),
                new Pair("ok", Boolean.FALSE),
                new Pair("status", 0),
                new Pair("body", ""),
                new Pair("json", null),
                new Pair("error", error),
                new Pair("headers", Collections.emptyMap()),
                new Pair("url", url)});
    }

    /**
     * Returns a JSONObject for text starting with "{", a JSONArray for "[", and null for anything
     * else or when parsing throws; whitespace is trimmed first, so " [1] " still parses.
     */
    public static Object parseJson(String body) {
        String trimmed = StringUtils.trim(body).toString();
        Object result = null;
        Object parsed;

        if (trimmed.startsWith("{")) {
            try {
                parsed = new JSONObject(trimmed);
            } catch (Throwable t) {
                parsed = new Failure(t);
            }
            if (parsed instanceof Failure) {
                return result;
            }
        } else {
            if (!trimmed.startsWith("[")) {
                return result;
            }
            try {
                parsed = new JSONArray(trimmed);
            } catch (Throwable t) {
                parsed = new Failure(t);
            }
            if (parsed instanceof Failure) {
                return result;
            }
        }
        result = parsed;
        return result;
    }

    public static String readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        int total = 0;
        // Caps the result at 524288 bytes. Example: with 520000 read so far, an 8192-byte chunk
        // brings total to 528192, which is 3904 over, so only 4288 bytes are written.
        int max = 524288;
        try {
            while (true) {
                int read = stream.read(bytes);
                // A read of 0 and a read of -1 both end the loop.
                if (read <= 0) {
                    break;
                }
                total += read;
                if (total > max) {
                    // Keep only the bytes up to the size limit.
                    output.write(bytes, 0, read - (total - max));
                    break;
                }
                output.write(bytes, 0, read);
            }
        } catch (Throwable caught) {
            // On any failure the stream is closed with the failure passed to closeFinally, then
            // the failure is rethrown.
            try {
                throw caught;
            } finally {
                CloseableKt.closeFinally(stream, caught);
            }
        }
        stream.close();
        // The capped bytes are decoded as UTF-8.
        return output.toString(Charsets.UTF_8.name());
    }
}
