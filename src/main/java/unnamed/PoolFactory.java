package unnamed;

/** Glide's FactoryPools.Factory (create) under the name ProxyAppHelper implements. */
public interface PoolFactory {
    Object createEmptyList();
}
