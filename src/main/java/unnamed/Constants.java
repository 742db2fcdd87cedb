/*
 * Screen size in pixels, plus a downward unit vector that particles use as their acceleration.
 */
package unnamed;

public final class Constants
{
  public static final Vector2 unitDown;

  public static final int SCREEN_WIDTH = 240;
  public static final int SCREEN_HEIGHT = 320;

  static
  {
    unitDown = new Vector2(0, 1);
  }
}
