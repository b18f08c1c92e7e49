package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** Glide's ResourceTranscoder (transcode) under the name ProxyAppHelper implements. */
public interface Transcoder {
    Resource transform(Resource resource, Options options);
}
