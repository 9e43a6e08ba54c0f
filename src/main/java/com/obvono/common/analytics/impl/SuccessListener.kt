/*
 * Volley success callback for a batch post. Whatever JSON object the server returns, it logs the
 * batch size and resumes the waiting coroutine with true. That result lets the worker delete those
 * events from the database.
 */
package com.obvono.common.analytics.impl

import com.android.volley.Response
import com.obvono.common.analytics.AnalyticsEvent
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2

class SuccessListener(
    private val events: List<AnalyticsEvent>,
    private val continuation: Continuation<Boolean>
) : Response.Listener<JSONObject> {
    override fun onResponse(obj: JSONObject) {
        onSuccess(obj)
    }

    private fun onSuccess(obj: JSONObject) {
        Logger2.log("VtAnalytics - Redshift: Successfully Sent ${events.size} Events")
        continuation.resume(true)
    }
}
