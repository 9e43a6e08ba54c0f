/*
 * Turns a JSON primitive into a Calendar. The generic deserialize entry point hands off to a typed
 * helper, which reads the value as a string and parses it with AppInfo.parseCalendar.
 */
package com.obvono.common.network;

import java.lang.reflect.Type;
import java.util.Calendar;

import unnamed.AppInfo;
import unnamed.JsonDeserializeContext;
import unnamed.JsonTree;
import unnamed.TypedJsonDeserializer;

public class CalendarDeserializer implements TypedJsonDeserializer {
    @Override
    public Object deserialize(final JsonTree json, final Type typeOfT, final JsonDeserializeContext context) {
        return deserializeCalendar(json, typeOfT, context);
    }

    public Calendar deserializeCalendar(final JsonTree json, final Type typeOfT, final JsonDeserializeContext context) {
        // Reads the node through getAsPrimitive, so the value is expected to be a primitive rather
        // than an object or array.
        return AppInfo.parseCalendar(json.getAsPrimitive().getAsString());
    }
}
