package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Identifies the question of the day through its problem id and question id. Both default to 0
 * when the keys are absent.
 */
public class QuestionOfTheDayResponse {
    @Exposed
    @FieldKey("problem_id")
    private long problemId;
    @Exposed
    @FieldKey("problem_question_id")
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
