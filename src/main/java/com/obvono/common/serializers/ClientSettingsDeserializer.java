/*
 * Maps a client settings object onto the flat fields of ClientSettings, where the language arrives
 * nested under preferred_language. Two helpers turn JSON nulls into 0 or null.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.ClientSettings;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClientSettingsDeserializer implements JsonDeserializer<ClientSettings> {

    @Override
    public ClientSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ClientSettings settings = new ClientSettings();

        JsonObject jClientSettings = jsonElement.getAsJsonObject();
        // preferred_language must be present and hold an object; a missing key or a JSON null
        // there throws before any field is set.
        JsonObject jPreferredLanguage = jClientSettings.get("preferred_language").getAsJsonObject();
        settings.setPreferredContact(readStringOrNull(jClientSettings.get("preferred_contact")));
        settings.setPreferredLanguageId(readLongOrZero(jPreferredLanguage.get("id")));
        settings.setPreferredLanguageName(readStringOrNull(jPreferredLanguage.get("name")));

        return settings;
    }

    /**
     * Returns 0 for a JSON null, so an unset language id and an id of 0 look the same; the element
     * must not itself be null, so the key has to exist.
     */
    public final long readLongOrZero(JsonElement jsonElement) {
        return !jsonElement.isJsonNull()
                ? jsonElement.getAsLong()
                : 0;
    }

    public final String readStringOrNull(JsonElement jsonElement) {
        return !jsonElement.isJsonNull()
                ? jsonElement.getAsString()
                : null;
    }

}
