/*
 * Turns a fired reminder alarm into a schedule notification. Alarms whose extras are missing or
 * carry no event source are logged and dropped. Alarms without a target user are given the last
 * signed-in user's id before the bundle goes to the notifications manager.
 */
package com.obvono.tutoringtools.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvono.common.data.PushMessage;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.AppComponent;
import unnamed.Logger2;

/**
 * Receives the appointment reminder alarm that NotificationFactory arms, with the reminder's data
 * in the schedule push form: it is shown as a schedule notification, which also arms the next
 * reminder.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle reminder = intent.getExtras();
        // Both a null bundle and a bundle without the event source key end here, so the
        // notifications manager never sees an incomplete reminder.
        if (reminder == null || !reminder.containsKey(PushMessage.DATA_BUNDLE_KEY_EVENT_SOURCE)) {
            Logger2.warning("Alarm without a reminder");
            return;
        }
        AppComponent component = TutoringToolsApplication.getAppComponent();
        // A local alarm is always meant for the user signed in on this device.
        if (!reminder.containsKey(PushMessage.DATA_BUNDLE_KEY_TARGET_USER_ID)) {
            // The id is stored as a decimal string, for example 42 becomes "42", in the same
            // string form as the other push values.
            reminder.putString(PushMessage.DATA_BUNDLE_KEY_TARGET_USER_ID,
                    Long.toString(component.getSharedPreferencesHelper().getLastAuthenticatedUserId()));
        }
        component.getNotificationsManager().handleScheduleEvent(reminder);
    }
}
