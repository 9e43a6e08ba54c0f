/*
 * Parses whiteboard shapes from a JSON array and classifies how one rectangle extends past
 * another. getOverflowSide builds a shape from a point and a size and passes it, as the first
 * argument, with the given boundary to getOverflowSides. getOverflowSides returns a non-empty list
 * of edge sides. getPrimaryOverflow reduces that list to a single side, preferring a corner when a
 * vertical and a horizontal side both appear.
 */
package com.obvono.tutoringtools.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.WhiteboardShape;
import unnamed.ShapePoint;
import unnamed.RectBounds;
import unnamed.Logger2;

public class WhiteboardShapeUtils {

    public enum ShapeOverflowSide {
        NONE,
        LEFT,
        BOTTOM,
        RIGHT,
        TOP,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * Each array element is read as a string and given to the WhiteboardShape constructor. On a
     * JSON error the error is only logged and the shapes parsed so far are returned, so bad input
     * yields a partial or empty list rather than an exception.
     */
    public static List<WhiteboardShape> parseShapes(final String shapesJsonList) {
        final List<WhiteboardShape> shapesList = new ArrayList<>();
        try {
            final JSONArray shapesJsonArray = new JSONArray(shapesJsonList);
            for (int i = 0; i < shapesJsonArray.length(); i++) {
                shapesList.add(new WhiteboardShape(shapesJsonArray.getString(i)));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            Logger2.e("Unable to parse list of whiteboard shapes with given string: %s", shapesJsonList);
        }
        return shapesList;
    }

    /**
     * Positions grow rightward and downward, and comparisons are strict, so a shared edge is not
     * overflow. Sides are added in the order TOP, LEFT, RIGHT, BOTTOM. Example: first-shape left 0
     * and width 100 against second-shape left 90 and width 20 gives a right edge of 110 > 100, so
     * the result is [RIGHT].
     */
    public static List<ShapeOverflowSide> getOverflowSides(
            final WhiteboardShape boardBounds,
            final WhiteboardShape shape) {
        List<ShapeOverflowSide> overflowSides = new ArrayList<>();
        if (shape.getFromTopPosition() < boardBounds.getFromTopPosition()) {
            overflowSides.add(ShapeOverflowSide.TOP);
        }
        if (shape.getFromLeftPosition() < boardBounds.getFromLeftPosition()) {
            overflowSides.add(ShapeOverflowSide.LEFT);
        }
        if (shape.getFromLeftPosition() + shape.getXLength() > boardBounds.getFromLeftPosition() + boardBounds.getXLength()) {
            overflowSides.add(ShapeOverflowSide.RIGHT);
        }
        if (shape.getFromTopPosition() + shape.getYLength() > boardBounds.getFromTopPosition() + boardBounds.getYLength()) {
            overflowSides.add(ShapeOverflowSide.BOTTOM);
        }
        // Keeps the list non-empty, so the get(0) fallback in getPrimaryOverflow always has an
        // element.
        if (overflowSides.isEmpty()) {
            overflowSides.add(ShapeOverflowSide.NONE);
        }
        return overflowSides;
    }

    /**
     * Given a list of overflow sides, determines the main side (e.g. "corner" if it's a corner,
     * the first index otherwise)
     */
    public static ShapeOverflowSide getPrimaryOverflow(final List<ShapeOverflowSide> shapeOverflowSide) {
        if (shapeOverflowSide == null || shapeOverflowSide.isEmpty()) {
            return ShapeOverflowSide.NONE;
        }
        // Corners are tested in this fixed order, so overflow on all four sides reports TOP_LEFT.
        // Top and bottom overflow alone falls through to get(0), which is TOP.
        if (shapeOverflowSide.contains(ShapeOverflowSide.TOP)
                && shapeOverflowSide.contains(ShapeOverflowSide.LEFT)) {
            return ShapeOverflowSide.TOP_LEFT;
        } else if (shapeOverflowSide.contains(ShapeOverflowSide.TOP)
                && shapeOverflowSide.contains(ShapeOverflowSide.RIGHT)) {
            return ShapeOverflowSide.TOP_RIGHT;
        } else if (shapeOverflowSide.contains(ShapeOverflowSide.BOTTOM)
                && shapeOverflowSide.contains(ShapeOverflowSide.LEFT)) {
            return ShapeOverflowSide.BOTTOM_LEFT;
        } else if (shapeOverflowSide.contains(ShapeOverflowSide.BOTTOM)
                && shapeOverflowSide.contains(ShapeOverflowSide.RIGHT)) {
            return ShapeOverflowSide.BOTTOM_RIGHT;
        } else {
            // No corners overflowing, so just grab the first one, which will either
            // be another intuitive side, or the only one.
            return shapeOverflowSide.get(0);
        }
    }

    /**
     * Given a "shape", boundary of the board, and shape coordinates, uses math to figure out
     * if that shape is overflowing on an edge or corner of the board bounds.
     */
    public static ShapeOverflowSide getOverflowSide(final ShapePoint origin, final RectBounds size,
                                                    final WhiteboardShape boundary) {
        final WhiteboardShape selfShape = buildShape(origin, size);
        return getPrimaryOverflow(getOverflowSides(selfShape, boundary));
    }

    /**
     * A null origin or size leaves those fields at the defaults of a new WhiteboardShape.
     */
    public static WhiteboardShape buildShape(ShapePoint origin, RectBounds size) {
        WhiteboardShape shape = new WhiteboardShape();
        if (origin != null) {
            shape.setFromLeftPosition(origin.getX());
            shape.setFromTopPosition(origin.getY());
        }
        if (size != null) {
            shape.setXLength(size.getWidth());
            shape.setYLength(size.getHeight());
        }
        return shape;
    }
}
