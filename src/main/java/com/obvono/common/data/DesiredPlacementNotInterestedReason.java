/*
 * Maps a named reason from the JSON keys "id" and "name" to an object that also keeps a local
 * dbRowId outside the JSON mapping. copy() duplicates all three values, and syncWith() copies the
 * id and name, plus dbRowId on request.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesiredPlacementNotInterestedReason {

    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long desiredPlacementNotInterestedReasonId;

    @Expose
    @SerializedName("name")
    private String name;

    public DesiredPlacementNotInterestedReason() {
    }

    public DesiredPlacementNotInterestedReason(long dbRowId, long desiredPlacementNotInterestedReasonId, String name) {
        this.dbRowId = dbRowId;
        this.desiredPlacementNotInterestedReasonId = desiredPlacementNotInterestedReasonId;
        this.name = name;
    }

    public DesiredPlacementNotInterestedReason copy() {
        return new DesiredPlacementNotInterestedReason(
            dbRowId, 
            desiredPlacementNotInterestedReasonId, 
            name
        );
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public long getDesiredPlacementNotInterestedReasonId() {
        return this.desiredPlacementNotInterestedReasonId;
    }

    public String getName() {
        return this.name;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementNotInterestedReasonId(long desiredPlacementNotInterestedReasonId) {
        this.desiredPlacementNotInterestedReasonId = desiredPlacementNotInterestedReasonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id and name are replaced unconditionally, so a null name in the argument clears this
     * one's name; a null argument throws NullPointerException.
     */
    public void syncWith(DesiredPlacementNotInterestedReason desiredPlacementNotInterestedReason, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementNotInterestedReason.getDbRowId());
        }

        this.setDesiredPlacementNotInterestedReasonId(desiredPlacementNotInterestedReason.getDesiredPlacementNotInterestedReasonId());
        this.setName(desiredPlacementNotInterestedReason.getName());
    }

}
