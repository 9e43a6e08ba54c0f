/*
 * Carries a pending help ticket's id and status id as read from JSON. Only getters exist, so
 * values are set only by the constructor or Gson, and either value may be null.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopPendingHelpTicketInfo {
    @Expose
    @SerializedName("id")
    private Long ticketId;

    @Expose
    @SerializedName("ticket_status_id")
    private Long ticketStatusId;

    public VtopPendingHelpTicketInfo(Long ticketId, Long ticketStatusId) {
        this.ticketId = ticketId;
        this.ticketStatusId = ticketStatusId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public Long getTicketStatusId() {
        return ticketStatusId;
    }
}
