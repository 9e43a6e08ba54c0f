package unnamed;

import com.google.gson.JsonElement;

public interface Converter<T>
{
    /**
     * Turns one value into the JSON the server takes for it.
     */
    JsonElement toJsonObject(T value);
}
