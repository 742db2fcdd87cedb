/*
 * Runs each main-menu job in turn on one game, started once in start(). Every test begins and ends
 * in the main menu, so the next test can choose its row. The rows used are 1 instructions, 2 video
 * and ringtone, 3 wallpaper, 4 top scores, 6 more and 7 exit. State carries across tests in order:
 * the wallpaper is still locked in test 1 and is unlocked in test 7; the ScoreStore singleton and
 * its stored values last through tests 5 and 8. Test 9 ends the game, so it must run last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;

import main.AppMIDlet;
import main.GameCanvas;
import main.MenuScreen;

/** The main menu's jobs, one after another on one running game; each starts and ends in the menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuJobsTest {

    @BeforeAll
    static void start() {
        Phone.startInMenu();
    }

    /**
     * Reads the screen's named ScrollableMenu field by reflection and returns its selected row.
     */
    private static int selected(Object screen, String list) {
        return ((ScrollableMenu) Phone.get(screen, list)).getSelectedIndex();
    }

    /**
     * Presses the key that leaves the current screen, then waits until the main menu is shown and
     * takes keys again.
     */
    private static void back(int key) {
        Phone.open(key, () -> GameCanvas.menuScreen);
    }

    @Test
    @Order(1)
    void theSelectionMovesOverEightRowsAndTheLockedWallpaperOnlyAlerts() {
        // Eight DOWN presses over the eight rows 0 to 7: the selection stops at 7 instead of
        // wrapping, hence min(row, 7).
        for (int row = 1; row <= 8; row++) {
            Phone.press(Phone.DOWN);
            assertEquals(Math.min(row, 7), selected(GameCanvas.menuScreen, "menuList"));
        }
        Phone.select(() -> GameCanvas.menuScreen, "menuList", 0);
        assertEquals(0, selected(GameCanvas.menuScreen, "menuList"));
        // With the wallpaper locked, row 3 only shows an alert; the menu stays and the wallpaper
        // screen is never created.
        Phone.chooseMenu(3);
        assertEquals("It's locked. You need to play the game to unlock it!", Phone.alert());
        Phone.shown(() -> GameCanvas.menuScreen);
        assertTrue(GameCanvas.wallpaperScreen == null);
    }

    @Test
    @Order(2)
    void instructionsStepThroughFourPagesAndReturn() {
        Phone.chooseMenu(1);
        Phone.shown(() -> GameCanvas.instructionsScreen);
        // SOFT_RIGHT turns the page 0, 1, 2, 3, and after the fourth page it wraps back to 0.
        for (int page : new int[] { 1, 2, 3, 0 }) {
            Phone.press(Phone.SOFT_RIGHT);
            assertEquals(page, Phone.get(GameCanvas.instructionsScreen, "mode"));
        }
        back(Phone.SOFT_LEFT);
    }

    @Test
    @Order(3)
    void pauseStopsTheFrameLoopAndStartResumesIt() throws Exception {
        Phone.chooseMenu(1);
        Phone.shown(() -> GameCanvas.instructionsScreen);
        // Pauses through the MIDlet access as the host would. The first sleep lets a frame already
        // under way finish before the counter is sampled; the counter is then unchanged 400 ms
        // later.
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(200);
        Object frame = Phone.get(GameCanvas.instructionsScreen, "animFrame");
        Thread.sleep(400);
        assertEquals(frame, Phone.get(GameCanvas.instructionsScreen, "animFrame"));
        // Any change in the frame counter after startApp shows the loop is running again.
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor("frames again", () -> !frame.equals(Phone.get(GameCanvas.instructionsScreen, "animFrame")));
        back(Phone.SOFT_LEFT);
    }

    @Test
    @Order(4)
    void videoAndRingtoneAskTheHostToOpenTheirPages() {
        Phone.chooseMenu(2);
        Phone.shown(() -> GameCanvas.videoMenuScreen);
        int before = Phone.urls.size();
        // FIRE on the first item asks the host to open the video page. RIGHT then FIRE opens the
        // ringtone page, which is the next URL in the list.
        Phone.press(Phone.FIRE);
        assertEquals("http://wap.mobilegames.example/Runner2/video.aspx?s=240_320", Phone.lastUrl(before));
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("http://wap.mobilegames.example/Runner2/ringtone.aspx?s=240_320", Phone.lastUrl(before + 1));
        back(Phone.SOFT_LEFT);
    }

    @Test
    @Order(5)
    void topScoreListsTheFiveBestKeptAcrossAFreshLoad() throws Exception {
        // Six scores go in and are saved. Clearing the static keys, values and topScores fields
        // forces the top score screen to reload them from storage. The five best come back in
        // descending order, with 10, the sixth best, left out.
        for (int score : new int[] { 40, 90, 10, 70, 30, 50 }) {
            ScoreStore.getInstance().addScore(score);
        }
        ScoreStore.getInstance().save();
        Phone.set(ScoreStore.class, "keys", null);
        Phone.set(ScoreStore.class, "values", null);
        Phone.set(ScoreStore.class, "topScores", null);
        Phone.chooseMenu(4);
        Phone.shown(() -> GameCanvas.topScoreScreen);
        assertArrayEquals(new int[] { 90, 70, 50, 40, 30 }, (int[]) Phone.get(GameCanvas.topScoreScreen, "scores"));
        back(Phone.SOFT_LEFT);
    }

    @Test
    @Order(6)
    void moreOpensTheStoreLinksAndSwitchesTheSoundAndItsVolume() throws Exception {
        Phone.chooseMenu(6);
        Phone.shown(() -> GameCanvas.moreMenu);
        int before = Phone.urls.size();
        String[] links = { "http://mobile-vendor.example/Shop/dealer.htm", "http://shop.example/", "http://mobile-vendor.example/Shop2/upd.aspx?v=1.01" };
        // The first three rows each open a link on FIRE; DOWN then moves to the next row, ending
        // on row 3, the sound switch.
        for (int row = 0; row < 3; row++) {
            Phone.press(Phone.FIRE);
            assertEquals(links[row], Phone.lastUrl(before + row));
            Phone.press(Phone.DOWN);
        }
        // The intro music's player is taken before the switch, so its state can be checked after
        // each toggle.
        Player intro = (Player) Phone.get(GameCanvas.introMusic, "player");
        assertEquals("SOUND OFF", MainMenu.menuItems[3]);
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.soundOn);
        assertEquals("SOUND ON", MainMenu.menuItems[3]);
        assertEquals(Player.STARTED, intro.getState());
        // Four RIGHT presses raise the volume to 5, and seven LEFT presses bring it down to 0.
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(5, GameCanvas.introMusic.getVolume());
        for (int i = 0; i < 7; i++) {
            Phone.press(Phone.LEFT);
        }
        assertEquals(0, GameCanvas.introMusic.getVolume());
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.soundOn);
        assertEquals("SOUND OFF", MainMenu.menuItems[3]);
        assertTrue(intro.getState() != Player.STARTED);
        // The row after the sound switch returns to the main menu on FIRE.
        Phone.press(Phone.DOWN);
        back(Phone.FIRE);
    }

    @Test
    @Order(7)
    void anUnlockedWallpaperGridMovesByItsRulesAndOpensEachPage() {
        // Unlocks the wallpaper, then opens and leaves the instructions before choosing the
        // wallpaper row from the menu.
        MenuScreen.unlockFeature();
        Phone.chooseMenu(1);
        Phone.shown(() -> GameCanvas.instructionsScreen);
        back(Phone.SOFT_LEFT);
        Phone.chooseMenu(3);
        Phone.shown(() -> GameCanvas.wallpaperScreen);
        // Each pair is a key and the selected index expected after it. Indices 0 1 on top and 2 3
        // below form a two-by-two grid that does not wrap. From 0, DOWN reaches 2 and stays there,
        // RIGHT reaches 3 and stays, UP gives 1, LEFT gives 0, and RIGHT ends on 1.
        int[][] moves = { { Phone.DOWN, 2 }, { Phone.DOWN, 2 }, { Phone.RIGHT, 3 }, { Phone.RIGHT, 3 }, { Phone.UP, 1 },
                { Phone.UP, 1 }, { Phone.LEFT, 0 }, { Phone.LEFT, 0 }, { Phone.RIGHT, 1 } };
        for (int[] move : moves) {
            Phone.press(move[0]);
            assertEquals(move[1], Phone.get(GameCanvas.wallpaperScreen, "selected"));
        }
        int before = Phone.urls.size();
        Phone.press(Phone.FIRE);
        assertEquals("http://wap.mobilegames.example/Runner2/wp.aspx?p=2&s=240_320", Phone.lastUrl(before));
        back(Phone.SOFT_LEFT);
    }

    @Test
    @Order(8)
    void scoreStoreKeepsTheFiveBestInOrderAndItsValuesRoundTrip() throws Exception {
        // Setting the five TOP_ values to "0" and reloading starts the table from empty, whatever
        // test 5 left in it.
        ScoreStore store = ScoreStore.getInstance();
        for (int i = 0; i < 5; i++) {
            store.putValue("TOP_" + i, "0");
        }
        store.loadScores();
        // Each step is a score added and the five values expected after it. Equal scores are both
        // kept (50, 50). The 5 does not enter a full table whose lowest entry is 10. The 60 goes
        // to the top and pushes the 10 out.
        int[][] steps = { { 50, 50, 0, 0, 0, 0 }, { 20, 50, 20, 0, 0, 0 }, { 50, 50, 50, 20, 0, 0 }, { 30, 50, 50, 30, 20, 0 },
                { 10, 50, 50, 30, 20, 10 }, { 5, 50, 50, 30, 20, 10 }, { 60, 60, 50, 50, 30, 20 } };
        for (int[] step : steps) {
            store.addScore(step[0]);
            assertArrayEquals(new int[] { step[1], step[2], step[3], step[4], step[5] }, store.loadScores(), "after " + step[0]);
        }
        // Writing the same key twice keeps the last value. After the save, the static maps are
        // cleared so that load must read the values back from storage.
        store.putValue("name", "Tom");
        store.putValue("name", "Ann");
        store.save();
        Phone.set(ScoreStore.class, "keys", null);
        Phone.set(ScoreStore.class, "values", null);
        store.load();
        assertEquals("Ann", ScoreStore.getValue("name"));
        // The lock value is "1" here because test 7 unlocked the wallpaper; scores are stored as
        // strings under the TOP_ keys.
        assertEquals("1", ScoreStore.getValue("lock"));
        assertEquals("60", ScoreStore.getValue("TOP_0"));
    }

    @Test
    @Order(9)
    void exitStopsTheFrameLoopAndTheHostSeesTheMidletDestroyed() {
        // The game and its frame-loop thread are taken before exiting, because the exit ends both.
        AppMIDlet game = AppMIDlet.instance;
        Thread loop = (Thread) Phone.get(RepaintCanvas.class, null, "gameThread");
        Phone.select(() -> GameCanvas.menuScreen, "menuList", 7);
        Phone.display().keyPressed(Phone.FIRE); // the game leaves the host's display: nothing to wait on
        Phone.waitFor("the frame loop to end", () -> !loop.isAlive());
        Phone.waitFor("the host to leave the game", () -> MIDletBridge.getCurrentMIDlet() != null && MIDletBridge.getCurrentMIDlet() != game);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
        // The static instance still refers to the destroyed game after the host moves on.
        assertSame(game, AppMIDlet.instance);
    }
}
