/*
 * Reads the goals notes of a desired placement and returns them trimmed, or null when
 * StringUtils.hasText rejects them.
 */
package unnamed;

import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.TutoringAppointment;

/**
 * Turns the desired placement of an appointment into the student goals shown at the top of the
 * session chat.
 */
public final class DesiredPlacementMapper {

    private DesiredPlacementMapper() {
    }

    /** The goals the student gave for the placement, or null when there are none. */
    public static String map(DesiredPlacement desiredPlacement, long userId, TutoringAppointment appointment) {
        // A null desiredPlacement throws here, as the call is made on it.
        String goals = desiredPlacement.getGoalsNotes();
        return StringUtils.hasText(goals) ? goals.trim() : null;
    }
}
