/*
 * Shows a calendar of schedule items, in month or week mode, with the items for the selected day
 * listed below it. The user picks a day, pages the calendar or taps the header buttons; that feeds
 * selectDate and setCurrentMonth. When the month changes, refreshMonth asks scheduleViewModel to
 * load it. Each new items value reruns submitData, which redecorates the calendar and lists the
 * items for currentDay. The fields currentDay, currentMonth, flipperMonth1Showing and updateLoader
 * are shared across these paths, and onCreateView must build the animations before the calendar
 * because the first selectDate already uses them.
 */
package com.obvono.tutoringtools.ui.fragment

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ScheduleItemType
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay
import com.obvono.tutoringtools.ui.view.calendar.CalendarMode
import com.obvono.tutoringtools.ui.view.calendar.CalendarUtils
import com.obvono.tutoringtools.ui.view.calendar.impl.ScheduleConfirmedDecorator
import com.obvono.tutoringtools.ui.view.calendar.impl.ScheduleCurrentDayDecorator
import com.obvono.tutoringtools.ui.view.calendar.impl.ScheduleUnconfirmedDecorator
import com.obvono.tutoringtools.util.TutoringAppointmentHelper
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.BaseScheduleFragment
import unnamed.DateFormatter2
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import unnamed.ScheduleCalendarBinding
import unnamed.ScheduleItem
import unnamed.ScheduleService
import unnamed.ScheduleState
import unnamed.ScheduleViewModel
import unnamed.visibilityOf

class ScheduleCalendarFragment : BaseScheduleFragment() {

    companion object {
        /**
         * Tolerance for comparing the Previous button's float alpha against the 0.5 and 1 targets
         * in updatePreviousButton.
         */
        private const val EPSILON = 0.001f
        /**
         * Fade duration in milliseconds for alpha animations. It stays 0 until setupAnimations
         * reads it from resources, and it lives in the companion, so every instance shares it.
         */
        private var ALPHA_ANIMATION = 0
    }

    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var scheduleService: ScheduleService
    @Inject lateinit var scheduleViewModel: ScheduleViewModel

    /**
     * Mirrors the mode last passed to setCalendarMode. The week/month toggle reads it to pick the
     * opposite mode.
     */
    private var currentCalendarViewState = CalendarMode.MONTHS
    /**
     * Day whose items are listed. submitData still redraws decorators when this is null but skips
     * the list.
     */
    private var currentDay: Calendar? = null
    /**
     * Last month passed to setCurrentMonth. It is compared with the next one to pick the slide
     * direction and decide whether to reload, and refreshMonth and swipe refresh reload it.
     */
    private var currentMonth: Calendar? = null
    /**
     * Captured as the moment of setup. It becomes the calendar's minimum date and the lower bound
     * for enabling the Previous button.
     */
    private var minimumCalendar: Calendar? = null
    private var currentlyDecoratedToday: CalendarDay? = null

    /**
     * Tells which of the two flipper labels is visible. On a slide the hidden one gets the new
     * text before showNext, and this flag flips with it.
     */
    private var flipperMonth1Showing: Boolean = true
    private var slideInLeft: Animation? = null
    private var slideInRight: Animation? = null
    private var slideOutLeft: Animation? = null
    private var slideOutRight: Animation? = null

    /**
     * When false, the loading observer leaves the progress bar alone. Swipe refresh clears it so
     * only the swipe spinner shows, and refreshMonth sets it back to true.
     */
    private var updateLoader = true

    val selectedCalendar: Calendar?
        get() = binding.calendarView.selectedDate?.calendar

    private var _binding: ScheduleCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ScheduleCalendarBinding.inflate(inflater, container, false)

        // Injection runs before any setup step touches the injected view model.
        TutoringToolsApplication.component.inject(this)

        parentRecyclerView = binding.scheduleRecyclerView
        parentSwipeRefreshLayout = binding.refreshLayout

        // Pull-to-refresh reloads the visible month without the central progress bar.
        setOnRefreshAction {
            updateLoader = false
            loadMonth(currentMonth)
        }

        // Must precede setupCalendar: its first selectDate reaches setCurrentMonth, which assigns
        // the slide animations, and submitData, which uses ALPHA_ANIMATION.
        setupAnimations()

        setupRecyclerView()

        setupCalendar()
        observeViewModel()
        setupCalendarListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupCalendar() {
        binding.calendarView.setPagerSpeedAndInterpolator(350, DecelerateInterpolator())

        binding.calendarView.setTopbarVisible(false)

        // Days before the fragment was created cannot be selected.
        minimumCalendar = Calendar.getInstance()
        minimumCalendar?.let {
            binding.calendarView.setMinimumDate(it.time)
        }

        binding.calendarView.setAllowClickDaysOutsideCurrentMonth(true)
        // Initial selection passes updateItems false, so no reload is requested here. Because
        // currentMonth is still null, today is compared with now, giving no slide.
        selectDate(CalendarDay.today().calendar, false)

        //Set the calendar's view state based on the current display orientation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setCalendarMode(CalendarMode.WEEKS)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setCalendarMode(CalendarMode.MONTHS)
        }

