/*
 * Defines the contract of a single live session. join says whether the join was accepted, leave
 * and endSession close the session, and the remaining calls act on the session currently held.
 * Results go either to callbacks, for help requests and media, or onto the event bus as the nested
 * events. Failures are posted as VtopServiceException carrying ERROR_CODE_VTOP_SERVICE_ERROR.
 */
package unnamed

import android.graphics.Bitmap
import com.obvono.common.data.VtopCancelHelpRequestResponse
import com.obvono.common.data.VtopHelpRequest
import com.obvono.common.data.VtopHelpRequestResponse
import com.obvono.common.data.VtopSession
import com.obvono.common.data.VtopSessionFileRequest
import com.obvono.common.data.VtopSessionMember
import com.obvono.tutoringtools.audiovideo.ConferenceListener

/**
 * Session operations plus the events and error kinds that go with them.
 */
interface LlpSessionService {
    companion object {
        /**
         * The only code LlpSessionServiceImpl sets on VtopServiceException and passes to
         * ApiCallback.onError.
         */
        val ERROR_CODE_VTOP_SERVICE_ERROR = 1

        /**
         * Kept as a string, not a number.
         */
        val LLP_DEVICE_VERSION_VALUE = "2.3"
    }

    /**
     * Carries an optional service error code on top of the ServiceError fields; null when no code
     * applies.
     */
    class VtopServiceException(
        context: Any?,
        requestId: Int,
        errorMessage: String,
        val vtopServiceErrorCode: Int?,
    ) : ServiceError(context, requestId, errorMessage)

    /**
     * Posted sticky after a join, and its sticky copy is removed on leave and reset. A late
     * subscriber therefore finds the current session only while one is held.
     */
    class ContextEvent(
        val context: LlpSessionContext?,
    ) : BaseEvent()

    /**
     * Posted as soon as a join is accepted, before the session is fetched.
     */
    class TutoringAppointmentEvent(
        val tutoringAppointmentId: Long,
    ) : BaseEvent()

    /**
     * Posted once the backend has returned the session, before the channels connect.
     */
    class VtopSessionEvent(
        val vtopSession: VtopSession,
    ) : BaseEvent()

    /**
     * Posted after endSession and after reset.
     */
    class IdleEvent : BaseEvent()

    /**
     * One event type serves both directions; type tells subscribe from unsubscribe.
     */
    class SubscriptionEvent(
        val isMonitor: Boolean,
        val isRecorder: Boolean,
        val type: SubscriptionEvent.SubscriptionType,
    ) : BaseEvent() {
        enum class SubscriptionType {
            SUBSCRIBE,
            UNSUBSCRIBE,
        }
    }

    /**
     * Posted at the end of leave, after the channels and the conference are disconnected.
     */
    class DisconnectEvent : BaseEvent()

    enum class PracticeProblemsError {
        PracticeProblemsFailedToLoadQuestions,
        PracticeProblemsFailedToLoadSubjects,
        PracticeProblemsFailedToLoadConcepts,
        PracticeProblemsFailedToLoadConceptQuestions,
        PracticeProblemsFailedToAddQuestion,
        PracticeProblemsFailedToRemoveQuestion,
        PracticeProblemsFailedToStartTest,
        PracticeProblemsFailedToStopTest,
    }

    /**
     * isRecorder defaults to false and remoteSessionId to null, so most callers pass only the
     * first five arguments.
     */
    fun join(
        sessionUid: String,
        accessKey: String,
        memberId: Long,
        appointmentId: Long,
        isMonitor: Boolean,
        isRecorder: Boolean = false,
        remoteSessionId: String? = null,
    ): Boolean

    /**
     * Does nothing when no session is held.
     */
    fun leave()

    fun setViewport(
        x: Int,
        y: Int,
        cropWidth: Int,
        cropHeight: Int,
    )

    /**
     * Fails through onSuccess.onError when no session is held. A success also records the ticket,
     * so that cancelHelpRequest can find it.
     */
    fun requestHelp(
        request: VtopHelpRequest,
        onSuccess: ApiCallback<VtopHelpRequestResponse>,
    )

    /**
     * Needs a ticket from an earlier requestHelp; without one it fails at once.
     */
    fun cancelHelpRequest(onSuccess: ApiCallback<VtopCancelHelpRequestResponse>)

    /**
     * True only while a session is held and the peer service reports a socket id.
     */
    fun hasConnection(): Boolean

    fun uploadSessionFile(
        request: VtopSessionFileRequest,
        sessionBitmap: Bitmap,
    )

    /**
     * False until the fetched session reports itself active.
     */
    fun isSessionActive(): Boolean

    fun endSession()

    /**
     * The principal may be null.
     */
    fun findMember(principal: Principal?): VtopSessionMember?

    val member: VtopSessionMember?

    val conference: ConferenceListener?

    fun setMediaEnabled(
        isAudioEnabled: Boolean,
        isVideoEnabled: Boolean,
        onFinished: Callback<Boolean?>?,
    )

    /**
     * True from the start of uploadSessionFile until one of its callbacks runs.
     */
    fun isUploading(): Boolean

    /**
     * Unlike leave, clears the session without disconnecting the peer channels or the conference.
     */
    fun reset()
}
