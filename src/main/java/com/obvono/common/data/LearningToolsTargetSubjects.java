package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Pairs a subject id with a problem subject id; there is no no-arg constructor, so both ids are
 * set at creation.
 */
public class LearningToolsTargetSubjects {
    @FieldKey("subject_id")
    @Exposed
    private long subjectId;

    @FieldKey("problem_subject_id")
    @Exposed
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
