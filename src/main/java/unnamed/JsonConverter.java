package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Reads the JSON the workboard page hands to the app. A field is read under its FieldKey when it
 * has one (WhiteboardTextItem, EventMessage), else under its own name (RectBounds).
 */
public class JsonConverter {
    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                FieldKey key = field.getAnnotation(FieldKey.class);
                return key != null ? key.value() : field.getName();
            })
            .create();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
