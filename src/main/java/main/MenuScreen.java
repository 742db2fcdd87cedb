/*
 * Runs the main menu. load reads the images and the stored lock flag; paint draws the visible
 * window of buttons, with a lock on the wallpaper entry while it is locked; keyPressed moves the
 * selection or opens the chosen screen. Target screens live in GameCanvas's static fields and are
 * created on first use, so each one is reused on later visits. unlockFeature writes the flag that
 * a later load reads back, and that is what opens the wallpaper entry.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AlertHelper;
import unnamed.Constants;
import unnamed.InstructionsScreen;
import unnamed.ImageUtils;
import unnamed.KeyInput;
import unnamed.LeaderboardScreen;
import unnamed.MainMenu;
import unnamed.RepaintCanvas;
import unnamed.Screen;
import unnamed.ScoreStore;
import unnamed.ScoreSubmitForm;
import unnamed.ScreenTransition;
import unnamed.TopScoreScreen;
import unnamed.VideoMenuScreen;
import unnamed.WallpaperScreen;

public final class MenuScreen extends Screen {

	/**
	 * logoImage is static so that drawLogo can serve other screens; it loads on first use and is
	 * cleared by unload.
	 */
	private static Image logoImage;
	private Image backgroundImage;
	private Image brandImage;
	private Image buttonImage;
	private Image buttonSelectedImage;
	private Image lockImage;
	/**
	 * unlocked is refreshed from the store on every load, so an unlock written elsewhere shows
	 * only once the menu loads again.
	 */
	private static boolean unlocked = false;
	private MenuList menuList;
	private static final String[] menuItems = new String[] { "START GAME", "INSTRUCTIONS", "VIDEO & RINGTONE", "WALLPAPER", "TOP SCORE", "LEADERBOARD", "MORE", "EXIT" };

	public void load() {

		backgroundImage = ImageUtils.loadImage("/menu/mbg.png");
		buttonImage = ImageUtils.loadImage("/menu/btn0.png");
		buttonSelectedImage = ImageUtils.loadImage("/menu/btn1.png");
		brandImage = ImageUtils.loadImage("/reebok_logo.png");
		lockImage = ImageUtils.loadImage("/lock.png");

		try {

			ScoreStore.getInstance().load();

			// A missing key or any store error leaves unlocked false, so the feature stays closed on
			// a fresh install.
			String lockValue = ScoreStore.getValue("lock");

			if (lockValue != null && lockValue.equals("1")) {
				unlocked = true;
			} else {
				unlocked = false;
			}
		} catch (Exception e) {
		}

		// The list is kept across unload and reload, so the selection survives leaving the menu
		// and returning to it.
		if (menuList == null) {
			menuList = new MenuList(this, menuItems.length, 8);
		}
	}

	public void unload() {
		lockImage = null;
		backgroundImage = null;
		buttonImage = null;
		buttonSelectedImage = null;
		brandImage = null;
		// Clearing the static logo here forces drawLogo to reload it the next time any screen
		// calls it.
		logoImage = null;
	}

	public void update() {
	}

	public static void drawTitleBar(Graphics graphics, String title) {
		graphics.setColor(0x86C7);
		graphics.fillRect(0, 30, Constants.SCREEN_WIDTH, 3);
		// The title is centred on x 120 and vertically on y 16, above a 3-pixel rule at y 30.
		GameCanvas.fontBlue.drawString(graphics, title, 120, 16 - GameCanvas.fontBlue.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

	}

	public static void drawLogo(Graphics graphics) {

		if (logoImage == null) {
			logoImage = ImageUtils.loadImage("/panel/logo.png");
		}
		ImageUtils.drawImage(graphics, logoImage, 140, 280, Graphics.TOP | Graphics.LEFT);
	}

	public void paint(Graphics graphics) {

		GraphicsUtil.clearScreen(graphics, 0);
		ImageUtils.drawImage(graphics, backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		// draw only the rows inside the list's visible window
		MenuList list = menuList;
		// Rows run from the list's first visible index up to its visible row count, stopping at
		// the last item. Each row sits 21 pixels below the one before, so the third visible row
		// starts at y 137.
		for (int index = list.getFirstVisible(); index < list.getFirstVisible() + list.visibleRows && index < list.items.length; index++) {
			ImageUtils.drawImage(graphics, index == list.getSelectedIndex() ? buttonSelectedImage : buttonImage, 120, 95 + (index - list.getFirstVisible()) * 21, Graphics.TOP | Graphics.HCENTER);
			GameCanvas.fontWhite.drawString(graphics, menuItems[index], 46, 95 + (index - list.getFirstVisible()) * 21 + buttonImage.getHeight() / 2 - GameCanvas.fontWhite.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			// Index 3 is the wallpaper entry, the same one keyPressed gates on unlocked.
			if (index == 3 && !unlocked) {
				ImageUtils.drawImage(graphics, lockImage, 23, 95 + (index - list.getFirstVisible()) * 21, Graphics.TOP | Graphics.HCENTER);
			}
		}

		ImageUtils.drawImage(graphics, brandImage, 20, 283, Graphics.TOP | Graphics.LEFT);
		drawLogo(graphics);
	}

	public void keyPressed(int keyCode) {

		// Left and right do nothing here; up and down move the selection.
		if (KeyInput.isKeyLeft(keyCode) || KeyInput.isKeyRight(keyCode)) {

		} else if (KeyInput.isKeyUp(keyCode)) {
			menuList.moveUp();

		} else if (KeyInput.isKeyDown(keyCode)) {
			menuList.moveDown();

		} else if (KeyInput.isKeyNext(keyCode)) {

			// Cases follow the order of menuItems, so reordering the array changes which screen
			// each entry opens.
			switch (menuList.getSelectedIndex()) {
				case 0 :
					if (GameCanvas.introMusic != null) {
						try {
							GameCanvas.introMusic.stop();
						} catch (Exception e) {
						}
					}
					if (GameCanvas.playScreen == null) {
						GameCanvas.playScreen = new PlayScreen();
					}

					// The play screen is entered with switchScene and no transition type, unlike
					// the other entries.
					RepaintCanvas.switchScene(GameCanvas.playScreen);
					break;

				case 1 :
					if (GameCanvas.instructionsScreen == null) {
						GameCanvas.instructionsScreen = new InstructionsScreen();
					}
					RepaintCanvas.setScene(GameCanvas.instructionsScreen);
					ScreenTransition.setType((byte) 16);
					break;
				case 2 :
					if (GameCanvas.videoMenuScreen == null) {
						GameCanvas.videoMenuScreen = new VideoMenuScreen();
					}
					RepaintCanvas.setScene(GameCanvas.videoMenuScreen);
					ScreenTransition.setType((byte) 16);
					break;
				case 3 :
					if (unlocked) {
						if (GameCanvas.wallpaperScreen == null) {
							GameCanvas.wallpaperScreen = new WallpaperScreen();
						}
						RepaintCanvas.setScene(GameCanvas.wallpaperScreen);
						ScreenTransition.setType((byte) 16);
					} else {

						AlertHelper.showAlert("TIPS", "It's locked. You need to play the game to unlock it!");
					}
					break;
				case 4 :
					if (GameCanvas.topScoreScreen == null) {
						GameCanvas.topScoreScreen = new TopScoreScreen();
					}
					RepaintCanvas.setScene(GameCanvas.topScoreScreen);
					ScreenTransition.setType((byte) 16);
					break;

				case 5 :
					if (GameCanvas.leaderboardScreen == null) {
						GameCanvas.leaderboardScreen = new LeaderboardScreen();
					}

					RepaintCanvas.setScene(GameCanvas.leaderboardScreen);
					ScreenTransition.setType((byte) 16);

					// Opening the leaderboard also resets the shared submit form with 0 and starts
					// its load.
					if (GameCanvas.scoreSubmitForm == null) {
						GameCanvas.scoreSubmitForm = new ScoreSubmitForm();
					}

					GameCanvas.scoreSubmitForm.reset((byte) 0);
					GameCanvas.scoreSubmitForm.startLoad();
					break;
				case 6 :
					if (GameCanvas.moreMenu == null) {
						GameCanvas.moreMenu = new MainMenu();
					}
					RepaintCanvas.setScene(GameCanvas.moreMenu);
					ScreenTransition.setType((byte) 16);
					break;

				case 7 :
					AppMIDlet.quit();
					break;
			}
		}
	}

	public void keyReleased(int keyCode) {
	}

	public static void unlockFeature() {

		try {

			// The store is loaded, the lock key is set to 1, and the store is saved; any exception
			// ends this sequence silently.
			ScoreStore.getInstance().load();

			ScoreStore.getInstance().putValue("lock", "1");
			ScoreStore.getInstance().save();

		} catch (Exception e) {
		}
	}

	static String[] getMenuItems() {
		return menuItems;
	}
}
