/*
 * Checks ScrollableMenu's selection and window arithmetic, and the key codes KeyInput maps to
 * directions, select, back and next, without starting the game.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuRulesTest {

    @Test
    void aListLongerThanItsWindowScrollsAndStopsAtBothEnds() {
        // Five items in a window of three. Moving down, the selection goes to 4 and stops, and the
        // first visible row moves only once the selection passes the window (3 gives 1, 4 gives
        // 2). Moving up, it holds at 2 until the selection drops below it.
        ScrollableMenu menu = new ScrollableMenu(5, 3) {
        };
        assertEquals(0, menu.moveUp());
        int[] downs = { 1, 2, 3, 4, 4 };
        int[] offsets = { 0, 0, 1, 2, 2 };
        for (int i = 0; i < downs.length; i++) {
            assertEquals(downs[i], menu.moveDown());
            assertEquals(offsets[i], menu.getFirstVisible());
        }
        int[] ups = { 3, 2, 1, 0, 0 };
        int[] upOffsets = { 2, 2, 1, 0, 0 };
        for (int i = 0; i < ups.length; i++) {
            assertEquals(ups[i], menu.moveUp());
            assertEquals(upOffsets[i], menu.getFirstVisible());
        }
    }

    @Test
    void aListShorterThanItsWindowStopsAtItsLastItem() {
        // Two items in a window of five: the selection stops at 1 and the window never scrolls.
        ScrollableMenu menu = new ScrollableMenu(2, 5) {
        };
        assertEquals(1, menu.moveDown());
        assertEquals(1, menu.moveDown());
        assertEquals(0, menu.moveUp());
        assertEquals(0, menu.getFirstVisible());
    }

    @Test
    void thePhonesKeysMapToTheGamesDirections() {
        // Each row pairs the arrow-key code with the numeric-key code for up, down, left and
        // right, in the same order as the checks in got. Each code must match its own direction
        // only and must never count as next.
        int[][] directions = { { -1, 50 }, { -2, 56 }, { -3, 52 }, { -4, 54 } };
        for (int i = 0; i < directions.length; i++) {
            for (int code : directions[i]) {
                boolean[] got = { KeyInput.isKeyUp(code), KeyInput.isKeyDown(code), KeyInput.isKeyLeft(code), KeyInput.isKeyRight(code) };
                for (int j = 0; j < got.length; j++) {
                    assertEquals(i == j, got[j], "key " + code);
                }
                assertFalse(KeyInput.isKeyNext(code));
            }
        }
        // Fire and the centre numeric key both count as next; the left soft key only selects and
        // the right one only goes back.
        assertTrue(KeyInput.isKeyNext(-5) && KeyInput.isKeyNext(53));
        assertTrue(KeyInput.isKeySelect(-6) && !KeyInput.isKeySelect(-7));
        assertTrue(KeyInput.isKeyBack(-7) && !KeyInput.isKeyBack(-6));
    }
}
