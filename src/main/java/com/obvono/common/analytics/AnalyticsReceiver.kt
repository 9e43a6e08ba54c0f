/*
 * Turns a broadcast Intent carrying string extras into an analytics event and hands it to the
 * injected tracker. The screen label and event name are always set, even when those extras are
 * absent. Action, result and message labels are added only when their extras are present.
 */
package com.obvono.common.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import unnamed.AnalyticsTracker

class AnalyticsReceiver(val analyticsService: AnalyticsTracker) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent produces no event.
        if (intent == null) return

        val screenName  = intent.getStringExtra("onboard-analytics-screen_name")
        val event       = intent.getStringExtra("onboard-analytics-event")
        val action      = intent.getStringExtra("onboard-analytics-action")
        val result      = intent.getStringExtra("onboard-analytics-result")
        val message     = intent.getStringExtra("onboard-analytics-message")

        val builder = AnalyticsEventBuilder()
            .addLabel(AnalyticsLabel.Screen, screenName)
            .setEvent(event)

        if(action != null) builder.addLabel(AnalyticsLabel.Action, action)
        if(result != null) builder.addLabel(AnalyticsLabel.Result, result)
        // The message is labelled Error only when the result extra equals "Error" exactly,
        // case-sensitively. Any other result, or no result at all, files it as UserError. For
        // example, result "Failed" with message "x" gives Result=Failed and UserError=x.
        if(message != null) builder.addLabel(
            if("Error" == result) AnalyticsLabel.Error else AnalyticsLabel.UserError,
            message
        )


        val analyticsEvent = builder.build()
        analyticsService.sendEvent(analyticsEvent)
    }
}
