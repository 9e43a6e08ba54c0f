/*
 * Four integers with getters, where only height can be set; right and bottom are computed from
 * them on each call.
 */
package unnamed;

/**
 * A rectangle of a canvas, as a web page reports it (JSON: width, height, left, top) or as the
 * app measures it.
 */
public class RectBounds {
    private int width;
    private int height;
    private int left;
    private int top;

    public RectBounds(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Computed on each call: left 10 and width 100 give 110.
     */
    public int getRight() {
        return left + width;
    }

    /**
     * Top 20 and height 50 give 70, and after setHeight the bottom follows the new height.
     */
    public int getBottom() {
        return top + height;
    }
}
