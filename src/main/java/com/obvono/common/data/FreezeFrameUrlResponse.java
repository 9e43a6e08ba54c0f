/*
 * Single-field response wrapper that carries the freeze_frame_url value as a String, stored and
 * returned without checks.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreezeFrameUrlResponse {

    @Expose
    @SerializedName("freeze_frame_url")
    private String freezeFrameUrl;

    public String getFreezeFrameUrl() {
        return freezeFrameUrl;
    }

    public void setFreezeFrameUrl(String freezeFrameUrl) {
        this.freezeFrameUrl = freezeFrameUrl;
    }
}
