package unnamed;

import java.util.Random;

public final class RandomUtil2 
{
    private static Random random = new Random();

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

    private RandomUtil2(){}
}
