/*
 * Static helpers for tutoring appointments, working on each appointment's tutor and student
 * response codes, scheduled start and end, online flag and recurrence. Status and join decisions
 * (bindStatusView, getJoinStatus, isNotJoinable, canCancel, needsResponse) read those response
 * codes through the SCHEDULE_* constants. Scheduling helpers compute date ranges, next recurring
 * occurrences and same-day time conflicts. Persistence helpers save an appointment and then delete
 * and re-insert its student, tutor, client and subject child rows. SessionJoinStatus and
 * BranchAppointmentAction map join outcomes to message string ids and action strings to enum
 * values.
 */
package com.obvono.tutoringtools.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.util.TutoringAppointmentClientUtil;
import com.obvono.common.data.util.TutoringAppointmentStudentUtil;
import com.obvono.common.data.util.TutoringAppointmentTutorUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.DatabaseSchema;
import unnamed.AppointmentResult;
import unnamed.DateFormatUtils;
import unnamed.CollectionUtils;
import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import unnamed.NameUtil;
import unnamed.SessionAppointmentInfo;
import unnamed.Logger2;
import androidx.core.util.Pair;
import unnamed.PrincipalService;
import unnamed.Repository;
import unnamed.QueryUtil;
import unnamed.TextViewUtils;

/**
 * Tutoring appointment helper methods
 */
public class TutoringAppointmentHelper {

    /** The appointment page (AppointmentCreateOrUpdateFragment): whether it creates or updates. */
    public interface AppointmentPage {
        /**
         * CREATE tells findConflict to take the student and tutor ids from the assignment being
         * scheduled rather than from the appointment.
         */
        enum PageMode {
            CREATE,
            UPDATE
        }
    }

    /**
     * Pattern shared by setEffectiveToDate and getEffectiveToDate, so a stored effective-to value
     * round-trips as a date with no time part, e.g. "2024-05-31" in that pattern's layout.
     */
    public static final String EFFECTIVE_TO_FORMAT = "yyyy-MM-dd";

    /**
     * Values stored in an appointment's tutor and student response fields; needsResponse compares
     * against the literal 0, which matches SCHEDULE_NO_RESPONSE.
     */
    public static final int SCHEDULE_NO_RESPONSE = 0;
    public static final int SCHEDULE_CONFIRMED = 1;
    public static final int SCHEDULE_DECLINED = 2;
    public static final int SCHEDULE_DECLINED_ACKNOWLEDGED = 3;
    /**
     * canCancel requires a client to be strictly more than this many whole hours before the start.
     */
    public static final int MAX_HOURS_BEFORE_SESSION_JOINABLE = 24;
    /**
     * Sentinel message id: SessionJoinStatus values built with it report hasNoMessage() and get no
     * error text or dialog.
     */
    public static final int JOIN_STATUS_NO_MESSAGE_STRING_ID = -1;
    /**
     * Strings matched case-insensitively by BranchAppointmentAction.fromAction; they are not
     * final, so reassigning them changes what fromAction accepts, but not the action fields of
     * enum constants that are already initialised.
     */
    public static String BRANCH_APPOINTMENT_ACTION_POSITIVE = "positive";
    public static String BRANCH_APPOINTMENT_ACTION_NEGATIVE = "negative";

    /**
     * True only while neither side's response is SCHEDULE_DECLINED_ACKNOWLEDGED; a plain
     * SCHEDULE_DECLINED still counts as not acknowledged.
     */
    public static boolean isNotDeclinedAcknowledged(TutoringAppointment tutoringAppointment) {

        return tutoringAppointment.getTutorResponse() != SCHEDULE_DECLINED_ACKNOWLEDGED &&
                tutoringAppointment.getStudentResponse() != SCHEDULE_DECLINED_ACKNOWLEDGED;
    }

    /**
     * Unlike isDeclined, this also counts acknowledged declines, so an appointment stays declined
     * after either party acknowledges it.
     */
    public static boolean hasDeclinedResponse(TutoringAppointment appointment) {

        return appointment.getStudentResponse() == SCHEDULE_DECLINED ||
                appointment.getStudentResponse() == SCHEDULE_DECLINED_ACKNOWLEDGED ||
                appointment.getTutorResponse() == SCHEDULE_DECLINED ||
                appointment.getTutorResponse() == SCHEDULE_DECLINED_ACKNOWLEDGED;
    }

    /**
     * Has the session joining condition expired (1 hour past the scheduled end)?
     *
     * @param tutoringAppointment_p The appointment.
     * @param asOf_p                The date to use for checking.
     * @return True in joining is not possible; false otherwise.
     */
    public static boolean isPastJoinWindow(TutoringAppointment tutoringAppointment_p, Calendar asOf_p) {

        // The window closes one hour after the scheduled end, not the start.
        boolean pastJoinWindow;
        if (tutoringAppointment_p.getScheduledEnd() != null) {
            // The end is cloned so adding the hour does not move the appointment's own end time.
            Calendar joinBy = (Calendar) tutoringAppointment_p.getScheduledEnd().clone();
            joinBy.add(Calendar.HOUR, 1);
            // after is strict: with an end at 10:00, asOf 11:00:00.000 is still inside the window
            // and 11:00:00.001 is past it.
            pastJoinWindow = asOf_p.after(joinBy);
        } else {
            // With no scheduled end the window never closes.
            pastJoinWindow = false;
        }
        return pastJoinWindow;
    }

    public static SessionAppointmentInfo wrapAppointment(TutoringAppointment appt) {
        // Each call builds a new wrapper around the given appointment.
        return new SessionAppointmentInfo(appt);
    }

