/*
 * Immutable request with no getters, so its fields reach the server only through reflective
 * serialization; it keeps the caller's list itself, so later changes to that list show in the
 * request.
 */
package com.obvono.common.data;

import java.util.List;

/**
 * The tutor's weekly availability for one area (e.g. "online"), as day-of-week time periods.
 */
public class AvailabilityUpdateRequest {
    private String availabilityArea;
    private List<DayOfWeekTimePeriod> dayOfWeekTimePeriods;

    public AvailabilityUpdateRequest(String availabilityArea, List<DayOfWeekTimePeriod> dayOfWeekTimePeriods) {
        this.availabilityArea = availabilityArea;
        this.dayOfWeekTimePeriods = dayOfWeekTimePeriods;
    }
}
