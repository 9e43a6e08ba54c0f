/*
 * Both copy and syncWith move the same three fields, with syncWith taking dbRowId only when its
 * flag is true.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lookup entry pairing a server id with a name. dbRowId is local and carries no SerializedName mapping.
 */
public class Frequency {

    private long dbRowId;
    @Expose
    @SerializedName("id")
    private long frequencyId;
    @Expose
    @SerializedName("name")
    private String name;

    public Frequency(long dbRowId, long frequencyId, String name) {
        this.dbRowId = dbRowId;
        this.frequencyId = frequencyId;
        this.name = name;
    }

    /**
     * All three fields are a long or a String, so the copy shares nothing mutable with the
     * original.
     */
    public Frequency copy() {
        return new Frequency(this.dbRowId, this.frequencyId, this.name);
    }

    public Frequency() {
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getFrequencyId() {
        return frequencyId;
    }

    public String getName() {
        return name;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setFrequencyId(long frequencyId) {
        this.frequencyId = frequencyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the receiver's dbRowId when the flag is false, so an entry with row 4 synced from one
     * with row 0 stays at 4; a null argument throws NullPointerException.
     */
    public void syncWith(Frequency frequency, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(frequency.getDbRowId());
        }
        this.setFrequencyId(frequency.getFrequencyId());
        this.setName(frequency.getName());
    }
}
