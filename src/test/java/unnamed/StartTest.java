/*
 * Boots the app and records each distinct loading state seen while waiting for state 2, the intro
 * page. It then checks that the states ran 0, 1, 2 in order and that the intro page stays until a
 * key opens the menu.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import main.GameCanvas;

class StartTest {

    @Test
    void theLoadingBarAndSplashRunOutAndAKeyOnTheIntroPageOpensTheMenu() throws InterruptedException {
        List<Integer> states = new ArrayList<>();
        Phone.boot();
        Phone.waitFor("the intro page", () -> {
            int state = Phone.loadingState();
            // Only changes are appended, so many polls of the same state leave a single entry.
            if (states.isEmpty() || states.get(states.size() - 1) != state) {
                states.add(state);
            }
            return state == 2;
        });
        assertEquals(2, states.get(states.size() - 1));
        // The list is cut at the first 0, so any states seen before it are ignored: [0, 1, 2]
        // passes, [0, 2] fails.
        assertEquals(List.of(0, 1, 2), states.subList(states.indexOf(0), states.size()));

        Screen intro = Phone.scene();
        // Half a second with no key must leave the same scene showing.
        Thread.sleep(500);
        assertSame(intro, Phone.scene(), "the intro page waits for a key");
        Phone.open(Phone.FIRE, () -> GameCanvas.menuScreen);
    }
}
