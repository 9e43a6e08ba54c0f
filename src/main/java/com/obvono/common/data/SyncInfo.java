/*
 * Immutable pair built by the app and sent to the backend. Both values are fixed at construction,
 * and updatedAt is the caller's own Calendar object, not a copy.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the app holds of one synced row: its server id and when it was last updated. The backend
 * answers a sync with the rows that are newer or missing.
 */
public class SyncInfo {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("updated_at")
    @Expose
    private Calendar updatedAt;

    public SyncInfo(long id, Calendar updatedAt) {
        this.id = id;
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }
}