    public static TutoringAppointment setEffectiveToDate(Date date, TutoringAppointment appointment_p) {
        // Formats in the default locale and default time zone, so the stored day is the device's
        // local day for that instant.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(EFFECTIVE_TO_FORMAT, Locale.getDefault());
        appointment_p.setEffectiveTo(simpleDateFormat.format(date));
        // Returns the same appointment it was given, after setting it, so calls can be chained.
        return appointment_p;
    }

    /**
     * Sets the status text and colour and returns true only when the status needs attention, that
     * is for declined or awaiting-response appointments.
     */
    public static Boolean bindStatusView(Context context, TutoringAppointment tutoringAppt_p, PrincipalService.PartyRole role_p,
                                         TextView text_size_status, boolean shortVersion) {
        boolean statusShowable;
        boolean isOnline = tutoringAppt_p.getIsOnline();
        int tutorResponse = tutoringAppt_p.getTutorResponse();
        int studentResponse = tutoringAppt_p.getStudentResponse();
        boolean isSessionEnded = tutoringAppt_p.getIsSessionEnded();

        // Defaults: an unconfirmed label with the confirmed colour; the ended and fully confirmed
        // branches keep that colour.
        Integer status = R.string.event_status_unconfirmed;
        Integer statusColor = R.color.ScheduleConfirmed;

        // Ended wins over every response code, so a completed session never shows as declined.
        if (isSessionEnded) {
            statusShowable = false;
            status = R.string.event_status_session_completed;
        } else if (tutorResponse == TutoringAppointmentHelper.SCHEDULE_CONFIRMED &&
                studentResponse == TutoringAppointmentHelper.SCHEDULE_CONFIRMED) {
            statusShowable = false;
            status = R.string.event_status_confirmed;
        } else {
            // Any decline, acknowledged or not, by either side shows the declined colour.
            if (tutorResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                    studentResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                    tutorResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED_ACKNOWLEDGED ||
                    studentResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED_ACKNOWLEDGED) {

                // The more specific label names the other party, and only when that party's
                // response is a plain decline; e.g. a client viewing tutor=2, student=1 sees
                // "declined by tutor", while tutor=3 falls to the generic label.
                if (role_p == PrincipalService.PartyRole.CLIENT && tutorResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED) {
                    status = R.string.event_status_declined_tutor;
                } else if (role_p == PrincipalService.PartyRole.TUTOR && studentResponse == TutoringAppointmentHelper.SCHEDULE_DECLINED) {
                    status = R.string.event_status_declined_student;
                } else {
                    status = R.string.event_status_declined;
                }

                statusColor = R.color.ScheduleDeclined;
                statusShowable = true;
            } else if (studentResponse == TutoringAppointmentHelper.SCHEDULE_NO_RESPONSE ||
                    tutorResponse == TutoringAppointmentHelper.SCHEDULE_NO_RESPONSE) {
                if (role_p == PrincipalService.PartyRole.CLIENT && tutorResponse == TutoringAppointmentHelper.SCHEDULE_NO_RESPONSE) {
                    status = R.string.event_status_unconfirmed_tutor;
                } else if (role_p == PrincipalService.PartyRole.TUTOR && studentResponse == TutoringAppointmentHelper.SCHEDULE_NO_RESPONSE) {
                    status = R.string.event_status_unconfirmed_student;
                }
                statusColor = R.color.ScheduleUnconfirmed;
                statusShowable = true;
            } else {
                // Both responses are non-zero and not declines but not both confirmed, e.g. an
                // unknown code, so it is coloured as unconfirmed but not reported as showable.
                statusColor = R.color.ScheduleUnconfirmed;
                statusShowable = false;
            }
        }

        text_size_status.setTextColor(ContextCompat.getColor(context, statusColor));

        // The short form prefixes a space to the bare status; the long form passes the status into
        // the online or in-person template.
        if (shortVersion) {
            String statusText = context.getString(status);
            statusText = String.format(" %s", statusText);
            text_size_status.setText(statusText);
        } else {
            String inPerson = context.getString(isOnline ? R.string.schedule_status_on_line : R.string.schedule_status_in_person,
                    context.getString(status));
            text_size_status.setText(inPerson);
        }

        return statusShowable;
    }

    public static void bindSubjects(final TextView textView_p, final Context context_p, final TutoringAppointment tutoringAppointment_p, final String subjectsSeparator_p, boolean forceContentShowing) {
        // getSubjectNames already joins names with ", "; the separator and force flag are handed
        // to TextViewUtils.bindText for display.
        TextViewUtils.bindText(textView_p, context_p, TutoringAppointmentHelper.getSubjectNames(tutoringAppointment_p), subjectsSeparator_p, null, forceContentShowing);
    }

    /**
     * The tutor-to-client direction also accepts the tutor join URL; the other direction accepts
     * only the student or client URL chosen by getJoinUrl.
     */
    public static boolean hasJoinLink(TutoringAppointment tutoringAppt_p, boolean fromTutor2Client) {
        boolean hasJoinLink;
        if (tutoringAppt_p == null) {
            hasJoinLink = false;
        } else if (isNotJoinable(tutoringAppt_p)) {
            hasJoinLink = false;
        } else if (fromTutor2Client) {
            hasJoinLink = NameUtil.isNotEmpty(getJoinUrl(tutoringAppt_p)) ||
                    NameUtil.isNotEmpty(tutoringAppt_p.getTutorJoinUrl());
        } else {
            hasJoinLink = NameUtil.isNotEmpty(getJoinUrl(tutoringAppt_p));
        }
        return hasJoinLink;
    }

