/*
 * Records events in a local Room table and ships them in batches from a background worker.
 * sendEvent stores each event on an IO coroutine and, when a session exists, schedules one unique
 * worker job. That job reads up to 50 stored rows and posts them only if at least 15 are present.
 * It deletes those rows only after the post succeeds. The URL and headers are captured at
 * scheduling time, and the worker reads them from its input data rather than from the session.
 */
package com.obvono.common.analytics.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.analytics.db.VTAnalyticsDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AnalyticsAction
import unnamed.AnalyticsTracker
import unnamed.ApiRequest
import unnamed.Logger2
import unnamed.SessionManager

/**
 * This implementation of AnalyticsTracker stores events locally and sends them in batches
 * to the Redshift tracking endpoint through the MobileLambda API
 */
class RedshiftAnalyticsService(private val context: Context) : AnalyticsTracker {
    /**
     * Fire-and-forget scope: sendEvent returns before the insert and scheduling finish.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val dao = VTAnalyticsDB.getDatabase(context).getAnalyticsDao()

    override fun sendEvent(analyticsEvent: AnalyticsEvent) {
        scope.launch {
            // Stores a new event built from the name and params alone, rather than the passed
            // object itself.
            dao.insert(AnalyticsEvent(analyticsEvent.eventName, analyticsEvent.params))
            // Without a session the event stays in the table. It is sent only by a job scheduled
            // from a later call made while a session exists.
            if (SessionManager.instance.hasSession()) {
                // This request object is built only to derive the track URL and its headers; it is
                // not sent here.
                val request = ApiRequest(
                    null,
                    1,
                    SessionManager.buildUrl("track", SessionManager.ApiType.MobileLambda),
                    JSONObject::class.java,
                    null,
                    null,
                    null
                )
                val data = workDataOf(
                    Pair("url", request.url),
                    Pair("headers", Gson().toJson(request.headers))
                )
                // With KEEP, further calls add no job while one named vt_send_events is pending or
                // running. The 20-second delay lets several events pile up for a single run, and
                // the job waits for network connectivity.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "vt_send_events",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<VTAnalyticsWorker>()
                        .setConstraints(
                            androidx.work.Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setInitialDelay(20, TimeUnit.SECONDS)
                        .setInputData(data)
                        .build()
                )
            }
        }
    }

    override fun logEvent(eventName: String) {
        // no-op, this is not supported by this implementation
    }

    /**
     * An error becomes an event with action Error, a Type label and a Value label in
     * "type:message" form. For example, type "Net" with message "timeout" gives "Net:timeout". The
     * event is then stored and scheduled like any other.
     */
    override fun logError(analyticsError: AnalyticsAction) {
        val analyticsEvent = AnalyticsEvent.AnalyticsEventBuilder()
            .setAction(AnalyticsEvent.Action.Error)
            .addLabel(AnalyticsEvent.AnalyticsLabel.Type, analyticsError.type)
            .addLabel(AnalyticsEvent.AnalyticsLabel.Value, "${analyticsError.type}:${analyticsError.message}")
            .build()
        sendEvent(analyticsEvent)
    }

    override fun logValue(value: Long, userRole: String) {
        // no-op, sending a value with user role is not supported by this implementation
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        // no-op, this is not supported by this implementation
    }

    class VTAnalyticsWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {
        private val requestQueue = Volley.newRequestQueue(applicationContext)

        /**
         * The finally block stops the Volley queue on every exit, including thrown exceptions.
         */
        override suspend fun doWork(): Result {
            try {
            val db = VTAnalyticsDB.getDatabase(applicationContext)
            val events = db.getAnalyticsDao().getLimit(limit = Constants.BATCH_LIMIT)
            // With 10 stored events, nothing is sent and the job still reports success, so the
            // rows wait for a job scheduled by a later sendEvent. With 60 stored, 50 are posted.
            if (events.size < Constants.BATCH_THRESHOLD) {
                Logger2.log("VtAnalytics - Redshift: will not queue events, batch too small ${events.size}")
            } else {
                Logger2.log("VtAnalytics - Redshift: Queueing ${events.size} Events")
                if (postEvents(events)) {
                    // Deletes exactly the rows that were read, so events inserted during the post
                    // remain for the next run. A failed post deletes nothing and the job still
                    // returns success.
                    val ids = events.map { it.eventId }
                    db.getAnalyticsDao().deleteByIds(ids)
                }
            }
            return Result.success()
            } finally {
                requestQueue.stop()
            }
        }

        /**
         * Bridges Volley's callbacks into a suspend call. The coroutine resumes with the Boolean
         * passed by SuccessListener or ErrorListener.
         */
        private suspend fun postEvents(list: List<AnalyticsEvent>): Boolean =
            suspendCoroutine { continuation ->
                val endPointURL = inputData.getString("url")
                val json = Gson().toJson(list)
                if (json == null) {
                    Logger2.log("VtAnalytics - Redshift: Error in Gson().toJson(events) for ${list.size} Events")
                    continuation.resume(false)
                }
                // Headers arrive as a Gson-serialised map; keys whose values are empty are
                // dropped.
                val headers = HashMap<String, String>()
                val headersStr = inputData.getString("headers")
                val headersJSON = if (headersStr == null) {
                    null
                } else {
                    JSONObject(headersStr)
                }
                headersJSON?.keys()?.forEach { key ->
                    val value = headersJSON.optString(key) ?: ""
                    if (value.isNotEmpty()) headers.put(key, value)
                }
                Logger2.log("VtAnalytics - Redshift: Headers to be sent are ${headers.keys}")
                val success = SuccessListener(list, continuation)
                val error = ErrorListener(list, continuation)
                val request = SendRequest(endPointURL, headers, json, success, error)

                requestQueue.add(request)
            }
    }



    companion object {
        object Constants {
            /**
             * BATCH_LIMIT caps the rows read per run, and BATCH_THRESHOLD is the minimum row count
             * for a post to happen.
             */
            const val BATCH_LIMIT = 50L
            const val BATCH_THRESHOLD = 15
        }
    }
}
