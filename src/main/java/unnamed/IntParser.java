package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.toIntOrNull under the names the code calls. */
public final class IntParser {
    private IntParser() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parse(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