    public static void saveWithChildren(TutoringAppointment appointment_p,
                                        Repository<TutoringAppointment> tutoringAppointmentRepo_p,
                                        Repository<TutoringAppointmentSubject> tutoringAppointmentSubjectRepo_p,
                                        Repository<TutoringAppointmentStudent> tutoringAppointmentStudentRepo_p,
                                        Repository<TutoringAppointmentTutor> tutoringAppointmentTutorRepo_p,
                                        Repository<TutoringAppointmentClient> tutoringAppointmentClientRepo_p) {
        // The appointment is persisted before its children so that saveChildren reads the id the
        // appointment holds after this call.
        QueryUtil.persist(tutoringAppointmentRepo_p, appointment_p);

        saveChildren(appointment_p,
                tutoringAppointmentSubjectRepo_p,
                tutoringAppointmentStudentRepo_p,
                tutoringAppointmentTutorRepo_p,
                tutoringAppointmentClientRepo_p);
    }

    /**
     * Replaces every child row of the appointment: existing rows are deleted by appointment id,
     * ids are stamped on the children, and the children are written again.
     */
    public static void saveChildren(TutoringAppointment appointment_p,
                                    Repository<TutoringAppointmentSubject> tutoringAppointmentSubjectRepo_p,
                                    Repository<TutoringAppointmentStudent> tutoringAppointmentStudentRepo_p,
                                    Repository<TutoringAppointmentTutor> tutoringAppointmentTutorRepo_p,
                                    Repository<TutoringAppointmentClient> tutoringAppointmentClientRepo_p) {
        long appointmentId = appointment_p.getTutoringAppointmentId();

        // Deleting first keeps a repeated save from leaving duplicate child rows; a child removed
        // from the appointment object disappears from storage.
        deleteChildRows(appointmentId,
                tutoringAppointmentSubjectRepo_p,
                tutoringAppointmentStudentRepo_p,
                tutoringAppointmentTutorRepo_p,
                tutoringAppointmentClientRepo_p);

        // The single subject only has its id updated here; the subject rows written come from the
        // list below.
        TutoringAppointmentSubject appointmentSubject = appointment_p.getTutoringAppointmentSubject();
        TutoringAppointmentStudent appointmentStudent = appointment_p.getTutoringAppointmentStudent();
        TutoringAppointmentTutor appointmentTutor = appointment_p.getTutoringAppointmentTutor();
        TutoringAppointmentClient appointmentClient = appointment_p.getTutoringAppointmentClient();
        List<TutoringAppointmentSubject> allSubjects = appointment_p.getTutoringAppointmentSubjects();

        if (appointmentSubject != null) {
            appointmentSubject.setTutoringAppointmentId(appointmentId);
        }
        if (appointmentStudent != null) {
            appointmentStudent.setTutoringAppointmentId(appointmentId);
        }
        if (appointmentTutor != null) {
            appointmentTutor.setTutoringAppointmentId(appointmentId);
        }
        if (appointmentClient != null) {
            appointmentClient.setTutoringAppointmentId(appointmentId);
        }
        if (allSubjects != null) {
            for (TutoringAppointmentSubject appointmentSubject_Temp : allSubjects
                    ) {
                appointmentSubject_Temp.setTutoringAppointmentId(appointmentId);
            }
        }

        // Student, tutor and client are each optional and go through persistNullable.
        QueryUtil.persistNullable(tutoringAppointmentStudentRepo_p, appointmentStudent);
        QueryUtil.persistNullable(tutoringAppointmentTutorRepo_p, appointmentTutor);
        QueryUtil.persistNullable(tutoringAppointmentClientRepo_p, appointmentClient);

        if (allSubjects != null) {
            for (TutoringAppointmentSubject appointmentSubject_Temp : allSubjects
                    ) {
                // Subjects are inserted rather than persisted, since their old rows were just
                // deleted; the returned row id is stored back on each subject object.
                appointmentSubject_Temp.setDbRowId(tutoringAppointmentSubjectRepo_p.insert(appointmentSubject_Temp));
            }
        }
    }

    /**
     * Wrap a list of <code>TutoringAppointments</code> into a list of <code>SessionAppointmentInfo</code> objects
     */
    public static List<SessionAppointmentInfo> wrapAll(List<TutoringAppointment> appts) {
        // Each appointment becomes its own SessionAppointmentInfo, in list order.
        return CollectionUtils.map(appts, input -> wrapAppointment(input));
    }

    /**
     * Is this session declined for the role specified
     */
    public static boolean isDeclinedForRole(PrincipalService.PartyRole role_p, TutoringAppointment tutoringAppointment_p) {
        // are we declined?
        boolean isDeclined;

        // Only plain declines start this check; an appointment whose responses are only
        // acknowledged declines is treated as not declined here.
        if (tutoringAppointment_p.getTutorResponse() == SCHEDULE_DECLINED ||
                tutoringAppointment_p.getStudentResponse() == SCHEDULE_DECLINED) {
            // declined!; are we acknowledged as a client?
            if (role_p == PrincipalService.PartyRole.CLIENT &&
                    (tutoringAppointment_p.getStudentResponse() == SCHEDULE_DECLINED ||
                            tutoringAppointment_p.getStudentResponse() == SCHEDULE_DECLINED_ACKNOWLEDGED)) {
                // acknoledged as a client
                isDeclined = false;
            } else {
                // are we acknowledged by a tutor?
                if (role_p == PrincipalService.PartyRole.TUTOR &&
                        (tutoringAppointment_p.getTutorResponse() == SCHEDULE_DECLINED ||
                                tutoringAppointment_p.getTutorResponse() == SCHEDULE_DECLINED_ACKNOWLEDGED)) {
                    // acknowledged as a tutor
                    isDeclined = false;
                } else {
                    // not acknowledged; still showable
                    isDeclined = true;
                }
            }
        } else {
            // not declined
            isDeclined = false;
        }

        // Worked cases: tutor=2, student=1 is declined for a CLIENT (the tutor declined) but not
        // for a TUTOR (its own decline); tutor=1, student=2 is the reverse.
        return isDeclined;
    }


