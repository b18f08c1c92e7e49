package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * kind picks the accepted source type: 0 for File, 1 for Bitmap, anything else for Drawable. A
 * non-null source of another type fails the cast with ClassCastException.
 */
public final class SourceDecoder implements MediaDecoder {
    public final int kind;

    public SourceDecoder(int i) {
        this.kind = i;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        switch (kind) {
            case 0:
                File file = (File) source;
                return new BasicResource(file);
            case 1:
                Bitmap bitmap = (Bitmap) source;
                return new BasicResource(3, bitmap);
            default:
                Drawable drawable = (Drawable) source;
                // A null Drawable gives a null resource instead of throwing.
                if (drawable != null) {
                    return new WrappedDrawableResource(drawable, 1);
                }
                return null;
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (kind) {
            case 0:
                File file = (File) source;
                return true;
            case 1:
                Bitmap bitmap = (Bitmap) source;
                return true;
            default:
                Drawable drawable = (Drawable) source;
                return true;
        }
    }
}
