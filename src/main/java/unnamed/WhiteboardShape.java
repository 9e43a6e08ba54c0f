/*
 * Parses one rectangle description into four integer fields. The String constructor turns the text
 * into a JSONArray, then parseArray checks the length and name and reads the numbers. A
 * JSONException from either step is printed and logged through logParseError, not thrown. Input
 * that parses but is not a five-entry rectangle leaves the shape at 0, 0, 0, 0.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A whiteboard rectangle read from a JSON array ["Rectangle", left, top, xLength, yLength].
 */
public class WhiteboardShape {
    /**
     * Compared ignoring case, so "rectangle" and "RECTANGLE" are accepted as well.
     */
    private static final String RECTANGLE = "Rectangle";

    private int fromLeftPosition;
    private int fromTopPosition;
    private int xLength;
    private int yLength;

    /**
     * Kept only so that logParseError can show the text that failed.
     */
    private String stringifiedJSONArray;

    private static final int LENGTH_OF_SHAPE_ARRAY = 5;

    private static final int POSITION_RECTANGLE = 0;
    private static final int POSITION_LEFT_POSITION = 1;
    private static final int POSITION_TOP_POSITION = 2;
    private static final int POSITION_X_LENGTH = 3;
    private static final int POSITION_Y_LENGTH = 4;

    public WhiteboardShape() {
    }

    /**
     * A parse error is logged, not thrown. Fields that were not set stay at 0. Example:
     * "[\"rectangle\",10,20,30,40]" gives left 10, top 20, x 30, y 40.
     */
    public WhiteboardShape(String stringifiedJSONArray) {
        this.stringifiedJSONArray = stringifiedJSONArray;

        // Stays null when the text is not a JSON array, and then parseArray below is skipped.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(stringifiedJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
            logParseError();
        }

        if (jsonArray != null) {
            try {
                parseArray(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                logParseError();
            }
        }
    }

    /**
     * Public, so a caller can fill a no-arg instance from an array it already holds. Unlike the
     * constructor, it lets a JSONException escape to the caller.
     */
    public final void parseArray(JSONArray jsonArray) throws JSONException  {
        // A wrong length or another shape name is ignored without logging. Fields are assigned in
        // order, so if a read throws partway, the earlier fields keep their new values.
        if (jsonArray.length() == LENGTH_OF_SHAPE_ARRAY) {
            String name = jsonArray.getString(POSITION_RECTANGLE);
            if (name.equalsIgnoreCase(RECTANGLE)) {
                // getInt throws for an entry that is not a number. For example,
                // ["Rectangle","a",2,3,4] stops here before any field is set.
                fromLeftPosition = jsonArray.getInt(POSITION_LEFT_POSITION);
                fromTopPosition = jsonArray.getInt(POSITION_TOP_POSITION);
                xLength = jsonArray.getInt(POSITION_X_LENGTH);
                yLength = jsonArray.getInt(POSITION_Y_LENGTH);
            }
        }
    }

    /**
     * stringifiedJSONArray is null when parseArray is called on an instance made with the no-arg
     * constructor.
     */
    public final void logParseError() {
        Logger2.e("Unable to parse whiteboard shape with given json array: %s",
                stringifiedJSONArray);
    }

    public int getFromLeftPosition() {
        return fromLeftPosition;
    }

    public int getFromTopPosition() {
        return fromTopPosition;
    }

    public int getXLength() {
        return xLength;
    }

    public int getYLength() {
        return yLength;
    }

    /**
     * The setters let a caller adjust a parsed shape; nothing here checks that the lengths are
     * positive.
     */
    public void setFromLeftPosition(final int fromLeftPosition) {
        this.fromLeftPosition = fromLeftPosition;
    }

    public void setFromTopPosition(final int fromTopPosition) {
        this.fromTopPosition = fromTopPosition;
    }

    public void setXLength(final int xLength) {
        this.xLength = xLength;
    }

    public void setYLength(final int yLength) {
        this.yLength = yLength;
    }

    @Override
    public String toString() {
        // Meant for logs; the source text and the shape name are not included.
        return "fromLeft: " + fromLeftPosition + ", " +
               "fromTop: " + fromTopPosition + ", " +
               "xLength: " + xLength + ", " +
               "yLength: " + yLength;
    }
}
