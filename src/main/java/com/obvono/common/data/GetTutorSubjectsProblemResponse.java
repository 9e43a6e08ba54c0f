package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Response holding only the problem id, read from the "problem_id" key.
 */
public class GetTutorSubjectsProblemResponse {

    @FieldKey("problem_id")
    @Exposed
    private long problemId;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }
}
