/*
 * Describes one timed schedule entry, with an optional course and tutoring appointment.
 */
package unnamed

import com.obvono.common.data.Course
import com.obvono.common.data.TutoringAppointment
import com.obvono.tutoringtools.data.ScheduleItemType
import java.util.Date

class ScheduleItem(
    val startTime: Date,
    val endTime: Date,
    val type: ScheduleItemType,
    val course: Course?,
    val appointment: TutoringAppointment?
) {
    override fun equals(other: Any?): Boolean {
        // Course and appointment are ignored, so items with the same start, end and type are equal
        // even when they refer to different appointments.
        val item = other as? ScheduleItem ?: return false
        return (startTime == item.startTime)
                && (type == item.type)
                && (endTime == item.endTime)
    }

    override fun hashCode(): Int {
        // Equal items always share startTime, so this hash stays consistent with equals.
        return startTime.hashCode()
    }

    override fun toString(): String {
        return "ScheduleItem(startTime=$startTime, endTime=$endTime, type=$type, course=$course, appointment=$appointment)"
    }
}
