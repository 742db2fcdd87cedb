/*
 * Pages through twelve images, /zig/pop3/0.png to 11.png. While the fire key or the right soft key
 * is held, update steps forward or back one image every third call, and any key release stops the
 * stepping. Changing the frame clears the image, and the next update loads the new one. The left
 * soft key switches to the shared AdvantageScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * 预览界面，支持前后翻看和返回功能。
 */
public final class PreviewScreen extends Screen {

    /** 当前预览图片 */
    private Image previewImage;
    /** 当前帧索引 */
    private int frame;
    /** 位图字体 */
    private BitmapFont font;
    /** 动画计时器 */
    private int animTimer;
    /** 是否正在动画 */
    private boolean animating;
    /** 动画方向 */
    private boolean forward;

    @Override
    public final void load() {
        this.frame = 0;
        this.previewImage = ImageUtils.loadImage("/zig/pop3/" + this.frame + ".png");

        try {
            // An IOException is caught here, so load finishes even if the font cannot be read.
            this.font = BitmapFont.create("/font/16_black.fnt", 16);
        } catch (final IOException e) {
        }
    }

    @Override
    public final void unload() {
        this.previewImage = null;
        this.font = null;
        this.frame = 0;
    }

    @Override
    public final void update() {
        // Loads the image for the current frame after load, or after a step cleared it.
        if (this.previewImage == null) {
            this.previewImage = ImageUtils.loadImage("/zig/pop3/" + this.frame + ".png");
        }

        if (this.animating) {
            ++this.animTimer;
            if (this.animTimer % 3 == 0) {
                // Steps by one, then adds 12 before the modulo so going back from 0 wraps to 11:
                // -1 + 12 = 11, and 11 % 12 = 11.
                this.frame += this.forward ? 1 : -1;
                this.frame += 12;
                this.frame %= 12;
                this.previewImage = null;
            }
        }
    }

    @Override
    public final void paint(final Graphics g) {
        ImageUtils.drawImage(g, this.previewImage, Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        // drawMenu takes its labels in right, centre, left order, so MENU appears on the left and
        // NEXT on the right.
        drawMenu(g, this.font, "NEXT", "PREV", "MENU");
    }

    /**
     * 在屏幕底部白色条上绘制左、中、右三个按键提示。
     */
    private static void drawMenu(final Graphics g, final BitmapFont font, final String right, final String center,
            final String left) {
        g.setColor(0xFFFFFF);
        // A white strip one font height tall along the bottom, with the labels bottom-aligned to
        // the screen edge.
        g.fillRect(0, Constants.SCREEN_HEIGHT - font.getHeight(), Constants.SCREEN_WIDTH, font.getHeight());
        font.drawString(g, left, 2, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
        font.drawString(g, right, Constants.SCREEN_WIDTH - 2, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
        font.drawString(g, center, Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.HCENTER);
    }

    @Override
    public final void keyPressed(final int code) {
        if (KeyInput.isKeyNext(code)) {
            this.animating = true;
            this.forward = true;
            return;
        }

        if (KeyInput.isKeySelect(code)) {
            // The advantage screen is created on first use and then shared through GameCanvas.
            if (GameCanvas.advantageScreen == null) {
                GameCanvas.advantageScreen = new AdvantageScreen();
            }

            RepaintCanvas.setScene(GameCanvas.advantageScreen);
            ScreenTransition.setType((byte) 15);
            return;
        }

        if (KeyInput.isKeyBack(code)) {
            this.animating = true;
            this.forward = false;
        }
    }

    @Override
    public final void keyReleased(final int code) {
        // Resetting the timer means the next press waits three updates before its first step: the
        // timer goes 1, 2, 3.
        this.animating = false;
        this.animTimer = 0;
        this.forward = false;
    }
}
