/*
 * Immutable pair with no getters, sent by reflective serialization; e.g. a window from 8:00 to
 * 22:00 is start 28800 and end 79200.
 */
package com.obvono.common.data;

/**
 * The daily window in which mobile notifications may come, as seconds from midnight (the same
 * values NotificationTimesResponse reads back).
 */
public class NotificationTimesUpdateRequest {
    private long mobileNotificationWindowStart;
    private long mobileNotificationWindowEnd;

    public NotificationTimesUpdateRequest(long mobileNotificationWindowStart, long mobileNotificationWindowEnd) {
        this.mobileNotificationWindowStart = mobileNotificationWindowStart;
        this.mobileNotificationWindowEnd = mobileNotificationWindowEnd;
    }
}
