/*
 * Lets Glide rewind InputStream data. The factory reports InputStream as its data class, and build
 * wraps each stream in an InputStreamRewinder that draws buffers from the shared ArrayPool.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;

public final class InputStreamFactory implements DataRewinder.Factory {
    public final ArrayPool byteArrayPool;

    public InputStreamFactory(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final DataRewinder build(Object obj) {
        // The argument must be an InputStream, which Glide ensures by choosing this factory
        // through getDataClass.
        return new InputStreamRewinder((InputStream) obj, this.byteArrayPool);
    }
}
