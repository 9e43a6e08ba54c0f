/*
 * Turns a text item's box into one scroll offset per axis. It passes the item's edges, the current
 * top-left scroll and the visible size to MathboardScrollCalculator.offsetIntoView.
 */
package unnamed;

/**
 * How far to scroll the workboard so the whiteboard text being edited is inside the visible
 * canvas.
 */
public class WhiteboardTextScrollCalculator {

    /**
     * Uses the item's bounds, or its point when the page sent no bounds. An item already in view
     * gives (0, 0).
     */
    public static ScrollOffset calculate(WhiteboardTextItem textItem, TopLeftScrollMeasurement topLeft,
                                         RectBounds visibleSize) {
        WhiteboardTextItem.Bounds bounds = textItem.getBounds();
        double x = bounds != null ? bounds.getX() : textItem.getXCoordinate();
        double y = bounds != null ? bounds.getY() : textItem.getYCoordinate();
        // Without bounds the item is treated as a point, so the span on each axis has zero length.
        double width = bounds != null ? bounds.getWidth() : 0;
        double height = bounds != null ? bounds.getHeight() : 0;
        // Taking the floor of the start and the ceiling of the end widens fractional edges. For
        // example, x 10.4 with width 5.3 gives 10 to 16.
        return new ScrollOffset(
                MathboardScrollCalculator.offsetIntoView((int) Math.floor(x), (int) Math.ceil(x + width),
                        topLeft.getX(), visibleSize.getWidth()),
                MathboardScrollCalculator.offsetIntoView((int) Math.floor(y), (int) Math.ceil(y + height),
                        topLeft.getY(), visibleSize.getHeight()));
    }
}
