/*
 * Immutable request with no getters, sent by reflective serialization.
 */
package com.obvono.common.data;

import java.util.Calendar;

/**
 * New times for an appointment; updateAll is 1 to move every appointment of its series, 0 for this
 * one only.
 */
public class TutoringAppointmentUpdateRequest {
    private long tutoringAppointmentId;
    private Calendar scheduledStart;
    private Calendar scheduledEnd;
    /**
     * Kept as an int, so it is written as the number 1 or 0 rather than true or false.
     */
    private int updateAll;

    public TutoringAppointmentUpdateRequest(long tutoringAppointmentId, Calendar scheduledStart, Calendar scheduledEnd, int updateAll) {
        this.tutoringAppointmentId = tutoringAppointmentId;
        this.scheduledStart = scheduledStart;
        this.scheduledEnd = scheduledEnd;
        this.updateAll = updateAll;
    }
}
