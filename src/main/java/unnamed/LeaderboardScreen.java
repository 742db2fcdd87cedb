/*
 * Draws a leaderboard table of ranks, names and scores read from ScoreSubmitForm. The names and
 * scores arrays are indexed together, so scores must have at least as many entries as names. load
 * sets the row height to the small font height plus 5 and the list top to y 50, and paint needs
 * those values, since unload sets both to zero. Only the left soft key acts, returning to the
 * menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GraphicsUtil;
import main.MenuScreen;

/**
 * 排行榜界面。
 * 显示分数排行榜。
 */
public final class LeaderboardScreen extends Screen {

    private int rowHeight = 0;
    private int listTop = 0;

    /**
     * 加载排行榜界面。
     */
    public final void load() {
        this.rowHeight = GameCanvas.fontSmall.getHeight() + 5;
        this.listTop = 50;
    }

    /**
     * 卸载排行榜界面。
     */
    public final void unload() {
        this.rowHeight = 0;
        this.listTop = 0;
    }

    /**
     * 更新排行榜界面。
     */
    public final void update() {
    }

    /**
     * 绘制排行榜界面。
     * @param g 画笔
     */
    public final void paint(final Graphics g) {
        GraphicsUtil.clearScreen(g, 0);
        MenuScreen.drawTitleBar(g, "LEADERBOARD");

        // 绘制列表背景条纹
        for (int i = 0; i < (ScoreSubmitForm.getNames().length + 1); ++i) {
            // Covers the header row plus one row per name; only even rows are shaded, so the
            // header and the 2nd, 4th and later entries get dark bands.
            if (i % 2 == 0) {
                g.setColor(0x222222);
                g.fillRect(0, this.listTop + (i * this.rowHeight), Constants.SCREEN_WIDTH, this.rowHeight);
            }
        }

        // 绘制表头
        GameCanvas.fontSmall.drawString(g, "RANK", 40, this.listTop, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.fontSmall.drawString(g, "NAME", 120, this.listTop, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.fontSmall.drawString(g, "SCORE", 200, this.listTop, Graphics.TOP | Graphics.HCENTER);

        // 绘制排名数据
        for (int i = 0; i < ScoreSubmitForm.getNames().length; ++i) {
            // Entry i goes in row i + 1 below the header: with a row height of 20, entry 0 is
            // drawn at y 70.
            GameCanvas.fontSmall.drawString(g, String.valueOf(i + 1), 40, this.listTop + (this.rowHeight * (i + 1)), Graphics.TOP | Graphics.HCENTER);
            GameCanvas.fontSmall.drawString(g, ScoreSubmitForm.getNames()[i], 120, this.listTop + (this.rowHeight * (i + 1)), Graphics.TOP | Graphics.HCENTER);
            GameCanvas.fontSmall.drawString(g, ScoreSubmitForm.getScores()[i], 200, this.listTop + (this.rowHeight * (i + 1)), Graphics.TOP | Graphics.HCENTER);
        }

        GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "");
    }

    /**
     * 处理按键按下事件。
     * @param code 按键代码
     */
    public final void keyPressed(final int code) {
        // Opens the shared menu screen, creating it the first time.
        if (KeyInput.isKeySelect(code)) {
            if (GameCanvas.menuScreen == null) {
                GameCanvas.menuScreen = new MenuScreen();
            }

            RepaintCanvas.setScene(GameCanvas.menuScreen);
            ScreenTransition.setType((byte) 15);
            return;
        }
    }

    /**
     * 处理按键释放事件。
     * @param code 按键代码
     */
    public final void keyReleased(final int code) {
    }
}
