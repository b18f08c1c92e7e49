package unnamed;

/** Glide's trimMemory(level) of its pools and caches. */
public interface MemoryTrimmer {
    void trimMemory(int level);
}
