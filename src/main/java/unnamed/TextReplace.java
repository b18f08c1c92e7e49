/*
 * Two static names for the same case-sensitive StringsKt.replace call, each replacing every
 * occurrence of oldValue with newValue.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.replace under the names the code calls. */
public final class TextReplace {
    private TextReplace() {
    }

    /**
     * ignoreCase is false, so replacing "a" with "b" in "Aa" gives "Ab".
     */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceText(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
