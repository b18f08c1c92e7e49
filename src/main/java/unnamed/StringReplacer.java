package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt replace and equals under the names the code calls. */
public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** Equality ignoring case. */
    public static boolean sameText(String first, String second) {
        return StringsKt.equals(first, second, true);
    }
}
