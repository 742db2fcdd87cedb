/*
 * Drives one play session through the game's screens in four ordered tests that share static
 * state. Test 1 starts a round from the menu, makes the runner jump and boost, then forces the
 * clock down to reach the result screen with score 25. Test 2 checks that score was stored and
 * returns to the menu. Tests 3 and 4 play a further round and walk the result screen's entries.
 * Tests 2 and 4 begin on the screen the test before left, so the @Order values must stay in
 * sequence, and the @BeforeAll start runs once for the whole class.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import main.GameCanvas;

/** A round from START GAME to the result screen, then the result screen's entries, in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RoundTest {

    @BeforeAll
    static void start() {
        Phone.startInMenu();
    }

    /**
     * Reads a named field of the play screen through Phone.get, so assertions can reach the
     * running round's objects such as "obstacles" and "runner".
     */
    private static Object part(String name) {
        return Phone.get(GameCanvas.playScreen, name);
    }

    @Test
    @Order(1)
    void aRoundRunsJumpsAndEndsWhenTheClockRunsOut() throws Exception {
        // The intro music is set looping first, so the assertion after FIRE shows that opening the
        // play screen stops it.
        GameCanvas.introMusic.loop();
        Player intro = (Player) Phone.get(GameCanvas.introMusic, "player");
        Phone.open(Phone.FIRE, () -> GameCanvas.playScreen);
        assertNotEquals(Player.STARTED, intro.getState());

        Phone.waitFor("the runner to run", () -> Player2.state == 1 && Player2.energy > 0);
        // The first obstacle's x is read only once the runner is running, so the next wait shows
        // the world moving left by itself.
        Object obstacle = ((Object[]) part("obstacles"))[0];
        int x = (Integer) Phone.get(obstacle, "x");
        Phone.waitFor("the world to scroll", () -> (Integer) Phone.get(obstacle, "x") < x);

        Phone.waitFor("the runner on the ground", () -> Player2.state == 1);
        // FIRE is held only after state 1 is seen again, so the jump starts from the ground;
        // afterwards state 2 and a power-meter target of 10 are expected.
        Phone.hold(Phone.FIRE);
        assertEquals(2, Player2.state);
        assertEquals(10, Hud.powerMeter.getTargetValue());
        assertTrue((Boolean) Phone.get(part("runner"), "boosting"));
        // A different key from the one held is released, to check that any key-up ends the boost.
        Phone.release(Phone.SOFT_LEFT);
        assertFalse((Boolean) Phone.get(part("runner"), "boosting"), "any key's release ends the boost");

        // A time of 8100 jumps ahead to where the HUD shows the hurry overlay (state 3). The score
        // is then set to 25 and the time to 50, so the round ends with that score, which test 2
        // expects to find stored.
        Phone.set(Hud.class, "timeRemaining", 8100L);
        Phone.waitFor("the hurry overlay", () -> (Byte) Phone.get(Hud.class, null, "state") == 3);
        Hud.score = 25;
        Phone.set(Hud.class, "timeRemaining", 50L);
        Phone.waitFor("game over", () -> (Byte) Phone.get(Hud.class, null, "state") == 4 && Player2.state == 5);
        Phone.shown(() -> GameCanvas.resultScreen);
    }

    @Test
    @Order(2)
    void theResultScreenKeepsTheScoreUnlocksTheWallpapersAndReturnsToTheMenu() throws Exception {
        Phone.shown(() -> GameCanvas.resultScreen);
        assertEquals(25, ResultScreen.score);
        // Clearing ScoreStore's keys and values before load() makes it rebuild them, so the checks
        // below read what was stored rather than what the round left in memory.
        Phone.set(ScoreStore.class, "keys", null);
        Phone.set(ScoreStore.class, "values", null);
        ScoreStore.getInstance().load();
        assertEquals("25", ScoreStore.getValue("TOP_0"));
        assertEquals("1", ScoreStore.getValue("lock"));
        assertArrayEquals(ResultScreen.menuItems, (String[]) Phone.get(Phone.get(GameCanvas.resultScreen, "menu"), "items"));
        // Entry 4 leads back to the menu, where the wallpaper flag must now be set.
        Phone.chooseResult(4);
        Phone.shown(() -> GameCanvas.menuScreen);
        assertTrue((Boolean) Phone.get(main.MenuScreen.class, null, "unlocked"), "the wallpaper row is open");
    }

    @Test
    @Order(3)
    void theFirstEntryOpensTheSharePageWithTheScore() {
        // A fresh round with score 7 gives a known value for the URL. Counting the URLs first lets
        // lastUrl pick only the request this entry made.
        Phone.playRound(7);
        int before = Phone.urls.size();
        Phone.chooseResult(0);
        assertEquals("http://maker.example/Acme/facebook.aspx?score=7", Phone.lastUrl(before));
    }

    @Test
    @Order(4)
    void theShoePagesCycleAndTheirPreviewStepsBothWays() {
        // Entry 2 opens the shoe pages. DOWN from page 0 goes to 1, then 2, then wraps to 0; UP
        // from 0 wraps to 2.
        Phone.chooseResult(2);
        Phone.shown(() -> GameCanvas.advantageScreen);
        for (int page : new int[] { 1, 2, 0 }) {
            Phone.press(Phone.DOWN);
            assertEquals((byte) page, Phone.get(GameCanvas.advantageScreen, "pageIndex"));
        }
        Phone.press(Phone.UP);
        assertEquals((byte) 2, Phone.get(GameCanvas.advantageScreen, "pageIndex"));

        Phone.open(Phone.SOFT_RIGHT, () -> GameCanvas.previewScreen);
        // Holding FIRE steps the preview forward, while holding SOFT_RIGHT steps it back, wrapping
        // from the first frame to frame 10.
        Phone.hold(Phone.FIRE);
        Phone.waitFor("the preview to step forward", () -> (Integer) Phone.get(GameCanvas.previewScreen, "frame") == 2);
        Phone.release(Phone.FIRE);
        Phone.hold(Phone.SOFT_RIGHT);
        Phone.waitFor("the preview to step back past the first frame", () -> (Integer) Phone.get(GameCanvas.previewScreen, "frame") == 10);
        Phone.release(Phone.SOFT_RIGHT);
        // Two SOFT_LEFT presses back out through the shoe pages to the result screen.
        Phone.open(Phone.SOFT_LEFT, () -> GameCanvas.advantageScreen);
        Phone.open(Phone.SOFT_LEFT, () -> GameCanvas.resultScreen);
    }
}
