package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Uses boxed Long, so a missing window start or end stays null rather than becoming 0.
 */
public class NotificationTimesResponse {
    @FieldKey("mobile_notification_window_start")
    @Exposed
    private Long windowStart;

    @FieldKey("mobile_notification_window_end")
    @Exposed
    private Long windowEnd;

    public NotificationTimesResponse(Long windowStart, Long windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public Long getWindowEnd() {
        return windowEnd;
    }

    public Long getWindowStart() {
        return windowStart;
    }

    public void setWindowEnd(Long windowEnd) {
        this.windowEnd = windowEnd;
    }

    public void setWindowStart(Long windowStart) {
        this.windowStart = windowStart;
    }
}
