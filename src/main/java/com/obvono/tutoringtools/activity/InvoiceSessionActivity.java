/*
 * Lets a tutor record a session invoice, either adding a new one or editing one passed in through
 * the intent. A non-null sessionInfo means edit mode, and most pickers and event handlers branch
 * on it. Loading is a chain of asynchronous requests. Each reply comes back as a bus event matched
 * with isFor(this), and each one starts the next request: an optional principal request, then
 * assignments, schedules (students), rate types for the chosen student, and finally surcharges.
 * Submitting validates the selected fields and sends a create or update request. A success event
 * then closes the screen.
 */
package com.obvono.tutoringtools.activity;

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

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.datamodel.InvoiceSessionInfo;
import com.obvono.tutoringtools.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.view.FooterButtonsContainer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Surcharge;
import unnamed.Schedule;
import unnamed.Student;
import unnamed.TutorAccount;
import unnamed.RateType;
import unnamed.SessionRef;
import unnamed.Subject;
import unnamed.Appointment;
import unnamed.Assignment;
import unnamed.CreateSessionRequest;
import unnamed.UpdateSessionRequest;
import unnamed.UserProfile;
import unnamed.SurchargeCalculator;
import unnamed.RateFormatter;
import unnamed.NameFormatter;
import unnamed.DialogUtils;
import unnamed.CalendarUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.StringListAdapter;
import unnamed.RateTypeAdapter;
import unnamed.AnalyticsEvent;
import unnamed.Principal;
import unnamed.AppointmentStore;
import unnamed.BaseEvent;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.FeedbackEvents;
import unnamed.AppointmentController;
import unnamed.SettingsSaveManager;
import unnamed.ClientInfo;
import unnamed.RequestTracker;
import unnamed.DatePickerConfigurator;
import unnamed.DateFormats;
import unnamed.ExpandAnimator;
import unnamed.Logger;
import unnamed.ContextColors;
import unnamed.CalendarRange;

/**
 * Passes itself as the requester to the tracker, the controller and the save manager, so every
 * result handler can use isFor(this) to drop events meant for other screens.
 */
