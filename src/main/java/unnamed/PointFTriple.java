/*
 * Holds three PointF objects. The setters change those points in place and the getters return the
 * same live objects, so a change made through either is seen by every holder.
 */
package unnamed;

import android.graphics.PointF;

public class PointFTriple {

    public final PointF first;
    public final PointF second;
    public final PointF third;

    public PointFTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
    }

    public PointF getFirst() {
        return this.first;
    }

    public PointF getSecond() {
        return this.second;
    }

    public PointF getThird() {
        return this.third;
    }

    public void setFirst(float x, float y) {
        this.first.set(x, y);
    }

    public void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    public void setThird(float x, float y) {
        this.third.set(x, y);
    }

    /**
     * Stores the given points by reference, so later changes to them show through this triple.
     */
    public PointFTriple(PointF first, PointF second, PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
