/*
 * Wraps a scroll offset as a ShapePoint, with x and y passed on unchanged.
 */
package unnamed;

/**
 * The canvas point shown at the top-left corner of the workboard view, that is, how far the
 * canvas is scrolled.
 */
public class TopLeftScrollMeasurement extends ShapePoint {

    public TopLeftScrollMeasurement(int scrollX, int scrollY) {
        super(scrollX, scrollY);
    }
}
