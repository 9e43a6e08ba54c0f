/*
 * Receives the server's reply to a help request through Gson; the reply's id lands in ticketId,
 * and the timestamps stay as unparsed strings.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopHelpRequestResponse {
    @SerializedName("id")
    @Expose
    public Long ticketId;

    @SerializedName("api_client_id")
    @Expose
    public Long apiClientId;

    @SerializedName("online_session_id")
    @Expose
    public Long onlineSessionId;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
}
