/*
 * A lookup table indexed by Glide ImageType ordinal: WEBP maps to 1, WEBP_A to 2, ANIMATED_WEBP to
 * 3, and every other type to 0.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

public abstract class ImageTypeSwitchMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType;

    static {
        int[] iArr = new int[ImageType.values().length];
        // Each entry ignores NoSuchFieldError, so a constant the loaded Glide lacks leaves only
        // its slot unset.
        try {
            iArr[ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = iArr;
    }
}
