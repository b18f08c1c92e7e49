/*
 * Static Java entry points into Kotlin's CollectionsKt, each returning what the library call
 * returns, with fixed arguments where the Kotlin function has more.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt helpers under the names the code calls. */
public final class CollectionUtilsKt {
    private CollectionUtilsKt() {
    }

    /**
     * The int is Kotlin's joinToString$default mask: prefix, postfix, limit and truncated keep
     * their defaults, and a null transform means none.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator,
            Function1<? super T, ? extends CharSequence> transform, int defaultMask) {
        // The mask is ignored; the defaults are passed explicitly: empty prefix and postfix, limit
        // -1 (no limit) and "..." for truncation. Example: [1, 2] with ", " and no transform gives
        // "1, 2".
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }

    public static <T> T first(List<? extends T> list) {
        // first throws NoSuchElementException on an empty list; firstOrNull and lastOrNull return
        // null instead.
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static int lastIndex(List<?> list) {
        // The last index is size - 1, so an empty list gives -1.
        return CollectionsKt.getLastIndex(list);
    }

    /** Kotlin's drop(1): every element but the first. */
    public static <T> List<T> drop(Iterable<? extends T> items) {
        return CollectionsKt.drop(items, 1);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        // Duplicates are dropped and iteration order is kept.
        return CollectionsKt.toSet(items);
    }

    public static int[] toIntArray(Collection<Integer> items) {
        // Each element is unboxed, so a null element throws a NullPointerException.
        return CollectionsKt.toIntArray(items);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items,
            Comparator<? super T> comparator) {
        // The sort is stable and returns a new list, leaving the input as it was.
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> listOf(T[] elements) {
        // An empty array gives an empty list.
        return CollectionsKt.listOf(elements);
    }
}
