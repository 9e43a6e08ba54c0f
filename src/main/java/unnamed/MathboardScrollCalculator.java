/*
 * Converts the cursor to a whole-pixel box and asks offsetIntoView for each axis separately. The
 * result is the signed scroll needed on x and on y.
 */
package unnamed;

/**
 * How far to scroll the workboard so the mathboard cursor is inside the visible canvas.
 */
public class MathboardScrollCalculator {

    /**
     * The visible canvas starts at topLeft and is visibleSize wide and high. A cursor already in
     * view gives (0, 0); otherwise the page scrolls just enough to bring it to the nearest edge.
     */
    public static ScrollOffset calculate(MathboardCursorPosition cursor, TopLeftScrollMeasurement topLeft,
                                         RectBounds visibleSize) {
        // Floor on the top and ceil on the bottom round the box outward, so a partly hidden pixel
        // counts as outside the view.
        int left = (int) Math.floor(cursor.getX());
        int top = (int) Math.floor(cursor.getY());
        int bottom = (int) Math.ceil(cursor.getY() + cursor.getHeight());
        // The horizontal check passes left as both start and end, so the cursor is treated as
        // having no width.
        return new ScrollOffset(
                offsetIntoView(left, left, topLeft.getX(), visibleSize.getWidth()),
                offsetIntoView(top, bottom, topLeft.getY(), visibleSize.getHeight()));
    }

    /**
     * A negative result scrolls back and a positive one scrolls forward. Example: with viewStart
     * 100 and viewLength 500, a cursor from 620 to 640 gives 640 − 600 = 40, and one starting at
     * 80 gives −20. When the cursor is larger than the view, the start check wins.
     */
    static int offsetIntoView(int start, int end, int viewStart, int viewLength) {
        if (start < viewStart) {
            return start - viewStart;
        }
        if (end > viewStart + viewLength) {
            return end - (viewStart + viewLength);
        }
        return 0;
    }
}
