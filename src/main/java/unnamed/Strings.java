package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Intrinsics.areEqual and StringsKt.replace under the names the code calls. Open for BaseDelegate,
 * which extends it.
 */
public class Strings {
    protected Strings() {
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
