/*
 * Gives Gson a target for a response that wraps a single ProblemQuestionAnswer under one top-level
 * key. After parsing, the getter returns that answer, or null if the key was absent.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO to deserialize JSON objects of the form {"problem_question_answer": {...}}
 */

public class ProblemQuestionAnswerRoot {

    @Expose @SerializedName("problem_question_answer")
    private ProblemQuestionAnswer problemQuestionAnswer;


    public ProblemQuestionAnswerRoot() { }


    public ProblemQuestionAnswer getProblemQuestionAnswer() {
        return problemQuestionAnswer;
    }


    public void setProblemQuestionAnswer(ProblemQuestionAnswer problemQuestionAnswer) {
        this.problemQuestionAnswer = problemQuestionAnswer;
    }


}
