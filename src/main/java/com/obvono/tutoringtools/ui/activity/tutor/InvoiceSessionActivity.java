/*
 * Lets a tutor record a new tutoring session invoice, or edit the one passed in the intent, and
 * sends it to TutorMeService as a create or update request. Loading is a chain of EventBus
 * callbacks started once from onStart: an optional schedule sync when a session just ended, then
 * scheduled assignments, then the tutor's clients and students, then rate types and assignment
 * bonuses for the chosen student. Selection fields are changed only through setters that also
 * refresh their row labels, and saveInvoice validates those fields before building the request. A
 * response is handled only when its isFor check matches this activity.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.AssignmentBonus;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorRateType;
import com.obvono.common.data.TutorStudent;
import com.obvono.common.data.TutorStudentSubject;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringSessionCreateRequest;
import com.obvono.common.data.TutoringSessionUpdateRequest;
import com.obvono.common.data.User;
import com.obvono.common.data.util.AssignmentBonusUtil;
import com.obvono.common.data.util.TutorClientUtil;
import com.obvono.common.data.util.TutorStudentUtil;
import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.data.InvoiceSessionInfo;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateFormatter2;
import javax.inject.Named;
import unnamed.Principal;
import androidx.core.content.ContextCompat;
import unnamed.PrincipalService;
import unnamed.TutorMeService;
import unnamed.DatePickerStyler;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.DateFormatUtils;
import unnamed.StringUtils;
import javax.inject.Inject;
import unnamed.UserService;
import org.greenrobot.eventbus.EventBus;
import unnamed.OptionListAdapter;
import unnamed.BaseEvent;
import androidx.core.util.Pair;
import unnamed.SubtextListAdapter;
import unnamed.AppPreferences;
import unnamed.AnimationUtils2;
import unnamed.Logger2;
import unnamed.DataSync;
import unnamed.AppointmentService2;

/**
 * Implements the date picker and rating callbacks itself, so it passes this both to
 * DatePickerDialog.newInstance and to ratingView.setChangedListener.
 */
public class InvoiceSessionActivity extends VTActivity implements DatePickerDialog.OnDateSetListener, RatingView.OnRatingChangedListener {
    /**
     * Intent extra with the id of an appointment whose session just ended; any value other than -1
     * makes onStart sync the schedule before loading.
     */
    public static final String PARAM_INVOICE_SESSION_ENDED_APPOINTMENT_ID = "invoiceSessionEndedAppointmentId";
    /**
     * Intent extra with an InvoiceSessionInfo; when present the screen edits that session rather
     * than creating a new one.
     */
    public static final String PARAM_INVOICE_PARCELABLE = "invoiceParcelable";

    /**
     * Expanded or collapsed by updateSurchargeRow, depending on whether the selected subject has a
     * matching assignment bonus.
     */
    @BindView(R.id.row_surcharge)
    public View surchargeRow;

    /**
     * Hidden for a new invoice by populateFromInvoice, and made visible by setSelectedStudent once
     * a student is chosen.
     */
    @BindView(R.id.row_type)
    public View typeRow;

    /**
     * Hidden and shown at the same points as typeRow.
     */
    @BindView(R.id.row_subject)
    public View subjectRow;

    /**
     * Filled only when editing, with the display name of the selected student's client.
     */
    @BindView(R.id.client_value)
    public TextView clientValue;

    @BindView(R.id.student_value)
    public TextView studentText;

    @BindView(R.id.duration_value)
    public TextView durationText;

    @BindView(R.id.type_value)
    public TextView typeText;

    @BindView(R.id.date)
    public TextView sessionDate;

    @BindView(R.id.subject_value)
    public TextView subjectText;

    @BindView(R.id.surcharge_label)
    public TextView surchargeLabel;

    /**
     * Its checked state is sent as the surcharge flag; onBonusSwitched also toggles it when the
     * whole row is tapped.
     */
    @BindView(R.id.surcharge_checkbox)
    public SwitchCompat surchargeCheck;

    @BindView(R.id.check_web_session)
    public CheckBox webSessionCheck;

    @BindView(R.id.check_director_issues)
    public CheckBox directorIssuesCheck;

    @BindView(R.id.client_notes)
    public EditText clientNotes;

    @BindView(R.id.director_notes)
    public EditText directorNotes;

    @BindView(R.id.rating_view)
    public RatingView ratingView;

    /**
     * Shows the entry of the ratings string array that matches the current star count (see
     * showRating).
     */
    @BindView(R.id.rating_text)
    public TextView ratingText;

    @Inject
    public PrincipalService principalService;

    /**
     * Schedule sync, used only when a session just ended.
     */
    @Named("tutoring_appointments")
    @Inject
    public DataSync<Principal> scheduleSync;

    @Inject
    public AppointmentService2 scheduleService;

    @Inject
    public EventBus eventBus;

    @Inject
    public UserService userService;

    @Inject
    public TutorMeService tutorService;

    /**
     * Students gathered from every client in the clients response and sorted by first name; dialog
     * positions from onStudentRowClicked index straight into this list.
     */
    private List<TutorClientStudent> clientStudents = new ArrayList<>();

    /**
     * Null until a student is chosen; buildValidationErrors reports it as missing.
     */
    private TutorClientStudent selectedStudent = null;

    /**
     * Rebuilt for each selected student by buildDurationOptions; it holds nothing until a student
     * is selected.
     */
    private List<DurationOption> durations = new ArrayList<>();

