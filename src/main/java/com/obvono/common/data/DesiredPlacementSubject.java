/*
 * Describes one subject attached to a desired placement: the server id, name and display name are
 * Gson-mapped, while dbRowId and desiredPlacementId stay local. A resolved DesiredPlacement can be
 * attached through setDesiredPlacement, but copy and syncWith carry only the five scalar fields,
 * so that link is null on a copy and unchanged after a sync.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Subject entry for a desired placement. desiredPlacementId is a local link and carries no
 * SerializedName mapping.
 */
public class DesiredPlacementSubject {
    private long dbRowId;
    private long desiredPlacementId;
    @Expose
    @SerializedName("id")
    private long desiredPlacementSubjectId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("display_name")
    private String displayName;

    /**
     * Sets all five scalar fields; desiredPlacement stays null until setDesiredPlacement runs.
     */
    public DesiredPlacementSubject(long dbRowId, long desiredPlacementId, long desiredPlacementSubjectId,
                                   String name, String displayName) {
        this.dbRowId = dbRowId;
        this.desiredPlacementId = desiredPlacementId;
        this.desiredPlacementSubjectId = desiredPlacementSubjectId;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Strings are shared with the original; the desiredPlacement link is not carried over.
     */
    public DesiredPlacementSubject copy() {
        return new DesiredPlacementSubject(this.dbRowId, this.desiredPlacementId,
                this.desiredPlacementSubjectId, this.name, this.displayName);
    }

    public DesiredPlacementSubject() {
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public DesiredPlacement getDesiredPlacement() {
        return desiredPlacement;
    }

    public long getDesiredPlacementId() {
        return desiredPlacementId;
    }

    public long getDesiredPlacementSubjectId() {
        return desiredPlacementSubjectId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacement(DesiredPlacement desiredPlacement) {
        this.desiredPlacement = desiredPlacement;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    public void setDesiredPlacementSubjectId(long desiredPlacementSubjectId) {
        this.desiredPlacementSubjectId = desiredPlacementSubjectId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overwrites desiredPlacementId, the subject id, name and displayName from the argument, and
     * the row id only when syncDbRowId is true; a target with dbRowId 3 synced with the flag false
     * keeps 3. A null argument throws NullPointerException.
     */
    public void syncWith(DesiredPlacementSubject desiredPlacementSubject, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementSubject.getDbRowId());
        }
        this.setDesiredPlacementId(desiredPlacementSubject.getDesiredPlacementId());
        this.setDesiredPlacementSubjectId(desiredPlacementSubject.getDesiredPlacementSubjectId());
        this.setName(desiredPlacementSubject.getName());
        this.setDisplayName(desiredPlacementSubject.getDisplayName());
    }

    /**
     * Independent of desiredPlacementId: setting one does not update the other.
     */
    private DesiredPlacement desiredPlacement;
}
