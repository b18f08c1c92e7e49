/*
 * Formats a size and bitmap config as text; size 1024 with ARGB_8888 gives "[1024](ARGB_8888)".
 */
package unnamed;

import android.graphics.Bitmap;

/** Glide's SizeConfigStrategy.getBitmapString (package-private in the library). */
public final class BitmapKeyFormatter {
    private BitmapKeyFormatter() {
    }

    public static String format(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
