/*
 * Declares callbacks an implementer supplies for reporting status and progress, attaching a bitmap
 * to a session file request, logging, and matching entries. It holds no logic of its own beyond
 * nested error and event types and a few constants.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.obvono.common.data.VtopSessionFileRequest

interface SessionFileCallback {

    /**
     * Passes its three values straight to ServiceError unchanged.
     */
    class ErrorState(
        cause: Any?,
        errorCode: Int,
        errorMessage: String
    ) : ServiceError(cause, errorCode, errorMessage)

    /**
     * These getters have no backing field, so each read returns the same fixed value, 1 through 4.
     */
    companion object {
        val one: Int
            get() = 1
        val two: Int
            get() = 2
        val three: Int
            get() = 3
        val four: Int
            get() = 4
    }

    fun setStatus(status: Int)
    fun setProgress(progress: Int)

    fun attachImage(request: VtopSessionFileRequest, bitmap: Bitmap)

    fun logEvent(category: String, action: String)
    fun showMessage(message: String)

    val isReady: Boolean
    fun isSameEntry(existing: Any?, key: String, gunId: String): Boolean
    fun onSuccess(result: Any?)
    fun onFailure(error: Any?)
    fun matchesTag(entry: Any?, tag: String): Boolean

    fun onScrollChanged(dx: Float, dy: Float, x: Long, y: Long)
    fun onTimeElapsed(millis: Long)
    fun isActive(): Boolean

    fun trackEvent(category: String, action: String, value: Long, label: String?)
    fun setRecording(enabled: Boolean)

    /**
     * The context is nullable, so handlers must cope with a holder that carries none.
     */
    class ContextHolder(val context: Context?) : BaseEvent()
}
