/*
 * Reads the JSON object as a Phone through the Gson context and wraps it in a
 * DesiredPlacementStudentPhone. The phone's id is copied into the wrapper, so both the reference
 * and the id are filled.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.DesiredPlacementStudentPhone;
import com.obvono.common.data.Phone;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DesiredPlacementStudentPhoneDeserializer implements JsonDeserializer<DesiredPlacementStudentPhone> {

    @Override
    public DesiredPlacementStudentPhone deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        DesiredPlacementStudentPhone tutorStudentPhone = new DesiredPlacementStudentPhone();

        JsonObject jTutorStudentPhone = jsonElement.getAsJsonObject();
        Phone phone = jsonDeserializationContext.deserialize(jTutorStudentPhone, Phone.class);
        tutorStudentPhone.setPhone(phone);
        // A null phone leaves the id unset rather than failing on getPhoneId.
        if (phone != null) {
            tutorStudentPhone.setPhoneId(phone.getPhoneId());
        }

        return tutorStudentPhone;
    }

}
