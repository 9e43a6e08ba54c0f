package com.obvono.common.serializers;

import java.lang.reflect.Type;
import java.time.Duration;

import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;

public class DurationDeserializer implements JsonDeserializer<Duration> {

    @Override
    public Duration deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Expects an ISO-8601 duration string such as "PT1H30M"; other text throws.
        return Duration.parse(jsonElement.getAsString());
    }

}
