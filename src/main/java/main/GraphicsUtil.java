/*
 * Draws shared overlays: a black footer with three labels, a clipped volume bar and a full-screen
 * clear. The two volume images load on first use and are kept in static fields.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BitmapFont;
import unnamed.Constants;
import unnamed.ImageUtils;

public final class GraphicsUtil {

	private static Image volumeBackground;
	private static Image volumeFill;

	public static void drawFooter(Graphics graphics, BitmapFont font, String left, String center, String right) {

		graphics.setColor(0);
		BitmapFont font2 = GameCanvas.fontWhite;
		// The strip is as tall as the white font, and the labels, drawn in that font, sit on the
		// screen's bottom edge at x 2, 120 and 238.
		graphics.fillRect(0, Constants.SCREEN_HEIGHT - font2.getHeight(), Constants.SCREEN_WIDTH, font2.getHeight());
		graphics.setColor(0xffffff);
		font2.drawString(graphics, left, 2, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
		font2.drawString(graphics, right, 238, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
		font2.drawString(graphics, center, 120, Constants.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.HCENTER);

	}

	public static void drawVolumeBar(Graphics graphics, int x, int y, int volume) {
		if (volumeBackground == null)
			volumeBackground = ImageUtils.loadImage("/vol0.png");
		if (volumeFill == null)
			volumeFill = ImageUtils.loadImage("/vol1.png");
		int clipX = x + 9;
		int clipY = y + 1;
		ImageUtils.drawImage(graphics, volumeBackground, x, y, Graphics.TOP | Graphics.LEFT);
		// Each volume step reveals 5 pixels of fill, so volume 4 clips to 20 pixels starting 9
		// right of and 1 below the background's corner. The clip is then reset to the full screen.
		graphics.setClip(clipX, clipY, volume * 5, 20);
		ImageUtils.drawImage(graphics, volumeFill, x + 9, y + 1, Graphics.TOP | Graphics.LEFT);
		graphics.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
	}

	public static void clearScreen(Graphics graphics, int color) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
	}

	private GraphicsUtil() {
	}
}
