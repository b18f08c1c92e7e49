package unnamed;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's GifFrameLoader (package-private in the library) as its handler callback
 * (MessageDispatcher kind 0) uses it: the request manager and the frame-ready step.
 */
public abstract class FrameLoader {
    public final RequestManager requestManager;

    protected FrameLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public abstract void onFrameReady(Target frameTarget);
}
