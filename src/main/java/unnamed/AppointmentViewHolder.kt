/*
 * Binds one SessionAppointmentInfo to a list row by filling the title, date, time range, venue,
 * status and participant labels, and by choosing between a join button and a URL label based on
 * the current time. The isTutor flag decides which side's names are shown and which party role is
 * passed to the status helper. Tapping join hands the same info object to the adapter's listener
 * through onSessionChanged.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.util.TutoringAppointmentClientUtil
import com.obvono.common.data.util.TutoringAppointmentStudentUtil
import com.obvono.common.data.util.TutoringAppointmentTutorUtil
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.ui.adapter.SessionListAdapter
import com.obvono.tutoringtools.util.TutoringAppointmentHelper
import java.util.Date

/**
 * View holder that shows the details of a tutoring appointment.
 */
class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * The views are looked up once per holder, so each later bind call on a recycled row only resets
   * their contents.
   */
  private val lblTitle: TextView = itemView.findViewById(R.id.title_text)
  private val lblDemo: TextView = itemView.findViewById(R.id.demo_text)
  private val lblDate: TextView = itemView.findViewById(R.id.date_text)
  private val lblUnconfirmed: TextView = itemView.findViewById(R.id.unconfirmed_text)
  private val lblTime: TextView = itemView.findViewById(R.id.time_text)
  private val lblType: TextView = itemView.findViewById(R.id.type_text)
  private val lblParticipants: TextView = itemView.findViewById(R.id.participants_text)
  private val llbUrl: TextView = itemView.findViewById(R.id.url_text)
  private val buttonJoin: Button = itemView.findViewById(R.id.join_button)

  fun bind(onlineSessionAppointmentInfo: SessionAppointmentInfo,
           isTutor: Boolean, listener: SessionListAdapter.AdapterListener) {
    val appointment = onlineSessionAppointmentInfo.appointment
    lblDemo.visibility = if (onlineSessionAppointmentInfo.isDemo) View.VISIBLE else View.GONE
    // A tutor sees the student's display name in the title and anyone else sees the tutor's;
    // either lookup may give null.
    val name:String? = if (isTutor)
        TutoringAppointmentStudentUtil.getDisplayName(appointment.tutoringAppointmentStudent)
    else
      TutoringAppointmentTutorUtil.getDisplayName(appointment.tutoringAppointmentTutor)

    lblTitle.text = itemView.context.getString(R.string.format_subject_with_principal,
        appointment.tutoringAppointmentSubject.displayName, name)

    lblDate.text = DateFormatter2.dateFormat().format(appointment.scheduledStart.time)

    lblType.setText(if (appointment.isOnline) R.string.event_venue_on_line_session
    else R.string.event_venue_in_person)

    lblTime.text = itemView.context.getString(R.string.format_course_time_range,
        DateFormatter2.timeFormat(itemView.context, true).format(appointment.scheduledStart.time),
        DateFormatter2.timeFormat(itemView.context, false).format(appointment.scheduledEnd.time))

    // The helper is given lblUnconfirmed itself, and its Boolean result then decides that label's
    // visibility, so the visibility has to be set after this call.
    val needToSetUnconfirmed:Boolean =
        TutoringAppointmentHelper.bindStatusView(itemView.context, appointment,
            if (isTutor)
              PrincipalService.PartyRole.TUTOR
            else
              PrincipalService.PartyRole.CLIENT, lblUnconfirmed, true)

    lblUnconfirmed.visibility = visibilityOf(needToSetUnconfirmed)

    // A tutor sees the client's display name, while a client sees the student's first and last
    // name joined by StringUtils.fullName.
    lblParticipants.text = if (isTutor)
      TutoringAppointmentClientUtil.getDisplayName(appointment.tutoringAppointmentClient)
    else
      StringUtils.fullName(appointment.tutoringAppointmentStudent.firstName,
          appointment.tutoringAppointmentStudent.lastName)

    // The join button is shown from a day before the start until an hour after the end
    val showJoin = !appointment.isSessionEnded &&
        (DateFormatUtils.isWithinRange(Date(),
            DateFormatUtils.addMinutes(appointment.scheduledStart.time, -24 * 60),
            appointment.scheduledEnd.time) || DateFormatUtils.isWithinRange(Date(),
            appointment.scheduledStart.time,
            DateFormatUtils.addMinutes(appointment.scheduledEnd.time, 60)))
    // The URL label appears only while the session has not ended and join is hidden, so once the
    // session has ended both the label and the button are hidden.
    llbUrl.visibility = visibilityOf(!showJoin && !appointment.isSessionEnded)
    buttonJoin.visibility = visibilityOf(showJoin)
    // The click listener is set again on every bind, replacing the earlier one, so a recycled row
    // reports the appointment it now shows.
    buttonJoin.setOnClickListener { view -> onJoinClicked(listener, onlineSessionAppointmentInfo, view) }

  }

  companion object {

    /**
     * Passes the bound info on to the listener's onSessionChanged.
     */
    private fun onJoinClicked(listener: SessionListAdapter.AdapterListener,
                              onlineSessionAppointmentInfo: SessionAppointmentInfo,
                              view: View) {
      listener.onSessionChanged(onlineSessionAppointmentInfo)
    }
  }
}
