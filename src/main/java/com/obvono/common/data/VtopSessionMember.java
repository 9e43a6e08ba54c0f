/*
 * Holds one participant of a session as the backend's JSON sends it. Gson fills the annotated
 * fields from their snake_case keys and the nested user object from user. dbRowId, vtopSessionId,
 * vtopSessionMemberUserId, the conference member list and the back reference to the session carry
 * no annotation and are set from code. copy and syncWith move the twenty-two constructor fields
 * and nothing else, so the session, user and conference member references stay with the object
 * they were set on. VtopSession.findAccessKeyMember tests the access key stored here.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionMember implements Serializable {

    /**
     * Parameter order must match the call in copy. Eleven String, four boolean and four long
     * parameters are interleaved, so two swapped arguments of one type compile and land in the
     * wrong fields. role is taken boxed and may be null.
     */
    public VtopSessionMember(long dbRowId, long vtopSessionMemberId, long vtopSessionId, boolean host, String accessKey,
                             String accessUrl, String displayType, String profileUrl, String sessionStart,
                             String sessionEnd, int resetSessionCount, String lastActive,
                             String conferenceToken, boolean postJoin, String endSessionPostback,
                             String problemSubjectDisplay, boolean monitor, String screenName,
                             boolean otNotAcceptable, int secondsInSession, Integer role, long vtopSessionMemberUserId) {
        this.dbRowId = dbRowId;
        this.vtopSessionMemberId = vtopSessionMemberId;
        this.vtopSessionId = vtopSessionId;
        this.host = host;
        this.accessKey = accessKey;
        this.accessUrl = accessUrl;
        this.displayType = displayType;
        this.profileUrl = profileUrl;
        this.sessionStart = sessionStart;
        this.sessionEnd = sessionEnd;
        this.resetSessionCount = resetSessionCount;
        this.lastActive = lastActive;
        this.conferenceToken = conferenceToken;
        this.postJoin = postJoin;
        this.endSessionPostback = endSessionPostback;
        this.problemSubjectDisplay = problemSubjectDisplay;
        this.monitor = monitor;
        this.screenName = screenName;
        this.otNotAcceptable = otNotAcceptable;
        this.secondsInSession = secondsInSession;
        this.role = role;
        this.vtopSessionMemberUserId = vtopSessionMemberUserId;
    }

    /**
     * Returns a new member with all twenty-two constructor fields, role passed through even when
     * null. The session back reference, the user object and the conference member list stay null
     * in the copy.
     */
    public VtopSessionMember copy() {
        return new VtopSessionMember(this.dbRowId, this.vtopSessionMemberId, this.vtopSessionId,
                this.host, this.accessKey, this.accessUrl, this.displayType, this.profileUrl,
                this.sessionStart, this.sessionEnd, this.resetSessionCount, this.lastActive,
                this.conferenceToken, this.postJoin, this.endSessionPostback,
                this.problemSubjectDisplay, this.monitor, this.screenName,
                this.otNotAcceptable, this.secondsInSession, this.role, this.vtopSessionMemberUserId);
    }

    /**
     * Local row id with no JSON annotation. After parsing it holds 0, and only setDbRowId, or
     * syncWith with setDbRowIds true, changes it.
     */
    private long dbRowId;

    /**
     * Backend id of the member itself, read from id; distinct from vtopSessionId, which names the
     * session the member belongs to.
     */
    @SerializedName("id")
    @Expose
    private long vtopSessionMemberId;

    private long vtopSessionId;

    @SerializedName("host")
    @Expose
    private boolean host;

    /**
     * VtopSession.findAccessKeyMember treats a non-null, non-empty value here as marking the
     * member the session was joined as; an empty string counts as no key.
     */
    @SerializedName("access_key")
    @Expose
    private String accessKey;

    @SerializedName("access_url")
    @Expose
    private String accessUrl;

    @SerializedName("display_type")
    @Expose
    private String displayType;

    @SerializedName("profile_url")
    @Expose
    private String profileUrl;

    @SerializedName("session_start")
    @Expose
    private String sessionStart;

    @SerializedName("session_end")
    @Expose
    private String sessionEnd;

    @SerializedName("reset_session_count")
    @Expose
    private int resetSessionCount;

    @SerializedName("last_active")
    @Expose
    private String lastActive;

    @SerializedName("conference_token")
    @Expose
    private String conferenceToken;

    @SerializedName("post_join")
    @Expose
    private boolean postJoin;

    @SerializedName("end_session_postback")
    @Expose
    private String endSessionPostback;

    @SerializedName("problem_subject_display")
    @Expose
    private String problemSubjectDisplay;

    @SerializedName("monitor")
    @Expose
    private boolean monitor;

    @SerializedName("screen_name")
    @Expose
    private String screenName;

    @SerializedName("ot_not_acceptable")
    @Expose
    private boolean otNotAcceptable;

    @SerializedName("seconds_in_session")
    @Expose
    private int secondsInSession;

    /**
     * Boxed Integer, so a missing role stays null instead of becoming 0. Callers that unbox it to
     * an int must check for null first, and copy and syncWith carry the null over unchanged.
     */
    @SerializedName("role")
    @Expose
    private Integer role;

    /**
     * Id of the linked user, kept as a plain long with no JSON mapping. The nested user object
     * carries its own id, and copy and syncWith move only this number, not the object.
     */
    private long vtopSessionMemberUserId;

    private List<VtopConferenceMember> vtopConferenceMembers;

    /**
     * Back reference to the owning session, with no annotation and not copied by copy or syncWith.
     * VtopSession holds a list of members, so once both are set, session and member refer to each
     * other.
     */
    private VtopSession vtopSession;

    /**
     * Nested user object read from the user key. Gson fills the user's names and email only
     * through this object, and copy and syncWith leave it out.
     */
    @SerializedName("user")
    @Expose
    private VtopSessionMemberUser vtopSessionMemberUser;

    /**
     * Gson creates instances through this constructor, so unset keys leave fields at 0, false or
     * null, and role stays null rather than 0.
     */
    public VtopSessionMember() {
        super();
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getConferenceToken() {
        return conferenceToken;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getEndSessionPostback() {
        return endSessionPostback;
    }

    public boolean getHost() {
        return host;
    }

    public String getLastActive() {
        return lastActive;
    }

    public boolean getMonitor() {
        return monitor;
    }

    public boolean getOtNotAcceptable() {
        return otNotAcceptable;
    }

    public boolean getPostJoin() {
        return postJoin;
    }

    public String getProblemSubjectDisplay() {
        return problemSubjectDisplay;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getResetSessionCount() {
        return resetSessionCount;
    }

    public Integer getRole() {
        return role;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getSecondsInSession() {
        return secondsInSession;
    }

    public String getSessionEnd() {
        return sessionEnd;
    }

    public String getSessionStart() {
        return sessionStart;
    }

    public List<VtopConferenceMember> getVtopConferenceMembers() {
        return vtopConferenceMembers;
    }

    public VtopSession getVtopSession() {
        return vtopSession;
    }

    public long getVtopSessionId() {
        return vtopSessionId;
    }

    public long getVtopSessionMemberId() {
        return vtopSessionMemberId;
    }

    public VtopSessionMemberUser getVtopSessionMemberUser() {
        return vtopSessionMemberUser;
    }

    public long getVtopSessionMemberUserId() {
        return vtopSessionMemberUserId;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setConferenceToken(String conferenceToken) {
        this.conferenceToken = conferenceToken;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEndSessionPostback(String endSessionPostback) {
        this.endSessionPostback = endSessionPostback;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public void setMonitor(boolean monitor) {
        this.monitor = monitor;
    }

    public void setOtNotAcceptable(boolean otNotAcceptable) {
        this.otNotAcceptable = otNotAcceptable;
    }

    public void setPostJoin(boolean postJoin) {
        this.postJoin = postJoin;
    }

    public void setProblemSubjectDisplay(String problemSubjectDisplay) {
        this.problemSubjectDisplay = problemSubjectDisplay;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setResetSessionCount(int resetSessionCount) {
        this.resetSessionCount = resetSessionCount;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSecondsInSession(int secondsInSession) {
        this.secondsInSession = secondsInSession;
    }

    public void setSessionEnd(String sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    public void setSessionStart(String sessionStart) {
        this.sessionStart = sessionStart;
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

    public void setVtopSessionMemberId(long vtopSessionMemberId) {
        this.vtopSessionMemberId = vtopSessionMemberId;
    }

    public void setVtopSessionMemberUser(VtopSessionMemberUser vtopSessionMemberUser) {
        this.vtopSessionMemberUser = vtopSessionMemberUser;
    }

    public void setVtopSessionMemberUserId(long vtopSessionMemberUserId) {
        this.vtopSessionMemberUserId = vtopSessionMemberUserId;
    }

    /**
     * Copies every constructor field from the given member onto this one; the argument must not be
     * null. With setDbRowIds false this object keeps its own row id: a stored member with row id
     * 12, synced from a parsed member with row id 0, still has 12. The session, user and
     * conference member references are not touched.
     */
    public void syncWith(VtopSessionMember vtopSessionMember, boolean setDbRowIds) {
        if (setDbRowIds)
            setDbRowId(vtopSessionMember.getDbRowId());
        setVtopSessionMemberId(vtopSessionMember.getVtopSessionMemberId());
        setVtopSessionId(vtopSessionMember.getVtopSessionId());
        setHost(vtopSessionMember.getHost());
        setAccessKey(vtopSessionMember.getAccessKey());
        setAccessUrl(vtopSessionMember.getAccessUrl());
        setDisplayType(vtopSessionMember.getDisplayType());
        setProfileUrl(vtopSessionMember.getProfileUrl());
        setSessionStart(vtopSessionMember.getSessionStart());
        setSessionEnd(vtopSessionMember.getSessionEnd());
        setResetSessionCount(vtopSessionMember.getResetSessionCount());
        setLastActive(vtopSessionMember.getLastActive());
        setConferenceToken(vtopSessionMember.getConferenceToken());
        setPostJoin(vtopSessionMember.getPostJoin());
        setEndSessionPostback(vtopSessionMember.getEndSessionPostback());
        setProblemSubjectDisplay(vtopSessionMember.getProblemSubjectDisplay());
        setMonitor(vtopSessionMember.getMonitor());
        setScreenName(vtopSessionMember.getScreenName());
        setOtNotAcceptable(vtopSessionMember.getOtNotAcceptable());
        setSecondsInSession(vtopSessionMember.getSecondsInSession());
        setRole(vtopSessionMember.getRole());
        setVtopSessionMemberUserId(vtopSessionMember.getVtopSessionMemberUserId());
    }
}
