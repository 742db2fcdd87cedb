/*
 * Shows the score, a message when it is over 20 and a five-item menu whose choice decides what
 * comes next: a web request carrying the score, a score submission form, the feature pages, a
 * text-message share form or the main menu. The score is a public static field that this class
 * reads but never writes. load() fills the images, the wrapped message and the menu, and starts
 * looping the intro music. unload() drops the images and text but keeps the menu, so the selection
 * stays the same on a later visit.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.GameCanvas;
import main.GraphicsUtil;
import main.MenuScreen;

public final class ResultScreen extends Screen {

    public static int score;
    private static boolean connectionOk;
    private Image background;
    Image normalButton;
    Image focusedButton;
    Image facebookIcon;
    private String[] messages;
    private MenuEntry menu;
    /**
     * Positions here match the case numbers in keyPressed, and paint puts the icon beside position
     * 0.
     */
    public static final String[] menuItems = {"SUBMIT TO FACEBOOK", "SUBMIT TO LEADERBOARD", "ZIGTECH ADVANTAGE", "SEND TO FRIEND", "BACK TO MENU"};

    public ResultScreen() {
        }

    public final void load() {
        this.background = ImageUtils.loadImage("/menu/mbg.png");
        this.normalButton = ImageUtils.loadImage("/menu/btn0.png");
        this.focusedButton = ImageUtils.loadImage("/menu/btn1.png");
        this.facebookIcon = ImageUtils.loadImage("/facebook.png");

        // Wrapped once to 192 pixels; paint uses its line count even when the message is hidden.
        this.messages = TextUtil.wrapText("CONGRATS YOU HAVE UNLOCKED WALLPAPERS  TO DOWNLOAD", 160 + 32, GameCanvas.fontSmall);

        if (this.menu == null) {
            // Built only while menu is null, and unload never clears it, so the instance and its
            // selection persist.
            this.menu = new MenuEntry(this, menuItems.length, 5);
        }

        // Intro music is looped only while GameCanvas.soundOn is true.
        if (GameCanvas.soundOn) {
            // Exceptions from looping are ignored, so a sound failure doesn't stop the screen from
            // loading.
            try {
                GameCanvas.introMusic.loop();
            } catch (Exception localException) {
            }
        }
    }

    public final void unload() {
        this.messages = null;
        this.background = null;
        this.normalButton = null;
        this.focusedButton = null;
        this.facebookIcon = null;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GraphicsUtil.clearScreen(g, 0);
        ImageUtils.drawImage(g, this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Layout runs down from y 90: title, score, message and then the menu.
        int y = 90;

        GameCanvas.fontBlue.drawString(g, "SCORECARD", 120, y, Graphics.TOP | Graphics.HCENTER);
        y += GameCanvas.fontBlue.getHeight();
        GameCanvas.fontWhite.drawString(g, String.valueOf(score), 120, y, Graphics.TOP | Graphics.HCENTER);

        // The gap after the score uses the blue font's height plus 5, not the white font's.
        y = y + (GameCanvas.fontBlue.getHeight() + 5);
        if (score > 20) {
            for (int i = 0; i < this.messages.length; i++)
            GameCanvas.fontSmall.drawString(g, this.messages[i], 120, y + GameCanvas.fontSmall.getHeight() * i, Graphics.TOP | Graphics.HCENTER);
        }

        // The message block's height is added even when it was not drawn, so the menu's place
        // doesn't change with the score.
        y += 5 + GameCanvas.fontSmall.getHeight() * this.messages.length;

        // centre the menu in the space left below the text
        this.menu.y = (y + Constants.SCREEN_HEIGHT) / 2 - 52;
        // Only the window of visibleRows entries starting at the first visible item is drawn,
        // each row 21 pixels apart.
        for (int item = this.menu.getFirstVisible(); item < this.menu.getFirstVisible() + this.menu.visibleRows && item < this.menu.items.length; item++) {
            // Rows are placed relative to the first visible item, so that item always lands at
            // menu.y and later rows follow 21 pixels apart.
            ImageUtils.drawImage(g, item == this.menu.getSelectedIndex() ? this.focusedButton : this.normalButton, 120, this.menu.y + (item - this.menu.getFirstVisible()) * 21, Graphics.TOP | Graphics.HCENTER);
            GameCanvas.fontWhite.drawString(g, menuItems[item], 28, this.menu.y + (item - this.menu.getFirstVisible()) * 21, Graphics.TOP | Graphics.LEFT);
            if (item == 0) {
                // Only the first menu item gets the icon, drawn at x 13 on the left side of its
                // row.
                ImageUtils.drawImage(g, this.facebookIcon, 13, this.menu.y + (item - this.menu.getFirstVisible()) * 21, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // Up and down move the selection in the vertical menu.
        if (KeyInput.isKeyUp(keyCode)) {
            this.menu.moveUp();
            return;
        }
        if (KeyInput.isKeyDown(keyCode)) {
            this.menu.moveDown();
            return;
        }
        // The next key runs the action of the selected item; the up and down keys only move the
        // selection.
        if (KeyInput.isKeyNext(keyCode)) {
            switch (this.menu.getSelectedIndex()) {
                case 0:
                    try {
                        // The score is sent as a query parameter of a platform request. If the
                        // request fails, connectionOk is cleared, the trace is printed and this
                        // screen stays current.
                        AppMIDlet.instance.platformRequest("http://maker.example/Acme/facebook.aspx?score=" + score);
                    } catch (ConnectionNotFoundException e) {
                        connectionOk = false;
                        e.printStackTrace();
                    }
                    return;
                case 1:
                    if (GameCanvas.scoreSubmitForm == null) {
                        GameCanvas.scoreSubmitForm = new ScoreSubmitForm();
                    }

                    // The score is handed over before the form is shown, so it appears in the
                    // form.
                    ScoreSubmitForm.setScore(score);
                    // The display switches from the game canvas to a separate form, not to a
                    // scene.
                    AppMIDlet.display.setCurrent(GameCanvas.scoreSubmitForm);
                    break;
                case 2:
                    if (GameCanvas.advantageScreen == null) {
                        GameCanvas.advantageScreen = new AdvantageScreen();
                    }
                    RepaintCanvas.setScene(GameCanvas.advantageScreen);
                    ScreenTransition.setType((byte) 16);
                    break;
                case 3:
                    // A new form is made each time, unlike the screens that are kept, so the phone
                    // field starts empty.
                    GameCanvas.shareForm = new ShareForm();
                    AppMIDlet.display.setCurrent(GameCanvas.shareForm);
                    break;
                case 4:
                    if (GameCanvas.menuScreen == null) {
                        GameCanvas.menuScreen = new MenuScreen();
                    }
                    RepaintCanvas.setScene(GameCanvas.menuScreen);
                    ScreenTransition.setType((byte) 15);
                    break;
            }
        }
    }

    public final void keyReleased(int keyCode) {
    }
}
