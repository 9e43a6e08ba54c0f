/*
 * Passes scrollX and scrollY to ShapePoint unchanged and adds no fields or behavior of its own.
 */
package unnamed;

/**
 * A scroll position the workboard page reports (scrollX, scrollY).
 */
public class ScrollPoint extends ShapePoint {

    public ScrollPoint(int scrollX, int scrollY) {
        super(scrollX, scrollY);
    }
}
