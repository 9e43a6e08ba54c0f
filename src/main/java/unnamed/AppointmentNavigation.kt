/*
 * Starts the tutor feedback and invoice session screens inside DrawerActivity. Each passes the
 * appointment ID in an argument Bundle under its own key and starts a new task. The helpers do
 * nothing if either input is null. It also maps an LlpWhiteboard to a WhiteboardState.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvono.common.data.LlpWhiteboard
import com.obvono.tutoringtools.ui.activity.DrawerActivity
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity

fun openTutorFeedback(context: Context?, appointmentId: Long?) {
    // A missing context or ID quietly skips navigation instead of failing.
    if (context == null || appointmentId == null) {
        return
    }

    val args = Bundle().apply {
        putLong("paramAppointmentId", appointmentId)
    }

    val intent = DrawerActivity.newIntent(
        context,
        SessionTutorFeedbackActivity::class.java,
        args,
        Intent.FLAG_ACTIVITY_NEW_TASK
    )

    context.startActivity(intent)
}

fun openInvoiceSession(context: Context?, appointmentId: Long?) {
    if (context == null || appointmentId == null) {
        return
    }

    val intent = Bundle().apply {
        putLong("invoiceSessionEndedAppointmentId", appointmentId)
    }.let {
        DrawerActivity.newIntent(
            context,
            InvoiceSessionActivity::class.java,
            it,
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    // The intent is built the same way as in openTutorFeedback, but with the invoice screen's
    // argument key.
    context.startActivity(intent)
}

fun LlpWhiteboard.toWhiteboardState() = WhiteboardState(
    whiteboardId = whiteboardId,
    json = json ?: "",
    index = index,
    practiceProblemSetInfos = practiceProblemSetInfos
)
