/*
 * Reads the element as a TutorStudent through the Gson context and attaches it to a new
 * TutorClientStudent, together with its id.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorStudent;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class TutorClientStudentDeserializer implements JsonDeserializer<TutorClientStudent> {

    @Override
    public TutorClientStudent deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TutorClientStudent tutorClientStudent = new TutorClientStudent();

        // Unlike the phone wrappers, the element is passed on without getAsJsonObject, so the
        // TutorStudent deserialization decides which JSON shapes it accepts.
        TutorStudent tutorStudent = jsonDeserializationContext.deserialize(jsonElement, TutorStudent.class);
        tutorClientStudent.setTutorStudent(tutorStudent);
        // Without a student, no id is copied and the wrapper holds null.
        if (tutorStudent != null) {
            tutorClientStudent.setTutorStudentId(tutorStudent.getTutorStudentId());
        }

        return tutorClientStudent;
    }

}
