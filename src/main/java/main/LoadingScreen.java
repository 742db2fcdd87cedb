/*
 * Shows a three-stage startup sequence driven by a static state: a filling progress bar, a timed
 * splash, then an intro image that waits for a key. update advances the state on each call, paint
 * draws the current stage, and a key in the last stage opens the shared menu screen with a
 * transition. load must run before update or paint, since both index the arrays it fills.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Constants;
import unnamed.ImageUtils;
import unnamed.RepaintCanvas;
import unnamed.ScreenTransition;
import unnamed.Screen;

public final class LoadingScreen extends Screen {

	private int progress;
	// 0 = progress bar, 1 = porting splash, 2 = intro screen waiting for a key
	private static int state = 0;
	private Image[] frames;
	private Image[] images;

	public void load() {

		frames = new Image[3];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = ImageUtils.loadImage("/logo/loading" + i + ".png");
		}

		images = new Image[2];
		images[0] = ImageUtils.loadImage("/porting/loading3.png");
		images[1] = ImageUtils.loadImage("/porting/intro.png");
		progress = 0;
		state = 0;
	}

	public void unload() {
		frames = null;
		images = null;
	}

	public void update() {

		switch (state) {

			case 0 :

				// The bar grows 3 pixels per call until it reaches 15 short of the base frame's
				// width, so a 165-pixel frame takes 50 calls.
				if (progress >= frames[0].getWidth() - 15) {
					state = 1;
					progress = 0;
				} else {
					progress += 3;
				}
				break;

			case 1 :

				progress++;

				// Progress passes 40 on the 41st call, and the splash then gives way to the intro
				// image.
				if (progress > 40) {

					state = 2;
					progress = 0;
				}
				break;
		}
	}

	public void paint(Graphics g) {

		switch (state) {

			case 0 :
				GraphicsUtil.clearScreen(g, 0);
				ImageUtils.drawImage(g, frames[0], 120, 145, Graphics.TOP | Graphics.HCENTER);

				g.setClip(120 - frames[1].getWidth() / 2, 145, progress, frames[1].getHeight());

				ImageUtils.drawImage(g, frames[1], 120, 145, Graphics.TOP | Graphics.HCENTER);
				g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);

				ImageUtils.drawImage(g, frames[2], 120 - frames[1].getWidth() / 2 + progress, 143, Graphics.TOP | Graphics.LEFT);

				// Uses the same limit as update, so with a limit of 150 and progress 75 it shows
				// 50. The cap covers progress overshooting the limit by up to 2 on the last step.
				int percent = progress * 100 / (frames[0].getWidth() - 15);
				if (percent > 100) {
					percent = 100;
				}

				GameCanvas.fontBlue.drawString(g, String.valueOf(percent), 120 - frames[1].getWidth() / 2 + progress + 5, 145 + frames[0].getHeight(), Graphics.TOP | Graphics.HCENTER);
				break;

			case 1 :

				GraphicsUtil.clearScreen(g, 0);
				ImageUtils.drawImage(g, images[0], 0, -1, Graphics.TOP | Graphics.LEFT);
				break;

			case 2 :

				GraphicsUtil.clearScreen(g, 0);
				ImageUtils.drawImage(g, images[1], 0, 0, Graphics.TOP | Graphics.LEFT);
				break;
		}
	}

	public void keyPressed(int keyCode) {

		switch (state) {

			case 0 :
				break;

			case 1 :
				break;

			case 2 :

				if (GameCanvas.menuScreen == null) {
					GameCanvas.menuScreen = new MenuScreen();
				}

				RepaintCanvas.setScene(GameCanvas.menuScreen);
				ScreenTransition.setType((byte) 16);
				break;
		}
	}

	public void keyReleased(int keyCode) {
	}
}
