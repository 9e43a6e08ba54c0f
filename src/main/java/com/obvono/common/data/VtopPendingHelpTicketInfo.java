package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Read-only pair of ticket id and status id; there are no setters, so values come only from the
 * constructor or field mapping.
 */
public class VtopPendingHelpTicketInfo {
    @Exposed
    @FieldKey("id")
    private Long ticketId;

    @Exposed
    @FieldKey("ticket_status_id")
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
