package unnamed;

/**
 * ScrollableMenu derivative that holds the items of the main menu.
 */
final class MenuList extends ScrollableMenu
{
    String[] labels;
    int top;
    final MainMenu menu;

   public MenuList(MainMenu menu, int height, int rows)
   {
       // Rows are passed as 5 whatever the rows argument is.
       super(height, 5);

       this.menu = menu;

       // share the main menu's item labels
       labels = MainMenu.menuItems;
   }
}
