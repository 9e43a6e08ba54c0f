/*
 * Carries the recording URL list and the snapshot URL from the session_record_urls and
 * snap_shot_url keys; the list getter returns the stored list itself, so edits to it change this
 * object.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionUrlsResponse {
    @Expose
    @SerializedName("session_record_urls")
    private List<String> sessionRecordUrls;
    @Expose
    @SerializedName("snap_shot_url")
    private String snapshotUrl;

    public List<String> getSessionRecordUrls() {
        return sessionRecordUrls;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSessionRecordUrls(List<String> sessionRecordUrls) {
        this.sessionRecordUrls = sessionRecordUrls;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }
}
