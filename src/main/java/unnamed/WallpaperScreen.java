/*
 * Shows four wallpaper thumbnails in a 2 by 2 grid, with a dot under each marking the selection,
 * and lets the arrow keys move the selection within the grid. load must run before paint because
 * it builds the image array and resets the selection to 0; unload drops the images. The next key
 * opens a download page through platformRequest, passing the 1-based choice and the screen size;
 * select returns to the menu.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.GameCanvas;
import main.GraphicsUtil;
import main.MenuScreen;

/**
 * Grid of four wallpapers. Index 0 is top left, 1 is top right, 2 is bottom left and 3 is bottom
 * right.
 */
public final class WallpaperScreen extends Screen
{

    // ================================================= variables =================================================
    private Image[] wallpapers;
    private Image dotOff;
    private Image dotOn;

    /**
     * Index from 0 to 3; keyPressed keeps it in that range.
     */
    private int selected;

    // ================================================= methods =================================================
    public final void load()
    {
        // Files are numbered 1 to 4, one above their index.
        wallpapers = new Image[4];
        for (int i = 0; i < wallpapers.length; i++)
            wallpapers[i] = ImageUtils.loadImage("/wallpaper/" + (i + 1) + ".png");

        dotOff = ImageUtils.loadImage("/wallpaper/dn0.png");
        dotOn = ImageUtils.loadImage("/wallpaper/dn1.png");

        selected = 0;
    }

    public final void unload()
    {
        wallpapers = null;

        dotOff = null;
        dotOn = null;

        selected = 0;
    }

    public final void update()
    {

    }

    public final void paint(Graphics g)
    {
        GraphicsUtil.clearScreen(g, 0);

        MenuScreen.drawTitleBar(g, "WALLPAPER");

        // Row by row, so keyPressed's steps follow the arrow keys.
        drawWallpaper(g, 0, 60, 64);
        drawWallpaper(g, 1, 180, 64);
        drawWallpaper(g, 2, 60, 182);
        drawWallpaper(g, 3, 180, 182);

        MenuScreen.drawLogo(g);

        // footer
        GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "");
    }

    /**
     * Draws one thumbnail centred on x with its top at y, then the on or off dot directly beneath
     * it.
     */
    private void drawWallpaper(Graphics g, int pos, int x, int y)
    {
        ImageUtils.drawImage(g, wallpapers[pos], x, y, Graphics.HCENTER | Graphics.TOP);

        if (pos == selected)
        {
            ImageUtils.drawImage(g, dotOn, x, y + wallpapers[pos].getHeight(), Graphics.HCENTER | Graphics.TOP);
        }

        else
        {
            ImageUtils.drawImage(g, dotOff, x, y + wallpapers[pos].getHeight(), Graphics.HCENTER | Graphics.TOP);
        }
    }

    public final void keyPressed(int key)
    {
        // Down adds 2, but only from the top row.
        if (KeyInput.isKeyDown(key))
        {
            if (selected == 0 || selected == 1)
                selected = selected + 2;
        }
        else if (KeyInput.isKeyUp(key))
        {
            // Up subtracts 2, but only from the bottom row, mirroring down.
            if (selected == 2 || selected == 3)
                selected = selected - 2;
        }
        else if (KeyInput.isKeySelect(key))
        {
            // The menu screen is created the first time it is needed and reused afterwards.
            if (GameCanvas.menuScreen == null)
                GameCanvas.menuScreen = new MenuScreen();
            RepaintCanvas.setScene(GameCanvas.menuScreen);
            ScreenTransition.setType((byte) 15);
        }
        else if (KeyInput.isKeyLeft(key))
        {
            // Left works only from a right-column (odd) index; the clamp keeps the
            // index at 0 or above.
            if (selected % 2 != 0)
            {
                selected--;

                if (selected < 0)
                    selected = 0;
            }
        }
        else if (KeyInput.isKeyRight(key))
        {
            // Right works only from a left-column (even) index.
            if (selected % 2 != 1)
            {
                // Even indices 0 and 2 step to 1 and 3, the right column of the same row.
                selected++;

                if (selected > 3)
                    selected = 3;
            }
        }
        else if (KeyInput.isKeyNext(key))
        {
            try
            {
                // The page number is 1-based: selection 2 (bottom left) requests p=3, with
                // s=240_320.
                AppMIDlet.instance.platformRequest("http://wap.mobilegames.example/Runner2/wp.aspx?p=" + (selected + 1) + "&s=" + Constants.SCREEN_WIDTH + "_" + Constants.SCREEN_HEIGHT);
            }
            catch (ConnectionNotFoundException e)
            {
                // A failed request only prints the trace; the selection stays as it was.
                e.printStackTrace();
            }
        }
    }

    public final void keyReleased(int key)
    {

    }
}
