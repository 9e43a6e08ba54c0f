/*
 * Signs in as the tutor from the app's start, waits until job 1105 is pending for
 * ReminderSchedulingIntentService, and then runs that service's work directly, so the reminder
 * alarm is armed inside the test. The first scheduled alarm must fire at the expected instant, and
 * firing it must post a notification with the expected text. One backend serves the whole class.
 * JobIntentService's static enqueuer map is cleared before sign-in so that the enqueue goes to
 * this test's JobScheduler.
 */
package com.obvono.tutoringtools.services.impl;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.obvono.tutoringtools.StartFlows;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;

/**
 * D4: signed in as the stand-in's tutor, the start's schedule sync enqueues the reminder scheduling,
 * which arms the alarm for the tutor's next appointment; when it fires, its notification shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleReminderJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void d4ReminderIsArmedForTheNextAppointmentAndShowsWhenItFires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This has to run before sign-in, because the schedule sync during start enqueues the
        // work.
        forgetEarlierTestsJobScheduler();
        StartFlows.signInAtTheGate(StartFlows.launchIntent(), "tutor@learning.example", "tutor-pass");
        StartFlows.allowPrompts(1);
        ClientPartSession.nextScreen();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Waits because the enqueue happens during the asynchronous start; 1105 is the job id the
        // work is enqueued under.
        waitFor(() -> jobs.getPendingJob(1105) != null);
        assertEquals(ReminderSchedulingIntentService.class.getName(), jobs.getPendingJob(1105).getService().getClassName());

        Intent work = new Intent(app, ReminderSchedulingIntentService.class);
        ReminderSchedulingIntentService service =
                Robolectric.buildService(ReminderSchedulingIntentService.class, work).create().get();
        // Calls the work method directly instead of letting the scheduler run the job, so the
        // alarm is set before the next line reads it.
        service.onHandleWork(work);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Takes the earliest scheduled alarm, which must be the reminder for the next appointment.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no reminder alarm", alarm);
        assertEquals(Instant.parse("2030-01-07T15:45:00Z").toEpochMilli(), alarm.triggerAtTime);

        // Delivers the alarm's pending intent as if its time had come; the notification is posted
        // asynchronously, hence the wait below.
        alarms.fireAlarm(alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("in person session in 15 min", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** JobIntentService keeps each service's enqueuer (with the JobScheduler of the app it met first) in a static map. */
    private static void forgetEarlierTestsJobScheduler() throws Exception {
        // The field is private and static, so it is read through reflection with a null receiver.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
    }
}
