package unnamed;

/**
 * Glide's key pool (BaseKeyPool, package-private in the library) as BitmapPoolKey hands itself
 * back: offer is named put.
 */
public interface KeyPool {
    void put(Poolable key);
}
