/*
 * Mirrors a principal's appointments and tutoring assignments into local repositories and, when an
 * account name is configured, into a device calendar. A run starts in startSync, which registers
 * on the event bus, records the main principal in syncObject and requests appointments. The
 * matching AppointmentsEvent saves them, rewrites the calendar and then requests assignments from
 * the API. The success callback persists assignments, schedules reminders and completes the run,
 * while either error callback fails it. startedRuns counts runs in flight so that completeSync can
 * keep the subscription alive for overlapping runs.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentSubject;
import com.obvono.common.data.TutoringAssignmentTutor;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.util.TutoringAppointmentStudentUtil;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class PrincipalAppointmentCalendarSync extends SyncController<Principal> implements BusSubscriber {

  private final Context context;
  private final PrincipalService principalService;
  private final AppPreferences sharedPreferencesHelper;
  private final String unauthorizedErrorMessage;
  private final CalendarService calendarService;
  /**
   * Appointment rows and their four child tables, all handed to saveWithChildren; the transaction
   * in syncAppointments is begun and ended on apptRepo.
   */
  private final Repository<TutoringAppointment> apptRepo;
  private final Repository<TutoringAppointmentSubject> apptSubjectRepo;
  private final Repository<TutoringAppointmentStudent> apptStudentRepo;
  private final Repository<TutoringAppointmentTutor> apptTutorRepo;
  private final Repository<TutoringAppointmentClient> apptClientRepo;
  /**
   * Assignment rows and their four child tables, written together by syncAssignments under a
   * transaction begun on assignmentRepo.
   */
  private final Repository<TutoringAssignment> assignmentRepo;
  private final Repository<TutoringAssignmentSubject> assignmentSubjectRepo;
  private final Repository<TutoringAssignmentStudent> assignmentStudentRepo;
  private final Repository<TutoringAssignmentTutor> assignmentTutorRepo;
  private final Repository<TutoringAssignmentVenue> assignmentVenueRepo;
  /** Runs started (each fetches its own appointments) and not yet completed or failed. */
  private int startedRuns;

  public PrincipalAppointmentCalendarSync(
      Context appContext,
      AppEventBus eventBus,
      TutorApi api,
      String unauthorizedErrorMessage,
      AppPreferences sharedPreferencesHelper,
      PrincipalService principalService,
      CalendarService calendarService,
      Repository<TutoringAppointment> apptRepo,
      Repository<TutoringAppointmentSubject> apptSubjectRepo,
      Repository<TutoringAppointmentStudent> apptStudentRepo,
      Repository<TutoringAppointmentTutor> apptTutorRepo,
      Repository<TutoringAppointmentClient> apptClientRepo,
      Repository<TutoringAssignment> assignmentRepo,
      Repository<TutoringAssignmentSubject> assignmentSubjectRepo,
      Repository<TutoringAssignmentStudent> assignmentStudentRepo,
      Repository<TutoringAssignmentTutor> assignmentTutorRepo,
      Repository<TutoringAssignmentVenue> assignmentVenueRepo) {
    super(eventBus, api, null);

    this.context = appContext;
    this.sharedPreferencesHelper = sharedPreferencesHelper;
    this.principalService = principalService;
    this.calendarService = calendarService;
    this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    this.apptRepo = apptRepo;
    this.apptSubjectRepo = apptSubjectRepo;
    this.apptStudentRepo = apptStudentRepo;
    this.apptTutorRepo = apptTutorRepo;
    this.apptClientRepo = apptClientRepo;
    this.assignmentRepo = assignmentRepo;
    this.assignmentSubjectRepo = assignmentSubjectRepo;
    this.assignmentStudentRepo = assignmentStudentRepo;
    this.assignmentTutorRepo = assignmentTutorRepo;
    this.assignmentVenueRepo = assignmentVenueRepo;
  }

  @Subscribe
  public void onEvent(PrincipalService.AppointmentsEvent event) {
    // Every AppointmentsEvent on the bus reaches this subscriber, so events not tied to this sync
    // instance are ignored.
    if (!event.isForPrincipal(this)) return;

    // Appointments are stored first, the calendar is rebuilt from the same list, and only then are
    // assignments requested; the run ends in syncAll or in an error callback of that request.
    syncAppointments(syncObject, event.appointments);
    syncCalendarEvents(event.appointments);
    syncFromServer();
  }

  @Override
  public void startSync() {
    // Registration comes before the fetch so that an event posted by fetchAppointments has a
    // subscriber to reach.
    eventBus.register(this);
    startedRuns++;
    // syncObject is read later by onEvent, syncAssignments and buildCalendarEvent, so startSync
    // must run before any of them.
    this.syncObject = principalService.getMainPrincipal();
    principalService.fetchAppointments(this);
  }

  /** A run's end unregisters this sync; while a run started since is still to come, it registers again. */
  @Override
  public void completeSync() {
    // Example: two overlapping startSync calls leave startedRuns at 2; the first syncAll
    // unregisters, the count drops to 1 and the sync re-registers so the second event still
    // arrives; the second completion drops it to 0 and it stays unregistered.
    if (--startedRuns > 0) eventBus.register(this);
    super.completeSync();
  }

  /**
   * Per-row callback given to QueryUtil.removeStale in syncAssignments; it receives each
   * assignment that call hands back.
   */
  private void syncAssignmentChildren(TutoringAssignment assignment) {
    TutoringAssignmentUtils.deleteChildRows(
        assignment.getTutoringAssignmentId(),
        assignmentSubjectRepo,
        assignmentStudentRepo,
        assignmentTutorRepo,
        assignmentVenueRepo);
  }

  /**
   * Per-row callback given to QueryUtil.removeStale in syncAppointments, keyed by the appointment
   * id.
   */
  private void syncAppointmentChildren(TutoringAppointment appointment) {
    TutoringAppointmentHelper.deleteChildRows(
        appointment.getTutoringAppointmentId(),
        apptSubjectRepo,
        apptStudentRepo,
        apptTutorRepo,
        apptClientRepo);
  }

  public final void syncCalendarEvents(List<TutoringAppointment> appointments) {
    // An empty account name turns calendar sync off; otherwise only the first calendar whose
    // account or display name matches it is used.
    String calName = sharedPreferencesHelper.getCalendarSyncAccountName();
    if (StringUtils.isNotEmpty(calName)) {
      List<CalendarEntry> cals = calendarService.getCalendars(calName);

      CalendarEntry calendar =
          CollectionUtils.findFirst(cals, (entry, idx) -> matchesCalendarName(calName, entry, idx));

      if (calendar != null) {
        Logger2.d("found tapp calendar to sync!");
        // Clearing comes before the loop, which then adds one event per appointment keyed by its
        // appointment id.
        calendarService.clearCalendarEvents();

        for (TutoringAppointment appointment : appointments) {
          CalendarEvent event = buildCalendarEvent(calendar, appointment);
          calendarService.addEvent(event, appointment.getTutoringAppointmentId());
        }
      } else {
        Logger2.d("no tapp calendar.");
      }
    } else {
      Logger2.d("local calendar sync disabled");
    }
  }

  /**
   * Case-insensitive match on either the account name or the display name; index is unused and
   * only fits the findFirst predicate shape, so "tutoring" matches a calendar displayed as
   * "Tutoring".
   */
  public static boolean matchesCalendarName(String calendarName, CalendarEntry entry, int index) {
    return entry.getAccountName().equalsIgnoreCase(calendarName)
        || entry.getDisplayName().equalsIgnoreCase(calendarName);
  }

  public final void syncFromServer() {
    // Success continues in syncAll; each error callback decrements startedRuns itself because
    // completeSync, which otherwise does so, is not reached on failure.
    api.getTutoringAssignments(
        true,
        this::syncAll,
        new TutorApi.ErrorCallback() {
          @Override
          public void onError(String message) {
            startedRuns--;
            // failSync receives code 3 with the server message here, and code 1 with the
            // configured unauthorized message below.
            failSync(3, message);
          }

          @Override
          public void onUnauthorized() {
            startedRuns--;
            failSync(1, unauthorizedErrorMessage);
          }
        });
  }

  private void syncAll(List<TutoringAssignment> tutoringAssignments) {
    // Duplicates are dropped before persisting; unregistering precedes completeSync, which
    // registers again when another run is still pending.
    removeDuplicateSubjects(tutoringAssignments);
    syncAssignments(tutoringAssignments);
    scheduleReminders();
    unregisterEventBus();
    completeSync();
  }

  public final void syncAppointments(Principal principal, List<TutoringAppointment> appointments) {
    // endTransaction sits in finally so the transaction is closed even when a save throws;
    // setTransactionSuccessful is reached only when every step finished.
    apptRepo.beginTransaction();
    try {
      // The snapshot is taken before saving, so removeStale receives the rows as they were
      // alongside the incoming list.
      List<TutoringAppointment> existingAppointments = getAllAppointmentsForPrincipal(principal);
      for (TutoringAppointment appointment : appointments) {
        // Each incoming appointment is stamped with both the principal's client id and tutor id
        // before it is saved.
        appointment.setClientId(principal.getClientId());
        appointment.setTutorId(principal.getTutorId());
        TutoringAppointmentHelper.saveWithChildren(
            appointment, apptRepo, apptSubjectRepo, apptStudentRepo, apptTutorRepo, apptClientRepo);
      }

      QueryUtil.removeStale(apptRepo, existingAppointments, appointments, this::syncAppointmentChildren);

      apptRepo.setTransactionSuccessful();
    } finally {
      apptRepo.endTransaction();
    }
  }

  public final void syncAssignments(List<TutoringAssignment> remote) {
    assignmentRepo.beginTransaction();
    try {
      // Unlike syncAppointments, the snapshot here is every assignment in the repository, not only
      // those of the current principal.
      List<TutoringAssignment> existing = assignmentRepo.getAll();
      for (TutoringAssignment assignment : remote) {
        // Only one id is stamped, chosen by role: CLIENT sets the client id, TUTOR sets tutorMeId,
        // and any other role leaves the assignment as received.
        if (syncObject.getRole() == PrincipalService.PartyRole.CLIENT) {
          assignment.setClientId(syncObject.getClientId());
        } else if (syncObject.getRole() == PrincipalService.PartyRole.TUTOR) {
          assignment.setTutorMeId(syncObject.getTutorId());
        }
        TutoringAssignmentUtils.persistAssignment(
            assignment,
            assignmentRepo,
            assignmentSubjectRepo,
            assignmentStudentRepo,
            assignmentTutorRepo,
            assignmentVenueRepo);
      }

      QueryUtil.removeStale(assignmentRepo, existing, remote, this::syncAssignmentChildren);

      assignmentRepo.setTransactionSuccessful();
    } finally {
      assignmentRepo.endTransaction();
    }
  }

  public final void scheduleReminders() {
    Intent intent = new Intent(context, ReminderSchedulingIntentService.class);
    ReminderSchedulingIntentService.enqueueReminderScheduling(context, intent);
  }

  public final void unregisterEventBus() {
    eventBus.unregister(this);
  }

  public final List<TutoringAppointment> getAllAppointmentsForPrincipal(Principal principal) {
    List<TutoringAppointment> appointments = new ArrayList<>();

    // Tutor is checked first, so a principal that is both uses the tutor id; the id is
    // concatenated into the where clause, so tutor id 42 gives the tutor id column name followed
    // by "=42".
    if (principal.isTutor()) {
      appointments =
          apptRepo.findWhere(
              DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID + "=" + principal.getTutorId());

    } else if (principal.isClient()) {
      appointments =
          apptRepo.findWhere(
              DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID
                  + "="
                  + principal.getClientId());

    } else {
      // With neither role the method logs and returns the empty list, so syncAppointments hands
      // removeStale no existing rows.
      Logger2.e(
          "PrincipalTutoringAppointmentDataSync.getAllAppointmentsForPrincipal was "
              + "provided an invalid principal");
    }

    return appointments;
  }

  public final CalendarEvent buildCalendarEvent(CalendarEntry calendar, TutoringAppointment event) {
    CalendarEvent calendarEvent = new CalendarEvent();

    calendarEvent.setCalendarId(calendar.getId());
    calendarEvent.setStart(event.getScheduledStart());
    calendarEvent.setEnd(event.getScheduledEnd());
    // Every event carries the device's default time zone id, whatever zone the appointment was
    // scheduled in.
    calendarEvent.setTimeZone(TimeZone.getDefault().getID());

    String otherPartyDisplayName;
    String joinUrl;

    // Which side counts as the other party depends on syncObject: a tutor sees the student's
    // display name and the tutor join URL, anyone else the tutor's name and the helper's join URL.
    if (syncObject.isTutor()) {
      otherPartyDisplayName =
          TutoringAppointmentStudentUtil.getDisplayName(event.getTutoringAppointmentStudent());
      joinUrl = event.getTutorJoinUrl();

    } else {
      otherPartyDisplayName = TutoringAppointmentHelper.getTutorName(event);
      joinUrl = TutoringAppointmentHelper.getJoinUrl(event);
    }

    // The title is the subject names, " with ", then the other party, so subjects "X" and other
    // party "Y" give "X with Y".
    String title =
        TutoringAppointmentHelper.getSubjectNames(event) + " with " + otherPartyDisplayName;

    calendarEvent.setTitle(title);
    // An empty join URL goes through StringUtils.nullIfEmpty before it is set on the event.
    calendarEvent.setUrl(StringUtils.nullIfEmpty(joinUrl));

    return calendarEvent;
  }

  public final void removeDuplicateSubjects(List<TutoringAssignment> assignments) {
    for (TutoringAssignment assignment : assignments) {
      // The seen set is fresh for each assignment, so the same subject id may still appear on
      // different assignments.
      Set<Long> seenSubjectIds = new HashSet<>();
      Iterator<TutoringAssignmentSubject> iterator =
          assignment.getTutoringAssignmentSubjects().iterator();
      while (iterator.hasNext()) {
        TutoringAssignmentSubject subject = iterator.next();

        // Null subjects are skipped and kept; for a repeat id, add returns false and the iterator
        // removes it from the assignment's own list, so ids 5, 7, 5 leave 5, 7.
        if (subject != null && !seenSubjectIds.add(subject.getTutoringAssignmentSubjectId())) {
          iterator.remove();
        }
      }
    }
  }
}
