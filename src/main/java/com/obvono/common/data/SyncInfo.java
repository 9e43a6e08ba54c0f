package com.obvono.common.data;

import java.util.Calendar;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * What the app holds of one synced row: its server id and when it was last updated. The backend
 * answers a sync with the rows that are newer or missing.
 */
public class SyncInfo {

    @FieldKey("id")
    @Exposed
    private long id;

    @FieldKey("updated_at")
    @Exposed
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
