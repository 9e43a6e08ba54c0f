/*
 * Holds one tutor's entry on a desired placement: server-mapped ids, flags such as placed and
 * assigned, a driving distance kept as text, and a schedule start kept as a Calendar. The local
 * dbRowId and desiredPlacementId sit beside them without Gson names. Both copy and syncWith move
 * the same twelve constructor fields, with syncWith taking dbRowId only on request, and neither
 * touches the desiredPlacements list. Values are stored as given, with no checks or conversions.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesiredPlacementTutor {

    /**
     * Local row key, separate from desiredPlacementTutorId, which maps to "id"; syncWith copies it
     * only when syncDbRowId is true.
     */
    private long dbRowId;
    private long desiredPlacementId;
    @Expose
    @SerializedName("id")
    private long desiredPlacementTutorId;
    @Expose
    @SerializedName("tutor_id")
    private long tutorId;
    @Expose
    @SerializedName("automatically_placeable")
    private boolean automaticallyPlaceable;
    /**
     * Stored as text and never parsed or converted in this class.
     */
    @Expose
    @SerializedName("driving_distance")
    private String drivingDistance;
    /**
     * Boxed Boolean, so it has three states, true, false and null; getTutorInterested can return
     * null, and unboxing that null into a boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("tutor_interested")
    private Boolean tutorInterested;
    /**
     * Plain int with no range check here; the no-arg constructor leaves it at 0.
     */
    @Expose
    @SerializedName("viewed_status")
    private int viewedStatus;
    @Expose
    @SerializedName("placed")
    private boolean placed;
    @Expose
    @SerializedName("assigned")
    private boolean assigned;
    @Expose
    @SerializedName("appointment_id")
    private long appointmentId;
    /**
     * Held by reference: the constructor, setter, getter, copy and syncWith all pass the same
     * Calendar object along, so changing it through one holder shows in every other holder.
     */
    @Expose
    @SerializedName("schedule_now_start")
    private Calendar scheduleNowStart;

    /**
     * Sets all twelve scalar fields in order; desiredPlacements stays null.
     */
    public DesiredPlacementTutor(long dbRowId, long desiredPlacementId, long desiredPlacementTutorId,
                                 long tutorId, boolean automaticallyPlaceable, String drivingDistance,
                                 Boolean tutorInterested, int viewedStatus, boolean placed, boolean assigned,
                                 long appointmentId, Calendar scheduleNowStart) {
        this.dbRowId = dbRowId;
        this.desiredPlacementId = desiredPlacementId;
        this.desiredPlacementTutorId = desiredPlacementTutorId;
        this.tutorId = tutorId;
        this.automaticallyPlaceable = automaticallyPlaceable;
        this.drivingDistance = drivingDistance;
        this.tutorInterested = tutorInterested;
        this.viewedStatus = viewedStatus;
        this.placed = placed;
        this.assigned = assigned;
        this.appointmentId = appointmentId;
        this.scheduleNowStart = scheduleNowStart;
    }

    /**
     * The copy has desiredPlacements null even when the original's list is set.
     */
    public DesiredPlacementTutor copy() {
        return new DesiredPlacementTutor(this.dbRowId, this.desiredPlacementId, this.desiredPlacementTutorId,
                                         this.tutorId, this.automaticallyPlaceable, this.drivingDistance,
                                         this.tutorInterested, this.viewedStatus, this.placed, this.assigned,
                                         this.appointmentId, this.scheduleNowStart);
    }

    /**
     * Leaves the longs and viewedStatus at 0, the booleans false, and the string, tutorInterested,
     * scheduleNowStart and the list null.
     */
    public DesiredPlacementTutor() {
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public boolean getAssigned() {
        return assigned;
    }

    public boolean getAutomaticallyPlaceable() {
        return automaticallyPlaceable;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getDesiredPlacementId() {
        return desiredPlacementId;
    }

    public long getDesiredPlacementTutorId() {
        return desiredPlacementTutorId;
    }

    /**
     * Returns the stored list itself, or null if setDesiredPlacements never ran.
     */
    public List<DesiredPlacement> getDesiredPlacements() {
        return desiredPlacements;
    }

    public String getDrivingDistance() {
        return drivingDistance;
    }

    public boolean getPlaced() {
        return placed;
    }

    public Calendar getScheduleNowStart() {
        return scheduleNowStart;
    }

    public long getTutorId() {
        return tutorId;
    }

    public Boolean getTutorInterested() {
        return tutorInterested;
    }

    public int getViewedStatus() {
        return viewedStatus;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    public void setAutomaticallyPlaceable(boolean automaticallyPlaceable) {
        this.automaticallyPlaceable = automaticallyPlaceable;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    public void setDesiredPlacementTutorId(long desiredPlacementTutorId) {
        this.desiredPlacementTutorId = desiredPlacementTutorId;
    }

    public void setDesiredPlacements(List<DesiredPlacement> desiredPlacements) {
        this.desiredPlacements = desiredPlacements;
    }

    public void setDrivingDistance(String drivingDistance) {
        this.drivingDistance = drivingDistance;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }

    public void setScheduleNowStart(Calendar scheduleNowStart) {
        this.scheduleNowStart = scheduleNowStart;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorInterested(Boolean tutorInterested) {
        this.tutorInterested = tutorInterested;
    }

    public void setViewedStatus(int viewedStatus) {
        this.viewedStatus = viewedStatus;
    }

    /**
     * Copies every scalar field except dbRowId, which moves only when syncDbRowId is true;
     * desiredPlacements stays as it was, and a null argument throws NullPointerException.
     */
    public void syncWith(DesiredPlacementTutor desiredPlacementTutor, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementTutor.getDbRowId());
        }
        this.setDesiredPlacementId(desiredPlacementTutor.getDesiredPlacementId());
        this.setDesiredPlacementTutorId(desiredPlacementTutor.getDesiredPlacementTutorId());
        this.setTutorId(desiredPlacementTutor.getTutorId());
        this.setAutomaticallyPlaceable(desiredPlacementTutor.getAutomaticallyPlaceable());
        this.setDrivingDistance(desiredPlacementTutor.getDrivingDistance());
        // A null tutorInterested on the source is copied as null, replacing any true or false
        // already on the target.
        this.setTutorInterested(desiredPlacementTutor.getTutorInterested());
        this.setViewedStatus(desiredPlacementTutor.getViewedStatus());
        this.setPlaced(desiredPlacementTutor.getPlaced());
        this.setAssigned(desiredPlacementTutor.getAssigned());
        this.setAppointmentId(desiredPlacementTutor.getAppointmentId());
        this.setScheduleNowStart(desiredPlacementTutor.getScheduleNowStart());
    }

    /**
     * Not Gson-annotated and set only through setDesiredPlacements.
     */
    private List<DesiredPlacement> desiredPlacements;
}
