/*
 * Pairs a tutoring type's id and name, both mapped to JSON keys, with a local row id that carries
 * no Gson annotation. copy and syncWith move all three values, and syncWith can keep this object's
 * own row id.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringType {
    private long dbRowId;

    @SerializedName(value = "id")
    @Expose
    private long tutoringTypeId;

    @SerializedName(value = "name")
    @Expose
    private String name;

    public TutoringType(long dbRowId, long tutoringTypeId, String name) {
        this.dbRowId = dbRowId;
        this.tutoringTypeId = tutoringTypeId;
        this.name = name;
    }

    /**
     * Returns a new instance with the same three values, so later setter calls on either object do
     * not affect the other.
     */
    public TutoringType copy() {
        return new TutoringType(
            this.dbRowId,
            this.tutoringTypeId,
            this.name
        );
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getName() {
        return this.name;
    }

    public long getTutoringTypeId() {
        return this.tutoringTypeId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTutoringTypeId(long tutoringTypeId) {
        this.tutoringTypeId = tutoringTypeId;
    }

    /**
     * Overwrites the id and name from the argument and takes its dbRowId only when syncDbRowId is
     * true, so a stored object can take fresh values while keeping its own row id. A null argument
     * throws NullPointerException.
     */
    public void syncWith(TutoringType tutoringType, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(tutoringType.getDbRowId());
        }
        this.setTutoringTypeId(tutoringType.getTutoringTypeId());
        this.setName(tutoringType.getName());
    }

    public TutoringType() {}
}
