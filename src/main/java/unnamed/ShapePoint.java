/*
 * Immutable integer point whose two final coordinates are set once. For example, toString gives
 * "x: 3, y: 7" for ShapePoint(3, 7).
 */
package unnamed;

/**
 * A point on the whiteboard canvas, in canvas pixels from its top-left corner.
 */
public class ShapePoint {
    private final int x;
    private final int y;

    public ShapePoint(int x, int y) {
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
