/*
 * Holds one tutor's record attached to a tutoring appointment, with the same fields as the student
 * and client records but its own id field. Gson maps the seven annotated fields, while the row id,
 * the appointment id and the related list are handled only locally. copy() and syncWith() copy the
 * nine scalar fields, and neither one carries the tutoringAppointments list across.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAppointmentTutor implements Serializable {
    // Tutor info related to a single Tutoring Appointment
    @Expose
    @SerializedName("id")
    private long tutoringAppointmentTutorId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("tz_name")
    private String tzName;

    // Database keys
    private long dbRowId;

    /**
     * Not mapped from JSON, so a parsed tutor has 0 here until local code sets the owning
     * appointment's id.
     */
    private long tutoringAppointmentId;

    // Related models
    private List<TutoringAppointment> tutoringAppointments;

    public TutoringAppointmentTutor() {
    }

    /**
     * Takes the row id, the appointment id and the tutor id first; all three are longs, so an
     * ordering mistake compiles and yields wrong keys.
     */
    public TutoringAppointmentTutor(
        long dbRowId,
        long tutoringAppointmentId,
        long tutoringAppointmentTutorId,
        String firstName,
        String lastName,
        String displayName,
        long userId,
        String uuid,
        String tzName
    ) {
        this.dbRowId = dbRowId;
        this.tutoringAppointmentId = tutoringAppointmentId;
        this.tutoringAppointmentTutorId = tutoringAppointmentTutorId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.userId = userId;
        this.uuid = uuid;
        this.tzName = tzName;
    }

    /**
     * Builds the duplicate through the nine-argument constructor, so the strings are shared and
     * tutoringAppointments starts as null.
     */
    public TutoringAppointmentTutor copy() {
        return new TutoringAppointmentTutor(
            this.dbRowId,
            this.tutoringAppointmentId,
            this.tutoringAppointmentTutorId,
            this.firstName,
            this.lastName,
            this.displayName,
            this.userId,
            this.uuid,
            this.tzName
        );
    }

    public long getDbRowId() { return dbRowId; }

    public String getDisplayName() { return displayName; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public long getTutoringAppointmentId() { return tutoringAppointmentId; }

    public long getTutoringAppointmentTutorId() { return tutoringAppointmentTutorId; }

    /**
     * Returns the same list object this tutor stores, not a separate list.
     */
    public List<TutoringAppointment> getTutoringAppointments() { return tutoringAppointments; }

    public String getTzName() { return tzName; }

    public long getUserId() { return userId; }

    public String getUuid() { return uuid; }

    public void setDbRowId(long dbRowId) { this.dbRowId = dbRowId; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public void setTutoringAppointmentId(long tutoringAppointmentId) { this.tutoringAppointmentId = tutoringAppointmentId; }

    public void setTutoringAppointmentTutorId(long tutoringAppointmentTutorId) { this.tutoringAppointmentTutorId = tutoringAppointmentTutorId; }

    public void setTutoringAppointments(List<TutoringAppointment> tutoringAppointments) { this.tutoringAppointments = tutoringAppointments; }

    public void setTzName(String tzName) { this.tzName = tzName; }

    public void setUserId(long userId) { this.userId = userId; }

    public void setUuid(String uuid) { this.uuid = uuid; }

    /**
     * Replaces this tutor's scalar fields with the argument's and leaves the list alone. With
     * copyDbRowId true, a local row id of 5 and a source row id of 8 give 8; with the flag false
     * the 5 is kept. A null argument throws NullPointerException.
     */
    public void syncWith(TutoringAppointmentTutor tutoringAppointmentTutor, boolean copyDbRowId) {
        if (copyDbRowId) this.setDbRowId(tutoringAppointmentTutor.getDbRowId());
        this.setTutoringAppointmentId(tutoringAppointmentTutor.getTutoringAppointmentId());
        this.setTutoringAppointmentTutorId(tutoringAppointmentTutor.getTutoringAppointmentTutorId());
        this.setFirstName(tutoringAppointmentTutor.getFirstName());
        this.setLastName(tutoringAppointmentTutor.getLastName());
        this.setDisplayName(tutoringAppointmentTutor.getDisplayName());
        this.setUserId(tutoringAppointmentTutor.getUserId());
        this.setUuid(tutoringAppointmentTutor.getUuid());
        this.setTzName(tutoringAppointmentTutor.getTzName());
    }
}
