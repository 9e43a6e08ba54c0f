/*
 * Reads the student's phone JSON object as a Phone via the Gson context and wraps it in a
 * TutorStudentPhone, setting both the phone reference and its phone id.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorStudentPhone;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TutorStudentPhoneDeserializer implements JsonDeserializer<TutorStudentPhone> {

    @Override
    public TutorStudentPhone deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TutorStudentPhone phone = new TutorStudentPhone();

        JsonObject jPhone = jsonElement.getAsJsonObject();
        Phone studentPhone = jsonDeserializationContext.deserialize(jPhone, Phone.class);
        phone.setPhone(studentPhone);
        // When the context returns null, the wrapper keeps a null phone and its id is left unset.
        if (studentPhone != null) {
            phone.setPhoneId(studentPhone.getPhoneId());
        }

        return phone;
    }

}
