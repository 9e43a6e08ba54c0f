/*
 * Holds the new values for an existing tutoring session, which tutoringSessionId identifies. It
 * carries the same time, rate, duration, subject, surcharge, client-info, rating and warning
 * fields as the create request, but no student id and no appointment link. An instance is built
 * either by the all-arguments constructor or by the empty constructor plus setters. Nothing is
 * validated here, so every field is passed on exactly as set.
 */
package com.obvono.common.data;

import java.util.Calendar;

public class TutoringSessionUpdateRequest {
    /**
     * Stands in for the create request's student id. The session it names is the only link this
     * object has to existing data.
     */
    private long tutoringSessionId;

    /**
     * Stored and returned by reference, so a Calendar that is changed after being passed in also
     * changes this request.
     */
    private Calendar occurredAt;
    private long tutorRateTypeId;
    private int duration;
    private long subjectId;
    private boolean applySurcharge;
    private String infoForClient;
    private boolean infoForClientOptOut;
    private int tutorRating;
    private String tutorRatingNotes;
    private boolean warningNote;

    /**
     * Copies every argument into its field without checks. Both text fields and occurredAt may be
     * null.
     */
    public TutoringSessionUpdateRequest(
        long tutoringSessionId,
        Calendar occurredAt,
        long tutorRateTypeId,
        int duration,
        long subjectId,
        boolean applySurcharge,
        String infoForClient,
        boolean infoForClientOptOut,
        int tutorRating,
        String tutorRatingNotes,
        boolean warningNote
    ) {
        this.tutoringSessionId = tutoringSessionId;
        this.occurredAt = occurredAt;
        this.tutorRateTypeId = tutorRateTypeId;
        this.duration = duration;
        this.subjectId = subjectId;
        this.applySurcharge = applySurcharge;
        this.infoForClient = infoForClient;
        this.infoForClientOptOut = infoForClientOptOut;
        this.tutorRating = tutorRating;
        this.tutorRatingNotes = tutorRatingNotes;
        this.warningNote = warningNote;
    }

    public boolean getApplySurcharge() {
        return this.applySurcharge;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getInfoForClient() {
        return this.infoForClient;
    }

    public boolean getInfoForClientOptOut() {
        return this.infoForClientOptOut;
    }

    public Calendar getOccurredAt() {
        return this.occurredAt;
    }

    public long getSubjectId() {
        return this.subjectId;
    }

    public long getTutorRateTypeId() {
        return this.tutorRateTypeId;
    }

    public int getTutorRating() {
        return this.tutorRating;
    }

    public String getTutorRatingNotes() {
        return this.tutorRatingNotes;
    }

    public long getTutoringSessionId() {
        return this.tutoringSessionId;
    }

    public boolean getWarningNote() {
        return this.warningNote;
    }

    public void setApplySurcharge(boolean applySurcharge) {
        this.applySurcharge = applySurcharge;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInfoForClient(String infoForClient) {
        this.infoForClient = infoForClient;
    }

    public void setInfoForClientOptOut(boolean infoForClientOptOut) {
        this.infoForClientOptOut = infoForClientOptOut;
    }

    public void setOccurredAt(Calendar occurredAt) {
        this.occurredAt = occurredAt;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTutorRateTypeId(long tutorRateTypeId) {
        this.tutorRateTypeId = tutorRateTypeId;
    }

    public void setTutorRating(int tutorRating) {
        this.tutorRating = tutorRating;
    }

    public void setTutorRatingNotes(String tutorRatingNotes) {
        this.tutorRatingNotes = tutorRatingNotes;
    }

    public void setTutoringSessionId(long tutoringSessionId) {
        this.tutoringSessionId = tutoringSessionId;
    }

    public void setWarningNote(boolean warningNote) {
        this.warningNote = warningNote;
    }

    /**
     * tutoringSessionId stays 0 and occurredAt stays null until the setters run, so a request
     * built this way names no real session.
     */
    public TutoringSessionUpdateRequest() {}
}
