/*
 * An IntentService that takes a push's data bundle on its worker thread and passes it to the
 * notifications service. Schedule pushes go to the schedule handler and every other push goes to
 * the general one. The NotificationsService field comes from the app graph and is injected in
 * onCreate, before any intent is handled.
 */
package com.obvono.tutoringtools.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.obvono.common.data.PushMessage;
import com.obvono.tutoringtools.TutoringToolsApplication;

import javax.inject.Inject;

import unnamed.NotificationsService;

/**
 * Shows an app push (schedule, session, profile, announcement, ...) as a notification; a schedule
 * push also reschedules the appointment reminder.
 */
public class GeneralVtPushHandlerIntentService extends IntentService {

    private static final String SERVICE_NAME = "GeneralVtPushHandlerIntentService";

    @Inject
    public NotificationsService notificationsManager;

    public GeneralVtPushHandlerIntentService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run after super.onCreate and before onHandleIntent, which uses the injected field.
        TutoringToolsApplication.getAppComponent().inject(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final Bundle data = intent.getExtras();
        // An intent without extras has nothing to show, so it is dropped.
        if (data == null) {
            return;
        }
        // PushMessage reads the push type from the bundle. Only the split between schedule and
        // other pushes is decided here.
        if (new PushMessage(data).isSchedulePush()) {
            notificationsManager.handleScheduleEvent(data);
        } else {
            notificationsManager.handlePushMessage(data);
        }
    }
}
