/*
 * Gson fills the three fields from the JSON keys x, y and height. The @Expose marks keep them
 * included when a Gson instance excludes fields without that annotation. A key missing from the
 * JSON leaves its field at 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the mathboard page draws its text cursor, in canvas pixels: the cursor's top (x, y) and
 * its height.
 */
public class MathboardCursorPosition {
    @Expose @SerializedName("x") private double x;
    @Expose @SerializedName("y") private double y;
    @Expose @SerializedName("height") private double height;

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
