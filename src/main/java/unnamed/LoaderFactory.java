package unnamed;

/** Glide's ModelLoaderFactory (build, teardown) under the names ProxyAppHelper implements. */
public interface LoaderFactory {
    DataLoader getEncoder(RingBuffer factory);

    void flush();
}
