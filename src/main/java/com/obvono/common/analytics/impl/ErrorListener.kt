/*
 * Volley failure callback for one batch post. It logs the error with the batch size and resumes
 * the waiting coroutine with false, so the worker leaves those events stored.
 */
package com.obvono.common.analytics.impl

import com.android.volley.Response
import com.android.volley.VolleyError
import com.obvono.common.analytics.AnalyticsEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2

class ErrorListener(
    private val events: List<AnalyticsEvent>,
    private val continuation: Continuation<Boolean>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Logger2.log("VtAnalytics - Redshift: Error ${error.localizedMessage} Sending ${events.size} Events")
        continuation.resume(false)
    }
}
