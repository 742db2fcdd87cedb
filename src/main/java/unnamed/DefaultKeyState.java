/*
 * Default KeyState mapping made only of comparisons and holding no state. Each direction and fire
 * match one negative code or one positive code. The two soft keys match only one negative code
 * each.
 */
package unnamed;

public final class DefaultKeyState implements KeyState {

    public final boolean isUp(int keyCode) {
        if ( keyCode == -1 || keyCode == 50) {
            return true;
        }
        return false;
    }

    public final boolean isDown(int keyCode) {
        if ( keyCode == -2 || keyCode == 56) {
            return true;
        }
        return false;
    }

    public final boolean isFire(int keyCode) {
        if ( keyCode == -5 || keyCode == 53) {
            return true;
        }
        return false;
    }

    public final boolean isLeft(int keyCode) {
        if ( keyCode == -3 || keyCode == 52) {
            return true;
        }
        return false;
    }

    /**
     * Only -6 counts here; there is no second code as for the directions.
     */
    public final boolean isLeftSoftKey(int keyCode) {
        if (keyCode == -6) {
            return true;
        }
        return false;
    }

    public final boolean isRight(int keyCode) {
        if ( keyCode == -4 || keyCode == 54) {
            return true;
        }
        return false;
    }

    public final boolean isRightSoftKey(int keyCode) {
        if (keyCode == -7) {
            return true;
        }
        return false;
    }
}
