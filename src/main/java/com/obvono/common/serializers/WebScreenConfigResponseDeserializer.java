/*
 * Builds a WebScreenConfigResponse from an object whose screens member maps screen ids to config
 * objects. Each config is deserialized through the Gson context by readScreenConfig and tagged
 * with the id taken from its key.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.WebScreenConfig;
import com.obvono.common.data.WebScreenConfigResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class WebScreenConfigResponseDeserializer implements JsonDeserializer<WebScreenConfigResponse> {

    @Override
    public WebScreenConfigResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        WebScreenConfigResponse response = new WebScreenConfigResponse();

        // getAsJsonObject("screens") yields null when the key is absent, and then no map is set; a
        // screens value that is not an object throws.
        JsonObject jsonScreens = jsonElement.getAsJsonObject().getAsJsonObject("screens");
        if (jsonScreens != null) {
            Map<String, WebScreenConfig> map = new HashMap<>();
            Set<Map.Entry<String, JsonElement>> entrySet = jsonScreens.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // For {"screens":{"home":{...}}} the map gets key "home" with a config whose
                // screenId is "home"; a null config is still stored under its key.
                map.put(entry.getKey(), readScreenConfig(entry.getValue(), entry.getKey(), jsonDeserializationContext));
            }
            response.setScreens(map);
        }

        return response;
    }

    /**
     * Each screen value must be a JSON object or getAsJsonObject throws; the id is written after
     * deserialization, so it overrides any screen id the JSON carried.
     */
    public final WebScreenConfig readScreenConfig(JsonElement jsonElement, String id, JsonDeserializationContext ctx) {
        WebScreenConfig config = null;

        JsonObject json = jsonElement.getAsJsonObject();
        if (json != null) {
            config = ctx.deserialize(json, WebScreenConfig.class);
            if (config != null) {
                config.setScreenId(id);
            }
        }

        return config;
    }

}
