/*
 * Holds one student's record attached to a tutoring appointment, with the same field layout as the
 * client record but its own id field. Gson fills the seven annotated fields from their JSON keys,
 * and the long constructor sets the local row id and appointment id as well. copy() and syncWith()
 * both carry the nine scalar fields only, so the tutoringAppointments list survives neither a copy
 * nor a sync.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAppointmentStudent implements Serializable {
    // Student info related to a single Tutoring Appointment
    @Expose
    @SerializedName("id")
    private long tutoringAppointmentStudentId;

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
     * Has no JSON mapping, so after a Gson parse it holds 0 until local code assigns the owning
     * appointment's id.
     */
    private long tutoringAppointmentId;

    // Related models
    private List<TutoringAppointment> tutoringAppointments;

    public TutoringAppointmentStudent() {
    }

    /**
     * Expects the row id, the appointment id and the student id in that order; since all three are
     * longs, the compiler cannot catch them being swapped.
     */
    public TutoringAppointmentStudent(
        long dbRowId,
        long tutoringAppointmentId,
        long tutoringAppointmentStudentId,
        String firstName,
        String lastName,
        String displayName,
        long userId,
        String uuid,
        String tzName
    ) {
        this.dbRowId = dbRowId;
        this.tutoringAppointmentId = tutoringAppointmentId;
        this.tutoringAppointmentStudentId = tutoringAppointmentStudentId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.userId = userId;
        this.uuid = uuid;
        this.tzName = tzName;
    }

    /**
     * Returns a new object whose String fields point at the same strings as this one and whose
     * tutoringAppointments is null.
     */
    public TutoringAppointmentStudent copy() {
        return new TutoringAppointmentStudent(
            this.dbRowId,
            this.tutoringAppointmentId,
            this.tutoringAppointmentStudentId,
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
    public long getTutoringAppointmentStudentId() { return tutoringAppointmentStudentId; }
    /**
     * Hands out the stored list reference, so edits made through it change this object's state.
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
    public void setTutoringAppointmentStudentId(long tutoringAppointmentStudentId) { this.tutoringAppointmentStudentId = tutoringAppointmentStudentId; }
    public void setTutoringAppointments(List<TutoringAppointment> tutoringAppointments) { this.tutoringAppointments = tutoringAppointments; }
    public void setTzName(String tzName) { this.tzName = tzName; }
    public void setUserId(long userId) { this.userId = userId; }
    public void setUuid(String uuid) { this.uuid = uuid; }

    /**
     * Copies every scalar field from the argument into this object and leaves tutoringAppointments
     * untouched. For example, with copyDbRowId false, a local row id of 3 survives a sync from a
     * source whose row id is 9. Passing null fails with NullPointerException.
     */
    public void syncWith(TutoringAppointmentStudent tutoringAppointmentStudent, boolean copyDbRowId) {
        // The row id is copied only when asked, so a refresh from a parsed object, whose row id is
        // 0 unless set, can leave the stored key in place.
        if (copyDbRowId) this.setDbRowId(tutoringAppointmentStudent.getDbRowId());
        this.setTutoringAppointmentId(tutoringAppointmentStudent.getTutoringAppointmentId());
        this.setTutoringAppointmentStudentId(tutoringAppointmentStudent.getTutoringAppointmentStudentId());
        this.setFirstName(tutoringAppointmentStudent.getFirstName());
        this.setLastName(tutoringAppointmentStudent.getLastName());
        this.setDisplayName(tutoringAppointmentStudent.getDisplayName());
        this.setUserId(tutoringAppointmentStudent.getUserId());
        this.setUuid(tutoringAppointmentStudent.getUuid());
        this.setTzName(tutoringAppointmentStudent.getTzName());
    }
}
