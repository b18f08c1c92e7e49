/*
 * A Glide ResourceDecoder that turns either a ByteBuffer (mode 0) or an InputStream (any other
 * mode) into a platform ImageDecoder source. It then hands that source, with the requested size
 * and options, to a BitmapImageDecoderResourceDecoder. The mode fixed at construction tells decode
 * and handles which input type to cast to.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageSourceLoader implements ResourceDecoder {
    public final int mode;
    public final BitmapImageDecoderResourceDecoder decoder;

    /**
     * Every mode gets its own new BitmapImageDecoderResourceDecoder.
     */
    public ImageSourceLoader(final int mode) {
        // Both branches build the same decoder type, so mode affects only how input is cast in
        // decode and handles.
        this.mode = mode;
        switch (mode) {
            case 1:
                this.decoder = new BitmapImageDecoderResourceDecoder();
                return;
            default:
                this.decoder = new BitmapImageDecoderResourceDecoder();
                return;
        }
    }

    @Override
    public final Resource decode(final Object data, final int width, final int height, final Options options) throws IOException {
        final int mode = this.mode;
        final BitmapImageDecoderResourceDecoder decoder = this.decoder;
        ImageDecoder.Source source = null;
        switch (mode) {
            case 0:
                {
                    // A ByteBuffer can be wrapped directly; passing any other type in mode 0
                    // throws ClassCastException.
                    source = ImageDecoder.createSource((ByteBuffer) data);
                    break;
                }
            default: {
                // ImageDecoder has no InputStream source, so the stream is read into a buffer first
                final ByteBuffer buffer = ByteBufferUtil.fromStream((InputStream) data);
                source = ImageDecoder.createSource(buffer);
                break;
            }
        }
        // Width, height and options pass through unchanged, so any sizing follows the delegate's
        // rules.
        return decoder.decode(source, width, height, options);
    }

    @Override
    public final boolean handles(final Object data, final Options options) {
        // The cast throws ClassCastException when data has the wrong type for this mode. Otherwise
        // handles always answers true, so it does no format checks.
        switch (this.mode) {
            case 0:
                final ByteBuffer byteBuffer = (ByteBuffer) data;
                break;
            default:
                final InputStream inputStream = (InputStream) data;
                break;
        }
        return true;
    }
}
