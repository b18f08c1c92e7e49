package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * kotlin.collections and android.os helpers under the names the code calls. Open for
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

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
