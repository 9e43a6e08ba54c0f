/*
 * Wraps a single ProblemSubject under the problem_subject key, so a payload nesting the subject
 * one level down deserializes into this holder.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemSubjectRoot {
    @Expose
    @SerializedName("problem_subject")
    private ProblemSubject problemSubject;

    public ProblemSubject getProblemSubject() {
        return problemSubject;
    }

    public void setProblemSubject(ProblemSubject problemSubject) {
        this.problemSubject = problemSubject;
    }
}