    private DurationOption selectedDuration = null;

    /**
     * Replaced only when a rate types response carries a non-null list; positions from the type
     * dialog index into it.
     */
    private List<TutorRateType> tutorRateTypes = new ArrayList<>();

    private TutorRateType selectedRateType = null;

    /**
     * Bonuses for the selected student; read by hasDistanceSurcharge and getBonusForSubject.
     */
    private List<AssignmentBonus> assignmentBonuses = new ArrayList<>();

    /**
     * Assignments from the schedule service, kept until a student is chosen so
     * getMinimumDurationMinutes can filter them.
     */
    private List<TutoringAssignment> assignments = new ArrayList<>();

    private String sessionDateFormat = DateFormatter2.getSessionDateFormat();

    /**
     * Defaults to now; onDateSet changes only year, month and day, so the time of day is kept when
     * another date is picked.
     */
    private Calendar selectedSessionDate = DateFormatUtils.now();

    /**
     * Null when the intent had no just-ended appointment id; decides between syncing and fetching
     * in syncOrFetchAppointments.
     */
    private Long sessionJustEndedForTutoringAppointmentId = null;

    /**
     * Star count given to a new invoice, and the index that updateSessionDate passes to
     * showRating.
     */
    private static final int MAX_RATING_VALUE = 5;

    private String[] ratings;

    private static final String ID_DATE_PICKER = "datePicker";

    /**
     * Lowest duration option when the student has no positive assignment minimum or has an instant
     * assignment.
     */
    private static final int MIN_DURATION_IN_MINUTES = 15;

    /**
     * Duration options stop at 300 minutes inclusive.
     */
    private static final int MAX_DURATION_IN_MINUTES = 300;

    /**
     * Step between consecutive duration options.
     */
    private static final int DURATION_INCREMENT_IN_MINUTES = 15;

    /**
     * Height threshold in pixels passed to AnimationUtils2 when expanding the surcharge row.
     */
    private static final int OBSERVED_COLLAPSE_HEIGHT = 1;

    /**
     * Fragment tags for the list dialogs shown on the support fragment manager.
     */
    private static final String DLG_ID_DURATION = "duration";
    private static final String DLG_ID_TYPE = "type";
    private static final String DLG_ID_SUBJECT = "subject";
    private static final String DLG_ID_STUDENT = "studentDialog";

    /**
     * Text colours for rows with and without a value; they stay 0 until onCreate reads them.
     */
    private int listTextHasValueColor = 0;
    private int listTextNeedsValueColor = 0;

    @Inject
    public AppPreferences sharedPreferencesHelper;

    /**
     * Sync success posts AppointmentEndedEvent only when this is non-null.
     */
    private TutorMe currentTutor;

    private TutorStudentSubject selectedSubject;
    /**
     * Subjects of the selected student; null until a student is chosen, which onSubjectClicked
     * handles by showing an alert.
     */
    private List<TutorStudentSubject> subjects;

    /**
     * Sentinel durations in seconds, -1800 and -5400; both are negative, so neither can equal a
     * real option, which is minutes times 60 and therefore positive.
     */
    public static final int ID_24_CANCELLATION = -30 * 60;
    public static final int ID_NO_SHOW = -90 * 60;

    /**
     * Key for the per-user last completed appointment preference; stays -1 when there is no
     * current user.
     */
    private long currentUserId = -1L;

    /**
     * onStart runs each time the activity becomes visible, so this flag keeps the loading chain
     * from starting more than once per instance.
     */
    private boolean initialLoadStarted = false;

    /**
     * Dialog callbacks; pos indexes the list the dialog was built from, so these lists must not be
     * replaced while a dialog is open.
     */
    private void onStudentSelected(BaseAdapter baseAdapter, int pos) {
        setSelectedStudent(clientStudents.get(pos));
    }

    private void onDurationSelected(BaseAdapter baseAdapter, int pos) {
        setSelectedDuration(durations.get(pos));
    }

    private void onRateTypeSelected(BaseAdapter baseAdapter, int pos) {
        setSelectedRateType(tutorRateTypes.get(pos));
    }

    private void onSubjectSelected(BaseAdapter baseAdapter, int pos) {
        setSelectedSubject(subjects.get(pos));
    }

    /**
     * Footer button handlers wired up in setupFooterButtons.
     */
    private void onSaveClicked(View view) {
        saveInvoice();
    }

    private void onCancelClicked(View view) {
        cancelInvoice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.InvoiceSession);
        super.onCreate(savedInstanceState);
        blockMenu = true;

        setContentView(R.layout.activity_invoice_session);

        // Keeps the display on while this form is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binds the annotated views; every later use of a view field depends on this having run.
        ButterKnife.bind(this);

        // get list color resources, used programmatically
        // after making a selection on a client, student or subject
        listTextHasValueColor = ContextCompat.getColor(this, R.color.ListText);
        listTextNeedsValueColor = ContextCompat.getColor(this, R.color.ListTextSecondary);

        // inject the services
        TutoringToolsApplication.getAppComponent().inject(this);

        User currentUser = userService.getCurrentUser();
        // Keeps the -1 default when no user is signed in.
        currentUserId = currentUser != null ? currentUser.getUserId() : currentUserId;

        currentTutor = principalService.getTutorMe();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ratings = getResources().getStringArray(R.array.ratings);
        ratingView.setChangedListener(this);

