/*
 * Pairs a subject id with a problem subject id under the JSON keys subject_id and
 * problem_subject_id. The only constructor sets both together, and the setters change them
 * separately.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningToolsTargetSubjects {
    @SerializedName("subject_id")
    @Expose
    private long subjectId;

    @SerializedName("problem_subject_id")
    @Expose
    private long problemSubjectId;

    public LearningToolsTargetSubjects(long subjectId, long problemSubjectId) {
        this.subjectId = subjectId;
        this.problemSubjectId = problemSubjectId;
    }

    public long getProblemSubjectId() {
        return problemSubjectId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setProblemSubjectId(long problemSubjectId) {
        this.problemSubjectId = problemSubjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }
}
