package unnamed;

/**
 * Where the mathboard page draws its text cursor, in canvas pixels: the cursor's top (x, y) and
 * its height.
 */
public class MathboardCursorPosition {
    @Exposed @FieldKey("x") private double x;
    @Exposed @FieldKey("y") private double y;
    @Exposed @FieldKey("height") private double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y + ", height: " + height;
    }
}
