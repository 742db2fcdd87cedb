/*
 * Shows one picture with a marker image over it and a block of wrapped text, choosing the marker
 * position and the text by the current page index. load() must run before paint(), because paint
 * reads the image, the marker coordinates and the wrapped lines that load fills. unload() drops
 * the images and coordinates but keeps the wrapped text. Keys step the page or pass control to
 * another screen through RepaintCanvas, each with a transition type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameTexts;
import main.GraphicsUtil;
import main.MenuScreen;
import main.Palettes;

/**
 * Three-page feature viewer; up and down cycle the pages and a marker image is placed from a
 * per-page position.
 */
public final class AdvantageScreen extends Screen {
    
    private String[][] pageLines;
    private Image mainImage;
    private Image selectImage;
    private int[] selectX;
    private int[] selectY;
    /**
     * Page index held in 0..2; keyPressed wraps it at 3 whatever the number of texts.
     */
    private byte pageIndex;

    public AdvantageScreen() {
        }

    public final void load() {
        this.mainImage = ImageUtils.loadImage("/zig/main.png");
        this.selectImage = ImageUtils.loadImage("/zig/select.png");

        this.pageIndex = 0;

        // These are references to the Palettes arrays, indexed by page, so each must hold entries
        // for pages 0 to 2.
        this.selectX = Palettes.markerX;
        this.selectY = Palettes.markerY;

        // Wrapped once here to 192 pixels (160 + 32) in the small font, one line array per text,
        // so paint does no wrapping; pages 0 to 2 need three texts.
        this.pageLines = new String[GameTexts.shoeTexts.length][];
        for (int i = 0; i < GameTexts.shoeTexts.length; i++)
            this.pageLines[i] = TextUtil.wrapText(GameTexts.shoeTexts[i], 160 + 32, GameCanvas.fontSmall);
    }

    public final void unload() {
        this.mainImage = null;
        this.selectImage = null;

        this.pageIndex = 0;

        this.selectX = null;
        this.selectY = null;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GraphicsUtil.clearScreen(g, 0);
        MenuScreen.drawTitleBar(g, "ZIGTECH ADVANTAGE");

        int titleHeight = 33;

        // Centred at x 120, directly under the 33-pixel title area; the 1-pixel rule below sits on
        // the image's bottom edge.
        ImageUtils.drawImage(g, this.mainImage, 120, titleHeight, Graphics.TOP | Graphics.HCENTER);
        ImageUtils.drawImage(g, this.selectImage, this.selectX[this.pageIndex], this.selectY[this.pageIndex], Graphics.TOP | Graphics.LEFT);

        g.setColor(0x86C7);
        g.fillRect(0, titleHeight + this.mainImage.getHeight(), Constants.SCREEN_WIDTH, 1);

        // Text begins 15 pixels under the image, so a 100-pixel image puts the first line at y =
        // 33 + 100 + 2 + 13 = 148.
        int y = titleHeight + this.mainImage.getHeight() + 2;
        y += 13;

        for (int i = 0; i < this.pageLines[this.pageIndex].length; i++) {
            // Lines go down one small-font height apart from x 24, with no clipping at the footer.
            GameCanvas.fontSmall.drawString(g, this.pageLines[this.pageIndex][i], 24, y + GameCanvas.fontSmall.getHeight() * i, Graphics.TOP | Graphics.LEFT);
        }

        GraphicsUtil.drawFooter(g, GameCanvas.fontSmall, "MENU", "", "NEXT");
    }

    public final void keyPressed(int keyCode)
    {
        if (KeyInput.isKeyDown(keyCode)) {
            // Down wraps forward: page 2 gives (2 + 1) % 3 = 0.
            this.pageIndex = (byte) (this.pageIndex + 1);
            this.pageIndex = (byte) (this.pageIndex % 3);
            return;
        }
        if (KeyInput.isKeyUp(keyCode)) {
            this.pageIndex = (byte) (this.pageIndex - 1);
            // Adding 3 before the modulo keeps the result non-negative, so page 0 going up gives
            // (-1 + 3) % 3 = 2.
            this.pageIndex = (byte) ((this.pageIndex + 3) % 3);
            return;
        }
        if (KeyInput.isKeyBack(keyCode)) {
            // Target screens are made on first use and kept in GameCanvas, so later visits reuse
            // the same instance.
            if (GameCanvas.previewScreen == null) {
                GameCanvas.previewScreen = new PreviewScreen();
            }
            RepaintCanvas.setScene(GameCanvas.previewScreen);
            ScreenTransition.setType((byte) 16);
            return;
        }
        if (KeyInput.isKeySelect(keyCode)) {
            if (GameCanvas.resultScreen == null) {
                GameCanvas.resultScreen = new ResultScreen();
            }
            RepaintCanvas.setScene(GameCanvas.resultScreen);
            ScreenTransition.setType((byte) 15);
        }
    }

    public final void keyReleased(int keyCode) {
    }
}
