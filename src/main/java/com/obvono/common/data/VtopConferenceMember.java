/*
 * Holds one member's link to a conference: a local row id, the conference id, the session member
 * id and a token, plus optional references to the conference and session member objects. Only
 * token and session_member_id carry Gson annotations, so when Gson honours @Expose those two are
 * the only fields in the JSON. The id fields and the object references are set separately, and
 * setting one never updates the other. copy and syncWith move only the four scalar values, so the
 * object references have to be attached again after either.
 */
package com.obvono.common.data;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopConferenceMember implements Serializable {
    private long dbRowId;

    @SerializedName("token")
    @Expose
    private String token;

    private VtopConference vtopConference;

    private long vtopConferenceId;

    @SerializedName("session_member_id")
    @Expose
    private long vtopSessionMemberId;

    private VtopSessionMember vtopSessionMember;

    public VtopConferenceMember(long dbRowId, long vtopConferenceId, long vtopSessionMemberId, String token) {
        this.dbRowId = dbRowId;
        this.vtopConferenceId = vtopConferenceId;
        this.vtopSessionMemberId = vtopSessionMemberId;
        this.token = token;
    }

    /**
     * The new instance has null conference and session member references, even when this one has
     * them set.
     */
    public VtopConferenceMember copy() {
        return new VtopConferenceMember(this.dbRowId, this.vtopConferenceId, this.vtopSessionMemberId, this.token);
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getToken() {
        return this.token;
    }

    public VtopConference getVtopConference() {
        return this.vtopConference;
    }

    public long getVtopConferenceId() {
        return this.vtopConferenceId;
    }

    public VtopSessionMember getVtopSessionMember() {
        return this.vtopSessionMember;
    }

    public long getVtopSessionMemberId() {
        return this.vtopSessionMemberId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVtopConference(VtopConference vtopConference) {
        this.vtopConference = vtopConference;
    }

    public void setVtopConferenceId(long vtopConferenceId) {
        this.vtopConferenceId = vtopConferenceId;
    }

    public void setVtopSessionMember(VtopSessionMember vtopSessionMember) {
        this.vtopSessionMember = vtopSessionMember;
    }

    public void setVtopSessionMemberId(long vtopSessionMemberId) {
        this.vtopSessionMemberId = vtopSessionMemberId;
    }

    /**
     * Overwrites the conference id, session member id and token from other, and dbRowId only when
     * doDbRowId is true, so a caller can refresh values while keeping this object's row id. The
     * object references are left untouched.
     */
    public void syncWith(VtopConferenceMember other, boolean doDbRowId) {
        if (doDbRowId) {
            this.setDbRowId(other.getDbRowId());
        }
        this.setVtopConferenceId(other.getVtopConferenceId());
        this.setVtopSessionMemberId(other.getVtopSessionMemberId());
        this.setToken(other.getToken());
    }

    public VtopConferenceMember() {
    }
}
