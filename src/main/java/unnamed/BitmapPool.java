package unnamed;

import android.graphics.Bitmap;

/** Glide's BitmapPool (get, getDirty, put) under the names ProxyAppHelper implements. */
public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap createBitmapCopy(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);
}
