package unnamed;

/**
 * Glide's Poolable (package-private in the library): a pooled key hands itself back; offer is named
 * release.
 */
public interface Poolable {
    void release();
}
