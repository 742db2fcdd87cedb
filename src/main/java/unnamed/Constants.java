package unnamed;

public final class Constants
{
  /**
   * Constant downward vector used as the starting acceleration of each particle.
   */
  public static final Vector2 unitDown;

  static
  {
    unitDown = new Vector2(0, 1);
  }
}
