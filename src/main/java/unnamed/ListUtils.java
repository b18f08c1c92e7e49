package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.collections, Intrinsics and android.os helpers under the names the code calls. Open for
 * FragmentViewProvider, which extends it.
 */
public class ListUtils {
    protected ListUtils() {
    }

    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /** The builder behind Kotlin's buildList; buildList(builder) makes it read-only. */
    public static <E> List<E> newListBuilder() {
        return CollectionsKt.createListBuilder();
    }

    public static <E> List<E> buildList(List<E> builder) {
        return CollectionsKt.build(builder);
    }

    public static void beginTrace(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