    public static void deleteChildRows(long appointmentId,
                                       Repository<TutoringAppointmentSubject> tutoringAppointmentSubjectRepo,
                                       Repository<TutoringAppointmentStudent> tutoringAppointmentStudentRepo,
                                       Repository<TutoringAppointmentTutor> tutoringAppointmentTutorRepo,
                                       Repository<TutoringAppointmentClient> tutoringAppointmentClientRepo) {
        // The where clause embeds the numeric id directly and passes no selection arguments; each
        // of the four child tables has its own id column constant.
        String whereCriteria = DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appointmentId;
        tutoringAppointmentSubjectRepo.delete(whereCriteria, null);

        whereCriteria = DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appointmentId;
        tutoringAppointmentStudentRepo.delete(whereCriteria, null);

        whereCriteria = DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appointmentId;
        tutoringAppointmentTutorRepo.delete(whereCriteria, null);

        whereCriteria = DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appointmentId;
        tutoringAppointmentClientRepo.delete(whereCriteria, null);
    }

    /**
     * Show join error dialog
     */
    public static void showJoinError(SessionJoinStatus errorType_p, Activity
            activity_p) {
        // Statuses with no message yield null here, so no dialog is shown for Ready, InProgress or
        // OtherSessionInProgress.
        String errorMessage = getJoinErrorMessage(activity_p, errorType_p);

        if (!NameUtil.isEmpty(errorMessage)) {
            String title = activity_p.getString(R.string.title_dialog_session_join_error);
            DialogUtils.showAlertDialog(activity_p, title, errorMessage);
        }
    }

    /**
     * Is this session starting with the specified number of minutes?
     *
     * @param tutoringAppointment_p The appointment
     * @param minutes_p             The number of minutes to test.
     * @return True if the start time of this appointment is with the specified number of minutes; false otherwise.
     */
    public static boolean isStartingWithin(TutoringAppointment tutoringAppointment_p, int minutes_p) {
        // Also true once the start has passed, because the difference is then negative.
        Date now = DateFormatUtils.now().getTime();
        long diffMillis = tutoringAppointment_p.getScheduledStart().getTime().getTime() - now.getTime();
        long diffSeconds = diffMillis / 1000;
        // Whole seconds are compared with minutes times 60; e.g. a start 10 min 30 s away gives
        // 630 > 600, so isStartingWithin(appt, 10) is false, and 10 min exactly gives true.
        return (diffSeconds <= minutes_p * 60);
    }


    /**
     * Is this session not joinable? (e.g. not online | ended | declined | not identifiable)
     *
     * @param tutoringAppt_p The appointment.
     * @return True if not; false otherwise.
     */
    public static boolean isNotJoinable(TutoringAppointment tutoringAppt_p) {
        // Every branch reassigns result; the checks are ordered so a null appointment is handled
        // before any getter is called.
        boolean result = true;

        if (tutoringAppt_p == null) {
            // undeterminable
            result = true;
        } else if (!tutoringAppt_p.getIsOnline()) {
            // not online
            result = true;
        } else if (tutoringAppt_p.getScheduledStart() == null) {
            // missing start time
            result = true;
        } else if (tutoringAppt_p.getIsSessionEnded()) {
            // already ended
            result = true;
        } else {
            // Acknowledged declines count as declines here too.
            result = hasDeclinedResponse(tutoringAppt_p);
        }

        return result;
    }

    public static Pair<Calendar, Calendar> getDateRange(Calendar start, Calendar end, TimeZone timeZone_p) {
        // This log call formats start and end before the null checks below, so it depends on
        // DateFormatUtils.format accepting null; timeZone_p must not be null.
        Logger2.debug("start:%s end:%s tz: %s", DateFormatUtils.format(start), DateFormatUtils.format(end), timeZone_p.getID());
        // Stays null when both bounds are null, so callers must handle a missing range.
        Pair<Calendar, Calendar> dateRange = null;

        Calendar startRange;
        Calendar endRange;

        if (start == null && end == null) {
            startRange = null;
            endRange = null;
        } else {
            Calendar startActual;
            Calendar endActual;

            // A single given bound is used for both ends, giving a one-day range from that date.
            if (start == null) {
                startActual = (Calendar) end.clone();
                endActual = (Calendar) end.clone();
            } else if (end == null) {
                startActual = (Calendar) start.clone();
                endActual = (Calendar) start.clone();
            } else {
                startActual = (Calendar) start.clone();
                endActual = (Calendar) end.clone();
            }

            // The clones are moved into the requested zone before the time of day is set, so the
            // day boundaries are those of that zone rather than the calendars' own.
            startActual.setTimeZone(timeZone_p);
            endActual.setTimeZone(timeZone_p);

            startRange = DateFormatUtils.setTimeOfDay(startActual, 0, 0);
            endRange = DateFormatUtils.setTimeOfDay(endActual, 0, 0);

            // add one day to compensate for appointments
            endRange = DateFormatUtils.addDays(endRange, 1);
        }

        // valid?
        if (startRange != null && endRange != null) {
            Logger2.debug("startRange:%s endRange:%s", DateFormatUtils.format(startRange), DateFormatUtils.format(endRange));
            dateRange = new Pair<Calendar, Calendar>(startRange, endRange);
        }

        return dateRange;
    }