public class InvoiceSessionActivity extends VTActivity
        implements RatingView.OnRatingChangedListener, DatePickerDialog.OnDateSetListener, CallRequester {
    /**
     * Its checked state is sent as the surcharge flag. refreshSurcharge resets it each time a
     * surcharge list arrives.
     */
    @BindView SwitchCompat surchargeCheck;
    /**
     * Expanded or collapsed by updateSurcharge, depending on whether the chosen subject has a
     * surcharge entry.
     */
    @BindView View surchargeRow;

    /**
     * Injected fields stay null until the component injects them in onCreate, so nothing may use
     * them before that call.
     */
    @Inject public SettingsSaveManager settingsSaveManager;
    @Inject public EventBus eventBus;
    @Inject public AppointmentController appointmentController;
    @Inject public AppointmentStore appointmentStore;
    @Inject public ClientInfo clientInfo;
    @Inject public FeedbackEvents feedbackEvents;
    /**
     * Used only when the screen was opened with an ended appointment id.
     */
    @Inject public RequestTracker<Principal> requestTracker;

    @BindView TextView studentText;
    @BindView View subjectRow;
    @BindView TextView subjectText;
    @BindView View typeRow;
    @BindView TextView typeText;
    @BindView TextView sessionDate;
    @BindView TextView durationText;
    @BindView TextView clientValue;
    @BindView RatingView ratingView;
    @BindView TextView ratingText;
    @BindView EditText clientNotes;
    @BindView CheckBox webSessionCheck;
    @BindView CheckBox directorIssuesCheck;
    @BindView EditText directorNotes;
    @BindView TextView surchargeLabel;

    /**
     * A null selection means the field is still unchosen, and buildValidationErrors reports each
     * null one.
     */
    private Student selectedStudent = null;
    private Subject selectedSubject;
    private DurationOption selectedDuration = null;
    private RateType selectedRateType = null;
    /**
     * Refilled from scratch by every ScheduleListEvent. The picker maps a dialog position straight
     * back to an index here.
     */
    private List<Student> students = new ArrayList<>();
    /**
     * Stays null until a student is selected; onSubjectClicked shows an alert in that case.
     */
    private List<Subject> subjects;
    /**
     * Empty until a student is selected and buildDurationOptions rebuilds it for that student.
     */
    private List<DurationOption> durationOptions = new ArrayList<>();
    private List<RateType> rateTypes = new ArrayList<>();
    private List<Surcharge> surcharges = new ArrayList<>();
    /**
     * Filled by AppointmentsLoadedEvent before schedules are requested, so the minimum duration
     * can be computed once a student is picked.
     */
    private List<Assignment> assignments = new ArrayList<>();
    /**
     * Non-null in edit mode. It drives the title, which rows are hidden, how pickers preselect,
     * and whether submit sends an update or a create.
     */
    private InvoiceSessionInfo sessionInfo;
    private String dateFormat = DateFormats.defaultDateFormat();
    private Calendar sessionCalendar = CalendarUtils.now();
    private int validColor;
    private int invalidColor;
    /**
     * Null when the intent carried no ended appointment id; loadSession then skips the principal
     * request.
     */
    private Long endedAppointmentId = null;
    private String[] ratingLabels;
    private TutorAccount tutorAccount;
    /**
     * Stays -1 when there is no user profile. It is the key for reading and clearing the pending
     * appointment id.
     */
    private long currentUserId = -1;
    /**
     * onStart runs on every return to the foreground, so this flag makes the load chain start only
     * once per activity instance.
     */
    private boolean sessionLoadStarted = false;

    @Override
    public void onCreate(Bundle bundle) {
        // The screen is set before super.onCreate.
        setScreen(AnalyticsEvent.Screen.InvoiceSession);
        super.onCreate(bundle);
        screenFlag = true;
        setContentView(R.layout.activity_invoice_session);
        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        validColor = ContextColors.getColor(this, R.color.selector_font_test_color);
        invalidColor = ContextColors.getColor(this, R.color.red);
        // Injection runs after view binding. Code below this point may use the injected managers.
        TutoringToolsApplication.getComponent().inject(this);

        UserProfile userProfile = clientInfo.getUserProfile();
        // Keeps the -1 default when no profile is available.
        currentUserId = (userProfile == null) ? currentUserId : userProfile.getId();

        tutorAccount = feedbackEvents.getTutorAccount();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ratingLabels = getResources().getStringArray(R.array.rating_description);
        ratingView.setChangedListener(this);
        sessionInfo = (InvoiceSessionInfo) getIntent().getParcelableExtra("invoiceParcelable");

        long endedAppointment = getIntent().getLongExtra("invoiceSessionEndedAppointmentId", -1);
        // The -1 default of getLongExtra marks a missing extra and becomes null.
        endedAppointmentId = (endedAppointment == -1) ? null : endedAppointment;
        updateDateText();
        // Runs before any student or duration options exist. In edit mode, the duration match is
        // therefore done again in selectStudent.
        populateFields();
        // Registers before onStart starts any request, so no result event can arrive before this
        // screen is subscribed.
        eventBus.register(this);
        setupFooter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!sessionLoadStarted) {
            sessionLoadStarted = true;
            loadSession();
        }
    }

    /**
     * Builds two missed-session entries with negative second values, which can never equal a real
     * duration. After them come real durations from the student's minimum up to 300 minutes, in
     * 15-minute steps. For example, a minimum of 45 gives 45, 60, …, 300, which is 18 entries and
     * 20 options in all. Each entry stores minutes times 60 as seconds, and its label is formatted
     * from hours: 45 minutes becomes 0.75. A minimum of 50 gives 50, 65, …, 290, because 305 is
     * past the limit.
     */
    private void buildDurationOptions(Student selectedStudent) {
        durationOptions = new ArrayList<>();
        durationOptions.add(new DurationOption(-1800, getString(R.string.missed_start_on_time)));
        durationOptions.add(new DurationOption(-5400, getString(R.string.missed_connection_issues)));

        int minimumDuration = minimumDurationMinutes(selectedStudent.getSessionRef());

        int max = 300;
        int delta = 15;
        for (int i = minimumDuration; i <= max; i += delta) {
            durationOptions.add(new DurationOption(i * 60, DateFormats.formatDuration((double) i / 60)));
        }
    }

    /**
     * Looks only at assignments whose session ref id equals the student's. A flexible-duration
     * assignment ends the search with 15. Otherwise the result is the smallest positive duration
     * in whole minutes; seconds are truncated, so 2,730 s counts as 45. With no match, or only
     * zero durations, the result is also 15. Example: assignments of 3,600 s and 2,700 s give 60
     * and 45, so the result is 45.
     */
    private int minimumDurationMinutes(final SessionRef sessionRef) {
        Integer minDuration = null;
        List<Assignment> filteredAssignments = CollectionUtils.filter(assignments,
                new CollectionUtils.Predicate<Assignment>() {
            public boolean apply(Assignment value, int position) {
                return value.getSessionRefId() == sessionRef.getId();
            }
        });
        for (Assignment assignment : filteredAssignments) {
            if (assignment.isFlexibleDuration()) {
                minDuration = 15;
                break;
            }
            int durationMinutes = (int) (assignment.getDurationSeconds() / 60);
            if (durationMinutes > 0) {
                if (minDuration == null) {
                    minDuration = durationMinutes;
                } else if (durationMinutes < minDuration) {
                    minDuration = durationMinutes;
                }
            }
        }
        return (minDuration != null) ? minDuration : 15;
    }

    private void populateFields() {
        // In add mode the date, subject and type rows start hidden. selectStudent shows subject
        // and type again, but the date row stays hidden.
        if (sessionInfo == null) {
            findViewById(R.id.date).setVisibility(View.GONE);
            subjectRow.setVisibility(View.GONE);
            typeRow.setVisibility(View.GONE);
        }

        if (sessionInfo != null) {
            setTitle(R.string.edit_session);
            // The calendar comes from the stored session, and the display is refreshed to match.
            sessionCalendar = sessionInfo.getDate();
            updateDateText();
            ratingView.setCurrentRating(sessionInfo.getRating());
            for (DurationOption durationOption : durationOptions) {
                if (sessionInfo.getDuration() == durationOption.getSeconds()) {
                    selectDuration(durationOption);
                }
            }
            clientNotes.setText(sessionInfo.getClientNotes());
            webSessionCheck.setChecked(sessionInfo.isWebSession());
            directorIssuesCheck.setChecked(sessionInfo.hasDirectorIssues());
            directorNotes.setText(sessionInfo.getDirectorNotes());
        } else {
            // New sessions start with a rating of 5.
            ratingView.setCurrentRating(5);
        }
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * With an ended appointment id, the principal request runs first and assignments are fetched
     * only after it succeeds or fails; without one, assignments load straight away. It is called
     * from onStart, but only the first time the screen starts.
     */
    private void loadSession() {
        if (endedAppointmentId != null) {
            // The tracker reports back through RequestTracker.Success or Failure. Both handlers go
            // on to fetchAppointments, so assignments load whatever the outcome.
            requestTracker.prepare(this,
                    feedbackEvents.getPrincipal());
            showProgress(R.string.loading);
            requestTracker.execute();
        } else {
            fetchAppointments();
        }
    }

    /**
     * Results come back as AppointmentsLoadedEvent or AppointmentsErrorEvent. The progress shown
     * here stays up through the schedule request.
     */
    private void fetchAppointments() {
        showProgress(R.string.load_assignments_progress);
        appointmentController.loadAssignments(this);
    }

    /**
     * Save runs validation and submit; Cancel records the cancellation and closes the screen.
     */
    public void setupFooter() {
        new FooterButtonsContainer.Builder()
                .setContainer(findViewById(R.id.filter_footer))
                .setPositiveButton(getString(R.string.save),
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                submit();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                trackCancel();
                            }
                        })
                .build();
    }

    @OnClick void onDateClicked() {
        // The picker opens on the current session date. Selectable dates run from 15 days before
        // now up to today.
        DatePickerDialog dialog = DatePickerConfigurator.configure(DatePickerDialog.newInstance(this,
                sessionCalendar.get(Calendar.YEAR), sessionCalendar.get(Calendar.MONTH),
                sessionCalendar.get(Calendar.DAY_OF_MONTH)), this);
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DAY_OF_MONTH, -15);
        dialog.setMinDate(minDate);
        dialog.setMaxDate(Calendar.getInstance());
        dialog.show(getFragmentManager(), "datePicker");
    }

    /**
     * Formats the session date in the device's default time zone. It also sets the rating
     * description to the label for value 5, whatever the rating view currently shows.
     */
    void updateDateText() {
        String sessionDateTime = CalendarUtils.format(sessionCalendar,
                dateFormat,
                TimeZone.getDefault().getID());
        sessionDate.setText(sessionDateTime);
        updateRatingText(5);
    }

    @OnClick void onStudentRowClicked() {
        // The student can be chosen only in add mode. In edit mode it is fixed by the stored
        // student id.
        if (sessionInfo == null && students != null) {
            // Labels are built in the same order as students, so the selected position indexes
            // students directly.
            List<String> labels = new ArrayList<>();
            for (Student student : students) {
                labels.add(NameFormatter.format(student.getSessionRef()));
            }
            StringListAdapter adapter = new StringListAdapter(this, labels);
            GenericListDialogFragment.newInstance(getString(R.string.student),
                    getString(R.string.select_hint),
                    adapter, new GenericListDialogFragment.ItemSelectedListener() {
                        @Override
                        public void onItemSelected(BaseAdapter adapter, int position) {
                            selectStudent(students.get(position));
                        }
                    }).show(getSupportFragmentManager(), "studentDialog");
        }
    }

    /**
     * Starts a chain: the rate types request started below triggers the surcharge request, and the
     * SurchargeListEvent handler hides the progress shown here. Each call resets the rate type and
     * rebuilds the duration options for this student.
     */
    private void selectStudent(Student student) {
        showProgress(R.string.load_assignments_progress);
        selectedStudent = student;
        // Only edit mode shows the client rate, and only when the student has one.
        if (sessionInfo != null && student.getClientRate() != null) {
            clientValue.setText(RateFormatter.format(student.getClientRate()));
        }

        subjects = student.getSessionRef().getSubjects();
        if (sessionInfo != null) {
            // Matches the subject by name. The loop does not break, so if several subjects share
            // the stored name, the last one stays selected.
            for (Subject subject : subjects) {
                if (subject.getName().equals(sessionInfo.getSubjectName())) {
                    selectSubject(subject);
                }
            }
        } else {
            // In add mode a lone subject is picked automatically. Otherwise the selection is
            // cleared, so the user has to choose.
            if (subjects.size() == 1) {
                selectSubject(subjects.get(0));
            } else {
                selectSubject((Subject) null);
            }
        }

        // Any earlier rate type belonged to a different student. It is cleared here, and
        // RateTypeListEvent may preselect one again.
        selectRateType((RateType) null);
        studentText.setText(NameFormatter.format(student.getSessionRef()));
        // In edit mode the student name uses the invalid color.
        studentText.setTextColor(sessionInfo != null ? invalidColor : validColor);
        subjectRow.setVisibility(View.VISIBLE);
        typeRow.setVisibility(View.VISIBLE);
        buildDurationOptions(student);
        if (sessionInfo != null) {
            // Now that the options exist for this student, the stored duration can be matched by
            // its value in seconds.
            for (DurationOption durationOption : durationOptions) {
                if (sessionInfo.getDuration() == durationOption.getSeconds()) {
                    selectDuration(durationOption);
                }
            }
        }
        // The reply arrives as RateTypeListEvent.
        settingsSaveManager.loadRateTypes(this, student.getId());
    }

    /**
     * Each rate type is listed by name with its length in hours, derived from seconds / 3600;
     * 5,400 s shows as 1.5. The list is empty if rate types have not loaded yet.
     */
    @OnClick void onRateTypeClicked() {
        List<CalendarRange> labels = new ArrayList<>(rateTypes.size());
        for (RateType rateType : rateTypes) {
            labels.add(new CalendarRange(rateType.getName(),
                    getString(R.string.rate_type_format, DateFormats.formatHours((double) rateType.getSeconds() / 3600))));
        }
        RateTypeAdapter adapter = new RateTypeAdapter(this, R.layout.spinner_item_one_line_smaller, labels);
        GenericListDialogFragment.newInstance(getString(R.string.rate_type),
                getString(R.string.select_hint),
                adapter,
                new GenericListDialogFragment.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(BaseAdapter adapter, int position) {
                        selectRateType(rateTypes.get(position));
                    }
                }).show(getSupportFragmentManager(), "type");
    }

    /**
     * Null shows the prompt text in the invalid color. validation then reports the missing rate
     * type.
     */
    private void selectRateType(RateType rateType) {
        selectedRateType = rateType;
        typeText.setTextColor(rateType == null ? invalidColor : validColor);
        typeText.setText(rateType == null ? getString(R.string.select_rate_type) : rateType.getName());
    }

    @OnClick void onSubjectClicked() {
        // Without subjects there is nothing to choose, which is the case before any student is
        // selected, so the hint is shown instead.
        if (subjects == null || subjects.isEmpty()) {
            DialogUtils.showAlert(this, getString(R.string.subject),
                    getString(R.string.subject_hint));
            return;
        }
        List<String> labels = new ArrayList<>(subjects.size());
        for (Subject subject : subjects) {
            labels.add(subject.getName());
        }
        StringListAdapter adapter = new StringListAdapter(this, labels);
        GenericListDialogFragment.newInstance(getString(R.string.subject),
                getString(R.string.subject_hint),
                adapter,
                new GenericListDialogFragment.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(BaseAdapter adapter, int position) {
                        selectSubject(subjects.get(position));
                    }
                }).show(getSupportFragmentManager(), "subject");
    }

    private void selectSubject(Subject subject) {
        selectedSubject = subject;
        subjectText.setTextColor(subject == null ? invalidColor : validColor);
        subjectText.setText(subject == null ? getString(R.string.select_subject) : subject.getName());
        // Changing the subject also re-evaluates whether the surcharge row should show.
        updateSurcharge(subject);
    }

    /**
     * True when at least one surcharge has a positive amount. A null or empty list gives false.
     */
    private boolean hasSurcharges() {
        if (surcharges != null && !surcharges.isEmpty()) {
            for (int i = 0; i < surcharges.size(); i++) {
                if (surcharges.get(i).getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first surcharge whose subject id matches, but only if some surcharge in the list
     * has a positive amount. The returned entry can itself have amount 0; updateSurchargeLabel
     * then shows the fallback text.
     */
    private Surcharge findSurcharge(Subject subject) {
        if (subject != null && hasSurcharges()) {
            for (int i = 0; i < surcharges.size(); i++) {
                if (surcharges.get(i).getSubjectId() == subject.getId()) {
                    return surcharges.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Animates the row open to its fixed height when a surcharge applies, and closed otherwise.
     * This runs again each time the subject or the surcharge list changes.
     */
    private void updateSurcharge(Subject subject) {
        Surcharge surcharge = findSurcharge(subject);
        if (surcharge != null) {
            updateSurchargeLabel(surcharge);
            ExpandAnimator.expand(surchargeRow,
                    getResources().getInteger(R.integer.expandAnimationDuration),
                    getResources().getDimensionPixelSize(R.dimen.surchargeRowHeight),
                    1);
        } else {
            ExpandAnimator.collapse(surchargeRow,
                    getResources().getInteger(R.integer.expandAnimationDuration),
                    0);
        }
    }

    private void updateSurchargeLabel(Surcharge surcharge) {
        if (surcharge != null && surcharge.getAmount() > 0) {
            // The amount is passed through SurchargeCalculator before it is put into the label.
            surchargeLabel.setText(getString(R.string.bonus_option, SurchargeCalculator.calculate(surcharge)));
        } else {
            surchargeLabel.setText(getString(R.string.bonus_hours_more));
        }
    }

    @OnClick void onBonusSwitched() {
        // Tapping the row flips the switch as well.
        surchargeCheck.toggle();
    }

    @OnClick void onDurationClicked() {
        List<String> labels = new ArrayList<>(durationOptions.size());
        for (DurationOption durationOption : durationOptions) {
            labels.add(durationOption.getLabel());
        }
        StringListAdapter adapter = new StringListAdapter(this, labels);
        GenericListDialogFragment.newInstance(getString(R.string.duration),
                getString(R.string.select_hint),
                adapter,
                new GenericListDialogFragment.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(BaseAdapter adapter, int position) {
                        selectDuration(durationOptions.get(position));
                    }
                }).show(getSupportFragmentManager(), "duration");
    }

    /**
     * Any chosen option is valid, so the text always uses the valid color.
     */
    private void selectDuration(DurationOption durationOption) {
        selectedDuration = durationOption;
        durationText.setTextColor(validColor);
        durationText.setText(durationOption.getLabel());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        sessionCalendar.set(Calendar.YEAR, year);
        sessionCalendar.set(Calendar.MONTH, monthOfYear);
        sessionCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateText();
    }

    @Override
    public void onRatingChanged(RatingView simpleRatingView, int rating) {
        updateRatingText(rating);
    }

    /**
     * Ratings at or past the end of the label array fall back to the first label. For example,
     * with six labels a rating of 5 picks the last one and 6 falls back to index 0. The rating
     * must not be negative.
     */
    private void updateRatingText(int rating) {
        if (rating < ratingLabels.length) {
            ratingText.setText(ratingLabels[rating]);
        } else {
            ratingText.setText(ratingLabels[0]);
        }
    }

    void trackCancel() {
        // The analytics action is Add or Update depending on whether a session was passed in.
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InvoiceSession)
                .action((sessionInfo == null) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                .result(AnalyticsEvent.Result.Cancelled).build());
        finish();
    }

    /**
     * Adds each message in a fixed order: student, duration, rate type, subject, notes. An empty
     * result means every required field is set. Client notes that are blank after trimming count
     * as missing; director notes are optional.
     */
    public String buildValidationErrors() {
        StringBuilder errors = new StringBuilder();
        String notes = clientNotes.getText().toString().trim();
        if (StringUtils.isEmpty(notes)) {
            notes = null;
        }

        if (selectedStudent == null) {
            errors.append(getString(R.string.error_student));
        }
        if (selectedDuration == null) {
            errors.append(getString(R.string.error_duration));
        }
        if (selectedRateType == null) {
            errors.append(getString(R.string.error_rate_type));
        }
        if (selectedSubject == null) {
            errors.append(getString(R.string.error_subject));
        }
        if (notes == null) {
            errors.append(getString(R.string.error_session_notes));
        }
        return errors.toString();
    }

    void submit() {
        String error = buildValidationErrors();
        // Failed validation shows every message in one alert, records the validation error, and
        // sends nothing.
        if (error.length() != 0) {
            DialogUtils.showAlert(this,
                    getString(R.string.alert_missing_values),
                    error);
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InvoiceSession)
                    .action((sessionInfo == null) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                    .validationError(error).build());
            return;
        }
        showProgress(R.string.processing_generic);

        // Blank notes are sent as null rather than as empty strings.
        String clientNotesString = clientNotes.getText().toString().trim();
        if (StringUtils.isEmpty(clientNotesString)) {
            clientNotesString = null;
        }
        String directorNotesString = directorNotes.getText().toString().trim();
        if (StringUtils.isEmpty(directorNotesString)) {
            directorNotesString = null;
        }

        // Validation has confirmed that every selection used below is non-null. An edit updates by
        // the stored session id; a new session is created for the selected student.
        if (sessionInfo != null) {
            UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest(sessionInfo.getId(),
                    sessionCalendar, selectedRateType.getId(), selectedDuration.getSeconds(),
                    selectedSubject.getId(), surchargeCheck.isChecked(), clientNotesString, webSessionCheck.isChecked(),
                    ratingView.getCurrentRating(), directorNotesString,
                    directorIssuesCheck.isChecked());
            settingsSaveManager.updateSession(this, updateSessionRequest);
        } else {
            // May be null when no stored or matching appointment exists; the create request is
            // then sent without one.
            Long appointmentId = findAppointmentId(selectedStudent.getId(), selectedSubject.getId());
            CreateSessionRequest createSessionRequest = new CreateSessionRequest(selectedStudent.getId(),
                    sessionCalendar, selectedRateType.getId(), selectedDuration.getSeconds(), selectedSubject.getId(),
                    surchargeCheck.isChecked(), clientNotesString,
                    webSessionCheck.isChecked(), ratingView.getCurrentRating(), directorNotesString,
                    directorIssuesCheck.isChecked(), appointmentId);
            settingsSaveManager.createSession(this, createSessionRequest);
        }
    }

    // Prefers the stored appointment when it matches the student and subject, then the first matching
    // appointment, and finally the stored appointment as it is.
    private Long findAppointmentId(long studentId, long subjectId) {
        // Zero means no pending appointment is stored for this user.
        long tempAppointmentId = appointmentStore.getPendingAppointmentId(currentUserId);
        Long appointmentId = null;
        if (tempAppointmentId != 0) {
            Appointment tempAppointment = appointmentController.getAppointment(tempAppointmentId);
            if (tempAppointment != null && tempAppointment.getStudentId() == studentId
                    && tempAppointment.getSubjectId() == subjectId) {
                appointmentId = tempAppointmentId;
            }
        }

        if (appointmentId == null) {
            List<Appointment> appointments = appointmentController.findAppointments(studentId, subjectId);
            if (appointments.size() > 0) {
                appointmentId = appointments.get(0).getId();
            }
        }

        // The stored id is used even when its student or subject did not match, as long as no
        // better match was found.
        if (appointmentId == null && tempAppointmentId != 0) {
            appointmentId = tempAppointmentId;
        }
        return appointmentId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SurchargeListEvent event) {
        if (event.isFor(this)) {
            surcharges = event.surcharges;
            refreshSurcharge();
            hideProgress();
        }
    }

    /**
     * Reselecting the current subject redraws the surcharge row. The switch is then reset: checked
     * only in edit mode when the stored session has a positive surcharge. Any toggle the user made
     * earlier is overwritten.
     */
    private void refreshSurcharge() {
        if (selectedSubject != null) {
            selectSubject(selectedSubject);
        }
        surchargeCheck.setChecked(sessionInfo != null && sessionInfo.getSurcharge() > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ScheduleListEvent event) {
        if (event.isFor(this)) {
            students.clear();
            if (event.schedules != null) {
                for (Schedule schedule : event.schedules) {
                    if (schedule.getStudents() != null) {
                        students.addAll(schedule.getStudents());
                    }
                }
                Collections.sort(students, new StudentNameComparator());
                hideProgress();
                if (sessionInfo != null) {
                    for (Student student : students) {
                        if (student.getId() == sessionInfo.getStudentId()) {
                            selectStudent(student);
                            break;
                        }
                    }
                } else if (students.size() == 0) {
                    DialogUtils.showAlert(InvoiceSessionActivity.this,
                            getString(R.string.alert_missing_values),
                            getString(R.string.no_students), true);
                } else if (students.size() == 1) {
                    selectStudent(students.get(0));
                } else {
                    onStudentRowClicked();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.RateTypeListEvent event) {
        if (event.isFor(this)) {
            if (event.rateTypes != null) {
                if (sessionInfo != null) {
                    for (RateType rateType : event.rateTypes) {
                        if (rateType.getName().equals(sessionInfo.getRateTypeName())) {
                            selectRateType(rateType);
                            break;
                        }
                    }
                } else if (event.rateTypes.size() == 1) {
                    selectRateType(event.rateTypes.get(0));
                }
                rateTypes = event.rateTypes;
            }
            settingsSaveManager.loadSurcharges(this, selectedStudent.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SaveSuccessEvent event) {
        hideProgress();
        if (event.isFor(this)) {
            appointmentStore.setPendingAppointmentId(currentUserId, 0);
            Toast.makeText(this, R.string.invoice_sent, Toast.LENGTH_LONG).show();
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InvoiceSession)
                    .action((sessionInfo == null) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                    .attribute(AnalyticsEvent.Attribute.Value, event.response.getValue())
                    .result(AnalyticsEvent.Result.Success).build());
            eventBus.post(new ActivityLogTutorDrawerActivity.RefreshEvent());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.UpdateSuccessEvent event) {
        hideProgress();
        if (event.isFor(this)) {
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InvoiceSession)
                    .action((sessionInfo == null) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                    .attribute(AnalyticsEvent.Attribute.Value, event.response.getValue())
                    .result(AnalyticsEvent.Result.Success).build());
            Toast.makeText(this, R.string.invoice_sent, Toast.LENGTH_LONG).show();
            eventBus.post(new ActivityLogTutorDrawerActivity.RefreshEvent());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SaveErrorEvent event) {
        if (event.isFor(this)) {
            hideProgress();
            if (event.requiresRelaunch()) {
                MainActivity.finishSyncAndRelaunch(eventBus, this, event.message);
            } else {
                analytics.track(new AnalyticsEvent.Builder().
                        screen(AnalyticsEvent.Screen.InvoiceSession)
                        .action((sessionInfo == null) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                        .error(event.message)
                        .build());
                DialogUtils.showAlert(this,
                        getString(R.string.error),
                        event.message, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsLoadedEvent event) {
        if (event.isFor(this)) {
            assignments = event.assignments;
            settingsSaveManager.loadSchedules(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsErrorEvent event) {
        if (event.isFor(this)) {
            hideProgress();
            if (event.requiresRelaunch()) {
                MainActivity.finishSyncAndRelaunch(eventBus, this, event.message);
            } else {
                Logger.error("Schedule service error: %d - %s", event.code, event.message);
                DialogUtils.showAlert(this,
                        getString(R.string.error),
                        getString(R.string.load_assignments_error), true);
            }
        }
    }

    /**
     * An inner class, so each instance holds a reference to this activity. It is posted as a
     * sticky event, so subscribers that register later still receive the appointment.
     */
    public class AppointmentEvent extends BaseEvent {
        public Appointment appointment;

        public AppointmentEvent(Appointment appointment) {
            this.appointment = appointment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestTracker.Success event) {
        if (event.isFor(this)) {
            if (tutorAccount != null) {
                Appointment appointment = appointmentController.getAppointmentById(endedAppointmentId);
                if (appointment != null) {
                    eventBus.postSticky(new AppointmentEvent(appointment));
                }
            }
            fetchAppointments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestTracker.Failure event) {
        if (event.isFor(this)) {
            hideProgress();
            fetchAppointments();
        }
    }

    /**
     * Compares by session ref name with String.compareTo, which is case-sensitive. Pairs where
     * either ref or name is null compare as equal, so those students keep no defined order.
     */
    class StudentNameComparator implements Comparator {
        public int compare(Object obj1, Object obj2) {
            return compareStudents((Student)obj1, (Student)obj2);
        }

        public int compareStudents(Student student1, Student student2) {
            if (student1.getSessionRef() == null
                    || student2.getSessionRef() == null
                    || student1.getSessionRef().getName() == null
                    || student2.getSessionRef().getName() == null) {
                return 0;
            }
            return student1.getSessionRef().getName().compareTo(student2.getSessionRef().getName());
        }
    }

    /**
     * Pairs a duration in seconds with its label. Selection matches stored durations by seconds,
     * and the missed-session entries use negative values.
     */
    class DurationOption {
        private String label;
        private int seconds;

        public DurationOption(int seconds, String label) {
            this.label = label;
            this.seconds = seconds;
        }

        public String getLabel() {
            return label;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
