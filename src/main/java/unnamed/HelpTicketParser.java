/*
 * Finds the ticket id among a session's pending help requests, in list order.
 */
package unnamed;

import com.obvono.common.data.VtopPendingHelpTicketInfo;

import java.util.List;

/**
 * Reads the help ticket of a session from its pending help requests.
 */
public final class HelpTicketParser {

    private HelpTicketParser() {
    }

    /** The id of the first pending ticket that has one, or null. */
    public static Long extractTicketId(List<VtopPendingHelpTicketInfo> pendingTickets) {
        // Null entries and tickets without an id are skipped. An empty list gives null, and a null
        // list throws.
        for (VtopPendingHelpTicketInfo ticket : pendingTickets) {
            if (ticket != null && ticket.getTicketId() != null) {
                return ticket.getTicketId();
            }
        }
        return null;
    }
}
