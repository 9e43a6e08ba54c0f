/*
 * Carries a problem respondent id and a status string that Gson reads from JSON. The three
 * constants give the status strings cancel, fail and pass for callers to compare with getStatus.
 * The class itself never checks status against them.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostAssessmentResponse {

    public static final String STATUS_CANCEL = "cancel";
    public static final String STATUS_FAIL = "fail";
    public static final String STATUS_PASS = "pass";
    @SerializedName("problem_respondent_id")
    @Expose
    private long problemRespondentId;

    @SerializedName("status")
    @Expose
    private String status;

    public long getProblemRespondentId() {
        return problemRespondentId;
    }

    public String getStatus() {
        return status;
    }

    public void setProblemRespondentId(long problemRespondentId) {
        this.problemRespondentId = problemRespondentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
