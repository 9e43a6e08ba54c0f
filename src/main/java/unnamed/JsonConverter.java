package unnamed;

/**
 * Reads the JSON the workboard page hands to the app, with the app's field keys (GsonProvider).
 */
public class JsonConverter {

    public <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.getGson().fromJson(json, type);
    }
}
