/*
 * An immutable pair of offsets, where x and y can be negative. toString gives, for example, "x: 3,
 * y: -5".
 */
package unnamed;

/**
 * How far to scroll the workboard page, in pixels; negative values scroll left or up.
 */
public class ScrollOffset {
    private final int x;
    private final int y;

    public ScrollOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y;
    }
}
