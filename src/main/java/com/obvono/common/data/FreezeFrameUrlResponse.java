package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

public class FreezeFrameUrlResponse {

    @Exposed
    @FieldKey("freeze_frame_url")
    private String freezeFrameUrl;

    public String getFreezeFrameUrl() {
        return freezeFrameUrl;
    }

    public void setFreezeFrameUrl(String freezeFrameUrl) {
        this.freezeFrameUrl = freezeFrameUrl;
    }
}
