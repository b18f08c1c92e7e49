package unnamed;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges helpers under the names the code calls. Open for ColorStateListBase, which
 * extends it.
 */
public class MathUtils {
    protected MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** An alpha value kept within 0 to 1. */
    public static float clamp(float value) {
        return RangesKt.coerceIn(value, 0.0f, 1.0f);
    }
}
