/*
 * Runs a reminder scheduling pass as a queued background job, then waits for the result to come
 * back as event bus events. onHandleWork either starts a schedule sync or asks for the next
 * reminder directly. The event handlers continue the chain: sync success loads the reminder, and
 * sync failure or a reminder answer ends the pass. The CountDownLatch in pending is shared between
 * the worker thread and the handlers, and it holds the job open until one of them counts it down
 * or 60 seconds pass. The service registers on the bus in onCreate and unregisters in onDestroy,
 * so it hears answers only while it exists.
 */
package com.obvono.tutoringtools.services.impl;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.obvono.tutoringtools.TutoringToolsApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppointmentService2;
import unnamed.DataSync;
import unnamed.BusSubscriber;
import unnamed.Logger2;
import unnamed.NotificationsService;
import unnamed.Principal;
import unnamed.PrincipalService;
import unnamed.UserService;

/**
 * Sets the alarm for the next appointment reminder of the signed-in principal: optionally syncs the
 * schedule first, then looks up the next occurrence and arms (or clears) the reminder with it.
 */
public class ReminderSchedulingIntentService extends JobIntentService implements BusSubscriber {

    /**
     * JobIntentService expects the same job id every time work is queued for this class.
     */
    private static final int JOB_ID = 1105;

    /** Extra: sync the principal's appointments before looking for the next reminder. */
    public static final String EXTRA_SHOULD_SYNC = "shouldSyncAppointmentsBeforeScheduling";

    /** How long one scheduling pass waits for the schedule answers before it gives up. */
    private static final long WAIT_SECONDS = 60;

    public EventBus eventBus;
    public NotificationsService notificationsService;
    public PrincipalService principalService;
    public AppointmentService2 scheduleService;
    public DataSync<Principal> scheduleSync;
    public UserService userService;

    /**
     * A new latch is made for each pass. Each handler counts it down once to end that pass.
     */
    private CountDownLatch pending;

    public static void enqueueReminderScheduling(Context context, Intent work) {
        enqueueWork(context, ReminderSchedulingIntentService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TutoringToolsApplication.getAppComponent().inject(this);
        // Registering before any work runs means that answers to the first pass already reach the
        // handlers.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the service's worker thread; the schedule answers arrive as events, so the pass waits
     * for the reminder (or an error) before the job ends.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Principal principal = principalService.getMainPrincipal();
        // The latch exists before the sync or load starts, so an answer that comes back fast still
        // counts down this pass's latch.
        pending = new CountDownLatch(1);
        if (intent.getBooleanExtra(EXTRA_SHOULD_SYNC, false)) {
            // Passing this service to initSync is what makes isFor true in the sync events below,
            // so that syncs started elsewhere are ignored.
            scheduleSync.initSync(this, principal);
            scheduleSync.sync();
        } else {
            scheduleService.loadNextReminder(principal);
        }
        try {
            // A timeout only logs a warning; the job ends either way and the alarm is left as it
            // was.
            if (!pending.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
                Logger2.warn("Reminder scheduling: no answer from the schedule");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the job framework can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The schedule is synced: now look for the next reminder. */
    @Subscribe
    public void onEvent(DataSync.SyncSuccessEvent<?> event) {
        if (event.isFor(this)) {
            scheduleService.loadNextReminder(principalService.getMainPrincipal());
        }
    }

    @Subscribe
    public void onEvent(DataSync.SyncFailureEvent<?> event) {
        if (event.isFor(this)) {
            Logger2.warn("Reminder scheduling: schedule sync failed: %d - %s", event.errorCode, event.message);
            // A failed sync ends the pass without loading any reminder, so the existing alarm
            // stays.
            pending.countDown();
        }
    }

    /** Arms the alarm for the next appointment, or clears it when there is none. */
    @Subscribe
    public void onEvent(AppointmentService2.ReminderEvent event) {
        if (event.reminder == null) {
            notificationsService.cancelAppointmentReminder();
        } else {
            notificationsService.scheduleAppointmentReminder(event.reminder);
        }
        // This handler does not check isFor, so any reminder answer posted while the service is
        // alive arms or clears the alarm. The null check covers answers that come before any pass
        // has made a latch.
        if (pending != null) {
            pending.countDown();
        }
    }

    @Subscribe
    public void onEvent(AppointmentService2.ErrorEvent event) {
        Logger2.warn("Reminder scheduling: %s", event.message);
        if (pending != null) {
            pending.countDown();
        }
    }
}
