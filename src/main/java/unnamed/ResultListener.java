/*
 * Callback for loaded item lists and for the end of loading.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultListener {
    void onItemsLoaded(ArrayList result);

    void onFinished();
}
