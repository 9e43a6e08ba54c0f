/*
 * Starts an online tutoring session from the intent extras, then hands off to
 * OnlineSessionActivity or LlpOnlineSessionActivity and finishes itself. A device that fails
 * isSessionSupported gets a dialog. A demo gets a built-in session. A real appointment uses the
 * serialized SessionAppointmentInfo extra if there is one; otherwise principalService fetches the
 * appointments and the answer arrives as a SessionListEvent or ErrorEvent on the event bus. An
 * appointment not yet resolved to a vtop session is resolved asynchronously, and its join status
 * and info are parked in two pending fields until a resolved or error event clears them.
 */
package com.obvono.tutoringtools.ui.activity

import android.content.Intent
import android.os.Bundle
import com.obvono.common.data.OnlineAppointmentsRequest
import com.obvono.tutoringtools.BuildConfig
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.util.TutoringAppointmentHelper
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.ReadyCheck
import unnamed.DateFormatUtils
import unnamed.ConferenceService
import unnamed.DemoSessionFactory
import unnamed.DialogUtils
import unnamed.LegacyPeerDataService
import unnamed.Logger2
import unnamed.VtopSessionResolvingService
import unnamed.PrincipalService
import unnamed.SessionAppointmentInfo
import unnamed.VtopSessionUtils
import unnamed.WebScreenService

class OnlineSessionLaunchActivity : VTActivity() {
    companion object {
        const val PARAM_SHOULD_DEMO_LLP = "shouldDemoLlp"
        const val PARAM_SHOULD_DEMO_LLP_COMPANION = "shouldDemoLlpCompanion"
        const val PARAM_SESSION_TUTORING_APPOINTMENT_ID = "tutoringAppointmentId"
        const val PARAM_SESSION_APPOINTMENT_INFO = "sessionIDVerified"
        const val PARAM_START_OF_SESSION_TOAST_MESSAGE = "startOfSessionToastMessage"
        const val PARAM_SESSION_TUTORING_APPOINTMENT_ID_FOR_DEMO_SESSION = "demo"
    }

    @Inject
    lateinit var tutoringSessionService: ConferenceService

    @Inject
    lateinit var webScreenService: WebScreenService

    @Inject
    lateinit var principalService: PrincipalService

    @Inject
    lateinit var vtopSessionResolvingService: VtopSessionResolvingService

    @Inject
    lateinit var vtRequireUpdateService: ReadyCheck

    @Inject
    lateinit var eventBus: AppEventBus

    /**
     * Stays null for demo sessions or when the extra cannot be parsed; it is the key for the
     * appointment lookup in the SessionListEvent handler and the id for an LLP launch.
     */
    private var sessionTutoringAppointmentId: Long? = null
    /**
     * Set together with the join status only in joinSession, just before asking for vtop
     * resolution; launchOnlineSession reads both, and both resolution handlers clear them.
     */
    private var sessionAppointmentInfoPendingVtopSessionResolution: SessionAppointmentInfo? = null
    private var joinStatusPendingVtopSessionResolution: TutoringAppointmentHelper.SessionJoinStatus? =
        null
    private var isDemoSession = false
    private var shouldDemoLlp = false
    private var shouldDemoLlpCompanion = false

