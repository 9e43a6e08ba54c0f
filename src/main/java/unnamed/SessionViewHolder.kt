/*
 * Fills one RecyclerView row from a ScheduleItem. bind() builds a comma-joined tutor list, then
 * sets the title, date, time range, venue type and participants. The isStudentView flag decides
 * whether the title names the tutors or the participants line shows students and tutors. A join
 * button replaces the URL label only near the session's times when the course has a URL, and
 * clicking it opens that URL. The views are looked up once in init and reused on every bind.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvono.common.data.Course
import com.obvono.tutoringtools.R

import java.util.Date

/**
 * View holder showing a course session with its date, time, venue and participants.
 */
class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val lblTitle: TextView
    private val lblDate: TextView
    private val lblTime: TextView
    private val lblType: TextView
    private val lblParticipants: TextView
    private val llbUrl: TextView
    private val buttonJoin: Button

    init {
        lblTitle = itemView.findViewById(R.id.title_text)
        lblDate = itemView.findViewById(R.id.date_text)
        lblTime = itemView.findViewById(R.id.time_text)
        lblType = itemView.findViewById(R.id.type_text)
        lblParticipants = itemView.findViewById(R.id.participants_text)
        llbUrl = itemView.findViewById(R.id.url_text)
        buttonJoin = itemView.findViewById(R.id.join_button)
    }

    fun bind(item: ScheduleItem, isStudentView: Boolean) {
        // Items without a course return before any view is set, so a recycled row keeps the
        // previous item's content.
        val course = item.course ?: return

        // Get tutor name(s)
        var tutors: CharSequence = course.tutors
                .map { tutorName(it) }
                .filter { isNonEmpty(it) }
                .joinToString(", ")

        // Null and empty tutor names were filtered out, so this fallback applies only when no
        // tutor has a usable name.
        if (tutors.isEmpty()) {
            tutors = itemView.context.getString(R.string.fallback_tutor_name)
        }

        // Outside the student view the title also names the tutor(s)
        this.lblTitle.setText(course.name)
        // Replaces the plain course name set just above with the format that adds the tutors.
        if (!isStudentView) {
            this.lblTitle.setText(itemView.context
                    .getString(R.string.format_participant_names, course.name, tutors))
        }

        //date
        this.lblDate.setText(DateFormatter2.dateFormat().format(item.startTime))

        // Always set to the course venue string, whatever the item.
        this.lblType.setText(R.string.venue_course)

        //time
        this.lblTime.setText(itemView.context
                .getString(R.string.format_course_time_range,
                        DateFormatter2.timeFormat(itemView.context, true).format(item.startTime),
                        DateFormatter2.timeFormat(itemView.context, false).format(item.endTime)))

        // The student view lists the student name(s) along with the tutor(s)
        if (isStudentView) {
            val studentNames = course.students
                    .map  { student: Course.Participant -> studentName(student) }
                    .joinToString(", ")
            // Reuses the title's format resource, with the students in the first slot and the
            // tutors in the second.
            this.lblParticipants.setText(
                    String.format(itemView.context.getString(R.string.format_participant_names),
                            studentNames,
                            tutors))
        }

        // The participants text is set only in the student view, so outside it this line's
        // visibility comes from isStudentView alone.
        this.lblParticipants.setVisibility(visibilityOf(isStudentView))

        // Enable button if within 15 minutes of start or end time
        val withinTuneInWindow = course.courseUrl != null && (
                DateFormatUtils
                    .isWithinRange(Date(), DateFormatUtils.addMinutes(item.startTime, -15), item.endTime)
                        || DateFormatUtils
                    .isWithinRange(Date(), item.startTime, DateFormatUtils.addMinutes(item.endTime, 15)))

        // The window runs from 15 minutes before start to 15 minutes after end, so a 10:00–11:00
        // session shows the button from about 9:45 to 11:15.
        this.llbUrl.setVisibility(visibilityOf(!withinTuneInWindow))
        this.buttonJoin.setClickable(true)
        this.buttonJoin.setMovementMethod(LinkMovementMethod.getInstance())
        this.buttonJoin.setVisibility(visibilityOf(withinTuneInWindow))
        // The listener is replaced on each bind, so a recycled row opens the course it currently
        // shows.
        this.buttonJoin.setOnClickListener { openCourseUrl(course) }
    }

    /**
     * Opens the URL of the course, if it has one.
     *
     * @param course Course.
     */
    private fun openCourseUrl(course: Course) {
        val url = course.courseUrl ?: return
        DialogUtils.openUrl(itemView.context, url)
    }

    companion object {

        //region helper methods
        private fun isNonEmpty(str: String?): Boolean {
            // Both null and "" count as empty.
            return str != null && str.length > 0
        }

        private fun tutorName(tutor: Course.Participant): String? {
            return tutor.name
        }

        private fun studentName(student: Course.Participant): String? {
            return student.name
        }
        //endregion
    }

}
