/*
 * Resolves a tutoring appointment into a joined session. resolve fetches the access key and
 * session uid, onSessionFetched checks that both are non-blank, and joinVtopSession posts
 * VtopSessionResolvedEvent when the returned session has an access-key member. The initiator
 * travels unchanged through every callback, so listeners can match results to requests. Errors
 * carry distinct codes: request error for the fetch, invalid input for blank fields, join failed
 * for join errors or unusable sessions, and unauthorized from either request.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import com.obvono.common.data.TutoringAppointmentVtopSessionResponse
import com.obvono.common.data.VtopSession

/**
 * Joining takes two requests: fetch the appointment's access key and session uid, then join. Every
 * failure posts VtopSessionResolvingService.VtopSessionResolveErrorEvent carrying the initiator.
 */
class SessionJoiner(private val eventBus: EventBus, private val api: TutorApi, private val unauthorizedMessage: String) :
    VtopSessionResolvingService {

    private fun joinFailed(initiator : Any?, message: String?) {
        postError(initiator, VtopSessionResolvingService.joinFailedCode(), message)
    }


    private fun onSessionFetched(initiator : Any?, tutoringSessionWrapper: TutoringAppointmentVtopSessionResponse?) {
        val accessKey = tutoringSessionWrapper?.accessKey
        val vtopSessionUid = tutoringSessionWrapper?.sessionUid

        // A null response also lands here, since both fields then read as null; isNullOrBlank also
        // smart-casts them to String for the join call.
        if (accessKey.isNullOrBlank() || vtopSessionUid.isNullOrBlank()) {
            postError(initiator, VtopSessionResolvingService.invalidInputCode(), "Invalid session id or access key")
            return
        }
        joinVtopSession(initiator, accessKey, vtopSessionUid)
    }

    override fun resolve(initiator : Any?, tutoringSessionId: Long) {
        api.getTutoringAppointmentVtopSession(
                tutoringSessionId,
                {tutoringSessionWrapper -> onSessionFetched(initiator, tutoringSessionWrapper)},
                createErrorCallback(initiator,VtopSessionResolvingService.requestErrorCode())
        )
    }

    /**
     * The code is fixed when the callback is built, so onError reports the request code for the
     * fetch and the join-failed code for the join; onUnauthorized ignores it and always sends the
     * unauthorized code with the constructor message.
     */
    private fun createErrorCallback(initiator : Any?, code : Int) : TutorApi.ErrorCallback {
        return object: TutorApi.ErrorCallback {
            override fun onError(errorMsg: String) {
                postError(initiator, code, errorMsg)
            }

            override fun onUnauthorized() {
               postError(initiator,VtopSessionResolvingService.unauthorizedCode(), unauthorizedMessage)
            }

        }
    }
    private fun postError(initiator: Any?, code: Int, errorMsg: String?) {
        eventBus.post(VtopSessionResolvingService.VtopSessionResolveErrorEvent(initiator, code, errorMsg))
    }

    protected fun joinVtopSession(initiator: Any?, accessKey: String, vtopSessionUid: String) {
        api.joinVtopSession(accessKey, vtopSessionUid, object:
                TutorApi.SuccessCallback<VtopSession> {
            override fun onSuccess(t: VtopSession?) {
                when {
                    t != null -> {
                        val accessKeyMember = t.findAccessKeyMember()
                        if(accessKeyMember != null) {
                            // Logs the uid that was requested next to the one the server returned.
                            Logger2.log("vtwa.suid %s vtop.suid: %s isApollo? %s",
                                vtopSessionUid,
                                t.sessionUid,
                                t.llpFrontend)

                            eventBus.post(VtopSessionResolvingService.VtopSessionResolvedEvent(initiator, t))
                        } else {
                            joinFailed(initiator, "Cannot join, no member with access key")
                        }
                    }
                    else -> {
                        joinFailed(initiator, "null vtopSession returned")
                    }
                }
            }
        }, createErrorCallback(initiator, VtopSessionResolvingService.joinFailedCode()))
    }
}