        binding.previousmonth.setOnClickListener {
            val event = AnalyticsEventBuilder()
                .category(AnalyticsCategory.ScheduleList)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, "Previous Month")
                .build()
            analyticsService.sendEvent(event)

            binding.calendarView.goToPrevious()
        }

        binding.nextmonth.setOnClickListener {
            val event = AnalyticsEventBuilder()
                .category(AnalyticsCategory.ScheduleList)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, "Next Month")
                .build()
            analyticsService.sendEvent(event)

            binding.calendarView.goToNext()
        }

        binding.gototoday.setOnClickListener {
            val event = AnalyticsEventBuilder()
                .category(AnalyticsCategory.ScheduleList)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, "Today")
                .build()
            analyticsService.sendEvent(event)

            // updateItems is true, so a load happens only if today lies in a different month from
            // the one shown.
            selectDate(CalendarDay.today().calendar, true)
        }

        binding.weekmonthtoggle.setOnClickListener {
            //switch between weeks and months mode
            val nextMode = if (currentCalendarViewState == CalendarMode.MONTHS) {
                CalendarMode.WEEKS
            } else {
                CalendarMode.MONTHS
            }

            if (nextMode == CalendarMode.MONTHS) {
                setCalendarMode(CalendarMode.MONTHS)
            } else {
                setCalendarMode(CalendarMode.WEEKS)
            }

            // currentCalendarViewState has already been switched by setCalendarMode, so the event
            // reports the new mode.
            val event = AnalyticsEventBuilder()
                .category(AnalyticsCategory.ScheduleList)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, (if (currentCalendarViewState == CalendarMode.MONTHS) "Months" else "Weeks") + " Mode")
                .build()
            analyticsService.sendEvent(event)
        }
    }

    /**
     * Disables and dims the Previous button when going back would pass the minimum date. In months
     * mode, any selection in the minimum's month and year disables it. In weeks mode, or in other
     * months, it is disabled only when the selection is on or before the minimum. For example,
     * with the minimum on the 15th, selecting the 20th of that month disables it in months mode
     * but enables it in weeks mode.
     */
    private fun updatePreviousButton(monthsMode: Boolean, selectedDate: CalendarDay, firstDate: CalendarDay?) {
        // With no minimum, the button is left as it is.
        firstDate ?: return

        val setDisabled = if (monthsMode && selectedDate.month == firstDate.month && selectedDate.year == firstDate.year) {
            //Always disable the 'Previous' link when we are viewing the first month in the calendar.
            true
        } else if (selectedDate == firstDate || selectedDate.isBefore(firstDate)) {
            true
        } else {
            false
        }

        if (!setDisabled) {
            binding.previousmonth.isEnabled = true
            binding.previousmonth.isClickable = true

            //If the previous link was dimmed, fade it in.
            if (Math.abs(0.5f - binding.previousmonth.alpha) < EPSILON) {
                binding.previousmonth.animate().alpha(1f).setDuration(ALPHA_ANIMATION.toLong()).setListener(null)
            }
        } else {
            binding.previousmonth.isEnabled = false
            binding.previousmonth.isClickable = false

            //If the previous link is fully visible, dim it.
            if (Math.abs(1f - binding.previousmonth.alpha) < EPSILON) {
                binding.previousmonth.animate().alpha(0.5f).setDuration(ALPHA_ANIMATION.toLong()).setListener(null)
            }
        }
    }

    /**
     * Moves both the selection and the visible page to day, updates the month header (and possibly
     * reloads), sets the day label, then rebuilds the list. currentDay is assigned first so
     * submitData filters by the new day.
     */
    fun selectDate(day: Calendar, updateItems: Boolean) {
        currentDay = day
        binding.calendarView.selectedDate = CalendarDay.from(day)
        binding.calendarView.currentDate = CalendarDay.from(day)

        setCurrentMonth(day, updateItems)

        val dayString = DateFormatter2.dowDateFormat().format(day.time).uppercase(Locale.ROOT)
        binding.currentDay.text = getString(R.string.label_appointments_for, dayString)

        submitData()
    }

    /**
     * Runs in the fragment's lifecycleScope. Decorators are built from all loaded items, while the
     * list shows only items starting on currentDay. An empty result fades in the empty-state view.
     */
    private fun submitData() {
        lifecycleScope.launch {
            val items = scheduleViewModel.currentItems()

            updateDecorators(items.toMutableList())

            val day = currentDay ?: return@launch

            val list = items.filter {
                CalendarUtils.isSameDate(day.time, it.startTime)
            }

            if (list.isEmpty()) {
                binding.emptyWrapper.animate().alpha(1f).setDuration(ALPHA_ANIMATION.toLong()).setListener(null)
                stateHolder.updateState(ScheduleState.empty())
            } else {
                binding.emptyWrapper.animate().alpha(0f).setDuration(ALPHA_ANIMATION.toLong()).setListener(null)
                stateHolder.updateState(ScheduleState.withItems(list))
            }
        }
    }

    /**
     * The toggle's label names the mode it would switch to: in months mode it shows the week
     * label.
     */
    fun setCalendarMode(mode: CalendarMode) {
        binding.calendarView.setCalendarDisplayMode(mode)
        currentCalendarViewState = mode
        binding.weekmonthtoggle.text = getString(if (currentCalendarViewState == CalendarMode.MONTHS) R.string.label_calendar_week else R.string.label_calendar_month)
    }

    /**
     * Shows the progress bar again and reloads currentMonth, falling back to now when no month is
     * set yet.
     */
    override fun refreshMonth() {
        updateLoader = true
        loadMonth(currentMonth ?: Calendar.getInstance())
    }

    private fun loadMonth(month: Calendar?) {
        scheduleViewModel.setMonth(month ?: Calendar.getInstance())
    }

    /**
     * Chooses the slide direction by month, and by year only to break the tie. Going from December
     * of one year to January of the next gives January lower with a higher year, so ToRight;
     * November to December of the same year is also ToRight, and the reverse moves give ToLeft.
     * The same month in another year gives None, so the label is rewritten without a slide, yet
     * the year check below still counts it as a new month and reloads.
     */
    fun setCurrentMonth(newMonth: Calendar, updateItems: Boolean) {
        //check to see whether we need to animate the flip view and reverse the animation
        //we won't animate if we're on the same month
        var telescopeDirection = SlideDirection.None

        val startDay = CalendarDay.from(newMonth)
        val currentMonthText = currentMonth
        val endDay = CalendarDay.from(currentMonthText ?: Calendar.getInstance())

        if (startDay?.month!! > endDay?.month!!) {
            telescopeDirection = if (startDay?.year!! < endDay?.year!!) SlideDirection.ToLeft else SlideDirection.ToRight
        } else if (startDay?.month!! < endDay?.month!!) {
            telescopeDirection = if (startDay?.year!! > endDay?.year!!) SlideDirection.ToRight else SlideDirection.ToLeft
        } else if (startDay?.month!! == endDay?.month!!) {
            telescopeDirection = SlideDirection.None
        }

        if (telescopeDirection == SlideDirection.ToLeft) {
            binding.monthViewFlipper.inAnimation = slideInLeft
            binding.monthViewFlipper.outAnimation = slideOutRight
        } else if (telescopeDirection == SlideDirection.ToRight) {
            binding.monthViewFlipper.inAnimation = slideInRight
            binding.monthViewFlipper.outAnimation = slideOutLeft
        }

        // Calendar.MONTH is zero-based, matching the shortMonths index. The header becomes the
        // default-locale short month name in upper case, a space, then the year.
        val monthNumber = newMonth.get(Calendar.MONTH)
        val symbols = DateFormatSymbols()
        val monthName = symbols.shortMonths[monthNumber]
        val yearStr = newMonth.get(Calendar.YEAR).toString()
        val nameStr = monthName.uppercase(Locale.ROOT) + " " + yearStr

        // On a slide the hidden label gets the new text and the flipper advances. Otherwise the
        // visible label is rewritten in place.
        if (telescopeDirection != SlideDirection.None) {
            if (flipperMonth1Showing) {
                binding.flipperMonth2.text = nameStr
            } else {
                binding.flipperMonth1.text = nameStr
            }

            flipperMonth1Showing = !flipperMonth1Showing
            binding.monthViewFlipper.showNext()
        } else {
            if (flipperMonth1Showing) {
                binding.flipperMonth1.text = nameStr
            } else {
                binding.flipperMonth2.text = nameStr
            }
        }

        // The date passed in is the newly shown day, not the selected date, so paging also updates
        // the Previous button.
        updatePreviousButton(binding.calendarView.calendarMode == CalendarMode.MONTHS, CalendarDay.from(newMonth), CalendarDay.from(minimumCalendar))

        // Both the month number and the year are compared, so the same month of two different
        // years counts as a different month and reloads. This is read before currentMonth is
        // overwritten on the next line.
        val sameMonth = newMonth.get(Calendar.MONTH) == currentMonth?.get(Calendar.MONTH) &&
            newMonth.get(Calendar.YEAR) == currentMonth?.get(Calendar.YEAR)

        currentMonth = newMonth

        // Reload only when the month really changed and the caller asked for it. The initial
        // selection passes false.
        if (!sameMonth && updateItems) {
            refreshMonth()
        }
    }

    /**
     * Orientations other than landscape or portrait leave the mode unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //Set the calendar's view state based on the current display orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setCalendarMode(CalendarMode.WEEKS)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setCalendarMode(CalendarMode.MONTHS)
        }
    }

    /**
     * Sorts items into marker sets. Non-demo items starting today set only the today marker and
     * are kept out of the other lists. Remaining items whose day's date is not before now are
     * marked confirmed if TutoringAppointmentHelper confirms their appointment, and unconfirmed
     * otherwise, including when there is no appointment.
     */
    private fun updateDecorators(schedule: MutableList<ScheduleItem>) {
        // Find any day that needs to be decorated with a marker
        val possibleConfirmed = mutableListOf<CalendarDay?>()
        val possibleUnconfirmed = mutableListOf<CalendarDay?>()

        var hasToday = false

        for (scheduleItem in schedule) {
            val day = CalendarDay.from(scheduleItem.startTime)

            if (CalendarDay.today() == day && scheduleItem.type != ScheduleItemType.DEMO) {
                currentlyDecoratedToday = CalendarDay.today()
                hasToday = true

                continue
            }

            if (day != null && day.date >= Date()) {
                val appointment = scheduleItem.appointment
                if (appointment != null && TutoringAppointmentHelper.isConfirmed(appointment)) {
                    possibleConfirmed.add(day)
                } else {
                    possibleUnconfirmed.add(day)
                }
            }
        }

        var invalidate = false

        // Existing decorators are removed before adding new ones so markers do not stack across
        // calls. A redraw is forced only when something was replaced.
        if (binding.calendarView.decoratorAmount > 0) {
            binding.calendarView.removeDecorators()

            invalidate = true
        }

        binding.calendarView.addDecorators(
            ScheduleConfirmedDecorator(possibleConfirmed, activity),
            ScheduleUnconfirmedDecorator(possibleUnconfirmed, activity),
            ScheduleCurrentDayDecorator(hasToday, activity),
        )

        if (invalidate) {
            binding.calendarView.invalidateDecorators()
        }
    }

    private fun setupCalendarListeners() {
        // Paging the calendar updates the header and reloads the new month but keeps the selected
        // day.
        binding.calendarView.setOnMonthChangedListener { _, date -> setCurrentMonth(date.calendar, true) }

        // Tapping a day logs the tap, then selects it with a reload if it lies in another month.
        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            val event = AnalyticsEventBuilder()
                .category(AnalyticsCategory.ScheduleList)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, "Date")
                .build()
            analyticsService.sendEvent(event)

            selectDate(date.calendar, true)
        }
    }

    private fun observeViewModel() {
        // The emitted list is ignored; submitData reads scheduleViewModel.currentItems() itself.
        scheduleViewModel.items().observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                submitData()
            }
        }

        // The progress bar follows loading only when updateLoader allows it, but the swipe spinner
        // is cleared whenever loading ends.
        scheduleViewModel.loading().observe(viewLifecycleOwner) {
            if (updateLoader) {
                binding.progressBar.visibility = visibilityOf(it)
            }

            if (!it) {
                binding.refreshLayout.isRefreshing = false
            }
        }

        // While busy, the activity's add-session control is hidden, and a reload of the month is
        // queued through runAfterLoad.
        scheduleViewModel.busy().observe(viewLifecycleOwner) {
            (requireActivity() as? ScheduleDrawerActivity)?.setAddSessionVisible(!it)

            if (it) {
                runAfterLoad {
                    refreshMonth()
                }
            }
        }
    }

    /**
     * The CHANGING transition animates size changes inside the calendar content container, such as
     * switching between week and month modes.
     */
    private fun setupAnimations() {
        val transiton = LayoutTransition()
        transiton.enableTransitionType(LayoutTransition.CHANGING)

        binding.calendarContentDirectChild.layoutTransition = transiton

        ALPHA_ANIMATION = resources.getInteger(R.integer.schedule_alpha_animation)

        slideInLeft = AnimationUtils.loadAnimation(activity, R.anim.enter_from_left)
        slideInRight = AnimationUtils.loadAnimation(activity, R.anim.enter_from_right)
        slideOutLeft = AnimationUtils.loadAnimation(activity, R.anim.exit_to_left)
        slideOutRight = AnimationUtils.loadAnimation(activity, R.anim.exit_to_right)
    }

    /**
     * In setCurrentMonth, ToRight is chosen when moving forward in time, ToLeft when moving back,
     * and None within the same month number.
     */
    private enum class SlideDirection {
        ToLeft,
        None,
        ToRight
    }
}
