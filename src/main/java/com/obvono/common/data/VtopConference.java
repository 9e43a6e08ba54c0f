/*
 * Models a video conference record with JSON-mapped fields and a nested member list, alongside a
 * local row id, a session id and a session object that carry no SerializedName. The constructor,
 * copy and syncWith handle only the ten scalar fields. The member list and the session object are
 * filled only through their setters, or by Gson for the members, and neither copy nor syncWith
 * carries them.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declared Serializable, so any type stored in its fields must also be serializable, or Java
 * serialization will fail. vtopSessionId and vtopSession are local-only, since they have no
 * SerializedName.
 */
public class VtopConference implements Serializable {
    /**
     * Carries no Gson annotation. syncWith copies it only when asked to.
     */
    private long dbRowId;

    @SerializedName(value = "id")
    @Expose
    private long vtopConferenceId;

    /**
     * Kept next to the vtopSession object, but setting one does not update the other, so the two
     * can disagree.
     */
    private long vtopSessionId;

    @SerializedName(value = "created_at")
    @Expose
    private Calendar createdAt;

    @SerializedName(value = "updated_at")
    @Expose
    private Calendar updatedAt;

    @SerializedName(value = "provider")
    @Expose
    private String provider;

    @SerializedName(value = "key")
    @Expose
    private String key;

    @SerializedName(value = "mode")
    @Expose
    private String mode;

    /**
     * Both flags are primitive booleans, so they stay false when the JSON omits them.
     */
    @SerializedName(value = "is_degraded")
    @Expose
    private boolean isDegraded;

    @SerializedName(value = "is_active")
    @Expose
    private boolean isActive;

    /**
     * Filled from the conference_members JSON array. Because it is not a constructor argument, it
     * is null after copy and untouched by syncWith.
     */
    @SerializedName(value = "conference_members")
    @Expose
    private List<VtopConferenceMember> vtopConferenceMembers;

    /**
     * Set only through setVtopSession; the constructor, copy and syncWith leave it alone.
     */
    private VtopSession vtopSession;

    /**
     * The three leading longs and the Strings provider, key and mode each share a type, so
     * swapping two of them compiles without complaint. The member list and the session object stay
     * null.
     */
    public VtopConference(
        long dbRowId,
        long vtopConferenceId,
        long vtopSessionId,
        Calendar createdAt,
        Calendar updatedAt,
        String provider,
        String key,
        String mode,
        boolean isDegraded,
        boolean isActive
    ) {
        this.dbRowId = dbRowId;
        this.vtopConferenceId = vtopConferenceId;
        this.vtopSessionId = vtopSessionId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.provider = provider;
        this.key = key;
        this.mode = mode;
        this.isDegraded = isDegraded;
        this.isActive = isActive;
    }

    /**
     * Shallow copy of the ten scalar fields, sharing the same Calendar instances with this object.
     * The members and the session object are dropped, so the copy has them null.
     */
    public VtopConference copy() {
        return new VtopConference(
            this.dbRowId,
            this.vtopConferenceId,
            this.vtopSessionId,
            this.createdAt,
            this.updatedAt,
            this.provider,
            this.key,
            this.mode,
            this.isDegraded,
            this.isActive
        );
    }

    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public boolean getIsDegraded() {
        return this.isDegraded;
    }

    public String getKey() {
        return this.key;
    }

    public String getMode() {
        return this.mode;
    }

    public String getProvider() {
        return this.provider;
    }

    public Calendar getUpdatedAt() {
        return this.updatedAt;
    }

    public long getVtopConferenceId() {
        return this.vtopConferenceId;
    }

    public List<VtopConferenceMember> getVtopConferenceMembers() {
        return this.vtopConferenceMembers;
    }

    public VtopSession getVtopSession() {
        return this.vtopSession;
    }

    public long getVtopSessionId() {
        return this.vtopSessionId;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsDegraded(boolean isDegraded) {
        this.isDegraded = isDegraded;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVtopConferenceId(long vtopConferenceId) {
        this.vtopConferenceId = vtopConferenceId;
    }

    public void setVtopConferenceMembers(List<VtopConferenceMember> vtopConferenceMembers) {
        this.vtopConferenceMembers = vtopConferenceMembers;
    }

    public void setVtopSession(VtopSession vtopSession) {
        this.vtopSession = vtopSession;
    }

    public void setVtopSessionId(long vtopSessionId) {
        this.vtopSessionId = vtopSessionId;
    }

    /**
     * Overwrites the scalar fields from the argument, taking dbRowId only when syncDbRowId is
     * true, so a stored object keeps its row id. This object's members and session object stay as
     * they were. A null argument throws NullPointerException.
     */
    public void syncWith(VtopConference vtopConference, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(vtopConference.getDbRowId());
        }
        this.setVtopConferenceId(vtopConference.getVtopConferenceId());
        this.setVtopSessionId(vtopConference.getVtopSessionId());
        this.setCreatedAt(vtopConference.getCreatedAt());
        this.setUpdatedAt(vtopConference.getUpdatedAt());
        this.setProvider(vtopConference.getProvider());
        this.setKey(vtopConference.getKey());
        this.setMode(vtopConference.getMode());
        this.setIsDegraded(vtopConference.getIsDegraded());
        this.setIsActive(vtopConference.getIsActive());
    }

    /**
     * Leaves every field at 0, false or null until setters or syncWith fill it.
     */
    public VtopConference() {}
}
