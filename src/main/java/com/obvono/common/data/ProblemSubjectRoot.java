package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wrapper for a payload whose problem_subject key holds the subject object.
 */
public class ProblemSubjectRoot {
    @Exposed
    @FieldKey("problem_subject")
    private ProblemSubject problemSubject;

    public ProblemSubject getProblemSubject() {
        return problemSubject;
    }

    public void setProblemSubject(ProblemSubject problemSubject) {
        this.problemSubject = problemSubject;
    }
}
