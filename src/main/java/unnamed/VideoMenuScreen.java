/*
 * Loads the two item images and the on/off dots in load and drops them in unload. paint draws the
 * items side by side with a dot under each showing the current choice. keyPressed handles the
 * keys: select returns to the menu, left and right set ringtoneSelected, and next passes a page
 * address carrying the 240_320 screen size to platformRequest, ignoring
 * ConnectionNotFoundException.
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
 * Menu screen with two links: left picks the video, right picks the ringtone, and the next key
 * opens the chosen page.
 */
public final class VideoMenuScreen extends Screen
{
  /**
   * False means the left item is chosen; load and unload both reset it to false.
   */
  private boolean ringtoneSelected;
  private Image shoesLine;
  private Image thumbRight;
  private Image dotOff;
  private Image dotOn;

  public final void load()
  {
    this.shoesLine = ImageUtils.loadImage("/menu/shoesLine.png");
    this.thumbRight = ImageUtils.loadImage("/menu/th_rt.png");

    this.ringtoneSelected = false;
    this.dotOff = ImageUtils.loadImage("/wallpaper/dn0.png");
    this.dotOn = ImageUtils.loadImage("/wallpaper/dn1.png");
  }

  public final void unload()
  {
    this.shoesLine = null;
    this.thumbRight = null;
    this.ringtoneSelected = false;
    this.dotOff = null;
    this.dotOn = null;
  }

  public final void update()
  {
  }

  public final void paint(Graphics g)
  {
    GraphicsUtil.clearScreen(g, 0);

    MenuScreen.drawTitleBar(g, "VIDEO & RINGTONE");

    // Both images are centred on y 160, at x 60 and 180, the quarter points of the 240-pixel
    // width.
    int y = 160;

    ImageUtils.drawImage(g, this.shoesLine, 60, y, Graphics.HCENTER | Graphics.VCENTER);

    ImageUtils.drawImage(g, this.thumbRight, 180, y, Graphics.HCENTER | Graphics.VCENTER);

    // Half the left image's height puts the dots just below its bottom edge; the same offset is
    // used under both images.
    y += this.shoesLine.getHeight() / 2;

    // ringtoneSelected false lights the left dot; true lights the right one.
    ImageUtils.drawImage(g, this.ringtoneSelected ? this.dotOff : this.dotOn, 60, y, Graphics.TOP | Graphics.HCENTER);

    ImageUtils.drawImage(g, this.ringtoneSelected ? this.dotOn : this.dotOff, 180, y, Graphics.TOP | Graphics.HCENTER);

    MenuScreen.drawLogo(g);

    GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "");
  }

  public final void keyPressed(int keyCode)
  {
    if (KeyInput.isKeySelect(keyCode))
    {
      // The menu screen is created the first time it is needed and reused afterwards.
      if (GameCanvas.menuScreen == null)
        GameCanvas.menuScreen = new MenuScreen();
      RepaintCanvas.setScene(GameCanvas.menuScreen);
      ScreenTransition.setType((byte)15);
    }
    else if (KeyInput.isKeyLeft(keyCode))
    {
      this.ringtoneSelected = false;
    }
    else if (KeyInput.isKeyRight(keyCode))
    {
      this.ringtoneSelected = true;
    }
    else if (KeyInput.isKeyNext(keyCode))
    {
      if (this.ringtoneSelected)
        try
        {
          AppMIDlet.instance.platformRequest("http://wap.mobilegames.example/Runner2/ringtone.aspx?s=240_320");
        }
        catch (ConnectionNotFoundException ex)
        {
        }
      else
        try
        {
          AppMIDlet.instance.platformRequest("http://wap.mobilegames.example/Runner2/video.aspx?s=240_320");
        }
        catch (ConnectionNotFoundException ex)
        {
        }
    }
  }

  public final void keyReleased(int keyCode)
  {
  }
}
