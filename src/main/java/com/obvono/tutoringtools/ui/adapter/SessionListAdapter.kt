/*
 * Adapts a paged list of schedule items into appointment, course and demo rows. getItemViewType
 * maps each item's ScheduleItemType to a ViewType number, and onCreateViewHolder inflates the
 * matching row layout. onBindViewHolder binds the item together with the main principal's tutor
 * flag and wires clicks to the listeners passed to the constructor. Services are injected in init,
 * so the application component must exist before an adapter is constructed. DiffCallback lets the
 * paging library decide which rows change when new data arrives.
 */
package com.obvono.tutoringtools.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.TutoringAppointment
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ScheduleItemType
import unnamed.AppointmentViewHolder
import unnamed.ConferenceService
import unnamed.SessionViewHolder
import javax.inject.Inject
import androidx.paging.PagingDataAdapter
import unnamed.PrincipalService
import unnamed.ScheduleItem
import unnamed.SessionAppointmentInfo
import unnamed.UserService

class SessionListAdapter(
        private val listener: AdapterListener,
        private val appointmentClickListener: AppointmentClickListener,
        private val courseClickListener: CourseClickListener) : PagingDataAdapter<ScheduleItem, RecyclerView.ViewHolder>(DiffCallback) {
    @Inject
    lateinit var principalService: PrincipalService
    @Inject
    lateinit var tutoringSessionService: ConferenceService
    @Inject
    lateinit var userService: UserService

    init {
        TutoringToolsApplication.getComponent().inject(this)
    }

    object DiffCallback : DiffUtil.ItemCallback<ScheduleItem>() {
        /**
         * For two items of the same type, this returns false as soon as any listed appointment or
         * course field differs, and demo items always match. For items of different types it
         * compares only start and end times. An appointment and a course covering the same
         * interval therefore count as the same item.
         */
        override fun areItemsTheSame(
                oldItem: ScheduleItem,
                newItem: ScheduleItem): Boolean {
            if (oldItem.type == newItem.type) {
                when (oldItem.type) {
                    ScheduleItemType.APPOINTMENT -> {
                        // The safe calls make a null appointment on both sides compare equal, so
                        // two appointment items without appointment objects pass every check.
                        if (oldItem.appointment?.studentResponse != newItem.appointment?.studentResponse) return false
                        if (oldItem.appointment?.tutorResponse != newItem.appointment?.tutorResponse) return false
                        if (oldItem.appointment?.dbRowId != newItem.appointment?.dbRowId) return false
                        if (oldItem.appointment?.scheduledStart != newItem.appointment?.scheduledStart) return false
                        if (oldItem.appointment?.scheduledEnd != newItem.appointment?.scheduledEnd) return false
                        if (oldItem.appointment?.isSessionEnded != newItem.appointment?.isSessionEnded) return false
                        if (oldItem.appointment?.isRecurring != newItem.appointment?.isRecurring) return false
                        if (oldItem.appointment?.isWorking != newItem.appointment?.isWorking) return false
                    }
                    ScheduleItemType.COURSE -> {
                        if (oldItem.course?.participants != newItem.course?.participants) return false
                        if (oldItem.course?.id != newItem.course?.id) return false
                        if (oldItem.course?.courseUrl != newItem.course?.courseUrl) return false
                        if (oldItem.course?.meetings != newItem.course?.meetings) return false
                    }
                    ScheduleItemType.DEMO -> {
                    }
                }
            } else {
                if (!(oldItem.startTime == newItem.startTime && oldItem.endTime == newItem.endTime)) return false
            }
            return true
        }

        /**
         * Contents are equal when start, end and type match, whatever the appointment or course
         * fields hold. The same slot with a changed tutorResponse gives true here, although
         * areItemsTheSame returns false for that pair.
         */
        override fun areContentsTheSame(oldItem: ScheduleItem, newItem: ScheduleItem): Boolean {
            return oldItem.startTime == newItem.startTime
                    && oldItem.endTime == newItem.endTime
                    && oldItem.type == newItem.type
        }
    }

    /**
     * These numbers are the view type ids that RecyclerView hands back to onCreateViewHolder. The
     * -1 fallback from getItemViewType is not among them.
     */
    enum class ViewType(private val value: Int) {
        APPOINTMENT(1), COURSE(2), DEMO(3);

        fun getValue(): Int {
            return this.value
        }
    }

    public override fun getItemViewType(position: Int): Int {
        // getItem returns null for a placeholder position that is not loaded yet, which makes the
        // type null and the result -1. onCreateViewHolder then throws.
        val type = getItem(position)?.type

        return when (type) {
            ScheduleItemType.APPOINTMENT -> ViewType.APPOINTMENT.getValue()
            ScheduleItemType.COURSE -> ViewType.COURSE.getValue()
            ScheduleItemType.DEMO -> ViewType.DEMO.getValue()
            else -> -1
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scheduleItem = getItem(position)
        // The cast below relies on this recomputed type matching the type that created the holder
        // for this position.
        val viewType = getItemViewType(position)

        if (viewType == ViewType.APPOINTMENT.getValue()) {
            // An appointment row without an appointment object returns early, so a recycled holder
            // keeps its previous binding and click listener.
            val appointment = scheduleItem?.appointment ?: return
            val info = SessionAppointmentInfo(appointment)

            (holder as AppointmentViewHolder).bind(
                    info,
                    principalService.getMainPrincipal().isTutor,
                    listener
            )
            // The listener is reset on every bind, so a recycled holder always opens the
            // appointment now at this position.
            holder.itemView.setOnClickListener { view -> onAppointmentClick(appointment, view) }

        } else if (viewType == ViewType.COURSE.getValue()) {
            scheduleItem?.let {
                (holder as SessionViewHolder).bind(it, principalService.getMainPrincipal().isTutor)
            }

            // This is set even when the item is null, in which case onCourseClick returns without
            // notifying anyone.
            holder.itemView.setOnClickListener { view -> onCourseClick(scheduleItem, view) }
        } else if (viewType == ViewType.DEMO.getValue()) {
            (holder as AppointmentViewHolder).bind(
                    listener.getDemoSession(),
                    principalService.getMainPrincipal().isTutor,
                    listener)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Demo and appointment rows share row_session and AppointmentViewHolder, which is why the
        // demo branch in onBindViewHolder can cast to that holder.
        return if (viewType == ViewType.DEMO.getValue() || viewType == ViewType.APPOINTMENT.getValue()) {
            val appointmentContainer = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.row_session, parent, false)
            AppointmentViewHolder(appointmentContainer)
        } else if (viewType == ViewType.COURSE.getValue()) {
            //inflate your layout and pass it to view holder
            val courseContainer = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.row_course_event, parent, false)
            SessionViewHolder(courseContainer)
        } else
            throw Throwable("Impossible View Type")
    }

    private fun onAppointmentClick(appointment: TutoringAppointment, v: View) {
        appointmentClickListener.onAppointmentClicked(appointment)
    }

    private fun onCourseClick(item: ScheduleItem?, v: View) {
        val courseId = item?.course?.id ?: return
        // The meeting id is the string form of the start time, so meetings of one course are told
        // apart only by their start time.
        val meetingId = item.startTime.toString()
        courseClickListener.onCourseClicked(courseId, meetingId)
    }

    interface CourseClickListener {
        fun onCourseClicked(courseId: String, meetingId: String)
    }

    interface AppointmentClickListener {
        fun onAppointmentClicked(appointment: TutoringAppointment)
    }

    /**
     * The whole listener is passed to AppointmentViewHolder.bind, and getDemoSession is called
     * again on every bind of a demo row.
     */
    interface AdapterListener {
        fun onSessionChanged(appointmentInfo: SessionAppointmentInfo)
        fun getDemoSession(): SessionAppointmentInfo
    }
}
