package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** kotlin.collections array helpers under the names the code calls. */
public final class Arrays2 {
    private Arrays2() {
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> toList(T[] elements) {
        return ArraysKt.toList(elements);
    }

    public static <T> Iterable<T> toIterable(T[] elements) {
        return ArraysKt.asIterable(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
