/*
 * Runs a synchronous typeface fetch as a Callable, with classId choosing how request is read: 0
 * wraps a single FontRequest in a one-element list, and any other value casts request to a list of
 * requests. Both paths pass the stored cache key, context and style to
 * FontLoader.fetchTypefaceSync.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public final int classId;
    public final String cacheKey;
    public final Context context;
    public final Object request;
    public final int style;

    public ConfigCallable(String cacheKey, Context context, Object request, int style, int classId) {
        this.classId = classId;
        this.cacheKey = cacheKey;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public final Object call() {
        TypefaceResult result;
        switch (this.classId) {
            case 0:
                // requireNonNull throws when request is null, and this path has no catch, so the
                // exception reaches whoever runs the callable.
                result = FontLoader.fetchTypefaceSync(this.cacheKey, this.context, Collections.singletonList(Objects.requireNonNull((FontRequest) this.request)), this.style);
                return result;
            default:
                try {
                    result = FontLoader.fetchTypefaceSync(this.cacheKey, this.context, (List) this.request, this.style);
                } catch (Throwable e) {
                    // On the list path any throwable becomes a TypefaceResult built with -3, so
                    // the caller gets a result instead of an exception.
                    result = new TypefaceResult(-3);
                }
                return result;
        }
    }
}
