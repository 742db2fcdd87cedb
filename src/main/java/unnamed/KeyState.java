/*
 * Interface deciding whether a raw key code means a direction, fire or one of the two soft keys.
 */
package unnamed;

public interface KeyState {

    boolean isUp(int keyCode);

    boolean isDown(int keyCode);

    boolean isFire(int keyCode);

    boolean isLeft(int keyCode);

    boolean isRight(int keyCode);

    boolean isLeftSoftKey(int keyCode);

    boolean isRightSoftKey(int keyCode);
}
