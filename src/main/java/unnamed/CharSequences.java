package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.trim under the name the code calls. */
public final class CharSequences {
    private CharSequences() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
