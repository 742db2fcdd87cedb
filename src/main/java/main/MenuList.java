/*
 * A scrollable menu over the eight main menu labels, keeping a reference back to its MenuScreen.
 */
package main;

import unnamed.ScrollableMenu;

final class MenuList extends ScrollableMenu {

	String[] items;
	final MenuScreen menuScreen;

	public MenuList(MenuScreen menuScreen, int itemCount, int maxVisibleRows) {

		super(itemCount, 8);
		this.menuScreen = menuScreen;
		items = MenuScreen.getMenuItems();

	}

}
