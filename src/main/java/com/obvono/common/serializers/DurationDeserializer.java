/*
 * Reads a JSON string in ISO-8601 duration form with Duration.parse, so "PT1H30M" becomes 90
 * minutes; any other text makes parse throw DateTimeParseException.
 */
package com.obvono.common.serializers;

import java.lang.reflect.Type;
import java.time.Duration;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class DurationDeserializer implements JsonDeserializer<Duration> {

    @Override
    public Duration deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return Duration.parse(jsonElement.getAsString());
    }

}
