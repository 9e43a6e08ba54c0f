/*
 * Holds the problem id that Gson reads from the JSON key problem_id, with a plain getter and
 * setter.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTutorSubjectsProblemResponse {

    @SerializedName("problem_id")
    @Expose
    private long problemId;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }
}
