package unnamed;

/** Glide's ModelLoaderFactory (build) under the name Layout implements. */
public interface DataLoaderFactory {
    DataLoader build(RingBuffer factory);
}
