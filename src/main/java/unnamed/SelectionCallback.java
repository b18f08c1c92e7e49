package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface SelectionCallback {
    boolean canSelect(MenuBuilder drawable);

    void onSelectionChanged(MenuBuilder drawable, boolean state);
}
