package unnamed;

import android.graphics.Bitmap;

/** Glide's Downsampler.DecodeCallbacks (onDecodeComplete) under the name ProxyAppHelper implements. */
public interface DecodeListener {
    void putBitmap(BitmapPool pool, Bitmap bitmap);
}
