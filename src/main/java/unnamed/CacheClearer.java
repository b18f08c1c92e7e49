package unnamed;

/** Glide's clear-the-cache call (DiskCache.clear, BitmapPool.clearMemory) as ProxyAppHelper implements it. */
public interface CacheClearer {
    void clearCache();
}
