/*
 * Draws a horizontal bar as a back image with the front image clipped to currentValue percent of
 * the back width. setCurrentValue sets the value directly, clamped to 0..100. increaseTarget and
 * decreaseTarget move a target within 0..100 and record a direction. drawAnimated then steps
 * currentValue one unit toward the target on each call before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PowerBar {

    private Image backImage;
    private Image frontImage;
    private int backWidth;
    private int backHeight;
    private int targetValue;
    private int currentValue;
    private boolean rising;

    public PowerBar(final String backPath, final String frontPath) {
        this.backImage = ImageUtils.loadImage(backPath);
        this.frontImage = ImageUtils.loadImage(frontPath);
        this.backWidth = ImageUtils.getWidth(this.backImage);
        this.backHeight = ImageUtils.getHeight(this.backImage);
    }

    public final void draw(final Graphics g, final int x, final int y) {
        g.drawImage(this.backImage, x, y, Graphics.TOP | Graphics.LEFT);
        // The clip width scales with the value: 50 on a 120 px wide back image shows 60 px of the
        // front.
        g.setClip(x, y, this.backWidth * this.currentValue / 100, this.backHeight);
        g.drawImage(this.frontImage, x, y, Graphics.TOP | Graphics.LEFT);
        // Restores the full-screen clip so later drawing is not cut off.
        g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    public final void setCurrentValue(final int currentValue) {
        this.currentValue = currentValue;
        if (this.currentValue > 100) {
            this.currentValue = 100;
        }
        if (this.currentValue < 0) {
            this.currentValue = 0;
        }
    }

    public final void drawAnimated(final Graphics g, final int x, final int y) {
        // Moves only in the direction of the last target change; a value already past the target
        // the other way stays where it is.
        if (this.rising) {
            if (this.currentValue < this.targetValue) {
                ++this.currentValue;
            }
        } else if (this.currentValue > this.targetValue) {
            --this.currentValue;
        }

        // 固定绘制在 x = 10 处
        g.drawImage(this.backImage, 10, y, Graphics.TOP | Graphics.LEFT);
        // The same clipping as draw, anchored at x 10.
        g.setClip(10, y, this.backWidth * this.currentValue / 100, this.backHeight);
        g.drawImage(this.frontImage, 10, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    public final void increaseTarget(final int amount) {
        // The target rises by a fixed 10, capped at 100: from 95 it becomes 100.
        this.targetValue += 10;
        if (this.targetValue > 100) {
            this.targetValue = 100;
        }
        this.rising = true;
    }

    public final void decreaseTarget(final int amount) {
        // The target falls by a fixed 25, floored at 0: from 20 it becomes 0.
        this.targetValue -= 25;
        if (this.targetValue < 0) {
            this.targetValue = 0;
        }
        this.rising = false;
    }

    public final int getTargetValue() {
        return this.targetValue;
    }

    public final int getBackHeight() {
        // Read from the image on each call rather than from the cached backHeight.
        return ImageUtils.getHeight(this.backImage);
    }

    public final int getBackWidth() {
        return ImageUtils.getWidth(this.backImage);
    }
}