    /**
     * For the client-to-tutor direction the display-name utilities are used; otherwise first and
     * last names are joined, and an empty string is returned when neither client nor student
     * exists.
     */
    public static String getOtherPartyName(TutoringAppointment tutoringAppt_p, boolean fromClient2Tutor_p) {
        TutoringAppointmentClient appointmentClient = tutoringAppt_p.getTutoringAppointmentClient();
        TutoringAppointmentStudent appointmentStudent = tutoringAppt_p.getTutoringAppointmentStudent();
        String personString;

        if (fromClient2Tutor_p) {
            // The client takes precedence over the student whenever both are present.
            if (appointmentClient == null) {
                personString = TutoringAppointmentStudentUtil.getDisplayName(appointmentStudent);
            } else {
                personString = TutoringAppointmentClientUtil.getDisplayName(appointmentClient);
            }
        } else {
            if (appointmentClient == null) {
                if (appointmentStudent == null) {
                    personString = "";
                } else {
                    personString = NameUtil.joinNames(appointmentStudent.getFirstName(), appointmentStudent.getLastName());
                }
            } else {
                personString = NameUtil.joinNames(appointmentClient.getFirstName(), appointmentClient.getLastName());
            }
        }

        return personString;
    }

    /**
     * Null when there is no stored effective-to value; otherwise a calendar at the parsed day in
     * the default zone.
     */
    public static Calendar getEffectiveToCalendar(TutoringAppointment tutoringAppointment_p) throws ParseException {

        Date effectiveToDate = getEffectiveToDate(tutoringAppointment_p);

        if (effectiveToDate == null) {
            return null;
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(effectiveToDate);

        return calendar;
    }

    public static Date getEffectiveToDate(TutoringAppointment tutoringAppt_p) throws ParseException {
        // Parses with the same pattern and default locale used by setEffectiveToDate; a malformed
        // value throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(EFFECTIVE_TO_FORMAT, Locale.getDefault());
        if (tutoringAppt_p != null && tutoringAppt_p.getEffectiveTo() != null) {
            return simpleDateFormat.parse(tutoringAppt_p.getEffectiveTo());
        } else {
            return null;
        }
    }

    /**
     * Returns the first appointment in list order that overlaps appt_p on the same calendar day
     * and shares its student or tutor, skipping itself and declined ones; null if none.
     */
    public static TutoringAppointment findConflict(AppointmentPage.PageMode pageMode, List<TutoringAppointment> allTutoringAppointment_p,
                                                   TutoringAppointment appt_p, TutoringAssignment tutoringAss_p) {
        TutoringAppointment conflictingAppointment = null;
        // Day equality is by CalendarDay, so an overlap that crosses midnight into another day is
        // not checked.
        CalendarDay checkingAppointmentCalendarDay = CalendarDay.from(appt_p.getScheduledStart());

        for (TutoringAppointment tutoringAppointment_temp :
                allTutoringAppointment_p) {

            CalendarDay allTutoringAppointmentCalendarDay = CalendarDay.from(tutoringAppointment_temp.getScheduledStart());

            // same appointment
            if (tutoringAppointment_temp.getTutoringAppointmentId() == appt_p.getTutoringAppointmentId()) {
                continue;
            }

            // same student and tutor
            if (tutoringAppointment_temp.getTutoringAppointmentStudentId() != (pageMode == AppointmentPage.PageMode.CREATE
                    && tutoringAss_p != null ? tutoringAss_p.getTutoringAssignmentStudentId() : appt_p.getTutoringAppointmentStudentId())
                    && tutoringAppointment_temp.getTutoringAppointmentTutorId() != (pageMode == AppointmentPage.PageMode.CREATE
                    && tutoringAss_p != null ? tutoringAss_p.getTutoringAssignmentTutorId() : appt_p.getTutoringAppointmentTutorId())) {
                continue;
            }

            // declined appointments do not conflict
            if (isDeclined(tutoringAppointment_temp)) {
                continue;
            }

            // same date
            if (checkingAppointmentCalendarDay.equals(allTutoringAppointmentCalendarDay)) {
                // same time
                if ((appt_p.getScheduledStart().getTimeInMillis() < tutoringAppointment_temp.getScheduledEnd().getTimeInMillis()) &&
                        (appt_p.getScheduledEnd().getTimeInMillis() > tutoringAppointment_temp.getScheduledStart().getTimeInMillis())) {
                    // conflict found
                    conflictingAppointment = tutoringAppointment_temp;
                    break;
                }
            }
        }

        return conflictingAppointment;
    }

    /**
     * Counts only plain declines (value 2); acknowledged declines (3) are not declined by this
     * test.
     */
    public static boolean isDeclined(TutoringAppointment appointmentStudentStrippedTemp) {
        return appointmentStudentStrippedTemp.getTutorResponse() == SCHEDULE_DECLINED ||
                appointmentStudentStrippedTemp.getStudentResponse() == SCHEDULE_DECLINED;
    }

    public static boolean isConfirmed(TutoringAppointment tutoringAppointment_p) {
        // Null-tolerant: a null appointment is simply not confirmed.
        return tutoringAppointment_p != null && tutoringAppointment_p.getTutorResponse() == TutoringAppointmentHelper.SCHEDULE_CONFIRMED &&
                tutoringAppointment_p.getStudentResponse() == TutoringAppointmentHelper.SCHEDULE_CONFIRMED;
    }

    /**
     * Returns the first occurrence of the start, shifted earlier by minutesBeforeStart, that is
     * not before minTime and not after the cap, or null.
     */
    public static Calendar getNextOccurrence(TutoringAppointment tutoringAppt_p, Calendar minTime, int minutesBeforeStart) {
        Calendar result = (Calendar) tutoringAppt_p.getScheduledStart().clone();
        result.add(Calendar.MINUTE, -minutesBeforeStart);
        Calendar maxTime = (Calendar) result.clone();
        // Without an effective-to date, the search is capped at one year after the shifted first
        // start.
        maxTime.add(Calendar.YEAR, 1);

        Calendar effectiveTo = null;
        try {
            // A parse failure is swallowed, leaving the one-year cap in place.
            effectiveTo = TutoringAppointmentHelper.getEffectiveToCalendar(tutoringAppt_p);
        } catch (ParseException e) {
            // do nothing
        }
        if (effectiveTo != null) {
            // The effective-to value replaces the cap even if it lies more than a year ahead.
            maxTime = effectiveTo;
        }

        // The recurrence frequency is a number of weeks; 0 means the single original occurrence.
        int numWeeks = tutoringAppt_p.getRecurFrequency();
        if (numWeeks != 0) {
            // Steps forward by whole periods; e.g. a weekly appointment starting Monday 09:00 with
            // minTime on Wednesday advances to the following Monday 09:00.
            while (result.before(minTime) && result.before(maxTime)) {
                // next week
                result.add(Calendar.DAY_OF_YEAR, numWeeks * 7);
            }
        }

        if (result.after(maxTime)) {
            // Time 0 marks "no result"; both filters set it and the return converts it to null.
            result.setTimeInMillis(0);
        }

        // Catches a non-recurring occurrence that is already past, and a recurring one whose
        // stepping stopped at the cap before reaching minTime.
        if (result.before(minTime)) { // earlier than requested
            result.setTimeInMillis(0);
        }

        return (result.getTimeInMillis() == 0) ? null : result;
    }

    /**
     * Find the earliest upcoming occurrence among the specified appointments.
     * If no occurrence is found return null
     */
    public static AppointmentResult findNextOccurrence(List<TutoringAppointment> appointmentsToNotify_p, Calendar minTime, int minutesAfterAppointment_p) {

        // Tracks the earliest candidate so far, the appointment it came from and whether it was
        // the shifted candidate.
        Calendar nextAppointmentDate = null;
        TutoringAppointment nextAppointment = null;
        int nextMinutesAfter = 0;

        for (TutoringAppointment tutoringAppt_temp : appointmentsToNotify_p) {
            // Ended sessions are never candidates.
            if (tutoringAppt_temp.getIsSessionEnded()) {
                continue;
            }

            Calendar newNextAppointmentDate;
            Calendar newNextAppointmentDateTimeAtMinimum;

            // Two candidates per appointment: the start itself, and the start moved
            // minutesAfterAppointment_p minutes earlier, only when that count is positive.
            newNextAppointmentDate = TutoringAppointmentHelper.getNextOccurrence(tutoringAppt_temp, minTime, 0);

            if (minutesAfterAppointment_p > 0) {
                newNextAppointmentDateTimeAtMinimum = TutoringAppointmentHelper.getNextOccurrence(tutoringAppt_temp, minTime,
                        minutesAfterAppointment_p);
            } else {
                newNextAppointmentDateTimeAtMinimum = null;
            }

            // On the first candidate nextAppointmentDate is still null, so whether it is taken
            // depends on how DateFormatUtils.isEarlier treats a null second argument.
            if (newNextAppointmentDate != null && DateFormatUtils.isEarlier(newNextAppointmentDate, nextAppointmentDate)) {
                nextAppointment = tutoringAppt_temp;
                nextMinutesAfter = 0;
                nextAppointmentDate = newNextAppointmentDate;
            }

            // A shifted candidate that is earlier wins and records the minute offset; e.g. with 15
            // minutes, a 10:00 start gives a 09:45 candidate with nextMinutesAfter 15, unless
            // 09:45 is before minTime.
            if (newNextAppointmentDateTimeAtMinimum != null && DateFormatUtils.isEarlier(newNextAppointmentDateTimeAtMinimum, nextAppointmentDate)) {
                nextAppointment = tutoringAppt_temp;
                nextMinutesAfter = minutesAfterAppointment_p;
                nextAppointmentDate = newNextAppointmentDateTimeAtMinimum;
            }
        }

        return nextAppointmentDate != null ?
                new AppointmentResult(nextAppointmentDate, nextMinutesAfter, nextAppointment) :
                null;
    }

    public static String getRecurrenceText(Context context, int recurType, int dayOfWeek) {

        // Weekday names come from the default locale's symbols, indexed by Calendar day-of-week
        // numbers.
        String[] daysOfWeek = DateFormatSymbols.getInstance().getWeekdays();
        // An index at or past the array length falls back to index 0.
        dayOfWeek = dayOfWeek >= daysOfWeek.length ? 0 : dayOfWeek;
        String dayStr = daysOfWeek[dayOfWeek];

        String recurrenceText;

        // 0 means once, 1 every week on the day, 2 to 4 every second, third or fourth week; any
        // other value uses the "other" wording.
        if (recurType == 0) {
            recurrenceText = context.getString(R.string.recur_once);
        } else if (recurType == 1) {
            recurrenceText = context.getString(R.string.recur_every_dow, dayStr);
        } else if (recurType == 2) {
            recurrenceText = context.getString(R.string.recur_every_week, context.getString(R.string.recur_second), dayStr);
        } else if (recurType == 3) {
            recurrenceText = context.getString(R.string.recur_every_week, context.getString(R.string.recur_third), dayStr);
        } else if (recurType == 4) {
            recurrenceText = context.getString(R.string.recur_every_week, context.getString(R.string.recur_forth), dayStr);
        } else {
            recurrenceText = context.getString(R.string.recur_every_week, context.getString(R.string.recur_other), dayStr);
        }

        return recurrenceText;
    }

    /**
     * Checks run in a fixed order and the first match wins: device, an active session, missing
     * start or offline, ended, declined, then timing.
     */
    public static SessionJoinStatus getJoinStatus(TutoringAppointment tutoringAppointmentInPage,
                                                  Calendar now,
                                                  SessionAppointmentInfo currentOnlineSession,
                                                  boolean deviceSupported) {
        SessionJoinStatus status;

        if (!deviceSupported) {
            status = SessionJoinStatus.BadDevice;
        } else if (DialogUtils.is64BitDevice()) {
            status = SessionJoinStatus.BadDevice;
        } else if (currentOnlineSession != null) {
            status = SessionJoinStatus.OtherSessionInProgress;

            // are we in progress?
            TutoringAppointment activeAppointment = currentOnlineSession.getAppointment();

            if (activeAppointment != null && tutoringAppointmentInPage.getTutoringAppointmentId() == activeAppointment.getTutoringAppointmentId()) {
                status = SessionJoinStatus.InProgress;
            }
        } else if (tutoringAppointmentInPage.getScheduledStart() == null || !tutoringAppointmentInPage.getIsOnline()) {
            status = SessionJoinStatus.Error;
        } else if (tutoringAppointmentInPage.getIsSessionEnded()) {
            status = SessionJoinStatus.Ended; // already ended
        } else if (tutoringAppointmentInPage.getStudentResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                tutoringAppointmentInPage.getTutorResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                tutoringAppointmentInPage.getStudentResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED_ACKNOWLEDGED ||
                tutoringAppointmentInPage.getTutorResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED_ACKNOWLEDGED) {
            // Acknowledged declines also block joining.
            status = SessionJoinStatus.Declined;
        } else {
            Calendar minTempCalendar = (Calendar) tutoringAppointmentInPage.getScheduledStart().clone();
            // Joining opens one calendar day before the scheduled start; e.g. a 10:00 start is
            // TooEarly until 10:00 the previous day.
            minTempCalendar.add(Calendar.DAY_OF_YEAR, -1);

            if (now.before(minTempCalendar)) {
                status = SessionJoinStatus.TooEarly;
            } else if (TutoringAppointmentHelper.isPastJoinWindow(tutoringAppointmentInPage, now)) {
                status = SessionJoinStatus.TooLate;
            } else {
                status = SessionJoinStatus.Ready;
            }
        }

        return status;

    }

    /**
     * Return the error message to display based on the specified join status
     */
    public static String getJoinErrorMessage(Context context_p, SessionJoinStatus errorType_p) {

        String errorMessage;

        // Statuses built with the sentinel id return null rather than text.
        if (!errorType_p.hasNoMessage()) {
            if (errorType_p == SessionJoinStatus.BadOsVersion) {
                Map<?, ?> props = DialogUtils.getDeviceInfo(context_p);

                // The OS release is read from the device-info map under the "Release" key and
                // inserted into the format string.
                String osVersion = (String) props.get("Release");

                errorMessage = context_p.getString(errorType_p.messageStringId, osVersion);
            } else {
                errorMessage = context_p.getString(errorType_p.messageStringId);
            }
        } else {
            errorMessage = null;
        }

        return errorMessage;
    }

    /**
     * Get the repeat text for the interval specified
     */
    public static String getRepeatText(Context context_p, int distance_p) {

        // The plural suffix is appended after formatting; e.g. 1 keeps the text as formatted and 3
        // gets a trailing "s".
        String distanceCode = context_p.getString(R.string.value_appt_repeats_every, distance_p);

        distanceCode += distance_p == 1 ? "" : "s";

        return distanceCode;
    }

    /**
     * Get join URL associated with the appointment (the student URL takes precedence over the client URL)
     *
     * @return the URL
     */
    public static String getJoinUrl(TutoringAppointment appointment_p) {

        if (appointment_p == null) {
            return null;
        } else {
            // The client URL is used only when the student URL is empty.
            String url = appointment_p.getStudentJoinUrl();
            if (NameUtil.isEmpty(url)) {
                url = appointment_p.getClientJoinUrl();
            }

            return url;
        }
    }

    public static String getSubjectNames(TutoringAppointment appointment_p) {

        // Joins subject display names with ", " in list order; no subject list gives an empty
        // string.
        StringBuilder result = new StringBuilder();

        List<TutoringAppointmentSubject> subjects = appointment_p.getTutoringAppointmentSubjects();
        if (subjects != null) {
            for (TutoringAppointmentSubject subject_temp : subjects) {
                if (result.length() > 0) {
                    result.append(", ");
                }

                result.append(subject_temp.getDisplayName());
            }
        }

        return result.toString();
    }

    /**
     * Generate a title from the subject, followed by the tutor name for clients.
     */
    public static String getTitle(final Context context_p, final TutoringAppointment appointment_p,
                                  PrincipalService.PartyRole role_p) {

        StringBuilder result = new StringBuilder();

        // The title stays empty when there is no appointment or no single subject, even if a tutor
        // is set.
        if (appointment_p != null) {
            // is there a subject
            if (appointment_p.getTutoringAppointmentSubject() == null) {
                // nothing; return defaults
            } else {

                // use subject if present
                result.append(appointment_p.getTutoringAppointmentSubject().getDisplayName());

                // tutor name for clients
                TutoringAppointmentTutor tutoringAppointmentTutor = appointment_p.getTutoringAppointmentTutor();

                // Only clients see the tutor's name, formatted by the parenthesised-name resource
                // after the subject.
                if (role_p == PrincipalService.PartyRole.CLIENT && tutoringAppointmentTutor != null) {
                    String parenthesizedName = context_p.getString(R.string.formatted_name_new_line_parenthesis,
                            TutoringAppointmentTutorUtil.getDisplayName(tutoringAppointmentTutor));
                    result.append(parenthesizedName);
                }
            }
        }

        return result.toString();
    }

    /**
     * Generate the name of the tutor
     */
    public static String getTutorName(TutoringAppointment appointment_p) {

        String result;

        // An empty string is returned when the appointment has no tutor.
        TutoringAppointmentTutor tutoringAppointmentTutor = appointment_p.getTutoringAppointmentTutor();

        if (tutoringAppointmentTutor != null) {
            result = TutoringAppointmentTutorUtil.getDisplayName(tutoringAppointmentTutor);
        } else {
            result = "";
        }

        return result;
    }

    public static boolean canCancel(PrincipalService.PartyRole role_p, TutoringAppointment appointment_p) {

        // A plain decline by either side blocks cancelling; acknowledged declines do not reach
        // this check.
        if (appointment_p.getTutorResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                appointment_p.getStudentResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED) {
            return false;
        }

        Date nowCalendar = Calendar.getInstance().getTime();
        Date scheduleCalendar = appointment_p.getScheduledStart().getTime();

        // A start already passed cannot be cancelled by anyone.
        if (nowCalendar.getTime() > scheduleCalendar.getTime()) {
            // can't reply to a past-due appointment
            return false;
        } else {
            // calculate the time difference between now and the scheduled time
            if (role_p == PrincipalService.PartyRole.CLIENT) {
                // clients can reply, but they need at least MAX_HOURS_BEFORE_SESSION_JOINABLE hours from the session.

                long diff = (scheduleCalendar.getTime() - nowCalendar.getTime()) / 1000 / 3600;

                // Hours are truncated integer division, so 24 h 59 min gives 24 and is refused,
                // while 25 h is allowed.
                return diff > TutoringAppointmentHelper.MAX_HOURS_BEFORE_SESSION_JOINABLE;
            } else {
                // no minimum time
                return true;
            }
        }
    }

    /**
     * True only when the viewer's own response is still 0 and the appointment is neither plainly
     * declined nor already started.
     */
    public static boolean needsResponse(PrincipalService.PartyRole user_role_p, TutoringAppointment tutoringAppointment_p) {
        // if it is cancelled no one needs to respond
        if (tutoringAppointment_p.getTutorResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED ||
                tutoringAppointment_p.getStudentResponse() == TutoringAppointmentHelper.SCHEDULE_DECLINED) {
            return false;
        }

        Date nowCalendar = Calendar.getInstance().getTime();
        Date scheduleCalendar = tutoringAppointment_p.getScheduledStart().getTime();

        // A start exactly at the current millisecond already counts as past.
        if (scheduleCalendar.getTime() <= nowCalendar.getTime()) {
            // can't reply to a past-due appointment
            return false;
        }

        boolean result;

        // Clients answer through the student response field and tutors through the tutor response
        // field.
        if (user_role_p == PrincipalService.PartyRole.CLIENT && tutoringAppointment_p.getStudentResponse() == 0 ||
                user_role_p == PrincipalService.PartyRole.TUTOR && tutoringAppointment_p.getTutorResponse() == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;

    }

    /**
     * Status of online sessions
     */
    public enum SessionJoinStatus {
        /**
         * Each status carries the string resource shown for it, or the sentinel when no message is
         * shown.
         */
        Ready(JOIN_STATUS_NO_MESSAGE_STRING_ID),
        Unconfirmed(R.string.message_dialog_session_not_confirmed),
        Declined(R.string.message_dialog_session_declined),
        TooEarly(R.string.message_dialog_session_too_early),
        TooLate(R.string.message_dialog_session_too_late),
        Ended(R.string.message_dialog_session_has_ended),
        Error(R.string.message_dialog_session_in_error),
        BadDevice(R.string.message_dialog_session_bad_device),
        BadOsVersion(R.string.format_dialog_session_bad_os),
        OtherSessionInProgress(JOIN_STATUS_NO_MESSAGE_STRING_ID),
        InProgress(JOIN_STATUS_NO_MESSAGE_STRING_ID),
        TutorNotSupported(R.string.message_dialog_session_no_tutor),
        ClientNotSupported(R.string.message_dialog_session_no_client);

        /**
         * Public and mutable, read directly by getJoinErrorMessage.
         */
        public int messageStringId;

        SessionJoinStatus(int stringId_p) {
            this.messageStringId = stringId_p;
        }

        /**
         * True only for statuses built with the sentinel id.
         */
        public boolean hasNoMessage() {
            return this.messageStringId == JOIN_STATUS_NO_MESSAGE_STRING_ID;
        }
    }


    public enum BranchAppointmentAction {

        /**
         * NEITHER carries a null action and is the result for null or unrecognised input.
         */
        NEITHER(null),
        POSITIVE(BRANCH_APPOINTMENT_ACTION_POSITIVE),
        NEGATIVE(BRANCH_APPOINTMENT_ACTION_NEGATIVE);

        public String action;

        BranchAppointmentAction(String action) {
            this.action = action;
        }

        /**
         * Matches ignore case, so "Positive" and "POSITIVE" both give POSITIVE.
         */
        public static BranchAppointmentAction fromAction(String action) {

            if (action == null) {
                return NEITHER;
            } else if (action.equalsIgnoreCase(BRANCH_APPOINTMENT_ACTION_POSITIVE)) {
                return POSITIVE;
            } else if (action.equalsIgnoreCase(BRANCH_APPOINTMENT_ACTION_NEGATIVE)) {
                return NEGATIVE;
            }

            return NEITHER;
        }
    }
}
