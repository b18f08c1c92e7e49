/*
 * Lookup key for a bitmap pool, equal when size and Bitmap.Config match; release() hands the key
 * back to the KeyPool it was built with, and size and config stay public mutable fields.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapPoolKey implements Poolable {
    public final KeyPool pool;
    public int size;
    public Bitmap.Config config;

    public BitmapPoolKey(final KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.put(this);
    }

    @Override
    public final boolean equals(final Object other) {
        if (!(other instanceof BitmapPoolKey)) {
            return false;
        }
        final BitmapPoolKey otherKey = (BitmapPoolKey) other;
        // config is compared null-safely, which matches hashCode giving a null config 0, so equal
        // keys always produce equal hashes.
        return this.size == otherKey.size && Intrinsics.areEqual(config, otherKey.config);
    }

    @Override
    public final int hashCode() {
        int result = size;
        result = ((result * 31) + ((config != null) ? config.hashCode() : 0));
        return result;
    }

    @Override
    public final String toString() {
        return BitmapKeyFormatter.format(this.size, this.config);
    }
}
