/*
 * Immutable request with no getters, sent by reflective serialization. The optional values use
 * boxed types so they can be null, and Gson by default omits null fields from its output. The
 * Calendar objects are the caller's own, not copies.
 */
package com.obvono.common.data;

import java.util.Calendar;

/**
 * A new appointment of a tutoring assignment. effectiveTo and recurFrequency are null for a
 * single appointment; a recurring one repeats every recurFrequency until effectiveTo (null: no end).
 */
public class TutoringAppointmentCreateRequest {
    private long tutoringAssignmentId;
    private Calendar scheduledStart;
    private Calendar scheduledEnd;
    /**
     * May be null; the constructor accepts it without any check.
     */
    private Long tutoringAssignmentVenueId;
    private Calendar effectiveTo;
    /**
     * Together with effectiveTo, it is the only difference between a single appointment and a
     * series.
     */
    private Integer recurFrequency;

    public TutoringAppointmentCreateRequest(long tutoringAssignmentId,
                                            Calendar scheduledStart,
                                            Calendar scheduledEnd,
                                            Long tutoringAssignmentVenueId,
                                            Calendar effectiveTo,
                                            Integer recurFrequency) {
        this.tutoringAssignmentId = tutoringAssignmentId;
        this.scheduledStart = scheduledStart;
        this.scheduledEnd = scheduledEnd;
        this.tutoringAssignmentVenueId = tutoringAssignmentVenueId;
        this.effectiveTo = effectiveTo;
        this.recurFrequency = recurFrequency;
    }
}
