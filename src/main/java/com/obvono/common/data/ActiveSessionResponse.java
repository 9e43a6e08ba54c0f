package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * The online session the signed-in user is in right now. An empty session uid means there is none.
 */
public class ActiveSessionResponse {

    @Exposed
    @FieldKey("session_uid")
    private String sessionUid;

    @Exposed
    @FieldKey("access_key")
    private String accessKey;

    /**
     * The user's member record in the session; null when the server sends none.
     */
    @Exposed
    @FieldKey("session_member_id")
    private Long sessionMemberId;

    public String getSessionUid() { return sessionUid; }
    public String getAccessKey() { return accessKey; }
    public Long getSessionMemberId() { return sessionMemberId; }
}
