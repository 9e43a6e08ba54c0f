/*
 * Resolves one tutoring appointment id into a scheduled-appointment event, or an error event, for
 * whoever asked. resolveAppointment stores the request and asks the schedule service to confirm
 * the id. The ScheduleInfoEvent subscriber then does one of four things: it answers, it fetches
 * the recurring series, it starts one sync of the principal's data, or it reports a miss. After a
 * sync succeeds the lookup runs again. postScheduled and postError end every request and clear its
 * fields, so later bus events for it are ignored.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Looks the appointment up in the stored schedule; when it is not there yet, syncs the principal's
 * appointments once and looks again. A recurring appointment resolves to its series' next
 * occurrence. The schedule service answers on its own threads, so these subscribers run there
 * (POSTING) and the answer goes out as an event for the initiator.
 */
public class TutoringAppointmentSchedulerImpl implements TutoringAppointmentScheduler {

    private final EventBus eventBus;
    private final ScheduleService scheduleService;
    private final DataSync<Principal> appointmentSync;

    private Object initiator;
    private Principal principal;
    /**
     * NO_ID means no request is open; each subscriber returns at once while it holds.
     */
    private long tutoringAppointmentId = NO_ID;
    /**
     * Set when the first sync starts, so a second miss reports a lookup error instead of syncing
     * again.
     */
    private boolean synced;
    /**
     * The recurring appointment held while its series is fetched; the AppointmentLoadedEvent
     * subscriber answers only while this is non-null, and falls back to it.
     */
    private TutoringAppointment found;

    public TutoringAppointmentSchedulerImpl(EventBus eventBus, ScheduleService scheduleService,
                                            DataSync<Principal> appointmentSync) {
        this.eventBus = eventBus;
        this.scheduleService = scheduleService;
        this.appointmentSync = appointmentSync;
        // Registered from construction on, so bus events reach the instance before any request is
        // made; the NO_ID checks discard them.
        eventBus.register(this);
    }

    /**
     * A new request replaces one still open; only the last one is answered.
     */
    @Override
    public synchronized void resolveAppointment(Object initiator, Principal principal, long tutoringAppointmentId) {
        this.initiator = initiator;
        this.principal = principal;
        this.tutoringAppointmentId = tutoringAppointmentId;
        // Resetting synced and found lets a reused instance apply the sync-once rule and the
        // series fallback afresh for the new id.
        this.synced = false;
        this.found = null;
        scheduleService.confirmAppointment(tutoringAppointmentId);
    }

    @Subscribe
    public synchronized void onEvent(AppointmentService2.ScheduleInfoEvent event) {
        // Events from another service instance are skipped.
        if (!event.isFrom(scheduleService) || tutoringAppointmentId == NO_ID) {
            return;
        }
        // A missing scheduleInfo counts as not found.
        TutoringAppointment appointment = event.scheduleInfo == null ? null : event.scheduleInfo.getTutoringAppointment();
        // A reply for another id belongs to an older lookup and is ignored; a not-found reply
        // carries no id, so it always passes.
        if (appointment != null && appointment.getTutoringAppointmentId() != tutoringAppointmentId) {
            return;
        }
        if (appointment != null) {
            // For example, a recurring appointment in series 42 is kept in found and series 42 is
            // requested, so the answer waits for AppointmentLoadedEvent; a recurring one with
            // series id 0 is answered as it is.
            if (appointment.getIsRecurring() && appointment.getTutoringAppointmentSeriesId() > 0) {
                found = appointment;
                scheduleService.getAppointmentsBySeriesId(principal, appointment.getTutoringAppointmentSeriesId());
            } else {
                postScheduled(appointment);
            }
        } else if (!synced) {
            // Set before the sync starts, so a miss after the sync falls to the error branch
            // instead of looping.
            synced = true;
            appointmentSync.initSync(this, principal);
            appointmentSync.sync();
        } else {
            postError(ERROR_CODE_SCHEDULE_SERVICE_APPOINTMENT_LOOKUP, "Appointment " + tutoringAppointmentId + " was not found");
        }
    }

    /**
     * The series' next occurrence; the appointment found first when the series has none left.
     */
    @Subscribe
    public synchronized void onEvent(AppointmentService2.AppointmentLoadedEvent event) {
        if (!event.isFrom(scheduleService) || tutoringAppointmentId == NO_ID || found == null) {
            return;
        }
        postScheduled(event.tutoringAppointment != null ? event.tutoringAppointment : found);
    }

    @Subscribe
    public synchronized void onEvent(AppointmentService2.ErrorEvent event) {
        if (!event.isFrom(scheduleService) || tutoringAppointmentId == NO_ID) {
            return;
        }
        final int errorCode;
        // Unauthorized takes precedence over any error code, and unknown codes map to the generic
        // schedule service error.
        if (event.isUnauthorized()) {
            errorCode = ERROR_CODE_UNAUTHORIZED;
        } else if (event.errorCode == AppointmentService2.ERROR_CODE_GET_APPOINTMENTS_BY_SERIES_ID) {
            errorCode = ERROR_CODE_SCHEDULE_SERVICE_SERIES_LOOKUP;
        } else if (event.errorCode == AppointmentService2.ERROR_CODE_GET_APPOINTMENTS_BY_ID) {
            errorCode = ERROR_CODE_SCHEDULE_SERVICE_APPOINTMENT_LOOKUP;
        } else {
            errorCode = ERROR_CODE_SCHEDULE_SERVICE;
        }
        postError(errorCode, event.message);
    }

    /** The schedule is synced: look the appointment up again. */
    @Subscribe
    public synchronized void onEvent(DataSync.SyncSuccessEvent<?> event) {
        // isFor(this) matches the sync that initSync registered with this instance as owner.
        if (event.isFor(this) && tutoringAppointmentId != NO_ID) {
            scheduleService.confirmAppointment(tutoringAppointmentId);
        }
    }

    @Subscribe
    public synchronized void onEvent(DataSync.SyncFailureEvent<?> event) {
        if (event.isFor(this) && tutoringAppointmentId != NO_ID) {
            postError(event.isUnauthorized() ? ERROR_CODE_UNAUTHORIZED : ERROR_CODE_SYNC_FAILED, event.message);
        }
    }

    private void postScheduled(TutoringAppointment appointment) {
        // The initiator is read before clear() erases it; because clear() runs before the post, a
        // new request started while the event is handled is kept.
        Object target = initiator;
        clear();
        eventBus.post(new AppointmentScheduledEvent(target, appointment));
    }

    private void postError(int errorCode, String message) {
        Object target = initiator;
        clear();
        eventBus.post(new AppointmentSchedulingErrorEvent(target, errorCode, message));
    }

    /**
     * synced is not touched here; resolveAppointment resets it.
     */
    private void clear() {
        initiator = null;
        principal = null;
        tutoringAppointmentId = NO_ID;
        found = null;
    }
}
