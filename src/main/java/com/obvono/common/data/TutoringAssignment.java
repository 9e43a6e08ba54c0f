/*
 * Holds a tutoring assignment, mixing scalar fields and nested objects parsed by Gson with local
 * keys and relations set by other code. The exposed nested student, tutor, subjects and venues
 * arrive from JSON, while the tutor and student id fields, the tutorMe id and the client and
 * tutorMe objects are set only by the constructor or setters. Nothing here keeps those id fields
 * in step with the nested objects. copy() and syncWith() move only the eight scalar fields, so
 * every nested object and list is lost on copy and left unchanged on sync.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAssignment {
    // Tutoring Assignment
    @Expose
    @SerializedName("id")
    private long tutoringAssignmentId;

    @Expose
    @SerializedName("client_id")
    private long clientId;

    @Expose
    @SerializedName("minimum_duration")
    private long minimumDuration;

    @Expose
    @SerializedName("is_instant")
    private boolean isInstant;

    // Database keys
    private long dbRowId;

    /**
     * Not mapped from JSON; it stays 0 after parsing unless set by the constructor, setTutorMeId
     * or syncWith.
     */
    private long tutorMeId;

    /**
     * Stored separately from the nested tutoringAssignmentTutor, and this class never derives one
     * from the other.
     */
    private long tutoringAssignmentTutorId;

    /**
     * Likewise kept apart from the nested tutoringAssignmentStudent; parsing fills the object but
     * leaves this at 0.
     */
    private long tutoringAssignmentStudentId;

    // Related models
    private Client client;

    /**
     * Unlike the nested objects of the appointment classes, these four relations are exposed, so
     * Gson fills them from the student, subjects, tutor and venues keys.
     */
    @Expose
    @SerializedName("student")
    private TutoringAssignmentStudent tutoringAssignmentStudent;

    @Expose
    @SerializedName("subjects")
    private List<TutoringAssignmentSubject> tutoringAssignmentSubjects;

    @Expose
    @SerializedName("tutor")
    private TutoringAssignmentTutor tutoringAssignmentTutor;

    @Expose
    @SerializedName("venues")
    private List<TutoringAssignmentVenue> tutoringAssignmentVenues;

    /**
     * Has no JSON mapping and is null until setTutorMe is called.
     */
    private TutorMe tutorMe;

    public TutoringAssignment() {
    }

    /**
     * Takes only scalar values, so an instance built here has every nested object and list set to
     * null.
     */
    public TutoringAssignment(
        long dbRowId,
        long tutoringAssignmentId,
        long clientId,
        long tutorMeId,
        long minimumDuration,
        boolean isInstant,
        long tutoringAssignmentTutorId,
        long tutoringAssignmentStudentId
    ) {
        this.dbRowId = dbRowId;
        this.tutoringAssignmentId = tutoringAssignmentId;
        this.clientId = clientId;
        this.tutorMeId = tutorMeId;
        this.minimumDuration = minimumDuration;
        this.isInstant = isInstant;
        this.tutoringAssignmentTutorId = tutoringAssignmentTutorId;
        this.tutoringAssignmentStudentId = tutoringAssignmentStudentId;
    }

    /**
     * The duplicate keeps the eight scalar fields but drops the parsed student, tutor, subjects
     * and venues along with client and tutorMe, so code that needs them must copy them across
     * itself.
     */
    public TutoringAssignment copy() {
        return new TutoringAssignment(
            this.dbRowId,
            this.tutoringAssignmentId,
            this.clientId,
            this.tutorMeId,
            this.minimumDuration,
            this.isInstant,
            this.tutoringAssignmentTutorId,
            this.tutoringAssignmentStudentId
        );
    }

    public Client getClient() { return client; }
    public long getClientId() { return clientId; }
    public long getDbRowId() { return dbRowId; }
    public boolean getIsInstant() { return isInstant; }
    public long getMinimumDuration() { return minimumDuration; }
    public TutorMe getTutorMe() { return tutorMe; }
    public long getTutorMeId() { return tutorMeId; }
    public long getTutoringAssignmentId() { return tutoringAssignmentId; }
    public TutoringAssignmentStudent getTutoringAssignmentStudent() { return tutoringAssignmentStudent; }
    public long getTutoringAssignmentStudentId() { return tutoringAssignmentStudentId; }
    public List<TutoringAssignmentSubject> getTutoringAssignmentSubjects() { return tutoringAssignmentSubjects; }
    public TutoringAssignmentTutor getTutoringAssignmentTutor() { return tutoringAssignmentTutor; }
    public long getTutoringAssignmentTutorId() { return tutoringAssignmentTutorId; }
    public List<TutoringAssignmentVenue> getTutoringAssignmentVenues() { return tutoringAssignmentVenues; }

    public void setClient(Client client) { this.client = client; }
    public void setClientId(long clientId) { this.clientId = clientId; }
    public void setDbRowId(long dbRowId) { this.dbRowId = dbRowId; }
    public void setIsInstant(boolean isInstant) { this.isInstant = isInstant; }
    public void setMinimumDuration(long minimumDuration) { this.minimumDuration = minimumDuration; }
    public void setTutorMe(TutorMe tutorMe) { this.tutorMe = tutorMe; }
    public void setTutorMeId(long tutorMeId) { this.tutorMeId = tutorMeId; }
    public void setTutoringAssignmentId(long tutoringAssignmentId) { this.tutoringAssignmentId = tutoringAssignmentId; }
    public void setTutoringAssignmentStudent(TutoringAssignmentStudent tutoringAssignmentStudent) { this.tutoringAssignmentStudent = tutoringAssignmentStudent; }
    public void setTutoringAssignmentStudentId(long tutoringAssignmentStudentId) { this.tutoringAssignmentStudentId = tutoringAssignmentStudentId; }
    public void setTutoringAssignmentSubjects(List<TutoringAssignmentSubject> tutoringAssignmentSubjects) { this.tutoringAssignmentSubjects = tutoringAssignmentSubjects; }
    public void setTutoringAssignmentTutor(TutoringAssignmentTutor tutoringAssignmentTutor) { this.tutoringAssignmentTutor = tutoringAssignmentTutor; }
    public void setTutoringAssignmentTutorId(long tutoringAssignmentTutorId) { this.tutoringAssignmentTutorId = tutoringAssignmentTutorId; }
    public void setTutoringAssignmentVenues(List<TutoringAssignmentVenue> tutoringAssignmentVenues) { this.tutoringAssignmentVenues = tutoringAssignmentVenues; }

    /**
     * Copies the eight scalar fields from the argument, and copies the row id only when
     * copyDbRowId is true. For example, with the flag false, a local row id of 2 survives a sync
     * from a source with row id 6. Nested objects in this instance are never replaced, and a null
     * argument throws NullPointerException.
     */
    public void syncWith(TutoringAssignment tutoringAssignment, boolean copyDbRowId) {
        if (copyDbRowId) this.setDbRowId(tutoringAssignment.getDbRowId());
        this.setTutoringAssignmentId(tutoringAssignment.getTutoringAssignmentId());
        this.setClientId(tutoringAssignment.getClientId());
        this.setTutorMeId(tutoringAssignment.getTutorMeId());
        this.setMinimumDuration(tutoringAssignment.getMinimumDuration());
        this.setIsInstant(tutoringAssignment.getIsInstant());
        this.setTutoringAssignmentTutorId(tutoringAssignment.getTutoringAssignmentTutorId());
        this.setTutoringAssignmentStudentId(tutoringAssignment.getTutoringAssignmentStudentId());
    }
}
