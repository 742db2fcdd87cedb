/*
 * Shows a five-item options screen that opens web pages, switches and adjusts the intro music, or
 * returns to the menu screen. load builds the images and, the first time, a MenuList that shares
 * the static menuItems array, so rewriting an entry changes the drawn label. unload drops all of
 * it, so the next load builds a fresh list. paint draws the visible rows as buttons 21 pixels
 * apart, and keyPressed moves the selection or runs the selected item.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.GameCanvas;
import main.GraphicsUtil;
import main.MenuScreen;

public final class MainMenu extends Screen
{
    private MenuList menu;
    private Image background;
    private Image buttonUp;
    private Image buttonDown;
    //menu items
    public static String[] menuItems = new String[]
    {   
        "STORE LOCATOR",
        "VISIT ONLINE STORE",
        "CHECK FOR NEW ",
        "SOUND ON",
        "BACK TO MENU"
    };

    //implements abstract
    public final void load()
    {
        // Runs on every load, so the sound label is refreshed from GameCanvas.soundOn each time
        // the screen is shown.
        background = ImageUtils.loadImage("/menu/mbg.png");

        //set the label of the sound item
        menuItems[3] = GameCanvas.soundOn ? "SOUND ON" : "SOUND OFF";

        //initialize the menu on the first time
        if(menu == null)
            menu = new MenuList(this, menuItems.length, 5);

        buttonUp = ImageUtils.loadImage("/menu/btn0.png");
        buttonDown = ImageUtils.loadImage("/menu/btn1.png");
    }

    //implements abstract
    public final void unload(){
        background = null;
        menu = null;
        buttonUp = null;
        buttonDown = null;
    }

    //implements abstract
    public final void update(){
    }

    //implements abstract
    public final void paint(Graphics g)
    {
        GraphicsUtil.clearScreen(g, 0x000000);
        ImageUtils.drawImage(g, background, 0, 0, Graphics. LEFT | Graphics.TOP);
        // Reset on every paint; rows are drawn from this offset.
        menu.top = 95;

        //draw the visible items, the selected one on the pressed button
        for(int i = menu.getFirstVisible(); i < menu.getFirstVisible() + menu.visibleRows && i < menu.labels.length; i++)
        {
            // Row y is relative to the first visible item, so a scrolled list still starts at y
            // 95.
            ImageUtils.drawImage(g, i == menu.getSelectedIndex() ? buttonDown : buttonUp, 120, menu.top + (i - menu.getFirstVisible()) * 21, Graphics.TOP | Graphics.HCENTER);
            GameCanvas.fontWhite.drawString(g, menuItems[i], 46, menu.top + (i - menu.getFirstVisible()) * 21, Graphics.TOP | Graphics.LEFT);
        }

        //if sound is on, draw the volume bar
        if(GameCanvas.soundOn){
            // The bar sits 10 pixels right of the sound label on its row.
            GraphicsUtil.drawVolumeBar(g, (56+GameCanvas.fontWhite.stringWidth(menuItems[3])), menu.top+63, GameCanvas.introMusic.getVolume());
        }

    }

    //implements abstract
    public final void keyPressed(int keyCode)
    {
        // Up and down move the selection while left and right change the volume.
        if(KeyInput.isKeyUp(keyCode))
            menu.moveUp();

        else if(KeyInput.isKeyDown(keyCode))
            menu.moveDown();

        else if(KeyInput.isKeyLeft(keyCode))
            GameCanvas.introMusic.volumeDown();

        else if(KeyInput.isKeyRight(keyCode))
            GameCanvas.introMusic.volumeUp();

        else if(KeyInput.isKeyNext(keyCode))
         switch(menu.getSelectedIndex())
            {
                case 0:// LOCATE STORE
                    try {
                            // platformRequest failures are swallowed, so the menu simply stays as
                            // it was.
                            AppMIDlet.instance.platformRequest("http://mobile-vendor.example/Shop/dealer.htm");
                    } catch (ConnectionNotFoundException e) {
                    }
                    break;

                case 1:// Online Store
                    try {
                            AppMIDlet.instance.platformRequest("http://shop.example/");
                    } catch (ConnectionNotFoundException e) {
                    }
                    break;

                case 2:// Update Link
                    try {
                            AppMIDlet.instance.platformRequest("http://mobile-vendor.example/Shop2/upd.aspx?v=1.01");
                    } catch (ConnectionNotFoundException e) {
                    }
                    break;

                case 3:// Sound toggle
                    // The flag flips before loop or stop runs, and the label is rewritten only if
                    // that call returns without an exception.
                    GameCanvas.soundOn = !GameCanvas.soundOn;

                    //true = sound on 
                    if(GameCanvas.soundOn){
                        
                        try
                        {    
                                GameCanvas.introMusic.loop();
                                MainMenu.menuItems[3] = GameCanvas.soundOn ? "SOUND ON" : "SOUND OFF";
                        }
                        catch (Exception e) {}
                    }

                    else
                    {
                        try
                        {
                                GameCanvas.introMusic.stop();
                                MainMenu.menuItems[3] = GameCanvas.soundOn ? "SOUND ON" : "SOUND OFF";
                        }
                        catch (Exception e) {}
                    }
                    break;

                case 4:// BACK TO MENU
                    // The menu screen is created lazily and reused afterwards.
                    if(GameCanvas.menuScreen == null)
                        GameCanvas.menuScreen = new MenuScreen();

                    RepaintCanvas.setScene(GameCanvas.menuScreen);
                    // Type 15 replaces the random pick of ScreenTransition; its draw renders it as
                    // a push to the right using both frames.
                    ScreenTransition.setType((byte)15);
                    break;
            }

    }

    public final void keyReleased(int keyCode) {}
}
