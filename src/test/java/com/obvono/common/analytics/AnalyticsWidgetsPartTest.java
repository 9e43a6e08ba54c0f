/*
 * Checks, under Robolectric, how analytics events are named and keyed. One test builds an event
 * with AnalyticsEventBuilder and passes it through the tracker. The other feeds onboarding
 * broadcast intents to AnalyticsReceiver. RecordingTracker stores what trackEvent and sendEvent
 * receive, so the asserts can read the events back, and it ignores the log calls.
 */
package com.obvono.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnalyticsAction;
import unnamed.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWidgetsPartTest {

    /** Keeps what reaches the tracker. */
    static class RecordingTracker implements AnalyticsTracker {
        final List<AnalyticsEvent> tracked = new ArrayList<>();
        final List<AnalyticsEvent> sent = new ArrayList<>();
        public void trackEvent(AnalyticsEvent event) { tracked.add(event); }
        public void sendEvent(AnalyticsEvent event) { sent.add(event); }
        public void logEvent(String name) { }
        public void logError(AnalyticsAction action) { }
        public void logValue(long value, String name) { }
    }

    @Test
    public void eventBuiltLikeTheScreensDoReachesTheTracker() {
        RecordingTracker tracker = new RecordingTracker();
        // as CustomPhoneTypeDialog / PasswordChangeDialog build theirs
        tracker.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.ChangePassword)
                .setAction(Action.Save)
                .setFlow(AnalyticsFlow.Cancelled)
                .setOutcome(AnalyticsOutcome.Success)
                .label(AnalyticsLabel.Value, 42L)
                .build());

        // RecordingTracker does not override track, so this read expects track to end in
        // trackEvent.
        AnalyticsEvent event = tracker.tracked.get(0);
        // The action becomes the event name. The category, flow and outcome land under Screen,
        // Action and Result. ChangePassword appears as Change Password, and the long 42 appears as
        // the string 42.
        assertEquals("Save", event.getEventName());
        assertEquals("Change Password", event.getParams().get("Screen"));
        assertEquals("Cancelled", event.getParams().get("Action"));
        assertEquals("Success", event.getParams().get("Result"));
        assertEquals("42", event.getParams().get("Value"));
    }

    @Test
    public void receiverFilesMessageAsErrorOnlyForErrorResult() {
        RecordingTracker tracker = new RecordingTracker();
        AnalyticsReceiver receiver = new AnalyticsReceiver(tracker);
        Intent intent = new Intent()
                .putExtra("onboard-analytics-screen_name", "Register")
                .putExtra("onboard-analytics-event", "Submit")
                .putExtra("onboard-analytics-result", "Cancelled")
                .putExtra("onboard-analytics-message", "bad zip");
        // The first run uses result Cancelled. putExtra then overwrites the result on the same
        // intent, so the second run differs only in that value.
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                intent.putExtra("onboard-analytics-result", "Error"));

        // The receiver sends rather than tracks, so its events appear in sent, in call order.
        AnalyticsEvent userError = tracker.sent.get(0);
        assertEquals("Submit", userError.getEventName());
        assertEquals("Register", userError.getParams().get("Screen"));
        assertEquals("bad zip", userError.getParams().get("User Error"));
        // For a result other than Error, the message is filed as User Error and no Error key
        // appears. The Error run puts the message under Error.
        assertFalse(userError.getParams().containsKey("Error"));
        assertEquals("bad zip", tracker.sent.get(1).getParams().get("Error"));
    }
}
