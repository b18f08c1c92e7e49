/*
 * Asks whether a menu may be selected and reports selection changes.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface SelectionCallback {
    boolean canSelect(MenuBuilder menu);

    void onSelectionChanged(MenuBuilder menu, boolean state);
}
