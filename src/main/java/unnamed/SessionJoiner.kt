package unnamed

import org.greenrobot.eventbus.EventBus
import com.obvono.common.data.TutoringAppointmentVtopSessionResponse
import com.obvono.common.data.VtopSession

/**
 * Joining takes two requests: fetch the appointment's access key and session uid, then join. Every
 * failure posts SessionJoinHandler.ErrorEvent carrying the initiator.
 */
class SessionJoiner(private val eventBus: EventBus, private val api: TutorApi, private val unauthorizedMessage: String) :
    SessionJoinHandler {

    private fun joinFailed(initiator : Any?, message: String?) {
        postError(initiator, SessionJoinHandler.joinFailedCode(), message)
    }


    private fun onSessionFetched(initiator : Any?, tutoringSessionWrapper: TutoringAppointmentVtopSessionResponse?) {
        val accessKey = tutoringSessionWrapper?.accessKey
        val vtopSessionUid = tutoringSessionWrapper?.sessionUid

        // A null or blank key or uid stops before any join request.
        if (accessKey.isNullOrBlank() || vtopSessionUid.isNullOrBlank()) {
            postError(initiator, SessionJoinHandler.invalidInputCode(), "Invalid session id or access key")
            return
        }
        joinVtopSession(initiator, accessKey, vtopSessionUid)
    }

    override fun joinSession(initiator : Any?, tutoringSessionId: Long) {
        // Fetch failures use requestErrorCode, while join failures use joinFailedCode.
        api.getTutoringAppointmentVtopSession(
                tutoringSessionId,
                {tutoringSessionWrapper -> onSessionFetched(initiator, tutoringSessionWrapper)},
                createErrorCallback(initiator,SessionJoinHandler.requestErrorCode())
        )
    }

    /**
     * Unauthorized responses post the configured message, not text from the server.
     */
    private fun createErrorCallback(initiator : Any?, code : Int) : TutorApi.ErrorCallback {
        return object: TutorApi.ErrorCallback {
            override fun onError(errorMsg: String) {
                postError(initiator, code, errorMsg)
            }

            override fun onUnauthorized() {
               postError(initiator,SessionJoinHandler.unauthorizedCode(), unauthorizedMessage)
            }

        }
    }
    private fun postError(initiator: Any?, code: Int, errorMsg: String?) {
        eventBus.post(SessionJoinHandler.ErrorEvent(initiator, code, errorMsg))
    }

    protected fun joinVtopSession(initiator: Any?, accessKey: String, vtopSessionUid: String) {
        api.joinVtopSession(accessKey, vtopSessionUid, object:
                TutorApi.SuccessCallback<VtopSession> {
            override fun onSuccess(t: VtopSession?) {
                when {
                    t != null -> {
                        // A returned session only counts as joined if it has a member with the
                        // access key.
                        val accessKeyMember = t.findAccessKeyMember()
                        if(accessKeyMember != null) {
                            Logger2.log("vtwa.suid %s vtop.suid: %s isApollo? %s",
                                vtopSessionUid,
                                t.sessionUid,
                                t.llpFrontend)

                            eventBus.post(SessionJoinHandler.JoinedEvent(initiator, t))
                        } else {
                            joinFailed(initiator, "Cannot join, no member with access key")
                        }
                    }
                    else -> {
                        joinFailed(initiator, "null vtopSession returned")
                    }
                }
            }
        }, createErrorCallback(initiator, SessionJoinHandler.joinFailedCode()))
    }
}
