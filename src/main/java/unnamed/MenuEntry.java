package unnamed;

/**
 * Scrollable list whose options are the result screen's menu items, with a second size of 5.
 */
final class MenuEntry extends ScrollableMenu
{
    final ResultScreen resultScreen;
    int selected;
    String[] options;

    public MenuEntry(ResultScreen result, final int n, final int n2) {
        super(n, 5);
        this.resultScreen = result;
        this.options = ResultScreen.menuItems;
    }
}
