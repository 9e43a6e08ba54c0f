/*
 * Builds a TravelDistance from a bare JSON number rather than an object, so 12 yields a distance
 * whose value is 12; an array or object element makes getAsInt throw.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.TravelDistance;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class TravelDistanceDeserializer implements JsonDeserializer<TravelDistance> {

    @Override
    public TravelDistance deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TravelDistance travelDistance = new TravelDistance();
        travelDistance.setValue(jsonElement.getAsInt());
        return travelDistance;
    }

}
