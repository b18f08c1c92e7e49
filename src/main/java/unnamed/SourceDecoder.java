/*
 * A Glide ResourceDecoder whose kind chooses what it passes through. Kind 0 wraps a File, kind 1 a
 * Bitmap, and any other kind a Drawable, each wrapped in a resource without decoding any bytes.
 * handles accepts every source after a cast to its kind's type, so a source of the wrong class
 * makes it throw ClassCastException. Only the bitmap and drawable paths forward the requested size
 * and options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public final class SourceDecoder implements ResourceDecoder {
    public final int kind;

    public SourceDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        switch (kind) {
            case 0:
                File file = (File) source;
                // The file is wrapped as it is, and the width, height and options are ignored.
                return new FileResource(file);
            case 1:
                Bitmap bitmap = (Bitmap) source;
                // Glide's resource that does not own the bitmap is package-private; its decoder makes it.
                return new UnitBitmapDecoder().decode(bitmap, width, height, options);
            default:
                Drawable drawable = (Drawable) source;
                if (drawable != null) {
                    // Likewise the drawable resource that does not own the drawable.
                    return new UnitDrawableDecoder().decode(drawable, width, height, options);
                }
                // A null drawable yields no resource, which Glide takes as this decoder being
                // unable to decode.
                return null;
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // The casts do nothing with the source beyond checking its type.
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
