/*
 * Scrollable menu tied to a ResultScreen that passes 5 to its base class and shares ResultScreen's
 * static item array.
 */
package unnamed;

final class MenuEntry extends ScrollableMenu
{
    final ResultScreen owner;
    int y;
    String[] items;

    public MenuEntry(ResultScreen result, final int n, final int n2) {
        super(n, 5);
        this.owner = result;
        this.items = ResultScreen.menuItems;
    }
}
