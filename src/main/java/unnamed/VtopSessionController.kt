/*
 * Builds a user session context in event-bus-driven steps. build subscribes and asks the principal
 * service for the active session. The matching event supplies a uid and access key, which load the
 * full session from the API. Each outcome is posted on the bus tagged with the initiator, then the
 * controller unsubscribes and clears its fields.
 */
package unnamed

import com.obvono.common.data.VtopSession
import org.greenrobot.eventbus.Subscribe

class VtopSessionController(
    sharedPreferencesHelper: AppPreferences,
    private val unauthorizedErrorMessage: String,
    private val eventBus: AppEventBus,
    private val principalService: PrincipalService,
    private val api: TutorApi,
) : UserSessionService, BusSubscriber {

    init {
        api.setVtopHost(sharedPreferencesHelper.getVtopHostUrl())
    }

    private var buildInitiator: Any? = null
    private var sessionUid: String? = null
    private var accessKey: String? = null
    private var memberId: Long? = null

    /**
     * register clears state, so the initiator must be stored after it, or it would be wiped.
     */
    override fun build(buildInitiator: Any?) {
        register()
        this.buildInitiator = buildInitiator
        principalService.requestActiveSession(this)
    }

    /**
     * Both failures post a generic error and end the build; a null message becomes an empty
     * string.
     */
    fun errorCallback(): TutorApi.ErrorCallback =
        object : TutorApi.ErrorCallback {
            override fun onError(errorMessage: String?) {
                eventBus.post(
                    UserSessionService.SessionError(
                        buildInitiator,
                        UserSessionService.genericError(),
                        errorMessage ?: "",
                    ),
                )
                // Posting comes before unregister because unregister resets buildInitiator to
                // null.
                unregister()
            }

            override fun onUnauthorized() {
                eventBus.post(
                    UserSessionService.SessionError(
                        buildInitiator,
                        UserSessionService.genericError(),
                        unauthorizedErrorMessage,
                    ),
                )
                unregister()
            }
        }

    /**
     * Picks the context type from the session's llpFrontend flag, then posts it and ends the
     * build.
     */
    private fun onSessionLoaded(session: VtopSession) {
        val sessionDetails =
            if (session.llpFrontend) {
                buildLlpSession(session)
            } else {
                buildLegacySession(session)
            }
        eventBus.post(UserSessionService.SessionReady(buildInitiator, sessionDetails))
        unregister()
    }

    /**
     * A missing uid or key becomes an empty string, and a missing member leaves the member id
     * null.
     */
    fun buildLegacySession(session: VtopSession) =
        CompanionSessionContext(
            sessionUid = sessionUid ?: "",
            accessKey = accessKey ?: "",
            sessionMemberId =
                VtopSessionUtils
                    .getVtopSessionMember(session)
                    ?.vtopSessionMemberId,
        )

    /**
     * Unlike the legacy context, a missing member id falls back to 0, and the demo and companion
     * flags are always false.
     */
    fun buildLlpSession(session: VtopSession) =
        LlpSessionContext(
            sessionUid = sessionUid ?: "",
            accessKey = accessKey ?: "",
            sessionMeMemberId =
                VtopSessionUtils
                    .getVtopSessionMember(session)
                    ?.vtopSessionMemberId ?: 0L,
            appointmentId = null,
            isDemoSession = false,
            isCompanionSession = false,
        )

    fun clearState() {
        buildInitiator = null
        sessionUid = null
        accessKey = null
        memberId = null
    }

    fun register() {
        clearState()
        eventBus.register(this)
    }

    fun unregister() {
        eventBus.unregister(this)
        clearState()
    }

    @Subscribe
    fun onEvent(event: PrincipalService.ActiveSessionEvent) {
        // Only events meant for this requester are handled.
        if (!event.isFor(this)) return

        val sessionUid = event.activeSessionResponse?.sessionUid
        val accessKey = event.activeSessionResponse?.accessKey
        // Without both uid and key no session can be loaded, so the build ends with
        // session-not-found.
        if (sessionUid == null || accessKey == null) {
            eventBus.post(
                UserSessionService.SessionError(
                    buildInitiator,
                    UserSessionService.sessionNotFound(),
                    "",
                ),
            )
            unregister()
            return
        }

        this.sessionUid = sessionUid
        this.accessKey = accessKey
        this.memberId = event.activeSessionResponse!!.sessionMemberId

        // The credentials are stored first because the builders read them when this callback
        // fires.
        api.getVtopSession(
            accessKey,
            sessionUid,
            null,
            { session -> onSessionLoaded(session) },
            errorCallback(),
        )
    }

    @Subscribe
    fun onEvent(event: PrincipalService.ErrorEvent) {
        if (!event.isFor(this)) return

        // Only error code 7 ends the build; other codes leave the controller subscribed.
        if (event.errorCode == 7) {
            eventBus.post(
                UserSessionService.SessionError(
                    buildInitiator,
                    UserSessionService.sessionNotFound(),
                    "",
                ),
            )
            unregister()
        }
    }
}
