/*
 * Holds a scrollX and scrollY pair by passing them to ShapePoint's constructor in that order, with
 * nothing added.
 */
package unnamed;

/**
 * A scroll position the companion's workboard page measured.
 */
public class ScrollMeasurement extends ShapePoint {

    public ScrollMeasurement(int scrollX, int scrollY) {
        super(scrollX, scrollY);
    }
}