    /**
     * When this is present, onCreate joins directly and never fetches the appointment list.
     */
    private var cachedOnlineSessionAppointmentInfo: SessionAppointmentInfo? = null
    private var startOfSessionToastMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_session_launch)

        // Injection must come before eventBus.register, because eventBus is an injected lateinit
        // field.
        TutoringToolsApplication.component.inject(this)

        eventBus.register(this)

        // The coroutine is not awaited, so onCreate carries on at once; nothing below depends on
        // awaitReady finishing.
        GlobalScope.launch(Dispatchers.Main) {
            vtRequireUpdateService.awaitReady()
        }

        intent?.extras?.let { extras ->
            shouldDemoLlp = extras.getBoolean(PARAM_SHOULD_DEMO_LLP, false)
            shouldDemoLlpCompanion = extras.getBoolean(PARAM_SHOULD_DEMO_LLP_COMPANION, false)
            // Only the literal "demo" in any case, for example "Demo", marks a demo; a missing
            // extra defaults to "" and goes down the real-appointment path.
            isDemoSession = extras.getString(PARAM_SESSION_TUTORING_APPOINTMENT_ID, "")
                .equals(PARAM_SESSION_TUTORING_APPOINTMENT_ID_FOR_DEMO_SESSION, ignoreCase = true)
            if (!isDemoSession) {
                sessionTutoringAppointmentId =
                    parseAppointmentId(extras, PARAM_SESSION_TUTORING_APPOINTMENT_ID)
            }


            // An absent extra casts to null, which sends the real-appointment path to the network
            // fetch.
            cachedOnlineSessionAppointmentInfo =
                extras.getSerializable(PARAM_SESSION_APPOINTMENT_INFO) as SessionAppointmentInfo?

            startOfSessionToastMessage =
                extras.getString(PARAM_START_OF_SESSION_TOAST_MESSAGE, null)
        }

        // Support is checked before anything else, so even a demo request on an unsupported device
        // only shows the dialog.
        if (!isSessionSupported()) {
            DialogUtils.showAlertDialogWithOption(
                this,
                getString(R.string.dialog_join_session_title),
                getString(R.string.dialog_join_session_message_not_supported),
                true
            )

        } else if (isDemoSession) {
            if (shouldDemoLlp) {
                // A demo LLP session has no server data: empty uid and key, zero ids, and the
                // current time as the scheduled start.
                launchLlpSession("", "", 0, 0, true, shouldDemoLlpCompanion, Date())
            } else {
                val demoCurrentSessionInfo = DemoSessionFactory.createDemoSession(this)
                joinSession(demoCurrentSessionInfo)
            }
        } else {
            // joinSession returns Unit rather than null, so the run block executes only when there
            // is no cached info; the fetch reports the device as tablet or phone and sends the app
            // version.
            cachedOnlineSessionAppointmentInfo?.let {
                joinSession(it)
            } ?: run {
                principalService.fetchOnlineAppointments(this, OnlineAppointmentsRequest(if (DialogUtils.isTablet(this)) OnlineAppointmentsRequest.DeviceType.TABLET else OnlineAppointmentsRequest.DeviceType.PHONE,
                    OnlineAppointmentsRequest.Platform.ANDROID, BuildConfig.VERSION_NAME, null, true))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    fun isSessionSupported() = tutoringSessionService.isOnlineSupported()

    /**
     * At this point we need to see what the deal is with the session.
     */
    fun joinSession(sessionAppointmentInfo: SessionAppointmentInfo) {
        // The join status chooses the path: a status with a message shows that message, and one
        // without a message proceeds to launch.
        val joinStatus = tutoringSessionService.getSessionType(sessionAppointmentInfo)
        if (joinStatus.hasNoMessage()) {
            // If we don't already have the vt session associated with this appointment,
            // request it. If we do have it already, just launch the session.
            if (sessionAppointmentInfo.isVtopResolved()) {
                // Only Ready triggers prepareSession; other statuses without a message still open
                // OnlineSessionActivity unprepared.
                if (joinStatus != TutoringAppointmentHelper.SessionJoinStatus.Ready) {
                    Logger2.debug("join status:%s no need to prepare session", joinStatus)
                } else {
                    tutoringSessionService.prepareSession(sessionAppointmentInfo)
                }

                startActivityAndFinish(Intent(this, OnlineSessionActivity::class.java))
            } else {
                // request the vt session associated with this appointment
                joinStatusPendingVtopSessionResolution = joinStatus
                sessionAppointmentInfoPendingVtopSessionResolution = sessionAppointmentInfo
                // Resolution is asynchronous; the result comes back as a VtopSessionResolvedEvent
                // or a VtopSessionResolveErrorEvent, both handled below.
                vtopSessionResolvingService.resolve(
                    this,
                    sessionAppointmentInfo.appointment.tutoringAppointmentId
                )
            }
        } else {
            // On a join error the activity stays open behind the dialog and nothing is launched.
            val joinErrorMessage = TutoringAppointmentHelper.getJoinErrorMessage(this, joinStatus)
            DialogUtils.showAlertDialogWithOption(
                this,
                getString(R.string.dialog_join_session_title),
                joinErrorMessage,
                true
            )
        }
    }

    /**
     * Called after vtop resolution succeeds for a non-LLP session. It mirrors the resolved branch
     * of joinSession but reads the pending fields, and only here is the start-of-session toast
     * message attached before preparing.
     */
    fun launchOnlineSession() {
        val joinStatus = joinStatusPendingVtopSessionResolution

        // If no status is pending (null) or it is not Ready, nothing is prepared, but
        // OnlineSessionActivity is still started.
        if (joinStatus != null && joinStatus == TutoringAppointmentHelper.SessionJoinStatus.Ready) {
            startOfSessionToastMessage?.let {
                sessionAppointmentInfoPendingVtopSessionResolution?.setStartOfSessionToastMessage(
                    it
                )
            }
            tutoringSessionService.prepareSession(sessionAppointmentInfoPendingVtopSessionResolution)

        } else {
            Logger2.debug("join status:%s no need to prepare session", joinStatus)
        }

        startActivityAndFinish(Intent(this@OnlineSessionLaunchActivity, OnlineSessionActivity::class.java))
    }

    /**
     * Packs the LLP parameters into extras through createExtras, passing no
     * SessionAppointmentInfo, and replaces this activity with LlpOnlineSessionActivity.
     */
    fun launchLlpSession(
        sessionUid: String,
        accessKey: String,
        vtcMemberId: Long,
        tutoringAppointmentId: Long,
        isDemo: Boolean,
        isCompanion: Boolean,
        scheduledStart: Date,
    ) {
        val i = Intent(this, LlpOnlineSessionActivity::class.java)
        i.putExtras(
            LlpOnlineSessionActivity.createExtras(
                sessionUid,
                accessKey,
                vtcMemberId,
                tutoringAppointmentId,
                isCompanion,
                isDemo,
                sessionAppointmentInfo = null,
                scheduledStart
            )
        )
        startActivityAndFinish(i)
    }

    /**
     * Logs only when another session is already running. For example, with message
     * "LOOKUP-FAILED", requested id 42 and running id 17, it logs "launch session failed
     * [LOOKUP-FAILED]: apt id:42 while session in progress for apt id:17". A null id formats as
     * "null".
     */
    fun logLaunchFailure(message: String) {
        if (tutoringSessionService.isInSession()) {
            val inProgressAppointmentId =
                tutoringAppointmentIdOf(tutoringSessionService.getSessionAppointmentInfo())

            Logger2.error(
                "Message %s: ", String.format(
                    Locale.getDefault(),
                    "launch session failed [%s]: apt id:%d while session in progress for apt id:%d",
                    message, sessionTutoringAppointmentId, inProgressAppointmentId
                )
            )
        }
    }

    /**
     * Returns null instead of throwing when either the info or its appointment is missing.
     */
    fun tutoringAppointmentIdOf(sessionAppointmentInfo: SessionAppointmentInfo?): Long? =
        if (sessionAppointmentInfo == null || sessionAppointmentInfo.appointment == null) null else sessionAppointmentInfo.appointment.tutoringAppointmentId

    /**
     * Finishing keeps this launcher off the back stack, so Back from the session does not return
     * here.
     */
    fun startActivityAndFinish(i: Intent) {
        startActivity(i)
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PrincipalService.SessionListEvent) {
        // The bus delivers every SessionListEvent, so this checks that the event answers this
        // activity's own fetch.
        if (event.isForActivity(this)) {
            Logger2.info(
                "param apt id: %d appointment count: %d",
                sessionTutoringAppointmentId,
                event.sessionAppointmentInfoList.size
            )

            hideProgress()

            // make sure we got the appointment info we were looking for
            val sessionAppointmentInfo =
                SessionAppointmentInfo.findByAppointmentId(event.sessionAppointmentInfoList, sessionTutoringAppointmentId)
            // A missing match covers both an appointment absent from the list and a null
            // sessionTutoringAppointmentId.
            if (sessionAppointmentInfo == null) {
                logLaunchFailure("LOOKUP-FAILED")
                DialogUtils.showAlertDialogWithOption(
                    this,
                    getString(R.string.dialog_join_session_title),
                    getString(R.string.dialog_join_session_message_could_not_find),
                    true
                )

            } else {
                joinSession(sessionAppointmentInfo)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(errorEvent: PrincipalService.ErrorEvent) {
        if (errorEvent.isForActivity(this)) {
            hideProgress()

            // For example, error code 404 is logged as "SERVICE-ERROR-404".
            logLaunchFailure(String.format(Locale.getDefault(), "SERVICE-ERROR-%d", errorEvent.errorCode))

            DialogUtils.showAlertDialogWithOption(
                this,
                getString(R.string.dialog_join_session_title),
                getString(R.string.dialog_join_session_message_could_not_find),
                true
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VtopSessionResolvingService.VtopSessionResolvedEvent) {

        if (event.isForActivity(this)) {
            hideProgress()

            val vtopSession = event.vtopSession
            // llpFrontend sessions launch through LLP with the resolved member's access key and
            // the parsed scheduled start; if sessionTutoringAppointmentId is null, nothing is
            // launched and the activity stays open.
            if (vtopSession.llpFrontend) {
                val vtopSessionMember = VtopSessionUtils.getVtopSessionMember(vtopSession)
                sessionTutoringAppointmentId?.let {
                    launchLlpSession(
                        vtopSession.sessionUid,
                        vtopSessionMember.accessKey,
                        vtopSessionMember.vtopSessionMemberId,
                        it,
                        false,
                        false,
                        DateFormatUtils.parseCalendar(vtopSession.scheduledStart).time
                    )
                }
            } else {
                launchOnlineSession()
            }

            // The pending fields are cleared after either branch, so a later event cannot reuse
            // them.
            joinStatusPendingVtopSessionResolution = null
            sessionAppointmentInfoPendingVtopSessionResolution = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(errorEvent: VtopSessionResolvingService.VtopSessionResolveErrorEvent) {
        if (errorEvent.isForActivity(this)) {
            Logger2.error(
                "Failed to resolve vtop session by appointment id %d error:%d message:%s",
                sessionTutoringAppointmentId, errorEvent.errorCode, errorEvent.message
            )

            hideProgress()

            DialogUtils.showAlertDialogWithOption(
                this,
                getString(R.string.dialog_join_session_title),
                getString(R.string.dialog_join_session_message_could_not_resolve),
                true
            )

            // Cleared here too, so a failed resolution leaves no pending join behind.
            joinStatusPendingVtopSessionResolution = null
            sessionAppointmentInfoPendingVtopSessionResolution = null
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.PlatformUpdatedEvent) {
        // This handler has no isForActivity check, so any platform update finishes this activity.
        Logger2.info("handling OnPlatformUpdatedEvent finishing me:%s", this.toString())
        finish()
    }

    /**
     * Parse an object known to be holding an integer or a long which represents appointment id.
     * Parse as Long first, and fall back to parsing as a string.
     */
    fun parseAppointmentId(extras: Bundle, extraKeyName: String): Long? {
        // The value is first turned into text and parsed as a Long. For example, an Int 7 gives
        // "7" and then 7L, and a String "42" gives 42L. A missing key gives "null", which does not
        // parse, so the code falls back to reading a String; if that is absent or not numeric, for
        // example "abc", the result is null.
        var id: Long?

        // parse as Long
        id = java.lang.String.valueOf(extras[extraKeyName]).toLongOrNull()

        // if needed, fall back to parsing as a string
        if (id == null) {
            id = extras.getString(extraKeyName, null)?.let {
                try {
                    it.toLong()
                } catch (x: NumberFormatException) {
                    null
                }
            }
        }

        return id
    }
}
