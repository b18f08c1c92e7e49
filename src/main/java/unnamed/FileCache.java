package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

/** Glide's DiskCache (get, put) under the names ProxyAppHelper implements. */
public interface FileCache {
    File getCacheFile(Key key);

    void prepare(Key key, RingBuffer writer);
}
