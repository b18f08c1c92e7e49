package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

/** Glide's ResourceEncoder: an Encoder with getEncodeStrategy under the name ProxyAppHelper implements. */
public interface DrawableEncoder extends Encoder<Object> {
    int getDefaultSize(Options options);
}