        invoiceSessionInfo = getIntent().getParcelableExtra(PARAM_INVOICE_PARCELABLE);
        long invoiceSessionEndedAppointmenId = getIntent().getLongExtra(PARAM_INVOICE_SESSION_ENDED_APPOINTMENT_ID, -1);
        // Maps the -1 default to null, so that "no just-ended session" is a single null check.
        sessionJustEndedForTutoringAppointmentId = invoiceSessionEndedAppointmenId == -1 ? null : invoiceSessionEndedAppointmenId;

        // Shows the default date right away and resets the rating label.
        updateSessionDate();

        // Runs before any student is loaded, so durations is still empty here; the saved duration
        // is matched again in setSelectedStudent.
        populateFromInvoice();

        /*
         * wire up the event bus
         */
        this.eventBus.register(this);

        setupFooterButtons();
    }

    /**
     * Option in the duration dialog; the first constructor argument is stored as durationValue,
     * and callers pass seconds (minutes times 60) or one of the negative sentinels.
     */
    public class DurationOption {
        private String name;
        private int durationValue;

        public DurationOption(int min, String name) {
            this.name = name;
            durationValue = min;
        }

        public int getDurationValue() {
            return durationValue;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Matches on the assignment's student id alone; the index argument does not affect the result.
     */
    public static boolean isAssignmentForStudent(TutorStudent student, TutoringAssignment tutoringAssignment, int index) {
        return tutoringAssignment.getTutoringAssignmentStudentId() == student.getTutorStudentId();
    }

    /**
     * Returns the smallest positive assignment minimum, in minutes, among this student's
     * assignments, or 15 when none is positive; any instant assignment forces 15. Example:
     * minimums of 3600 and 2700 seconds give 60 and 45, so the result is 45.
     */
    public final int getMinimumDurationMinutes(TutorStudent student) {
        Integer minMinutes = null;

        Iterable<TutoringAssignment> studentAssignments = CollectionUtils.filter(this.assignments, (assignment, index) -> isAssignmentForStudent(student, assignment, index));

        for (TutoringAssignment studentAssignment : studentAssignments) {
            if (!studentAssignment.getIsInstant()) {
                // Divides by 60 and truncates to int, so 2700 gives 45 and anything under 60 gives
                // 0, which the next check skips.
                final int assignmentValueInMinutes = (int) (studentAssignment.getMinimumDuration() / 60);

                if (assignmentValueInMinutes > 0) {
                    if (minMinutes == null) {
                        minMinutes = assignmentValueInMinutes;
                    } else {
                        minMinutes = assignmentValueInMinutes < minMinutes ? assignmentValueInMinutes : minMinutes;
                    }
                }
            } else {
                // An instant assignment sets 15 and ends the loop, overriding any smaller minimum
                // found before it.
                minMinutes = MIN_DURATION_IN_MINUTES;
                break;
            }
        }

        return minMinutes != null ? minMinutes : MIN_DURATION_IN_MINUTES;
    }

    /**
     * Two sentinel options come first, then one option per 15 minutes from the student's minimum
     * through 300. With a minimum of 15 that makes 20 timed options (22 in all); with 50 the timed
     * options run 50, 65, ... up to 290.
     */
    public final void buildDurationOptions(TutorClientStudent student) {
        this.durations = new ArrayList<>();

        this.durations.add(new DurationOption(ID_24_CANCELLATION, getString(R.string.duration_24_hour_cancel)));
        this.durations.add(new DurationOption(ID_NO_SHOW, getString(R.string.duration_no_show)));

        int minimumMinutes = getMinimumDurationMinutes(student.getTutorStudent());

        // add options until we pass the maximum
        for (int minutes = minimumMinutes; minutes <= MAX_DURATION_IN_MINUTES; minutes += DURATION_INCREMENT_IN_MINUTES) {
            // Stores seconds, and labels the option with the minutes as fractional hours, e.g. 90
            // minutes is formatted from 1.5.
            durations.add(new DurationOption(minutes * 60, DateFormatter2.formatHours(getApplicationContext(), (double) minutes / 60d)));
        }
    }

    /**
     * Returns null unless a subject is given and at least one bonus has a positive distance
     * surcharge; the first bonus whose subject id matches is returned even if its own surcharge is
     * zero, which updateSurchargeLabel shows as not applicable.
     */
    public final AssignmentBonus getBonusForSubject(TutorStudentSubject subject) {
        if (subject != null && hasDistanceSurcharge()) {
            for (int i = 0; i < assignmentBonuses.size(); i++) {
                if (assignmentBonuses.get(i).getSubjectId() == subject.getTutorStudentSubjectId()) {
                    return assignmentBonuses.get(i);
                }
            }
        }

        return null;
    }

    /**
     * True as soon as any bonus has a distance surcharge above zero; false for a null or empty
     * list.
     */
    public final boolean hasDistanceSurcharge() {
        if (assignmentBonuses != null && !assignmentBonuses.isEmpty()) {
            for (int i = 0; i < assignmentBonuses.size(); i++) {
                if (assignmentBonuses.get(i).getDistanceSurcharge() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null for a new invoice; many methods choose between create and edit behaviour by this check.
     */
    private InvoiceSessionInfo invoiceSessionInfo;

    /**
     * Posted sticky by the sync success handler, so subscribers that register later still receive
     * the ended appointment.
     */
    public class AppointmentEndedEvent extends BaseEvent {

        public TutoringAppointment tutoringAppointment;

        public AppointmentEndedEvent(TutoringAppointment tutoringAppointment) {
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    /*
     * Initial loading steps
     *  1) Sync the schedule if a session just ended
     *  2) Fetch the scheduled appointments
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!initialLoadStarted) {
            initialLoadStarted = true;
            // Starts the chain: sync or fetch, then assignments, clients, rate types and bonuses,
            // each step started by the previous step's event.
            syncOrFetchAppointments();
        }
    }

    public final void syncOrFetchAppointments() {
        if (sessionJustEndedForTutoringAppointmentId != null) {
            // initSync must come before sync; completion arrives as SyncSuccessEvent or
            // SyncFailureEvent, and both go on to fetch the appointments.
            scheduleSync.initSync(this, principalService.getMainPrincipal());

            showProgressDialog(R.string.progress_sync_user);
            this.scheduleSync.sync();
        } else {
            fetchScheduledAppointments();
        }
    }

    public final void fetchScheduledAppointments() {
        showProgressDialog(R.string.progress_loading);
        // Answered by AssignmentsEvent or ErrorEvent for this activity.
        scheduleService.deliverResult(this);
    }

    /**
     * Falls back to the first rating text when the position is past the end; e.g. with
     * MAX_RATING_VALUE 5 and a six-entry array entry 5 is shown, with five entries entry 0.
     */
    public final void showRating(int position) {
        if (position < ratings.length) {
            ratingText.setText(ratings[position]);
        } else {
            ratingText.setText(ratings[0]);
        }
    }

    @Override
    public void onRatingChanged(RatingView view, int rating) {
        showRating(rating);
    }

    /**
     * Orders students by first name; if either student or either first name is null the pair
     * counts as equal.
     */
    public class StudentFirstNameComparator implements Comparator<TutorClientStudent> {

        @Override
        public int compare(TutorClientStudent lhs, TutorClientStudent rhs) {
            if (lhs.getTutorStudent() != null && rhs.getTutorStudent() != null) {
                if (lhs.getTutorStudent().getFirstName() != null && rhs.getTutorStudent().getFirstName() != null) {
                    return lhs.getTutorStudent().getFirstName().compareTo(rhs.getTutorStudent().getFirstName());
                }
            }

            return 0;
        }
    }

    /**
     * Appends one message per missing field without adding separators; an empty result means the
     * form is valid.
     */
    public String buildValidationErrors() {
        StringBuilder sb = new StringBuilder();

        String studentNotes = clientNotes.getText().toString().trim();
        // Notes that are whitespace only count as missing.
        studentNotes = StringUtils.isEmpty(studentNotes) ? null : studentNotes;

        if (selectedStudent == null) {
            sb.append(getString(R.string.error_invoice_no_student));
        }

        if (selectedDuration == null) {
            sb.append(getString(R.string.error_invoice_no_duration));
        }

        if (selectedRateType == null) {
            sb.append(getString(R.string.error_invoice_no_type));
        }

        if (selectedSubject == null) {
            sb.append(getString(R.string.error_invoice_no_subject));
        }

        if (studentNotes == null) {
            sb.append(getString(R.string.error_invoice_no_notes));
        }

        return sb.toString();
    }

    /**
     * Records a cancelled add or update, depending on whether an invoice is being edited, then
     * closes the screen.
     */
    public void cancelInvoice() {
        analyticsService.trackEvent(
                new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(AnalyticsEvent.AnalyticsCategory.InvoiceSession)
                        .setAction(invoiceSessionInfo == null ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                        .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                        .build()
        );

        finish();
    }

    public void saveInvoice() {
        String validationErrors = buildValidationErrors();

        // On failure the messages are shown and logged as a user error, and nothing is sent.
        if (validationErrors.length() != 0) {
            DialogUtils.showAlertDialog(this, getString(R.string.title_invoice_new_session), validationErrors);

            analyticsService.trackEvent(
                    new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(AnalyticsEvent.AnalyticsCategory.InvoiceSession)
                            .setAction(invoiceSessionInfo == null ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                            .userError(validationErrors)
                            .build()
            );

            return;
        }

        // Hidden again by SessionResult, SessionUpdateResult or TutorError.
        showProgressDialog(R.string.progress_saving);

        String studentNotes = clientNotes.getText().toString().trim();
        // Trimmed notes go out as null when empty; validation has already required client notes,
        // so only director notes can be null here.
        studentNotes = StringUtils.isEmpty(studentNotes) ? null : studentNotes;

        String directorNotes = this.directorNotes.getText().toString().trim();
        directorNotes = StringUtils.isEmpty(directorNotes) ? null : directorNotes;

        // Editing keeps the original session id; the student cannot be changed while editing,
        // since onStudentRowClicked returns early.
        if (invoiceSessionInfo != null) {
            TutoringSessionUpdateRequest updateRequest = new TutoringSessionUpdateRequest(
                    invoiceSessionInfo.getSessionId(),
                    selectedSessionDate,
                    selectedRateType.getTutorRateTypeId(),
                    selectedDuration.getDurationValue(),
                    selectedSubject.getTutorStudentSubjectId(),
                    surchargeCheck.isChecked(),
                    studentNotes,
                    this.webSessionCheck.isChecked(),
                    this.ratingView.getCurrentRating(),
                    directorNotes,
                    this.directorIssuesCheck.isChecked()
            );

            tutorService.updateSession(this, updateRequest);
        } else {
            // A new session is linked to a scheduled appointment when one can be found for the
            // student and subject.
            Long appointmentId = findTutoringAppointmentId(selectedStudent.getTutorStudentId(), selectedSubject.getTutorStudentSubjectId());

            TutoringSessionCreateRequest newRequest = new TutoringSessionCreateRequest(
                    selectedStudent.getTutorStudentId(),
                    selectedSessionDate,
                    selectedRateType.getTutorRateTypeId(),
                    selectedDuration.getDurationValue(),
                    selectedSubject.getTutorStudentSubjectId(),
                    surchargeCheck.isChecked(),
                    studentNotes,
                    this.webSessionCheck.isChecked(),
                    this.ratingView.getCurrentRating(),
                    directorNotes,
                    this.directorIssuesCheck.isChecked(),
                    appointmentId
            );

            tutorService.createSession(this, newRequest);
        }
    }

    /**
     * Prefers the stored last completed appointment when its student and subject both match, then
     * the first appointment from getAppointmentsBetween, then the stored id even if it does not
     * match, else null.
     */
    public final Long findTutoringAppointmentId(long studentId, long subjectId) {
        Long appointmentId = null;

        // is this one from the sync process?
        long lastCompletedSessionAppointmentId =
                sharedPreferencesHelper.getLastCompletedSessionAppointmentId(currentUserId);

        // A stored 0 means no completed appointment is recorded; SessionResult writes 0 after each
        // successful create.
        if (lastCompletedSessionAppointmentId != 0) {
            TutoringAppointment lastCompletedSessionAppointment =
                    scheduleService.getAppointmentById(lastCompletedSessionAppointmentId);

            if (lastCompletedSessionAppointment != null &&
                    lastCompletedSessionAppointment.getTutoringAppointmentStudentId() == studentId &&
                    lastCompletedSessionAppointment.getTutoringAppointmentSubjectId() == subjectId) {
                appointmentId = lastCompletedSessionAppointmentId;
            }
        }

        if (appointmentId == null) {
            // go ahead and find a session
            List<TutoringAppointment> appointments = scheduleService.getAppointmentsBetween(studentId, subjectId);

            // none found, so leave it null
            if (appointments.size() > 0) {
                // The first appointment in the returned list wins when several match.
                appointmentId = appointments.get(0).getTutoringAppointmentId();
            }
        }

        /*
         * nothing matched, so fall back to the last completed session's appointment
         */
        if (appointmentId == null && lastCompletedSessionAppointmentId != 0) {
            // Used only after both matching attempts have failed.
            appointmentId = lastCompletedSessionAppointmentId;
        }

        return appointmentId;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // month follows Calendar's zero-based numbering, as the picker was opened with
        // Calendar.MONTH.
        selectedSessionDate.set(Calendar.YEAR, year);
        selectedSessionDate.set(Calendar.MONTH, month);
        selectedSessionDate.set(Calendar.DATE, day);

        // Refreshes the date label and resets the rating label through updateSessionDate.
        updateSessionDate();
    }

    /*
     * view click handlers
     */
    @OnClick(R.id.row_subject)
    public void onSubjectClicked() {
        // Covers both no student chosen yet (null) and a student with no subjects.
        if (subjects == null || subjects.isEmpty()) {
            DialogUtils.showAlertDialog(this, getString(R.string.title_invoice_subject),
                    getString(R.string.message_empty_no_subjects));
        } else {
            List<String> data = new ArrayList<>(subjects.size());

            for (TutorStudentSubject subject : subjects) {
                data.add(subject.getDisplayName());
            }

            GenericListDialogFragment.newInstanceWithEmptyText(
                    getString(R.string.title_invoice_subject),
                    getString(R.string.message_empty_no_subjects),
                    new OptionListAdapter(this, data),
                    (baseAdapter, pos) -> InvoiceSessionActivity.this.onSubjectSelected(baseAdapter, pos)
            ).show(getSupportFragmentManager(), DLG_ID_SUBJECT);
        }
    }

    @OnClick(R.id.row_date)
    public void onDateClicked() {
        // Opens on the currently selected date, styled through DatePickerStyler.
        final DatePickerDialog datePickerDialog = DatePickerStyler.applyTheme(DatePickerDialog.newInstance(
                this,
                selectedSessionDate.get(Calendar.YEAR),
                selectedSessionDate.get(Calendar.MONTH),
                selectedSessionDate.get(Calendar.DATE)
        ), this);

        Calendar minDate = Calendar.getInstance();
        // Picks are limited to the last 15 days up to today, so future dates cannot be chosen.
        minDate.add(Calendar.DATE, -15);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setMaxDate(Calendar.getInstance());

        datePickerDialog.show(getSupportFragmentManager(), ID_DATE_PICKER);
    }

    @OnClick(R.id.row_student)
    public void onStudentRowClicked() {
        // While editing the student is fixed, so the row ignores taps.
        if (invoiceSessionInfo != null || clientStudents == null) {
            return;
        }

        List<String> data = new ArrayList<>();

        for (TutorClientStudent tutorClientStudent : clientStudents) {
            data.add(TutorStudentUtil.getDisplayName(tutorClientStudent.getTutorStudent()));
        }

        GenericListDialogFragment.newInstanceWithEmptyText(
                getString(R.string.title_students),
                getString(R.string.message_empty_no_students),
                new OptionListAdapter(this, data),
                (baseAdapter, pos) -> InvoiceSessionActivity.this.onStudentSelected(baseAdapter, pos)
        ).show(getSupportFragmentManager(), DLG_ID_STUDENT);
    }

    @OnClick(R.id.row_duration)
    public void onDurationClicked() {
        // Lists whatever durations holds, which is empty until a student has been selected.
        List<String> data = new ArrayList<>(durations.size());

        for (DurationOption duration : durations) {
            data.add(duration.getName());
        }

        GenericListDialogFragment.newInstanceWithEmptyText(
                getString(R.string.label_invoice_duration),
                getString(R.string.message_empty_no_students),
                new OptionListAdapter(this, data),
                (baseAdapter, pos) -> InvoiceSessionActivity.this.onDurationSelected(baseAdapter, pos)
        ).show(getSupportFragmentManager(), DLG_ID_DURATION);
    }

    @OnClick(R.id.row_type)
    public void onRateTypeClicked() {
        // Each row pairs the rate type name with a subtext built from its amount.
        List<Pair> data = new ArrayList<>(tutorRateTypes.size());

        for (TutorRateType rateType : tutorRateTypes) {
            data.add(new Pair(
                    rateType.getName(),
                    this.getString(
                            R.string.message_duration_remaining,
                            DateFormatter2.formatHours(
                                    getApplicationContext(),
                                    rateType.getAmount() / 3600d
                            )
                    )
            ));
        }

        GenericListDialogFragment.newInstanceWithEmptyText(
                getString(R.string.title_session_type),
                getString(R.string.message_empty_no_students),
                new SubtextListAdapter(this, R.layout.row_generic_subtext, data),
                (baseAdapter, pos) -> InvoiceSessionActivity.this.onRateTypeSelected(baseAdapter, pos)
        ).show(getSupportFragmentManager(), DLG_ID_TYPE);
    }

    @OnClick(R.id.row_surcharge)
    public void onBonusSwitched() {
        // Tapping anywhere on the row flips the switch as well as tapping the switch itself.
        surchargeCheck.toggle();
    }

    /**
     * Save runs validation and then a create or update request; cancel records the cancellation
     * and finishes.
     */
    public void setupFooterButtons() {
        new FooterButtonsContainer.Builder()
                .setFooterView(findViewById(R.id.footer))
                .setPositiveButton(getString(R.string.button_save), (v) -> {
                    InvoiceSessionActivity.this.onSaveClicked(v);
                })
                .setNegativeButton(getString(R.string.button_cancel), (v) -> {
                    InvoiceSessionActivity.this.onCancelClicked(v);
                })
                .build();
    }

    public void updateSessionDate() {
        // Formats the selected date in the device's default time zone.
        CharSequence newFormattedDate = DateFormatUtils.format(selectedSessionDate, sessionDateFormat, TimeZone.getDefault().getID());
        sessionDate.setText(newFormattedDate);

        // Every date change also resets the rating label to the text for MAX_RATING_VALUE; the
        // star count itself is not changed here.
        showRating(MAX_RATING_VALUE);
    }

    public final void updateSurchargeLabel(AssignmentBonus assignmentBonus) {
        if (assignmentBonus != null && assignmentBonus.getDistanceSurcharge() > 0) {
            // Shows the bonus amount from AssignmentBonusUtil, or the not-applicable label when
            // there is no bonus or its surcharge is zero.
            surchargeLabel.setText(getString(R.string.label_bonus_amount, AssignmentBonusUtil.toUnformattedDollarAmount(assignmentBonus)));
        } else {
            surchargeLabel.setText(getString(R.string.label_bonus_na_amount));
        }
    }

    /**
     * Expands the row to the form row height when a bonus applies to the subject, otherwise
     * collapses it to 0, both animated for the schedule_view_animation duration.
     */
    public final void updateSurchargeRow(TutorStudentSubject subject) {
        AssignmentBonus bonus = getBonusForSubject(subject);

        if (bonus != null) {
            updateSurchargeLabel(bonus);

            AnimationUtils2.expandIfCollapsedBelow(surchargeRow, getResources().getInteger(R.integer.schedule_view_animation), getResources().getDimensionPixelSize(R.dimen.form_row_height), OBSERVED_COLLAPSE_HEIGHT);
        } else {
            AnimationUtils2.collapseIfShown(surchargeRow, getResources().getInteger(R.integer.schedule_view_animation), 0);
        }
    }

    /**
     * Called when bonuses arrive: re-applies the current subject so the surcharge row reflects the
     * new list, then checks the switch only when an edited invoice had a positive bonus charge.
     */
    public final void refreshSurchargeState() {
        if (this.selectedSubject != null) {
            setSelectedSubject(selectedSubject);
        }

        // For a new invoice this always leaves the switch unchecked, each time bonuses are
        // reloaded.
        surchargeCheck.setChecked(invoiceSessionInfo != null && invoiceSessionInfo.getBonusCharge() > 0);
    }

    public final void populateFromInvoice() {
        if (invoiceSessionInfo == null) {
            // A new invoice has no fixed client, and subject and type stay hidden until a student
            // is chosen.
            findViewById(R.id.row_client_readonly).setVisibility(View.GONE);

            subjectRow.setVisibility(View.GONE);
            typeRow.setVisibility(View.GONE);
        }

        if (invoiceSessionInfo != null) {
            setTitle(R.string.title_invoice_edit_session);

            // Replaces the default date with the session's own date.
            selectedSessionDate = invoiceSessionInfo.getOccurredAt();

            updateSessionDate();

            ratingView.setCurrentRating(invoiceSessionInfo.getRating());

            // No break: if two options had the same value the last one would be selected.
            for (DurationOption duration : durations) {
                if (invoiceSessionInfo.getDuration() == duration.getDurationValue()) {
                    setSelectedDuration(duration);
                }
            }

            clientNotes.setText(invoiceSessionInfo.getStudentNotes());
            webSessionCheck.setChecked(invoiceSessionInfo.isWebUsage());
            directorIssuesCheck.setChecked(invoiceSessionInfo.isDirectorAlert());
            directorNotes.setText(invoiceSessionInfo.getDirectorNotes());
        } else {
            // New invoices start at the maximum rating.
            ratingView.setCurrentRating(MAX_RATING_VALUE);
        }
    }

    public final void setSelectedRateType(TutorRateType rateType) {
        selectedRateType = rateType;
        // A null rate type shows the prompt text in the secondary colour.
        typeText.setTextColor(rateType == null ? listTextNeedsValueColor : listTextHasValueColor);
        typeText.setText(rateType == null ? getString(R.string.message_select_rate_type) : rateType.getName());
    }

    /**
     * duration must be non-null, since its name is read straight away.
     */
    public final void setSelectedDuration(DurationOption duration) {
        selectedDuration = duration;
        durationText.setTextColor(listTextHasValueColor);
        durationText.setText(duration.getName());
    }

    public final void setSelectedSubject(TutorStudentSubject subject) {
        selectedSubject = subject;
        subjectText.setTextColor(subject == null ? listTextNeedsValueColor : listTextHasValueColor);
        // Clearing the subject also collapses the surcharge row through updateSurchargeRow.
        subjectText.setText(subject == null ? getString(R.string.message_select_subject) : subject.getDisplayName());

        updateSurchargeRow(subject);
    }


    /**
     * Selecting a student resets the subject, rate type and duration options and starts the rate
     * type and bonus loads; the progress dialog shown here is hidden when bonuses or an error
     * arrive.
     */
    public final void setSelectedStudent(TutorClientStudent student) {
        // Expects a student whose tutor student and subject list are both non-null.
        showProgressDialog(R.string.progress_loading);

        selectedStudent = student;

        /*
         * When editing an invoice, show the client of the selected student
         */
        if (invoiceSessionInfo != null && student.getTutorClient() != null) {
            clientValue.setText(TutorClientUtil.getDisplayName(student.getTutorClient()));
        }

        // subjects of the selected student
        this.subjects = student.getTutorStudent().getTutorStudentSubjects();

        // select the invoice's subject, or the only subject there is
        if (invoiceSessionInfo != null) {
            for (TutorStudentSubject subject : subjects) {
                // The saved subject is matched by display name, because the invoice stores only
                // the subject's name.
                if (subject.getDisplayName().equals(invoiceSessionInfo.getSubject())) {
                    setSelectedSubject(subject);
                }
            }
        } else if (this.subjects.size() == 1) {
            // With exactly one subject it is chosen automatically; with none or several the row
            // asks for a choice.
            setSelectedSubject(this.subjects.get(0));
        } else {
            setSelectedSubject(null);
        }

        // Cleared here and chosen again when RateTypesResult arrives.
        setSelectedRateType(null);

        this.studentText.setText(TutorStudentUtil.getDisplayName(student.getTutorStudent()));
        // While editing the student row cannot be changed, so it uses the secondary colour.
        this.studentText.setTextColor(invoiceSessionInfo != null ? listTextNeedsValueColor : listTextHasValueColor);

        // show the subject row + rate type row
        subjectRow.setVisibility(View.VISIBLE);
        typeRow.setVisibility(View.VISIBLE);

        // duration options depend on the student's assignments
        buildDurationOptions(student);

        // Matches the saved duration now that options exist for this student.
        if (invoiceSessionInfo != null) {
            for (DurationOption duration : durations) {
                if (invoiceSessionInfo.getDuration() == duration.getDurationValue()) {
                    setSelectedDuration(duration);
                }
            }
        }

        // Answered by RateTypesResult, which in turn requests the assignment bonuses.
        tutorService.loadRateTypes(InvoiceSessionActivity.this, student.getTutorStudentId());
    }

    /**
     * Last step of the chain: stores the bonuses, refreshes the surcharge row and switch, and
     * hides the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.AssignmentBonusesEvent response) {
        if (response.isFor(this)) {
            assignmentBonuses = response.assignmentBonuses;

            refreshSurchargeState();
            hideProgressDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorClientsResult response) {
        if (response.isFor(this)) {
            // Cleared before filling, so a repeated response replaces the list instead of doubling
            // it.
            clientStudents.clear();

            // With no client list, nothing is selected and the list stays empty.
            if (response.tutorClients == null) {
                // ignore for now...
                return;
            }

            // set the students from the response object
            for (TutorClient tutorClient : response.tutorClients) {
                if (tutorClient.getTutorClientStudents() != null) {
                    clientStudents.addAll(tutorClient.getTutorClientStudents());
                }
            }

            // Sorted before any selection so that dialog positions and the single-student case use
            // the final order.
            Collections.sort(clientStudents, new StudentFirstNameComparator());

            hideProgressDialog();

            // if we are editing, don't prompt for selection
            if (invoiceSessionInfo != null) {
                // Editing selects the invoice's student by id; no match leaves the form without a
                // student.
                for (TutorClientStudent tcs : clientStudents) {
                    if (tcs.getTutorStudentId() == invoiceSessionInfo.getStudentId()) {
                        setSelectedStudent(tcs);

                        break;
                    }
                }
            } else {
                if (clientStudents.size() == 0) {
                    // No students: an alert is shown instead of a picker.
                    DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_invoice_new_session), getString(R.string.message_invoice_no_students), true);
                } else if (clientStudents.size() == 1) {
                    // select the student automatically
                    setSelectedStudent(clientStudents.get(0));
                } else {
                    // show selection for the student
                    onStudentRowClicked();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.RateTypesResult response) {
        if (response.isFor(this)) {
            if (response.tutorRateTypes != null) {
                // Editing re-selects the saved rate type by name, since the invoice stores only
                // the name.
                if (invoiceSessionInfo != null) {
                    for (TutorRateType tutorRateType : response.tutorRateTypes) {
                        if (tutorRateType.getName().equals(invoiceSessionInfo.getRateType())) {
                            setSelectedRateType(tutorRateType);

                            break;
                        }
                    }
                } else if (response.tutorRateTypes.size() == 1) {
                    // A single rate type is chosen automatically for a new invoice.
                    setSelectedRateType(response.tutorRateTypes.get(0));
                }

                tutorRateTypes = response.tutorRateTypes;
            }

            // Runs even when the list is null, so the chain still reaches the bonus step;
            // selectedStudent was set before loadRateTypes was called.
            tutorService.fetchAssignmentBonuses(InvoiceSessionActivity.this, selectedStudent.getTutorStudentId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.SessionResult response) {
        // Hides the progress dialog before the isFor check, so any session result hides it.
        hideProgressDialog();

        if (response.isFor(this)) {
            // Clears the stored appointment id so the next new invoice does not link to the same
            // appointment.
            sharedPreferencesHelper.setLastCompletedSessionAppointmentId(currentUserId, 0);

            Toast.makeText(this, R.string.success_saved, Toast.LENGTH_LONG).show();

            analyticsService.trackEvent(
                    new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(AnalyticsEvent.AnalyticsCategory.InvoiceSession)
                            .setAction(invoiceSessionInfo == null ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                            .addLabel(AnalyticsEvent.AnalyticsLabel.Value, response.tutoringSession.getTutoringSessionId())
                            .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .build()
            );

            // Notifies other screens through ResetPeriodEvent before this screen closes.
            eventBus.post(new ActivityLogTutorDrawerActivity.ResetPeriodEvent());

            finish();
        }
    }

    /**
     * Same as a create result, except the stored last completed appointment id is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.SessionUpdateResult response) {
        hideProgressDialog();

        if (response.isFor(this)) {
            analyticsService.trackEvent(
                    new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(AnalyticsEvent.AnalyticsCategory.InvoiceSession)
                            .setAction(invoiceSessionInfo == null ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                            .addLabel(AnalyticsEvent.AnalyticsLabel.Value, response.tutoringSession.getTutoringSessionId())
                            .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .build()
            );

            Toast.makeText(this, R.string.success_saved, Toast.LENGTH_LONG).show();

            eventBus.post(new ActivityLogTutorDrawerActivity.ResetPeriodEvent());

            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError response) {
        if (response.isFor(this)) {
            hideProgressDialog();

            // An unauthorized error goes to the shared handler; other errors are logged to
            // analytics and shown with the server's message.
            if (response.isUnauthorized()) {
                MainActivity.showUnauthorizedError(this);
            } else {
                analyticsService.trackEvent(
                        new AnalyticsEvent.AnalyticsEventBuilder()
                                .setCategory(AnalyticsEvent.AnalyticsCategory.InvoiceSession)
                                .setAction(invoiceSessionInfo == null ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                                .setErrorMessage(response.message)
                                .build()
                );

                DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_main), response.message, true);
            }
        }
    }

    /**
     * Once the sync is complete, fetch the scheduled appointments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncSuccessEvent<?> event) {
        // Sync success: when a tutor profile exists, fetches the ended appointment from the API
        // and posts it sticky, then continues to the appointment fetch.
        if (event.isFor(this)) {
            if (currentTutor != null) {
                // get the appointment that was just completed
                TutoringAppointment tutoringAppointment =
                        scheduleService.getAppointmentFromApi(sessionJustEndedForTutoringAppointmentId);

                // let others know that the appointment ended
                if (tutoringAppointment != null) {
                    eventBus.postSticky(new AppointmentEndedEvent(tutoringAppointment));
                }
            }

            fetchScheduledAppointments();
        }
    }

    /**
     * When the sync fails, fetch the scheduled appointments anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncFailureEvent<?> event) {
        // A failed sync does not block the form; loading continues with the appointment fetch.
        if (event.isFor(this)) {
            hideProgressDialog();
            fetchScheduledAppointments();
        }
    }

    /**
     * When the assignments have been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.AssignmentsEvent event) {
        if (event.isFor(this)) {
            /*
            store assignments for later, when the duration options are built
            for the selected student.
             */
            assignments = event.assignments;

            // Starts the clients load, answered by TutorClientsResult.
            tutorService.loadClients(this, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ErrorEvent event) {
        // Schedule errors stop the chain; the message is logged with its code and a generic error
        // is shown, except for unauthorized errors, which go to the shared handler.
        if (event.isFor(this)) {
            hideProgressDialog();

            if (event.isUnauthorized()) {
                MainActivity.showUnauthorizedError(this);
            } else {
                Logger2.error("Schedule service error: %d - %s", event.errorCode, event.message);
                DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_main), getString(R.string.error_preparing_invoice_form), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so no events reach a destroyed activity.
        this.eventBus.unregister(this);
        super.onDestroy();
    }
}
