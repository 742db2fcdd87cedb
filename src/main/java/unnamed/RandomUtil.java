package unnamed;

import java.util.Random;

public final class RandomUtil
{
  private static Random random = new Random();

  /**
   * Inclusive on both ends, and the bounds may come in either order. The mask keeps the remainder
   * non-negative.
   */
  private static int randomInt( int minValue, int maxValue ){
    //生成介于minValue和maxValue之间的随机整数
    if( minValue > maxValue ){
      return maxValue + (random.nextInt() & 0x7FFFFFFF) % (minValue - maxValue + 1);
    }else{
      return minValue + (random.nextInt() & 0x7FFFFFFF) % (maxValue - minValue + 1);
    }
  }

  public static long randomLong(long minValue, long maxValue)
  {
    //生成介于minValue和maxValue之间的随机长整数
    if(maxValue == minValue)
      return minValue;

    // The upper bound is excluded. Example: (5, 8) gives 5, 6 or 7. Equal bounds return that
    // value.
    return Math.abs(random.nextLong()) % (maxValue - minValue) + minValue;
  }

  /**
   * Corners are put in order first, so any two opposite corners work.
   */
  public static Vector2 randomPoint(Vector2 minCorner, Vector2 maxCorner)
  {
    int minX = Math.min( minCorner.x, maxCorner.x );
    int maxX = Math.max( minCorner.x, maxCorner.x );
    int minY = Math.min( minCorner.y, maxCorner.y );
    int maxY = Math.max( minCorner.y, maxCorner.y );

    //生成在点minCorner和maxCorner形成长方形中的随机坐标
    return new Vector2( randomInt( minX, maxX ), randomInt( minY, maxY ) );
  }

  public static void reseed()
  {
    random.setSeed(System.currentTimeMillis());
  }

  /**
   * Returns a random number between l and h, both included.
   * @param l Lowest value
   * @param h Highest value
   * @return The random number
   */
  public static int randomRange(int l, int h)
  {
    if(l > h)
      throw new IllegalArgumentException("nextInt(n) n-为负数");

    if(l==h)
      return l;

    // Masking keeps the value non-negative, so the result lies in l..h.
    return l + ((random.nextInt() & 0x7fffffff) % (h - l + 1));
  }

  private RandomUtil()
  {
  }
}
