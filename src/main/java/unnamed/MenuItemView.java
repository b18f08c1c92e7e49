package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Holds one MenuItemImpl, stored and read back through this pair.
 */
public interface MenuItemView {
	void setItemData(MenuItemImpl menuItemData);

	MenuItemImpl getItemData();
}
