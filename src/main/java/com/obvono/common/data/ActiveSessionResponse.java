/*
 * Read-only holder that Gson fills from the active-session reply; it has no setters, so values are
 * fixed once parsed.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The online session the signed-in user is in right now. An empty session uid means there is none.
 */
public class ActiveSessionResponse {

    /**
     * Stays null, not an empty string, when the key is missing from the JSON, since Gson leaves
     * absent fields untouched.
     */
    @Expose
    @SerializedName("session_uid")
    private String sessionUid;

    @Expose
    @SerializedName("access_key")
    private String accessKey;

    /**
     * The user's member record in the session; null when the server sends none.
     */
    @Expose
    @SerializedName("session_member_id")
    private Long sessionMemberId;

    public String getSessionUid() { return sessionUid; }
    public String getAccessKey() { return accessKey; }
    public Long getSessionMemberId() { return sessionMemberId; }
}
