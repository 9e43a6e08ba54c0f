/*
 * Turns a language JSON object into a TutorSettingsOtherLanguage by deserializing it as a
 * PreferredLanguage through the Gson context. The wrapper then stores that language and its id.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorSettingsOtherLanguage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TutorSettingsOtherLanguageDeserializer implements JsonDeserializer<TutorSettingsOtherLanguage> {

    @Override
    public TutorSettingsOtherLanguage deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TutorSettingsOtherLanguage langOther = new TutorSettingsOtherLanguage();

        // getAsJsonObject throws for a non-object element, so a JSON array or string never reaches
        // the language read.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject != null) {
            PreferredLanguage preferredLanguage = jsonDeserializationContext.deserialize(jsonObject, PreferredLanguage.class);
            langOther.setPreferredLanguage(preferredLanguage);
            // The id copy runs only for a non-null language; otherwise the wrapper keeps a null
            // language.
            if (preferredLanguage != null) {
                langOther.setPreferredLanguageId(preferredLanguage.getPreferredLanguageId());
            }
        }

        return langOther;
    }

}
