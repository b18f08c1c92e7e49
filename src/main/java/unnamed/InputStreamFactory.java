package unnamed;

import java.io.InputStream;

public final class InputStreamFactory implements DataFactory {
    public final ByteArrayPool byteArrayPool;

    public InputStreamFactory(ByteArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override // unnamed.DataFactory
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override // unnamed.DataFactory
    public final DataFetcher createFetcher(Object obj) {
        // obj must be an InputStream or the cast throws. Every fetcher shares this factory's pool.
        return new InputStreamFetcher((InputStream) obj, this.byteArrayPool);
    }
}
