package unnamed;

/**
 * Holds one MenuItemData, stored and read back through this pair.
 */
public interface MenuItemView {
	void setItemData(MenuItemData menuItemData);

	MenuItemData getItemData();
}
