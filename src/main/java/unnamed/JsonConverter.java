/*
 * Wraps a single Gson instance and passes every fromJson call straight to it, so malformed input
 * fails as it does in Gson.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Reads the JSON the workboard page hands to the app. A field is read under its SerializedName
 * when it has one (WhiteboardTextItem, EventMessage), else under its own name (RectBounds).
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
