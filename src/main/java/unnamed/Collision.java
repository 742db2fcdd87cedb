/*
 * Rectangle overlap test on left, top, right, bottom; touching edges don't count.
 */
package unnamed;

public final class Collision {

    public static boolean intersects(int l1, int t1, int r1, int b1, int l2, int t2, int r2, int b2) {
        return (l2 < r1 && t2 < b1 && r2 > l1 && b2 > t1);
    }
}
