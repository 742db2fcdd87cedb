/*
 * Screen listing the first five stored scores in shaded rows. load pulls data from ScoreStore and
 * ignores load failures; select returns to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GraphicsUtil;
import main.MenuScreen;

public final class TopScoreScreen extends Screen
{
  private int[] scores;
  private int listTop;

  public final void load()
  {
    try
    {
      ScoreStore.getInstance().load();
    }
    catch (Exception ex)
    {
    }

    // This runs even when load threw, so paint needs at least five entries here.
    this.scores = ScoreStore.getInstance().loadScores();
  }

  public final void unload()
  {
    this.scores = null;

    this.listTop = 0;
  }

  public final void update()
  {
  }

  public final void paint(Graphics g)
  {
    GraphicsUtil.clearScreen(g, 0);

    MenuScreen.drawTitleBar(g, "TOP SCORE");

    // Centres five rows of font height plus 10 below a 33-pixel top. With height 16: 287 - 16 =
    // 271, minus 130 is 141, halved is 70, plus 33 gives 103.
    this.listTop = 287 - GameCanvas.fontSmall.getHeight();
    this.listTop -= 5 * (GameCanvas.fontSmall.getHeight() + 10);
    this.listTop /= 2;
    this.listTop += 33;

    for (int i = 0; i < 5; ++i)
    {
      // Even rows get a dark stripe; x 120 is half of SCREEN_WIDTH, which centres the text.
      if (i % 2 == 0)
      {
        g.setColor(0x222222);
        g.fillRect(0, this.listTop + i * (GameCanvas.fontSmall.getHeight() + 10), Constants.SCREEN_WIDTH, GameCanvas.fontSmall.getHeight() + 10);
      }

      GameCanvas.fontSmall.drawString(g, String.valueOf(this.scores[i]), 120, this.listTop + i * (GameCanvas.fontSmall.getHeight() + 10) + 3, Graphics.TOP | Graphics.HCENTER);
    }

    MenuScreen.drawLogo(g);

    GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "");
  }

  public final void keyPressed(int keyCode)
  {
    if (KeyInput.isKeySelect(keyCode))
    {
      if (GameCanvas.menuScreen == null)
        GameCanvas.menuScreen = new MenuScreen();
      RepaintCanvas.setScene(GameCanvas.menuScreen);
      ScreenTransition.setType((byte)15);
    }
  }

  public final void keyReleased(int keyCode)
  {
  }
}
