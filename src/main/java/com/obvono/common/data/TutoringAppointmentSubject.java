/*
 * Holds one subject attached to a tutoring appointment, with an id, a name and a display name read
 * by Gson from their JSON keys. The row id and the appointment id are local keys set by the
 * five-argument constructor or by setters. The class keeps two relation fields, a single
 * appointment and a list, and copy() and syncWith() copy neither one.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAppointmentSubject implements Serializable {
    // Subject relevant to a single Tutoring Appointment
    @Expose
    @SerializedName("id")
    private long tutoringAppointmentSubjectId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    // Database keys
    private long dbRowId;

    /**
     * Has no JSON mapping, so it is 0 after parsing until assigned locally.
     */
    private long tutoringAppointmentId;

    // Related models
    private TutoringAppointment tutoringAppointment;

    /**
     * Sits beside the single tutoringAppointment field; the constructor, copy() and syncWith() set
     * neither of them, so both stay null unless their setters are called.
     */
    private List<TutoringAppointment> tutoringAppointments;

    public TutoringAppointmentSubject() {
    }

    /**
     * Sets the row id, the appointment id and the subject id, which are all longs given in that
     * order, along with the two strings.
     */
    public TutoringAppointmentSubject(
        long dbRowId,
        long tutoringAppointmentId,
        long tutoringAppointmentSubjectId,
        String name,
        String displayName
    ) {
    this.dbRowId = dbRowId;
    this.tutoringAppointmentId = tutoringAppointmentId;
    this.tutoringAppointmentSubjectId = tutoringAppointmentSubjectId;
    this.name = name;
    this.displayName = displayName;
    }

    /**
     * Returns a new instance carrying only the five scalar fields, so both relation fields are
     * null in the copy.
     */
    public TutoringAppointmentSubject copy() {
        return new TutoringAppointmentSubject(
            this.dbRowId,
            this.tutoringAppointmentId,
            this.tutoringAppointmentSubjectId,
            this.name,
            this.displayName
        );
    }

    public long getDbRowId() { return dbRowId; }
    public String getDisplayName() { return displayName; }
    public String getName() { return name; }
    public TutoringAppointment getTutoringAppointment() { return tutoringAppointment; }
    public long getTutoringAppointmentId() { return tutoringAppointmentId; }
    public long getTutoringAppointmentSubjectId() { return tutoringAppointmentSubjectId; }
    public List<TutoringAppointment> getTutoringAppointments() { return tutoringAppointments; }

    public void setDbRowId(long dbRowId) { this.dbRowId = dbRowId; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setName(String name) { this.name = name; }
    public void setTutoringAppointment(TutoringAppointment tutoringAppointment) { this.tutoringAppointment = tutoringAppointment; }
    public void setTutoringAppointmentId(long tutoringAppointmentId) { this.tutoringAppointmentId = tutoringAppointmentId; }
    public void setTutoringAppointmentSubjectId(long tutoringAppointmentSubjectId) { this.tutoringAppointmentSubjectId = tutoringAppointmentSubjectId; }
    public void setTutoringAppointments(List<TutoringAppointment> tutoringAppointments) { this.tutoringAppointments = tutoringAppointments; }

    /**
     * Overwrites this object's five scalar fields with the argument's, except that the row id is
     * copied only when copyDbRowId is true; for example, with the flag false a local row id of 4
     * stays 4. Neither relation field is copied, and a null argument throws NullPointerException.
     */
    public void syncWith(TutoringAppointmentSubject tutoringAppointmentSubject, boolean copyDbRowId) {
        if (copyDbRowId) this.setDbRowId(tutoringAppointmentSubject.getDbRowId());
        this.setTutoringAppointmentId(tutoringAppointmentSubject.getTutoringAppointmentId());
        this.setTutoringAppointmentSubjectId(tutoringAppointmentSubject.getTutoringAppointmentSubjectId());
        this.setName(tutoringAppointmentSubject.getName());
        this.setDisplayName(tutoringAppointmentSubject.getDisplayName());
    }
}
