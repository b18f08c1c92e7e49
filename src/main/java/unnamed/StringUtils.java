package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text helpers under the names the code calls. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
