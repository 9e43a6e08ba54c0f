/*
 * Inspects incoming board event messages whose payloads arrive as Gson JSON trees. One method
 * decides whether a shape update counts as visible, and the other pulls a board type out of a
 * board-change event. Both match the event name case-insensitively. Both fall back to a fixed
 * default, true or null, whenever the event name differs or the payload lacks the expected
 * structure.
 */
package com.obvono.tutoringtools.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BoardMessageUtils {
    private static final String DATA_SUBJECT_BOARD_TYPE = "type";
    private static final String DATA_VISIBLE = "visible";

    /**
     * Returns false only for a shape update whose first shape is explicitly marked as not visible.
     */
    public static boolean isVisibleShapeUpdate(
            final String event,
            final JsonElement jsonData) {
        if (event.equalsIgnoreCase("client-shape-update")) {
            // Each step guards the next: a non-array payload, an empty array or a first element
            // that is not an object leaves shape null, so the update is treated as visible.
            JsonArray payloadArray = jsonData != null && jsonData.isJsonArray() ? jsonData.getAsJsonArray() : null;
            JsonElement enclosingObject = payloadArray != null && payloadArray.size() > 0 ?
                    payloadArray.get(0) : null;
            JsonObject shape = enclosingObject != null && enclosingObject.isJsonObject() ?
                    enclosingObject.getAsJsonObject() : null;
            if (shape != null && shape.has(DATA_VISIBLE)
                    && !shape.get(DATA_VISIBLE).getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    public static BoardType getBoardTypeChange(
            final String event,
            final JsonElement jsonData) {
        if (event.equalsIgnoreCase("client-subject-board-change")) {
            JsonObject data = jsonData != null && jsonData.isJsonObject() ?
                    jsonData.getAsJsonObject() : null;
            // A payload that is not an object, or that has no type field, yields null, and so does
            // a type name that matches no BoardType.
            if (data != null && data.has(DATA_SUBJECT_BOARD_TYPE)) {
                final String type = data.get(DATA_SUBJECT_BOARD_TYPE).getAsString();
                return BoardType.fromBoardName(type);
            }
        }
        return null;
    }

    public enum BoardType {
        WHITEBOARD("whiteboard"),
        MATHBOARD("mathboard");

        public String boardName;

        BoardType(String boardName) {
            this.boardName = boardName;
        }

        /**
         * Matching ignores case, so "MathBoard" gives MATHBOARD; any other name, including null,
         * returns null.
         */
        public static BoardType fromBoardName(final String name) {
            BoardType[] values = values();
            for (BoardType boardType : values) {
                if (boardType.boardName.equalsIgnoreCase(name)) {
                    return boardType;
                }
            }
            return null;
        }
    }
}
