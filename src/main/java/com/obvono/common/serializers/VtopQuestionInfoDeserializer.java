/*
 * Reads the same JSON element twice, once as a VtopQuestion and once as a VtopProblemQuestion. It
 * then links the problem question under the question and stores the question on a new
 * VtopQuestionInfo.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.data.VtopQuestionInfo;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class VtopQuestionInfoDeserializer implements JsonDeserializer<VtopQuestionInfo> {

    @Override
    public VtopQuestionInfo deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        VtopQuestionInfo vtopQuestionInfo = new VtopQuestionInfo();

        VtopQuestion vtopQuestion = jsonDeserializationContext.deserialize(jsonElement, VtopQuestion.class);
        VtopProblemQuestion vtopProblemQuestion = jsonDeserializationContext.deserialize(jsonElement, VtopProblemQuestion.class);
        // The link is made only when both reads give an object; otherwise the question is stored
        // as read, and may itself be null.
        if (vtopQuestion != null && vtopProblemQuestion != null) {
            // The problem question takes its id from the question's getVtopProblemQuestionId,
            // which overrides any id read for it from the JSON.
            vtopProblemQuestion.setVtopProblemQuestionId(vtopQuestion.getVtopProblemQuestionId());
            vtopQuestion.setVtopProblemQuestion(vtopProblemQuestion);
        }
        vtopQuestionInfo.setQuestion(vtopQuestion);

        return vtopQuestionInfo;
    }

}
