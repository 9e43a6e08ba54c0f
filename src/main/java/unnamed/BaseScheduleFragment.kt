/*
 * An abstract schedule screen that fills a RecyclerView through a SessionListAdapter, reloads on
 * pull-to-refresh or data model changes, and opens online sessions or detail screens from list
 * clicks. Dependencies are injected in onCreate, and subclasses must assign parentRecyclerView and
 * parentSwipeRefreshLayout before calling setupRecyclerView or setOnRefreshAction. Every reload
 * path (loadData, onDataModelChanged) goes through refreshData, which by default calls
 * refreshMonth, a method that does nothing unless a subclass overrides it. A session click flows
 * through onSessionChanged, which checks the join status, may swap in the session already in
 * progress, and for a demo may ask for a platform before launchOnlineSession starts the launch
 * activity.
 */
package unnamed

import javax.inject.Inject
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.TutoringAppointment
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.MainActivity
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity
import com.obvono.tutoringtools.ui.adapter.SessionListAdapter
import com.obvono.tutoringtools.util.TutoringAppointmentHelper

abstract class BaseScheduleFragment : BaseFragment(), SessionListAdapter.AppointmentClickListener,
    SessionListAdapter.CourseClickListener, SessionListAdapter.AdapterListener, DataModelChangeListener {

    /**
     * Set by the application component in onCreate, so it cannot be read before onCreate has run.
     */
    @Inject
    lateinit var sharedPreferencesHelper: AppPreferences

    @Inject
    lateinit var tutoringSessionService: ConferenceService

    /**
     * Created only in setupRecyclerView; stateHolder and the click handlers rely on it, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scheduleItemsAdapter: SessionListAdapter

    var deepLinkAppointmentId: Long? = null
    /**
     * Sent as TutoringAppointmentAction with every appointment click, and nothing here clears it
     * afterwards.
     */
    var deepLinkAction: String? = null

    /**
     * Must be assigned by the subclass before setupRecyclerView, setOnRefreshAction or
     * handleErrorEvent touch it.
     */
    lateinit var parentRecyclerView: RecyclerView
    lateinit var parentSwipeRefreshLayout: SwipeRefreshLayout

    /** Shows a fixed list of items (a ScheduleState) in the adapter instead of pages. */
    val stateHolder = StateHolder()

    inner class StateHolder {
        fun updateState(state: ScheduleState) {
            // PagingData.from turns the fixed list into a single page, and viewLifecycleOwner
            // throws if the view does not exist, so this may only run between view creation and
            // destruction.
            scheduleItemsAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(state.items))
        }
    }

    /** Reloads the schedule shown; a screen with a month reloads its month. */
    open fun refreshData() {
        refreshMonth()
    }

    /** Reloads the month shown, on screens that show one. */
    open fun refreshMonth() {
    }

    fun loadData() {
        refreshData()
    }

    /**
     * Any change event triggers a full refreshData, whatever type the event carries.
     */
    override fun onDataModelChanged(event: DataSync.DataModelChangedEvent<*>) {
        refreshData()
    }

    /** Runs the action once the view has been created (at once when it exists). */
    fun runAfterLoad(action: () -> Unit) {
        runWhenViewReady(action)
    }

    /** A load has ended: a session can be added again. */
    fun onLoadFinished() {
        (activity as? ScheduleDrawerActivity)?.setAddSessionVisible(true)
    }

    fun setupRecyclerView() {
        scheduleItemsAdapter = SessionListAdapter(this, this, this)
        parentRecyclerView.adapter = scheduleItemsAdapter
        parentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    fun setOnRefreshAction(action: () -> Unit) {
        parentSwipeRefreshLayout.setOnRefreshListener {
            // The analytics event is sent before the action runs, once for each pull.
            analyticsService.sendEvent(
                AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.ScheduleList)
                    .setAction(AnalyticsEvent.Action.Refresh)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.Pull)
                    .build()
            )
            action()
        }
    }

    fun launchOnlineSession(
        sessionInfo: SessionAppointmentInfo,
        shouldDemoLlp: Boolean
    ) {
        // A demo session has no real appointment id, so the string "demo" is sent; a real
        // appointment with id 42 is sent as "42".
        val appointmentId = if (sessionInfo.isDemo()) {
            "demo"
        } else {
            sessionInfo.getAppointment().tutoringAppointmentId.toString()
        }
        val sessionIntent = Intent(context, OnlineSessionLaunchActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("sessionIDVerified", sessionInfo)
        bundle.putString("tutoringAppointmentId", appointmentId)
        bundle.putBoolean("shouldDemoLlp", shouldDemoLlp)
        sessionIntent.putExtras(bundle)
        startActivity(sessionIntent)
    }

    fun handleErrorEvent(errorEvent: ServiceError) {
        // When the fragment is detached it returns at once, so the refresh spinner is left as it
        // is.
        val activity = activity ?: return
        parentSwipeRefreshLayout.isRefreshing = false
        // Errors that need a login go to the unauthorized screen; any other error is shown in a
        // dialog with its message.
        if (errorEvent.requiresLogin()) {
            MainActivity.showUnauthorizedError(activity)
        } else {
            DialogUtils.showAlertDialogWithOption(
                activity,
                getString(R.string.title_activity_main),
                errorEvent.message,
                true
            )
        }
    }

    fun showDemoPlatformChoice(sessionInfo: SessionAppointmentInfo) {
        val choices = arrayOf(
            getString(R.string.choice_new_platform),
            getString(R.string.choice_classic_platform)
        )

        val builder = DialogUtils.createAlertDialogBuilder(context)
        builder.setTitle(R.string.dialog_title_choose_demo)
            .setItems(choices) { _, which ->
                when (which) {
                    0 -> launchOnlineSession(sessionInfo, true)
                    1 -> launchOnlineSession(sessionInfo, false)
                    else -> Unit
                }
            }.create()

        builder.show()
    }

    override fun onSessionChanged(sessionInfo: SessionAppointmentInfo) {
        val joinStatus = tutoringSessionService.getSessionType(sessionInfo)
        // Only a join status without a message lets the user join; every other status shows its
        // join error instead.
        if (joinStatus.hasNoMessage()) {
            // Debug companion mode skips all join and demo handling and opens the companion
            // activity with the appointment id only.
            if (sharedPreferencesHelper.isDebugLaunchCompanionMode) {
                val sessionIntent = Intent(context, OnlineSessionCompanionActivity::class.java)
                val bundle = Bundle()
                bundle.putLong(
                    OnlineSessionCompanionActivity.PARAM_APPOINTMENT_ID,
                    sessionInfo.getAppointment().tutoringAppointmentId
                )
                sessionIntent.putExtras(bundle)
                startActivity(sessionIntent)
            } else {
                val isJoiningOtherSessionInProgress = joinStatus == TutoringAppointmentHelper.SessionJoinStatus.InProgress ||
                    joinStatus == TutoringAppointmentHelper.SessionJoinStatus.OtherSessionInProgress

                // While a session is already in progress, the service's current session is joined
                // instead of the one that was clicked.
                val sessionToJoin = if (isJoiningOtherSessionInProgress) {
                    tutoringSessionService.getSessionAppointmentInfo()
                } else {
                    sessionInfo
                }

                // The platform question comes up only for a demo that was clicked fresh; resuming
                // an in-progress session always launches with shouldDemoLlp false.
                if (sessionToJoin.isDemo() && !isJoiningOtherSessionInProgress) {
                    // determine which session platform to use
                    if (sharedPreferencesHelper.isMobileConfigClassicSessionsDisabled) {
                        launchOnlineSession(sessionToJoin, true)
                    } else {
                        showDemoPlatformChoice(sessionToJoin)
                    }
                } else {
                    launchOnlineSession(sessionToJoin, false)
                }
            }
        } else {
            TutoringAppointmentHelper.showJoinError(joinStatus, activity)
        }
    }

    override fun getDemoSession(): SessionAppointmentInfo {
        // Each call builds a new demo session from the current activity.
        return DemoSessionFactory.createDemoSession(activity)
    }

    @SuppressLint("ShowToast")
    fun showConnectionLostSnackbar(action: () -> Unit) {
        // The snackbar stays until its action is tapped; the tap shows the add-session control
        // again, then runs the given action.
        Snackbar.make(requireView(), getString(R.string.lost_connection), Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.action_refresh)) {
                val activity = requireActivity()
                (activity as? ScheduleDrawerActivity)?.setAddSessionVisible(true)
                action()
            }
            .show()
    }

    override fun onAppointmentClicked(appointment: TutoringAppointment) {
        // Navigation needs the host activity to implement MainNavigator; otherwise the click only
        // logs a warning.
        if (activity is MainNavigator) {
            val args = Bundle()
            args.putLong("TutoringAppointmentId", appointment.tutoringAppointmentId)
            args.putString("TutoringAppointmentAction", deepLinkAction)
            (activity as? MainNavigator)?.navigateTo(MainNavigator.Destination.ScheduleDetails, args)
        } else {
            Logger2.warn("User attempted to view the details of an appointment but activity wrapping fragment does not implement ProvidesActivityNavigation")
        }
    }

    /**
     * Opens the same ScheduleDetails destination as an appointment click, but the arguments carry
     * course keys instead of an appointment id.
     */
    override fun onCourseClicked(courseId: String, courseMeetingStartTime: String) {
        if (activity is MainNavigator) {
            val args = Bundle()
            args.putString("CourseId", courseId)
            args.putString("CourseMeetingStartTime", courseMeetingStartTime)
            (activity as? MainNavigator)?.navigateTo(MainNavigator.Destination.ScheduleDetails, args)
        } else {
            Logger2.warn("User attempted to view the details of a course but activity wrapping fragment does not implement ProvidesActivityNavigation")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate, and the @Inject fields can be used only from
        // this point on.
        TutoringToolsApplication.getComponent().inject(this)
    }

}
