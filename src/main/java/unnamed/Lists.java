package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.addAll under the name the code calls. */
public final class Lists {
    private Lists() {
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
