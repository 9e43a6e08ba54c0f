package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Reply to a help request; the server's id field maps to ticketId.
 */
public class VtopHelpRequestResponse {
    @FieldKey("id")
    @Exposed
    public Long ticketId;

    @FieldKey("api_client_id")
    @Exposed
    public Long apiClientId;

    @FieldKey("online_session_id")
    @Exposed
    public Long onlineSessionId;

    /**
     * Timestamps are kept as the raw strings received, not parsed.
     */
    @FieldKey("created_at")
    @Exposed
    public String createdAt;

    @FieldKey("updated_at")
    @Exposed
    public String updatedAt;
}
