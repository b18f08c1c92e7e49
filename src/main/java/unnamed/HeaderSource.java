package unnamed;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

public interface HeaderSource {
    /**
     * Built once at interface initialization, holding the builder's default headers.
     */
    LazyHeaders DEFAULT = createDefault();

    static LazyHeaders createDefault() {
        return new LazyHeaders.Builder().build();
    }

    Map getValues();
}
