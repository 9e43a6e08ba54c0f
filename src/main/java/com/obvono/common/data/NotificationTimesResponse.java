/*
 * Holds the start and end of a mobile notification window from the JSON response. Both are boxed
 * Long values, so either one can be null when the JSON carries null or leaves out the key. Callers
 * must check for null before unboxing.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationTimesResponse {
    @SerializedName("mobile_notification_window_start")
    @Expose
    private Long windowStart;

    @SerializedName("mobile_notification_window_end")
    @Expose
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
