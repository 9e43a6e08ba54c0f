/*
 * Holds the values a caller supplies to create a tutoring session for one student, including an
 * optional link to an appointment. An instance is filled either in one step by the all-arguments
 * constructor or by the empty constructor followed by setters, and the getters return the stored
 * values unchanged. No value is validated here, so ranges, required fields and null handling are
 * left to whoever builds or reads the request.
 */
package com.obvono.common.data;

import java.util.Calendar;

public class TutoringSessionCreateRequest {
    private long studentId;

    /**
     * The constructor and setter store this Calendar by reference and the getter returns that same
     * object, so changing it after handing it over also changes the request.
     */
    private Calendar occurredAt;
    private long tutorRateTypeId;
    /**
     * Any int is accepted, including zero or a negative value.
     */
    private int duration;
    private long subjectId;
    private boolean applySurcharge;
    private String infoForClient;
    private boolean infoForClientOptOut;
    /**
     * Stored as given; no range is enforced by this class.
     */
    private int tutorRating;
    private String tutorRatingNotes;
    private boolean warningNote;

    /**
     * The only boxed id here, so it is the only one that can be null; a caller that unboxes the
     * getter's result into a long gets a NullPointerException when it is null.
     */
    private Long tutoringAppointmentId;

    /**
     * Assigns each argument to the field of the same name with no checks. The three long ids sit
     * among other primitives of the same type, so passing two ids in swapped order still compiles.
     */
    public TutoringSessionCreateRequest(
        long studentId,
        Calendar occurredAt,
        long tutorRateTypeId,
        int duration,
        long subjectId,
        boolean applySurcharge,
        String infoForClient,
        boolean infoForClientOptOut,
        int tutorRating,
        String tutorRatingNotes,
        boolean warningNote,
        Long tutoringAppointmentId
    ) {
        this.studentId = studentId;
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
        this.tutoringAppointmentId = tutoringAppointmentId;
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

    public long getStudentId() {
        return this.studentId;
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

    public Long getTutoringAppointmentId() {
        return this.tutoringAppointmentId;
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

    public void setStudentId(long studentId) {
        this.studentId = studentId;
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

    public void setTutoringAppointmentId(Long tutoringAppointmentId) {
        this.tutoringAppointmentId = tutoringAppointmentId;
    }

    public void setWarningNote(boolean warningNote) {
        this.warningNote = warningNote;
    }

    /**
     * Leaves the ids, duration and rating at 0, the flags false and the Calendar, the text fields
     * and the appointment id null until setters fill them.
     */
    public TutoringSessionCreateRequest() {}
}
