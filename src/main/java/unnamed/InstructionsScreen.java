/*
 * Runs a four-page instructions screen. load wraps each intro text to four fifths of the screen
 * width and loads the first images. update advances a frame counter and, on pages 0 to 2, reloads
 * the matching Player2 animation frame. paint draws that frame, or on page 3 a power bar that
 * fills through clipping, and then the wrapped text of the current page. paint indexes pageLines
 * by mode, so load must run first and GameTexts.introTexts needs at least four entries.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameTexts;
import main.GraphicsUtil;
import main.MenuScreen;

/**
 * 说明界面，显示游戏介绍和操作说明。
 */
public final class InstructionsScreen extends Screen {

    /* 当前显示页 */
    private int mode;
    /* 图片 */
    private Image panelImage;
    private Image powerImage;
    private Image currentImage;
    /* 按行拆分的说明文字 */
    private String[][] pageLines;
    /* 动画计时 */
    private int animFrame;

    public final void load() {
        this.animFrame = 0;
        this.mode = 0;
        this.panelImage = ImageUtils.loadImage("/panel/power0.png");
        this.powerImage = ImageUtils.loadImage("/panel/power1.png");

        this.pageLines = new String[GameTexts.introTexts.length][];
        for (int i = 0; i < GameTexts.introTexts.length; ++i) {
            this.pageLines[i] = TextUtil.wrapText(GameTexts.introTexts[i], Constants.SCREEN_WIDTH * 4 / 5,
                    GameCanvas.fontSmall);
        }

        // Loads the first frame now so paint has an image before the first update.
        this.currentImage = ImageUtils.loadImage(Player2.animationPaths[1]
                + (this.animFrame % Player2.frameCounts[1] + 1) + ".png");
    }

    public final void unload() {
        this.panelImage = null;
        this.powerImage = null;
        this.currentImage = null;
        this.pageLines = null;
        this.animFrame = 0;
        this.mode = 0;
    }

    public final void update() {
        switch (this.mode) {
            case 0:
                // The file number is animFrame modulo the frame count, plus 1 because files start
                // at 1: with a count of 6, animFrame 7 loads frame 2.
                this.currentImage = ImageUtils.loadImage(Player2.animationPaths[1]
                        + (this.animFrame % Player2.frameCounts[1] + 1) + ".png");
                break;

            case 1:
                // Multiplying by 2 and dividing by 3 plays this animation at two thirds speed:
                // animFrame 0, 1, 2, 3 gives 0, 0, 1, 2.
                this.currentImage = ImageUtils.loadImage(Player2.animationPaths[2]
                        + ((this.animFrame * 2) / 3 % Player2.frameCounts[2] + 1) + ".png");
                break;

            case 2:
                this.currentImage = ImageUtils.loadImage(Player2.animationPaths[3]
                        + ((this.animFrame * 2) / 3 % Player2.frameCounts[3] + 1) + ".png");
                break;

            default:
                break;
        }
        ++this.animFrame;
    }

    public final void paint(final Graphics g) {
        GraphicsUtil.clearScreen(g, 0);

        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // The image is bottom-anchored one text line above y 173, where the text block
                // begins.
                ImageUtils.drawImage(g, this.currentImage, Constants.SCREEN_WIDTH / 2, 173 - GameCanvas.fontSmall.getHeight(),
                        Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 3:
                // The panel sits two text lines above the text block, leaving room under it.
                ImageUtils.drawImage(g, this.panelImage, Constants.SCREEN_WIDTH / 2, 173 - (GameCanvas.fontSmall.getHeight() << 1),
                        Graphics.BOTTOM | Graphics.HCENTER);
                // The clip widens from 0 to the full panel width over a 21-frame cycle: animFrame
                // % 21 of 10 shows half the filled bar.
                g.setClip(Constants.SCREEN_WIDTH / 2 - ImageUtils.getWidth(this.panelImage) / 2, 0,
                        ImageUtils.getWidth(this.panelImage) * (this.animFrame % 21) / 20, Constants.SCREEN_HEIGHT);
                // The filled image is drawn one pixel higher than the empty panel.
                ImageUtils.drawImage(g, this.powerImage, Constants.SCREEN_WIDTH / 2,
                        173 - (GameCanvas.fontSmall.getHeight() << 1) - 1, Graphics.BOTTOM | Graphics.HCENTER);
                // Resets the clip so the text and bars that follow are drawn in full.
                g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
                break;

            default:
                break;
        }

        // Lines start at y 173, one small-font height apart, with a margin of one tenth of the
        // screen width.
        for (int lineIdx = 0; lineIdx < this.pageLines[this.mode].length; ++lineIdx) {
            GameCanvas.fontSmall.drawString(g, this.pageLines[this.mode][lineIdx], Constants.SCREEN_WIDTH / 10,
                    173 + GameCanvas.fontSmall.getHeight() * lineIdx, Graphics.TOP | Graphics.LEFT);
        }

        MenuScreen.drawTitleBar(g, "INSTRUCTIONS");
        MenuScreen.drawLogo(g);

        GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "NEXT");
    }

    public final void keyPressed(final int code) {
        if (KeyInput.isKeySelect(code)) {
            // The menu screen is created on first use and then shared through
            // GameCanvas.menuScreen.
            if (GameCanvas.menuScreen == null) {
                GameCanvas.menuScreen = new MenuScreen();
            }

            RepaintCanvas.setScene(GameCanvas.menuScreen);
            ScreenTransition.setType((byte) 15);
            return;
        }

        if (KeyInput.isKeyBack(code)) {
            // The right soft key, labelled NEXT in the footer, advances the page; the modulo wraps
            // page 3 back to 0.
            ++this.mode;
            this.mode %= 4;
        }
    }

    public final void keyReleased(final int code) {
    }
}
