/*
 * Carries the ids of one problem and one of its questions from the problem_id and
 * problem_question_id keys; an absent key leaves that id at 0.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionOfTheDayResponse {
    @Expose
    @SerializedName("problem_id")
    private long problemId;
    @Expose
    @SerializedName("problem_question_id")
    private long problemQuestionId;

    public long getProblemId() {
        return problemId;
    }

    public long getProblemQuestionId() {
        return problemQuestionId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public void setProblemQuestionId(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
    }
}
