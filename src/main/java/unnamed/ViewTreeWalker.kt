package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewTreeWalker(private val view: View) {
    // The view itself first, then every view below it
    fun views(): Sequence<View> = sequence {
        // A view that is not a group yields only itself.
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
