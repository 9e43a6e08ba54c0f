/*
 * Builds a TutorClientPhone whose phone fields come from the same JSON object, deserialized as a
 * Phone by the Gson context. The wrapper mirrors that phone's id.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorClientPhone;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TutorClientPhoneDeserializer implements JsonDeserializer<TutorClientPhone> {

    @Override
    public TutorClientPhone deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TutorClientPhone phone = new TutorClientPhone();

        JsonObject jPhone = jsonElement.getAsJsonObject();
        Phone contactPhone = jsonDeserializationContext.deserialize(jPhone, Phone.class);
        phone.setPhone(contactPhone);
        // Guards getPhoneId against a null result from the context; the wrapper then holds a null
        // phone and no id.
        if (contactPhone != null) {
            phone.setPhoneId(contactPhone.getPhoneId());
        }

        return phone;
    }

}
