/*
 * Holds one client's record attached to a tutoring appointment. It is filled either by Gson from
 * the seven annotated fields or by the nine-argument constructor from locally held keys. The row
 * id, the appointment id and the related list have no JSON mapping and are set only by local code.
 * copy() and syncWith() move the same nine scalar fields between instances, and neither one
 * touches tutoringAppointments, so callers that need that list must set it again afterwards.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAppointmentClient implements Serializable {
    // Student/Client info related to a single Tutoring Appointment
    @Expose
    @SerializedName("id")
    private long tutoringAppointmentClientId;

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

    private long tutoringAppointmentId;

    // Related models
    private List<TutoringAppointment> tutoringAppointments;

    /**
     * Leaves every long at 0 and every reference at null; Gson can build instances through this
     * constructor before filling the annotated fields.
     */
    public TutoringAppointmentClient() {
    }

    /**
     * The first three arguments are all longs in the order row id, appointment id, then JSON id,
     * so passing them in the wrong order still compiles and silently mixes up the keys.
     */
    public TutoringAppointmentClient(
        long dbRowId,
        long tutoringAppointmentId,
        long tutoringAppointmentClientId,
        String firstName,
        String lastName,
        String displayName,
        long userId,
        String uuid,
        String tzName
    ) {
        this.dbRowId = dbRowId;
        this.tutoringAppointmentId = tutoringAppointmentId;
        this.tutoringAppointmentClientId = tutoringAppointmentClientId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.userId = userId;
        this.uuid = uuid;
        this.tzName = tzName;
    }

    /**
     * Builds the new instance through the nine-argument constructor, so the String references are
     * shared and tutoringAppointments is null in the result rather than pointing at this object's
     * list.
     */
    public TutoringAppointmentClient copy() {
        return new TutoringAppointmentClient(
            this.dbRowId,
            this.tutoringAppointmentId,
            this.tutoringAppointmentClientId,
            this.firstName,
            this.lastName,
            this.displayName,
            this.userId,
            this.uuid,
            this.tzName
        );
    }

    public long getDbRowId() {
      return this.dbRowId;
    }

    public String getDisplayName() {
      return this.displayName;
    }

    public String getFirstName() {
      return this.firstName;
    }

    public String getLastName() {
      return this.lastName;
    }

    public long getTutoringAppointmentClientId() {
      return this.tutoringAppointmentClientId;
    }

    public long getTutoringAppointmentId() {
      return this.tutoringAppointmentId;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this
     * object.
     */
    public List<TutoringAppointment> getTutoringAppointments() {
      return this.tutoringAppointments;
    }

    public String getTzName() {
      return this.tzName;
    }

    public long getUserId() {
      return this.userId;
    }

    public String getUuid() {
      return this.uuid;
    }

    public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
    }

    public void setDisplayName(String displayName) {
      this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
      this.firstName = firstName;
    }

    public void setLastName(String lastName) {
      this.lastName = lastName;
    }

    public void setTutoringAppointmentClientId(long tutoringAppointmentClientId) {
      this.tutoringAppointmentClientId = tutoringAppointmentClientId;
    }

    public void setTutoringAppointmentId(long tutoringAppointmentId) {
      this.tutoringAppointmentId = tutoringAppointmentId;
    }

    public void setTutoringAppointments(List<TutoringAppointment> tutoringAppointments) {
      this.tutoringAppointments = tutoringAppointments;
    }

    public void setTzName(String tzName) {
      this.tzName = tzName;
    }

    public void setUserId(long userId) {
      this.userId = userId;
    }

    public void setUuid(String uuid) {
      this.uuid = uuid;
    }

    /**
     * Overwrites this object's scalar fields with the argument's and never copies
     * tutoringAppointments. For example, if this object has row id 7, the source has row id 12 and
     * copyDbRowId is false, the row id stays 7 while every other scalar field takes the source's
     * value. A null argument throws NullPointerException at the first getter call.
     */
    public void syncWith(TutoringAppointmentClient tutoringAppointmentClient, boolean copyDbRowId) {
        if (copyDbRowId) {
          this.setDbRowId(tutoringAppointmentClient.getDbRowId());
        }
        this.setTutoringAppointmentId(tutoringAppointmentClient.getTutoringAppointmentId());
        this.setTutoringAppointmentClientId(tutoringAppointmentClient.getTutoringAppointmentClientId());
        this.setFirstName(tutoringAppointmentClient.getFirstName());
        this.setLastName(tutoringAppointmentClient.getLastName());
        this.setDisplayName(tutoringAppointmentClient.getDisplayName());
        this.setUserId(tutoringAppointmentClient.getUserId());
        this.setUuid(tutoringAppointmentClient.getUuid());
        this.setTzName(tutoringAppointmentClient.getTzName());
    }
}
