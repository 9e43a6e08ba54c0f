/*
 * Helpers for help tickets and problem concepts: checking whether a ticket is open, indenting
 * concept names by depth, and finding the newest open ticket.
 */
package unnamed

import com.obvono.common.data.VtopPendingHelpTicketInfo
import com.obvono.common.data.VtopProblemConcept

fun VtopPendingHelpTicketInfo.isTicketOpen(): Boolean {
    // Status ids 23 and 20 count as closed; any other id, or a null one, counts as open.
    val closedStatuses = arrayOf(23L, 20L)
    return ticketStatusId?.let { ticketStatusId ->
        !closedStatuses.contains(ticketStatusId)
    } ?: true
}

fun VtopProblemConcept.formatConcept(prefix: String = "\t"): String {
    val parsedConcept = parseConcept()

    // Depth is the number of ">"-separated segments, so even a single-level name gets one prefix.
    // For example, "Math > Algebra" gives depth 2 and returns "\t\tAlgebra".
    return (1..parsedConcept.depth).fold("") { mutatingString, _ ->
        mutatingString + prefix
    } + parsedConcept.name
}

fun VtopProblemConcept.parseConcept() =
    this.name.split(">").let { names ->
        ConceptNameHierarchy(
            depth = names.size,
            name = names.last().trim()
        )
    }

fun MutableList<VtopPendingHelpTicketInfo>.findLatestOpenTicketId(): Long? {
    // Sorts the caller's list in place by ticketId, so its order stays changed after the call.
    if (size > 1) {
        sortBy { ticketInfo ->
            ticketInfo.ticketId
        }
    }
    // An empty list has lastIndex -1, and this index throws IndexOutOfBoundsException.
    val latestTicketInfo = this[lastIndex]

    return when {
        latestTicketInfo.isTicketOpen() -> latestTicketInfo.ticketId
        else -> null
    }
}
