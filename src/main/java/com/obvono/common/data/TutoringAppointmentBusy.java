/*
 * Carries the busy-slot data of one appointment as read from JSON: its start and end times, the
 * two response codes and the appointment id, each from its own snake_case key.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson builds it through the implicit no-argument one and leaves any
 * field whose key is missing at null or 0.
 */
public class TutoringAppointmentBusy {

    /**
     * How these Calendars are parsed depends on the adapter on the Gson instance; the setters
     * store the passed object without copying it.
     */
    @Expose
    @SerializedName("scheduled_end")
    private Calendar scheduledEnd;

    @Expose
    @SerializedName("scheduled_start")
    private Calendar scheduledStart;

    @Expose
    @SerializedName("student_response")
    private int studentResponse;

    @Expose
    @SerializedName("tutor_response")
    private int tutorResponse;

    @Expose
    @SerializedName("tutoring_appointment_id")
    private long tutoringAppointmentId;

    public Calendar getScheduledEnd() {
        return scheduledEnd;
    }

    public Calendar getScheduledStart() {
        return scheduledStart;
    }

    public int getStudentResponse() {
        return studentResponse;
    }

    public int getTutorResponse() {
        return tutorResponse;
    }

    public long getTutoringAppointmentId() {
        return tutoringAppointmentId;
    }

    public void setScheduledEnd(Calendar scheduledEnd) {
        this.scheduledEnd = scheduledEnd;
    }

    public void setScheduledStart(Calendar scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public void setStudentResponse(int studentResponse) {
        this.studentResponse = studentResponse;
    }

    public void setTutorResponse(int tutorResponse) {
        this.tutorResponse = tutorResponse;
    }

    public void setTutoringAppointmentId(long tutoringAppointmentId) {
        this.tutoringAppointmentId = tutoringAppointmentId;
    }
}
