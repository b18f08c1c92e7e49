package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.collectionSizeOrDefault under the name the code calls. */
public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    /** The size of a Collection, else Kotlin's default guess of 10. */
    public static int sizeOrDefault(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
