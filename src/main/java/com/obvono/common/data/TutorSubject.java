/*
 * Pairs a tutor with a subject through tutorId and subjectId, plus a dbRowId, and can hold Tutor
 * and Subject objects set by callers. Because it is Serializable and those references are not
 * transient, Java serialization writes them as well, while copy and syncWith move only the three
 * ids.
 */
package com.obvono.common.data;

import java.io.Serializable;

public class TutorSubject implements Serializable {

    private Subject subject;

    private Tutor tutor;

    private long dbRowId;

    private long tutorId;

    private long subjectId;

    public TutorSubject(long dbRowId, long tutorId, long subjectId) {
        this.dbRowId = dbRowId;
        this.tutorId = tutorId;
        this.subjectId = subjectId;
    }

    /**
     * The copy has null tutor and subject until they are set again.
     */
    public TutorSubject copy() {
        return new TutorSubject(dbRowId, tutorId, subjectId);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public Subject getSubject() {
        return subject;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public long getTutorId() {
        return tutorId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    /**
     * Copies tutorId and subjectId, and dbRowId only when setDbRowId is true; tutor and subject
     * keep their current values.
     */
    public void syncWith(TutorSubject tutorSubject, boolean setDbRowId) {
        if (setDbRowId) {
            setDbRowId(tutorSubject.getDbRowId());
        }
        setTutorId(tutorSubject.getTutorId());
        setSubjectId(tutorSubject.getSubjectId());
    }
}
