/*
 * Holds one session as the backend's JSON describes it: Gson fills each annotated field from its
 * snake_case key, nested conference and member lists included, while dbRowId is set only from
 * code. findAccessKeyMember picks the joining member out of the member list by its access key.
 * copy and syncWith move only the scalar fields between instances, so the two lists reach an
 * object only through parsing or their setters.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSession implements Serializable {

    /**
     * Takes the scalar fields in the order copy passes them. Six parameters are Strings and three
     * booleans sit side by side, so swapping two of one type still compiles and stores values in
     * the wrong fields. Both lists start as null.
     */
    public VtopSession(long dbRowId, long vtopSessionId, String sessionUid, String etherpadBaseUrl,
                       String scheduledStart, String endedAt, String timePassed, int sessionType,
                       int activeParticipants, String conferenceKey, boolean recordable, boolean active, boolean llpFrontend) {
        this.dbRowId = dbRowId;
        this.vtopSessionId = vtopSessionId;
        this.sessionUid = sessionUid;
        this.etherpadBaseUrl = etherpadBaseUrl;
        this.scheduledStart = scheduledStart;
        this.endedAt = endedAt;
        this.timePassed = timePassed;
        this.sessionType = sessionType;
        this.activeParticipants = activeParticipants;
        this.conferenceKey = conferenceKey;
        this.recordable = recordable;
        this.active = active;
        this.llpFrontend = llpFrontend;
    }

    /**
     * The copy has every scalar field, dbRowId included, but null conference and member lists,
     * because the constructor takes no lists.
     */
    public VtopSession copy() {
        return new VtopSession(this.dbRowId, vtopSessionId, sessionUid, etherpadBaseUrl, scheduledStart,
                endedAt, timePassed, sessionType, activeParticipants,
                conferenceKey, recordable, active, llpFrontend);
    }

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long vtopSessionId;

    @SerializedName("session_uid")
    @Expose
    private String sessionUid;

    @SerializedName("etherpad_base_url")
    @Expose
    private String etherpadBaseUrl;

    @SerializedName("scheduled_start")
    @Expose
    private String scheduledStart;

    @SerializedName("ended_at")
    @Expose
    private String endedAt;

    @SerializedName("time_passed")
    @Expose
    private String timePassed;

    @SerializedName("session_type")
    @Expose
    private int sessionType;

    @SerializedName("active_participants")
    @Expose
    private int activeParticipants;

    @SerializedName("conference_key")
    @Expose
    private String conferenceKey;

    @SerializedName("recordable")
    @Expose
    private boolean recordable;

    @SerializedName("active")
    @Expose
    private boolean active;

    @SerializedName("llp_frontend")
    @Expose
    private boolean llpFrontend;

    @SerializedName("conferences")
    @Expose
    private List<VtopConferenceInfo> vtopConferences;

    /**
     * The list findAccessKeyMember searches. syncWith leaves it as it was and copy leaves it null,
     * so a copied session finds no access key member until setVtopSessionMembers is called.
     */
    @SerializedName("members")
    @Expose
    private List<VtopSessionMember> vtopSessionMembers;

    /**
     * Gson creates instances through this constructor, so any key missing from the JSON leaves its
     * field at 0, false or null.
     */
    public VtopSession() {
        super();
    }

    public boolean getActive() {
        return active;
    }

    public int getActiveParticipants() {
        return activeParticipants;
    }

    public String getConferenceKey() {
        return conferenceKey;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getEtherpadBaseUrl() {
        return etherpadBaseUrl;
    }

    public boolean getLlpFrontend() {
        return llpFrontend;
    }

    public boolean getRecordable() {
        return recordable;
    }

    public String getScheduledStart() {
        return scheduledStart;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getSessionUid() {
        return sessionUid;
    }

    public String getTimePassed() {
        return timePassed;
    }

    public List<VtopConferenceInfo> getVtopConferences() {
        return vtopConferences;
    }

    public long getVtopSessionId() {
        return vtopSessionId;
    }

    public List<VtopSessionMember> getVtopSessionMembers() {
        return vtopSessionMembers;
    }

    /** The member the session was joined as: the one the backend gave its access key back for. */
    public VtopSessionMember findAccessKeyMember() {
        // A null list, as after parsing JSON without members or after copy, goes straight to the
        // null result.
        if (vtopSessionMembers != null) {
            for (VtopSessionMember member : vtopSessionMembers) {
                // Only a non-null, non-empty key counts. For members A with key "", B with "k1"
                // and C with "k2", A is skipped and B is returned, so list order decides among
                // several holders.
                if (member.getAccessKey() != null && !member.getAccessKey().isEmpty()) {
                    return member;
                }
            }
        }
        return null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActiveParticipants(int activeParticipants) {
        this.activeParticipants = activeParticipants;
    }

    public void setConferenceKey(String conferenceKey) {
        this.conferenceKey = conferenceKey;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setEndedAt(String endedAt) {
        this.endedAt = endedAt;
    }

    public void setEtherpadBaseUrl(String etherpadBaseUrl) {
        this.etherpadBaseUrl = etherpadBaseUrl;
    }

    public void setLlpFrontend(boolean llpFrontend) {
        this.llpFrontend = llpFrontend;
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    public void setScheduledStart(String scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public void setTimePassed(String timePassed) {
        this.timePassed = timePassed;
    }

    public void setVtopConferences(List<VtopConferenceInfo> vtopConferences) {
        this.vtopConferences = vtopConferences;
    }

    public void setVtopSessionId(long vtopSessionId) {
        this.vtopSessionId = vtopSessionId;
    }

    public void setVtopSessionMembers(List<VtopSessionMember> vtopSessionMembers) {
        this.vtopSessionMembers = vtopSessionMembers;
    }

    /**
     * Copies the given session's scalar fields onto this one; the argument must not be null, and
     * the two lists keep their current values. With setDbRowIds false the row id survives: a
     * stored session with row id 7, synced from a parsed one with row id 0, still has 7.
     */
    public void syncWith(VtopSession vtopSession, boolean setDbRowIds) {
        if (setDbRowIds)
            setDbRowId(vtopSession.getDbRowId());
        setVtopSessionId(vtopSession.getVtopSessionId());
        setSessionUid(vtopSession.getSessionUid());
        setEtherpadBaseUrl(vtopSession.getEtherpadBaseUrl());
        setScheduledStart(vtopSession.getScheduledStart());
        setEndedAt(vtopSession.getEndedAt());
        setTimePassed(vtopSession.getTimePassed());
        setSessionType(vtopSession.getSessionType());
        setActiveParticipants(vtopSession.getActiveParticipants());
        setConferenceKey(vtopSession.getConferenceKey());
        setRecordable(vtopSession.getRecordable());
        setActive(vtopSession.getActive());
        setLlpFrontend(vtopSession.getLlpFrontend());
    }
}
