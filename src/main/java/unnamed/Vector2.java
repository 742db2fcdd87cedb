/*
 * Holds a mutable pair of integer coordinates, changed in place by adding another pair, optionally
 * scaled, or by zeroing both.
 */
package unnamed;

public final class Vector2 {
    int x, y;

    public void add(Vector2 other) {
        this.x += other.x;
        this.y += other.y;
    }

    /**
     * With scale 3, adding (2, -1) to (5, 5) gives (11, 2).
     */
    public void addScaled(Vector2 other, int scale) {
        this.x += other.x * scale;
        this.y += other.y * scale;
    }

    public void reset() {
        this.x = 0;
        this.y = 0;
    }

    public Vector2(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
    }

    public Vector2(int _x, int _y) {
        this.x = _x;
        this.y = _y;
    }

    public Vector2() {
        this.x = 0;
        this.y = 0;
    }
}
