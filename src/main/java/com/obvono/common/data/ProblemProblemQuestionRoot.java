/*
 * Gives Gson a one-field target for a response whose single top-level key wraps a
 * ProblemProblemQuestion. The getter then unwraps it and returns null when that key was missing.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO to deserialize JSON objects of the form {"problem_problem_question": {...}}
 */

public class ProblemProblemQuestionRoot {

    @Expose @SerializedName("problem_problem_question")
    private ProblemProblemQuestion problemProblemQuestion;


    public ProblemProblemQuestionRoot() { }


    public ProblemProblemQuestion getProblemProblemQuestion() {
        return problemProblemQuestion;
    }


    public void setProblemProblemQuestion(ProblemProblemQuestion problemProblemQuestion) {
        this.problemProblemQuestion = problemProblemQuestion;
    }


}
