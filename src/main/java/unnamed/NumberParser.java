package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt toFloatOrNull and toDoubleOrNull under the names the code calls. */
public final class NumberParser {
    private NumberParser() {
    }

    public static Float parseFloatOrNull(String text) {
        return StringsKt.toFloatOrNull(text);
    }

    public static Float toFloatOrNull(String text) {
        return StringsKt.toFloatOrNull(text);
    }

    public static Double toDoubleOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    /** A non-numeric string gives null. */
    public static Double parseDouble(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
