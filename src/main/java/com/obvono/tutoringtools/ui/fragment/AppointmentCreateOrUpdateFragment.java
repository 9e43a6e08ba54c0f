/*
 * Provides one screen for creating a tutoring appointment from the user's assignments or changing
 * the times of an existing one. onCreateView injects services, binds views, registers on the event
 * bus, reads the mode arguments and asks for the user's busy state. Each answer arrives as a bus
 * event: ScheduleInfosEvent leads to fetching assignments (create) or confirming the appointment
 * (update), and AssignmentsListEvent or ScheduleInfoEvent then builds workingAppointment and fills
 * the form. Picker dialogs write into workingAppointment and the chosen* fields, and the two busy
 * lists drive conflict colours and validation. Save validates, sends a create or update request,
 * and the Created or Updated event closes the page.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentBusy;
import com.obvono.common.data.TutoringAppointmentCreateRequest;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentUpdateRequest;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.util.TutoringAppointmentStudentUtil;
import com.obvono.common.data.util.TutoringAssignmentStudentUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.dialog.AppointmentDurationDialog;
import com.obvono.tutoringtools.ui.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.ui.dialog.TimePickerListDialogFragment;
import com.obvono.tutoringtools.ui.dialog.TutoringAppointmentUpdateDialog;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;
import com.obvono.tutoringtools.ui.view.calendar.CalendarUtils;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TimeListAdapter;
import unnamed.BackRequestHandler;
import unnamed.DateFormatter2;
import unnamed.CloseRequestHandler;
import androidx.core.content.ContextCompat;
import unnamed.PrincipalService;
import unnamed.BusyTimeUtils;
import unnamed.TutoringAssignmentUtils;
import unnamed.DatePickerStyler;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.DateFormatUtils;
import unnamed.StringUtils;
import unnamed.UpcomingAppointment;
import unnamed.AppEventBus;
import unnamed.OptionListAdapter;
import unnamed.BaseEvent;
import androidx.core.util.Pair;
import unnamed.BusSubscriber;
import unnamed.AnimationUtils2;
import unnamed.Logger2;
import unnamed.BaseFragment;
import unnamed.FragmentHost;
import unnamed.AppointmentService2;

public class AppointmentCreateOrUpdateFragment extends BaseFragment implements BusSubscriber, DatePickerDialog.OnDateSetListener, TutoringAppointmentHelper.AppointmentPage {

    /**
     * Argument keys. onSaveInstanceState writes to the saved-state bundle under the same keys, so
     * restoreArguments reads a fresh launch and a restore the same way.
     */
    public static final String PARAM_CREATE_OR_UPDATE_MODE = "createOrUpdateMode";
    public static final String PARAM_TUTORING_APPOINTMENT_ID = "tutoringAppointmentId";
    public static final String PARAM_DATE_TO_ADD = "dateToAdd";
    public static final String PARAM_CREATE_SHOULD_PRESELECT_THIS_STUDENT_ID = "createShouldPreselectThisStudentId";
    /**
     * Sentinel for "no id". It is the default when reading the appointment id and the preselect
     * student id, so a missing key and an explicit -1 behave the same.
     */
    public static final long NO_ID = -1L;
    /**
     * One hour in seconds. getMinimumDurationSeconds falls back to it when there is no chosen
     * assignment and the working appointment's minimum is 0.
     */
    public static final int DEFAULT_MINIMUM_APPOINTMENT_DURATION_SECONDS = 60 * 60;
    /**
     * Fragment-manager tag for the discard-changes dialog shown by confirmDiscardChanges.
     */
    private static final String TAG_UNSAVED_CHANGES = "UnsavedChanges";
    /**
     * Passed as the date picker's show tag. onDateSet compares view.getTag() against it to route
     * the picked date to setWhenDate.
     */
    private static final String TAG_WHEN_DATE = "TagWhenDate";

    /**
     * Filled by the app component in onCreateView. This must happen before bindViews, because
     * bindViews registers with eventBus.
     */
    @Inject public PrincipalService principalService;
    @Inject public AppointmentService2 scheduleService;
    @Inject public AppEventBus eventBus;

    @BindView(R.id.coordinator_wrapper) public CoordinatorLayout coordinatorWrapper;
    @BindView(R.id.fragment_appointment_create_update_footer_button_area) public RelativeLayout footerButtons;
    @BindView(R.id.scrollView) public ScrollView scrollView;
    @BindView(R.id.row_details_student) public RelativeLayout rowDetailsStudent;
    @BindView(R.id.row_details_subject) public RelativeLayout rowDetailsSubject;
    @BindView(R.id.row_details_venue) public RelativeLayout rowDetailsVenue;
    @BindView(R.id.details_student_value) public TextView detailsStudentValue;
    @BindView(R.id.details_subject_value) public TextView detailsSubjectValue;
    @BindView(R.id.details_venue_value) public TextView detailsVenueValue;
    @BindView(R.id.row_student_start) public RelativeLayout rowStudentStart;
    @BindView(R.id.student_start_value) public TextView studentStartValue;
    @BindView(R.id.row_when_date) public RelativeLayout rowWhenDate;
    @BindView(R.id.row_when_start) public RelativeLayout rowWhenStart;
    @BindView(R.id.row_when_end) public RelativeLayout rowWhenEnd;
    @BindView(R.id.when_date_value) public TextView whenDateValue;
    @BindView(R.id.when_start_value) public TextView whenStartValue;
    @BindView(R.id.when_end_value) public TextView whenEndValue;
    @BindView(R.id.row_pref_recurs) public RelativeLayout rowPrefRecurs;
    @BindView(R.id.row_pref_ends) public RelativeLayout rowPrefEnds;
    @BindView(R.id.row_pref_ends_date) public RelativeLayout rowPrefEndsDate;
    @BindView(R.id.row_pref_repeatsEvery) public RelativeLayout rowPrefRepeatsEvery;
    @BindView(R.id.switch_pref_ends) public SwitchCompat switchPrefEnds;
    @BindView(R.id.switch_pref_recurs) public SwitchCompat switchPrefRecurs;
    @BindView(R.id.recurs_expand_area) public LinearLayout recursExpandArea;
    @BindView(R.id.pref_ends_date_value) public TextView prefEndsDateValue;
    @BindView(R.id.pref_repeatsEvery_value) public TextView prefRepeatsEveryValue;

    /**
     * Dialog tags for this fragment's pickers. TAG_PREF_END_ON_DATE is also compared in onDateSet
     * to route the end-of-series date.
     */
    private static final String TAG_PREF_REPEAT_WEEKS = "RepeatEveryXWeeks";
    private static final String TAG_PREF_END_ON_DATE = "TagPrefEndOnDate";
    private static final String TAG_WHEN_END = "TagWhenEnd";
    private static final String TAG_WHEN_START = "TagWhenStart";
    private static final String TAG_DURATION_DIALOG = "durationDialog";
    private static final String TAG_TIME_DIALOG = "timeDialog";
    private static final String TAG_UPDATE_DIALOG = "UpdateDialog";
    private static final String TAG_DETAILS_STUDENT = "DetailsStudent";
    private static final String TAG_DETAILS_SUBJECT = "DetailsSubject";
    private static final String TAG_DETAILS_VENUE = "DetailsVenue";
    /**
     * Keys used only in the saved-state bundle, alongside the PARAM_ keys.
     */
    private static final String EDITED = "Edited";
    private static final String CHOSEN_ASSIGNMENT_ID = "ChosenAssignmentID";
    private static final String CHOSEN_VENUE_ID = "ChosenVenueID";

    /**
     * Marks chosenStudentId, chosenAssignmentId and chosenAssignmentTutorId as unset.
     * getBusyCheckClientId and validateAppointment test against it.
     */
    private static final int NOT_CHOSEN = -1;
    /**
     * Height threshold passed to expandIfCollapsedBelow, so a row counts as collapsed while it is
     * shorter than this.
     */
    private static final int OBSERVED_COLLAPSE_HEIGHT = 1;

    /**
     * Filled by ScheduleInfosEvent. findConflictingAppointment iterates it, so validation needs it
     * loaded first.
     */
    private List<UpcomingAppointment> scheduleInfos;

    /**
     * Assignments with instant ones removed. It stays null until AssignmentsListEvent, and the
     * student and subject dialogs return early while it is null.
     */
    private List<TutoringAssignment> tutoringAssignments;
    /**
     * The appointment loaded in update mode. It is the source that workingAppointment copies from,
     * and its recurring flag decides whether submit asks for the update scope.
     */
    private TutoringAppointment tutoringAppointment;
    /**
     * The copy being edited. Every picker handler returns early while it is null, and
     * onSaveInstanceState hands it to the service so a restore resumes the edits.
     */
    private TutoringAppointment workingAppointment;
    /**
     * Fade duration in milliseconds used by onEndsSwitched. onCreateView overwrites it from a
     * resource after restoreArguments.
     */
    public int ALPHA_ANIMATION = 100;
    private PageMode pageMode;
    private long tutoringAppointmentId;
    private Date dateToAdd;
    private Snackbar errorSnackbar;
    private Unbinder unbinder;
    /**
     * Kept false while populateForm sets switches from code. The switch handlers check it, so
     * those changes do not rewrite the model or mark the page edited.
     */
    private boolean isUISetup;
    private Long preselectThisStudentIdForCreate = null;
    /**
     * Text colours of the start value captured right after binding, before any conflict colouring.
     * updateConflictColors restores both the start and end values to these colours.
     */
    private ColorStateList whenStartEnabledColor;
    private DatePickerDialog prefEndsDateDialog;
    private DatePickerDialog whenDateDialog;
    /**
     * Set by every user edit. It decides whether Save in update mode sends a request and whether
     * leaving asks to discard.
     */
    private boolean isPageEdited;
    /**
     * Client id of the chosen student. When the user is a tutor, getBusyCheckClientId returns it
     * as the other party for busy lookups.
     */
    private Long chosenStudentClientId = null;
    private long chosenStudentId = NOT_CHOSEN;
    private String chosenStudentTz = null;
    /**
     * Chosen assignment. When it is set, its minimum duration, venues and id feed the duration
     * rules, the venue dialog and the create request.
     */
    private TutoringAssignment chosenAssignment;
    private long chosenAssignmentId = NOT_CHOSEN;
    private long chosenAssignmentTutorId = NOT_CHOSEN;
    /**
     * 0 means no venue chosen. refreshBusyCheck skips busy loading while this is 0 and the
     * appointment has no venue text.
     */
    private long chosenVenueId = 0L;
    /**
     * Busy slots of the current user, built from scheduleInfos without this appointment's own
     * slot.
     */
    private List<TutoringAppointmentBusy> latestMyBusyList = null;
    /**
     * Busy slots of the other party from BusyListEvent. selectSubject clears it because it belongs
     * to the previous assignment's tutor or client.
     */
    private List<TutoringAppointmentBusy> latestOtherPartyBusyList = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Injection must come before bindViews, which registers with the bus.
        // The views must be bound before their colours are read. restoreArguments must run before
        // loadSchedule, which depends on pageMode being set.
        View v = inflater.inflate(R.layout.fragment_appointment_create_or_update, container, false);
        TutoringToolsApplication.getAppComponent().inject(this);
        // This is immediately replaced in restoreArguments by the service's current appointment,
        // which is non-null after a restore.
        this.workingAppointment = null;

        bindViews(v);

        whenStartEnabledColor = whenStartValue.getTextColors();

        Bundle arguments;

        // Host activities that manage fragments themselves supply the arguments. Otherwise the
        // standard fragment arguments are used.
        if (getActivity() instanceof FragmentHost) {
            arguments = ((FragmentHost) getActivity()).getFragmentArgs();
        } else {
            arguments = getArguments();
        }

        // Throws when there are no arguments, no mode, or update mode without an id.
        restoreArguments(savedInstanceState, arguments);
        setupFooterButtons();
        // Shows progress and requests busy state. The result arrives as ScheduleInfosEvent and
        // continues the loading chain.
        loadSchedule();

        ALPHA_ANIMATION = getResources().getInteger(R.integer.schedule_alpha_animation);

        return v;
    }

    @Override
    public void onDestroyView() {
        // unbindViews also unregisters from the bus, so no event handler touches views after they
        // are gone.
        unbindViews();
        super.onDestroyView();
    }

    /**
     * Runs for user toggles and also when populateForm calls setChecked. The expand or collapse
     * animation always runs, but recurrence is only written to the model for a user toggle outside
     * update mode.
     */
    @OnCheckedChanged(R.id.switch_pref_recurs)
    public void onRecursSwitched() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        if (switchPrefRecurs.isChecked()) {
            // Measures the area at wrap-content height and animates up to that height. Collapse
            // goes the other way, down to 0.
            AnimationUtils2.animateExpandMeasured(
                    recursExpandArea,
                    getResources().getInteger(R.integer.schedule_view_animation),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
        } else {
            AnimationUtils2.animateCollapse(
                    recursExpandArea,
                    getResources().getInteger(R.integer.schedule_view_animation),
                    0);
        }

        // Skipped during populateForm (isUISetup false), so restoring the switch does not reset
        // the frequency to 1 or clear the end date.
        if (pageMode != PageMode.UPDATE && isUISetup) {
            setRecursEnabled(switchPrefRecurs.isChecked());
        }
    }

    /**
     * Tapping anywhere on the row toggles the switch. That in turn triggers onRecursSwitched,
     * which does the real work.
     */
    @OnClick(R.id.row_pref_recurs)
    public void onRecursClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        switchPrefRecurs.toggle();
    }

    /**
     * Fades the end-date value out, then applies the new state in the animation's end callback and
     * fades it back in.
     */
    @OnCheckedChanged(R.id.switch_pref_ends)
    public void onEndsSwitched() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        // Captured now because populateForm sets isUISetup back to true before the fade ends.
        // Reading the field in the callback would treat a programmatic change as a user edit.
        final boolean isSetup = isUISetup;

        prefEndsDateValue.animate().alpha(0).setDuration(ALPHA_ANIMATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The null checks cover views unbound by ButterKnife if the fragment view is
                // destroyed during the fade.
                if (pageMode != PageMode.UPDATE && isSetup && switchPrefEnds != null) {
                    setRowEnabled(rowPrefEndsDate,
                            switchPrefEnds.isChecked());

                    // Checked sets the end date to one day after the start. Unchecked clears it to
                    // "never".
                    togglePrefEnds(switchPrefEnds.isChecked());
                }

                if (prefEndsDateValue != null) {
                    prefEndsDateValue.animate().alpha(1).setDuration(ALPHA_ANIMATION).setListener(null);
                }
            }
        });
    }

    @OnClick(R.id.row_pref_ends)
    public void onEndsClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        switchPrefEnds.toggle();
    }

    /**
     * Opens the student list. Its index maps back through the captured students list, which
     * collectStudents fills in the same order as the names.
     */
    @OnClick(R.id.row_details_student)
    public void onDetailsStudentClicked() {
        dismissErrorSnackbar();
        if (tutoringAssignments == null || workingAppointment == null) {
            return;
        }

        ArrayList<Long> studentIds = new ArrayList<>();
        final List<ClientStudentPair> students = new ArrayList<>();

        List<String> studentNames = new ArrayList<>();
        // The ids list is used only for de-duplication inside collectStudents.
        collectStudents(students, studentIds, studentNames);

        OptionListAdapter adapter = new OptionListAdapter(getActivity(), studentNames);
        GenericListDialogFragment dialog = GenericListDialogFragment.newInstanceWithEmptyText(getString(R.string.label_appt_student), getString(R.string.message_empty_no_students), adapter,
                (adapter1, selectedIndex) -> onStudentSelectedAt(students, adapter1, selectedIndex));

        dialog.show(getFragmentManager(), TAG_DETAILS_STUDENT);
    }

    /**
     * Lists only assignments of the chosen student. Before a student is chosen, chosenStudentId is
     * -1, no assignment matches, and the dialog shows its empty text.
     */
    @OnClick(R.id.row_details_subject)
    public void onDetailsSubjectClicked() {
        dismissErrorSnackbar();
        if (tutoringAssignments == null || workingAppointment == null) {
            return;
        }

        List<String> displayNames = new ArrayList<>();
        final List<TutoringAssignment> assignments = new ArrayList<>();
        collectSubjects(displayNames, assignments);

        OptionListAdapter adapter = new OptionListAdapter(getActivity(), displayNames);
        GenericListDialogFragment dialog = GenericListDialogFragment.newInstanceWithEmptyText(getString(R.string.label_appt_subject), getString(R.string.message_empty_no_subjects), adapter,
                (adapter1, selectedIndex) -> selectSubjectAt(assignments, adapter1, selectedIndex));

        dialog.show(getFragmentManager(), TAG_DETAILS_SUBJECT);
    }

    /**
     * Requires a chosen assignment. The selected index is used directly on
     * getTutoringAssignmentVenues() because collectVenueNames adds names in that list's order.
     */
    @OnClick(R.id.row_details_venue)
    public void onDetailsVenueClicked() {
        dismissErrorSnackbar();
        if (chosenAssignment == null || workingAppointment == null) {
            return;
        }

        List<String> venueNames = new ArrayList<>();
        collectVenueNames(venueNames);

        OptionListAdapter adapter = new OptionListAdapter(getActivity(), venueNames);
        GenericListDialogFragment dialog = GenericListDialogFragment.newInstanceWithEmptyText(getString(R.string.assignment_select_venue), getString(R.string.assignment_select_venue_hint), adapter,
                (adapter1, selectedIndex) -> selectVenue(chosenAssignment.getTutoringAssignmentVenues().get(selectedIndex)));

        dialog.show(getFragmentManager(), TAG_DETAILS_VENUE);
    }

    /**
     * The duration dialog gets the current start and end, the minimum duration and both busy
     * lists. The picked end comes back through onDurationSelected.
     */
    @OnClick(R.id.row_when_end)
    public void onWhenEndClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        AppointmentDurationDialog dialog = new AppointmentDurationDialog();
        dialog.setCurrentUserTutor(principalService.isTutor());
        // The title shows today's date formatted by the service, not the appointment's date.
        dialog.setTitleText(getString(R.string.format_dialog_title_end, scheduleService.formatDate(Calendar.getInstance())));
        dialog.populateDurations(requireContext(), workingAppointment.getScheduledStart(), workingAppointment.getScheduledEnd(), (int) getMinimumDurationSeconds(), latestMyBusyList, latestOtherPartyBusyList);
        dialog.setDurationListener((duration, end) -> onDurationSelected(duration, end));
        dialog.show(getFragmentManager(), TAG_DURATION_DIALOG);
    }

    @OnClick(R.id.row_when_start)
    public void onWhenStartClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        showStartTimePicker();
    }

    /**
     * Seeds the picker with the appointment's day. Calendar.MONTH is zero-based, as the picker
     * expects. onDateSet finds the result by TAG_WHEN_DATE.
     */
    @OnClick(R.id.row_when_date)
    public void onWhenDateClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        Calendar c = workingAppointment.getScheduledStart();

        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = DatePickerDialog.newInstance(this, year, month, day);
        whenDateDialog = DatePickerStyler.applyTheme(dialog, getActivity());
        whenDateDialog.show(getActivity().getSupportFragmentManager(), TAG_WHEN_DATE);
    }

    /**
     * Seeds the picker with the current end-of-series date. If that text cannot be parsed, it
     * falls back to tomorrow.
     */
    @OnClick(R.id.row_pref_ends_date)
    public void onPrefEndDateClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        Calendar c;

        try {
            Date date = TutoringAppointmentHelper.getEffectiveToDate(workingAppointment);
            CalendarDay day = CalendarDay.from(date);
            c = day.getCalendar();
        } catch (ParseException pe) {
            // Fallback for a missing or unparsable end date. For example, on 5 March the picker
            // opens on 6 March.
            c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, 1);
        }

        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = DatePickerDialog.newInstance(this, year, month, day);
        prefEndsDateDialog = DatePickerStyler.applyTheme(dialog, getActivity());
        prefEndsDateDialog.show(getActivity().getSupportFragmentManager(), TAG_PREF_END_ON_DATE);
    }

    /**
     * Offers 1 to 4 weeks. selectRepeatCount turns list index i into frequency i + 1, so the third
     * row means every 3 weeks.
     */
    @OnClick(R.id.row_pref_repeatsEvery)
    public void onRepeatsEveryClicked() {
        dismissErrorSnackbar();
        if (workingAppointment == null) {
            return;
        }

        final List<String> options = new ArrayList<>();
        options.add(getResources().getQuantityString(R.plurals.week_count, 1, 1));
        options.add(getResources().getQuantityString(R.plurals.week_count, 2, 2));
        options.add(getResources().getQuantityString(R.plurals.week_count, 3, 3));
        options.add(getResources().getQuantityString(R.plurals.week_count, 4, 4));
        OptionListAdapter adapter = new OptionListAdapter(getActivity(), options);

        GenericListDialogFragment dialog = GenericListDialogFragment.newInstance(getString(R.string.label_appt_repeats_every), adapter, (adapter1, selectedIndex) -> selectRepeatCount(adapter1, selectedIndex));

        dialog.show(getFragmentManager(), TAG_PREF_REPEAT_WEEKS);
    }

    /**
     * Hands workingAppointment to the service, so restoreArguments can get it back from
     * getCurrentAppointment along with the user's edits.
     */
    @Override
    public void onSaveInstanceState(final Bundle currentState) {
        if (workingAppointment != null) {
            scheduleService.saveAppointment(workingAppointment);
        }

        currentState.putLong(PARAM_TUTORING_APPOINTMENT_ID, tutoringAppointmentId);
        currentState.putSerializable(PARAM_DATE_TO_ADD, dateToAdd);
        currentState.putSerializable(PARAM_CREATE_OR_UPDATE_MODE, pageMode);
        // Written only when set. restoreArguments reads it with NO_ID as the default and treats
        // that as no preselection.
        if (preselectThisStudentIdForCreate != null) {
            currentState.putLong(PARAM_CREATE_SHOULD_PRESELECT_THIS_STUDENT_ID, preselectThisStudentIdForCreate);
        }
        currentState.putBoolean(EDITED, isPageEdited);
        currentState.putLong(CHOSEN_ASSIGNMENT_ID, chosenAssignmentId);
        currentState.putLong(CHOSEN_VENUE_ID, chosenVenueId);

        super.onSaveInstanceState(currentState);
    }

    /**
     * Answer to confirmAppointment in update mode. It stores the loaded appointment and builds the
     * working copy from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.ScheduleInfoEvent event) {
        if (event.isFrom(scheduleService)) {
            tutoringAppointment = event.scheduleInfo.getTutoringAppointment();
            initWorkingAppointment();
            hideProgress();
        }
    }

    /**
     * Answer to fetchAssignments. It is not checked against a sender. Instant assignments are
     * dropped before the form is filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.AssignmentsListEvent event) {
        // CollectionUtils.filter is given a predicate with (item, index), which
        // isNonInstantAssignment matches.
        tutoringAssignments = CollectionUtils.filter(event.assignments, (input, index) -> isNonInstantAssignment(input, index));
        initWorkingAppointment();
        hideProgress();
    }

    /**
     * Only handles replies to this fragment's own loadBusyState call, which passes this as the
     * requester.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.ScheduleInfosEvent event) {
        if (event.isFrom(this)) {
            scheduleInfos = event.scheduleInfos;

            // In update mode the appointment's own slot is left out, so its current time does not
            // count as busy against itself.
            latestMyBusyList = filterBusyForUpdate(scheduleInfos);

            reloadOrPopulate();
        }
    }

    /**
     * A create succeeded. It refreshes the service's data, clears the working flag, records
     * analytics, and closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.CreatedEvent event) {
        scheduleService.refresh();
        workingAppointment.setIsWorking(false);
        Context c = getContext();
        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsCategory.Appointment)
                .action(Action.Add)
                .outcome(AnalyticsOutcome.Success)
                .flow(switchPrefRecurs.isChecked() ? AnalyticsEvent.AnalyticsFlow.Series : AnalyticsEvent.AnalyticsFlow.Single)
                .withText(AnalyticsLabel.Venue, event.tutoringAppointment.getIsOnline() ? "Online" : "In Person")
                .withValue(AnalyticsEvent.AnalyticsLabel.AppointmentId, event.tutoringAppointment.getTutoringAppointmentId())
                .withText(AnalyticsEvent.AnalyticsLabel.Subject, event.tutoringAppointment.getTutoringAppointmentSubject().getDisplayName());
        // The duration label needs a Context for formatting. If the fragment is already detached,
        // it is left out.
        if (c != null) {
          builder.withText(AnalyticsLabel.Duration, DateFormatter2.formatDuration(c, event.tutoringAppointment.getScheduledEnd().getTimeInMillis() - event.tutoringAppointment.getScheduledStart().getTimeInMillis()));
        }
        analyticsService.sendEvent(builder.build());

        hideProgress();
        finishPage();
    }

    /**
     * An update succeeded. It follows the same steps as the create handler but uses the Update
     * action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.UpdatedEvent event) {
        scheduleService.refresh();
        workingAppointment.setIsWorking(false);
        Context c = getContext();
        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsCategory.Appointment)
            .action(Action.Update)
            .outcome(AnalyticsOutcome.Success)
            .flow(switchPrefRecurs.isChecked() ? AnalyticsEvent.AnalyticsFlow.Series : AnalyticsEvent.AnalyticsFlow.Single)
            .withText(AnalyticsLabel.Venue, event.tutoringAppointment.getIsOnline() ? "Online" : "In Person")
            .withText(AnalyticsEvent.AnalyticsLabel.Subject, event.tutoringAppointment.getTutoringAppointmentSubject().getDisplayName())
            .withValue(AnalyticsEvent.AnalyticsLabel.AppointmentId, event.tutoringAppointment.getTutoringAppointmentId());
        if (c != null) {
          builder.withText(AnalyticsLabel.Duration, DateFormatter2.formatDuration(c, event.tutoringAppointment.getScheduledEnd().getTimeInMillis() - event.tutoringAppointment.getScheduledStart().getTimeInMillis()));
        }
        analyticsService.sendEvent(builder.build());

        hideProgress();
        finishPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentService2.ErrorEvent event) {
        // Accepts errors from the service itself and errors for requests this fragment made.
        // Progress is hidden before the activity check, so the spinner always stops.
        if (event.isFrom(scheduleService) || event.isFrom(this)) {
            hideProgress();

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Authorization failures go to the app-wide handler and are neither logged to
            // analytics nor shown as an alert.
            if (event.isUnauthorized()) {
                MainActivity.showUnauthorizedError(activity);
                return;
            }

            analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.Appointment)
                .action(pageMode == PageMode.CREATE ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                .flow(switchPrefRecurs.isChecked() ? AnalyticsEvent.AnalyticsFlow.Series : AnalyticsEvent.AnalyticsFlow.Single)
                .withMessage(event.message)
                .build());

            DialogUtils.showAlertDialog(
                    getActivity(),
                    getString(pageMode == PageMode.CREATE ? R.string.title_request_appointment : R.string.title_update_appointment),
                    event.message);
        }
    }

    /**
     * The calendar starts from the current time and only its date fields are replaced. setWhenDate
     * keeps the appointment's own times by copying only the date, and setPrefEndDate takes the
     * whole instant.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (workingAppointment == null) {
            return;
        }

        // The tag is the one given at show time. A dialog with any other tag is ignored.
        final String tag = view.getTag();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (tag.equals(TAG_PREF_END_ON_DATE)) {
            setPrefEndDate(calendar.getTime());
        } else if (tag.equals(TAG_WHEN_DATE)) {
            setWhenDate(calendar);
        }
    }

    /**
     * Other party's busy slots for the chosen range. In update mode this appointment's own slot is
     * removed so it cannot conflict with itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.BusyListEvent event) {
        if (event.isFrom(this)) {
            hideProgress();
            if (pageMode == PageMode.UPDATE) {
                latestOtherPartyBusyList = CollectionUtils.filter(event.busyList, (input, index) -> isOtherAppointmentBusy(input, index));
            } else {
                latestOtherPartyBusyList = event.busyList;
            }
            // Recolours start and end at once, because the new busy data may newly cover or free
            // the current times.
            updateConflictColors();
        }
    }

    /**
     * Returns false when nothing was edited, so the caller proceeds. Otherwise it shows the
     * discard dialog and returns true. Choosing discard records a cancelled event and asks the
     * host to go back.
     */
    public boolean confirmDiscardChanges() {
        if (!isPageEdited) {
            return false;
        }

        TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
            @Override
            public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.Appointment)
                    .action(pageMode == PageMode.CREATE ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled).build());
                if (getActivity() instanceof BackRequestHandler) {
                    ((BackRequestHandler) getActivity()).onBackRequested(getClass());
                } else {
                    Logger2.error("Parent of AppointmentCreateOrUpdateFragment doesn't provider on child back pressed");
                }
            }
            @Override
            public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
            }
        }, getString(pageMode == PageMode.CREATE ? R.string.title_request_appointment : R.string.title_update_appointment),
                getString(R.string.message_activity_changes_to_form),
                getString(R.string.profile_button_discard_capitalized),
                getString(R.string.dialog_cancel)
                )
                .show(getFragmentManager(), TAG_UNSAVED_CHANGES);

        return true;
    }

    /**
     * Any touch on the form clears the error snackbar. Returning false lets the scroll view still
     * handle the gesture.
     */
    private boolean onScrollTouched(View view, MotionEvent motionEvent) {
        dismissErrorSnackbar();
        return false;
    }

    /**
     * First step of loading. The busy state for the main principal comes back as
     * ScheduleInfosEvent.
     */
    public void loadSchedule() {
        showProgress(R.string.progress_loading);
        scheduleService.loadBusyState(this, principalService.getMainPrincipal());
    }

    /**
     * Save goes through submitPage and validation. Cancel asks the host to go back directly,
     * without the discard confirmation.
     */
    public void setupFooterButtons() {
        new FooterButtonsContainer.Builder()
                .setFooterView(footerButtons)
                .setPositiveButton(getString(R.string.button_save), v -> onSaveClicked(v))
                .setNegativeButton(getString(R.string.button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof BackRequestHandler) {
                            ((BackRequestHandler) getActivity()).onBackRequested(getClass());
                        } else {
                            Logger2.error("Parent of AppointmentCreateOrUpdateFragment doesn't provider on child back pressed");
                        }
                    }
                })
                .build();

    }

    private void onSaveClicked(View v) {
        submitPage();
    }

    /**
     * Refreshes the service only on a fresh start. The saved state is used in place of the
     * arguments when present, so a restore keeps the mode, id and selections.
     */
    public void restoreArguments(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState == null) {
            scheduleService.refresh();
        }

        workingAppointment = scheduleService.getCurrentAppointment();

        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Fragment  wasn't passed any arguments");
        }

        pageMode = (PageMode) savedInstanceState.getSerializable(PARAM_CREATE_OR_UPDATE_MODE);
        // Missing keys fall back to defaults: NO_ID for the id and NOT_CHOSEN for the assignment.
        tutoringAppointmentId = savedInstanceState.getLong(PARAM_TUTORING_APPOINTMENT_ID, NO_ID);
        dateToAdd = (Date) savedInstanceState.getSerializable(PARAM_DATE_TO_ADD);
        isPageEdited = savedInstanceState.getBoolean(EDITED, false);
        chosenAssignmentId = savedInstanceState.getLong(CHOSEN_ASSIGNMENT_ID, NOT_CHOSEN);
        // The field's own value (0L) is the default, so a missing key means no venue.
        chosenVenueId = savedInstanceState.getLong(CHOSEN_VENUE_ID, chosenVenueId);

        preselectThisStudentIdForCreate = null;
        final long studentIdParam = savedInstanceState.getLong(PARAM_CREATE_SHOULD_PRESELECT_THIS_STUDENT_ID, NO_ID);
        if (studentIdParam != NO_ID) {
            preselectThisStudentIdForCreate = studentIdParam;
        }

        if (pageMode == null) {
            throw new RuntimeException("CreateOrUpdateAppointment Fragment wasn't passed a mode");
        }

        if (pageMode == PageMode.UPDATE && tutoringAppointmentId == NO_ID) {
            throw new RuntimeException("CreateOrUpdateAppointment Fragment wasn't passed an appointment ID to update");
        }

        // A view event is sent on every call, including after a restore.
        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.Appointment)
            .action(AnalyticsEvent.Action.View)
            .flow(pageMode == PageMode.CREATE ? AnalyticsEvent.AnalyticsFlow.Add : AnalyticsEvent.AnalyticsFlow.Update)
            .build());
    }

    /**
     * Its answer, AssignmentsListEvent, leads to initWorkingAppointment.
     */
    public void refreshScheduleInfo() {
        scheduleService.fetchAssignments(principalService.getMainPrincipal());
    }

    /**
     * Sends only the id, start, end and a 1/0 flag for whether all recurring instances change.
     * Progress is shown until the Updated or Error event.
     */
    public void updateAppointment(boolean allRecurringInstances) {
        TutoringAppointmentUpdateRequest request = new TutoringAppointmentUpdateRequest(
                workingAppointment.getTutoringAppointmentId(),
                workingAppointment.getScheduledStart(),
                workingAppointment.getScheduledEnd(),
                allRecurringInstances ? 1 : 0
        );

        showProgress(R.string.title_updating_appointment);
        scheduleService.updateAppointment(request);
    }

    /**
     * Binds views, registers on the bus, and hooks scroll touches to dismiss the snackbar.
     * unbindViews reverses the first two.
     */
    public void bindViews(View v) {
        unbinder = ButterKnife.bind(this, v);
        eventBus.register(this);
        scrollView.setOnTouchListener((view, motionEvent) -> onScrollTouched(view, motionEvent));
    }

    public void unbindViews() {
        unbinder.unbind();
        eventBus.unregister(this);
    }

    /**
     * Create mode always submits. Update mode with no edits just closes the page, without
     * validating or sending anything.
     */
    public void submitPage() {
        if ((pageMode != PageMode.UPDATE) || isPageEdited) {
            submitAppointment();
        } else {
            finishPage();
        }
    }

    /**
     * Closing needs a host that implements CloseRequestHandler. Otherwise the fragment only logs
     * an error and stays open.
     */
    public void finishPage() {
        if (getActivity() instanceof CloseRequestHandler) {
            ((CloseRequestHandler) getActivity()).closeActivity(getClass());
        } else {
            Logger2.error("Parent to AppointmentCreateOrUpdateFragment doesn't provide on finish");
        }
    }

    /**
     * Matches an assignment whose student id equals the preselect id passed in the arguments.
     */
    private boolean isPreselectedAssignment(TutoringAssignment input, int index) {
        return input.getTutoringAssignmentStudentId() == preselectThisStudentIdForCreate;
    }

    /**
     * Only in create mode, with assignments loaded and a preselect id. It returns the client and
     * student of the first matching assignment, or null.
     */
    public ClientStudentPair findPreselectedAssignment() {
        if (pageMode == PageMode.CREATE && tutoringAssignments != null && preselectThisStudentIdForCreate != null) {
            TutoringAssignment assignment = CollectionUtils.find(tutoringAssignments, (input, index) -> isPreselectedAssignment(input, index));
            if (assignment != null) {
                return new ClientStudentPair(assignment.getClientId(), assignment.getTutoringAssignmentStudent());
            }
        }

        return null;
    }

    /**
     * Picks the other party for busy checks. A tutor checks the student's client. Anyone else
     * checks the chosen assignment's tutor. It returns null when neither is known.
     */
    public Long getBusyCheckClientId() {
        if (principalService.isTutor()) {
            return chosenStudentClientId;
        } else if (chosenAssignmentTutorId != NOT_CHOSEN) {
            return chosenAssignmentTutorId;
        }

        return null;
    }

    /**
     * Priority order: the chosen assignment's minimum (even if 0), then the appointment's nonzero
     * minimum, then one hour. For example, with no assignment and a minimum of 0 it returns 3600.
     */
    public long getMinimumDurationSeconds() {
        if (chosenAssignment != null) {
            return chosenAssignment.getMinimumDuration();
        }

        if (workingAppointment.getMinimumDuration() != 0) {
            return workingAppointment.getMinimumDuration();
        }

        return DEFAULT_MINIMUM_APPOINTMENT_DURATION_SECONDS;
    }

    /**
     * Gathers every loaded appointment except the one being edited, matched by id.
     * TutoringAppointmentHelper then decides which one, if any, overlaps.
     */
    public TutoringAppointment findConflictingAppointment() {
        List<TutoringAppointment> conflictingAppointmentList = new ArrayList<>();
        for (UpcomingAppointment scheduleInfo : scheduleInfos) {
            if (scheduleInfo.getTutoringAppointment() != null && scheduleInfo.getTutoringAppointment().getTutoringAppointmentId() != (workingAppointment.getTutoringAppointmentId())) {
                conflictingAppointmentList.add(scheduleInfo.getTutoringAppointment());
            }
        }
        return TutoringAppointmentHelper.findConflict(pageMode, conflictingAppointmentList, workingAppointment, chosenAssignment);
    }

    /**
     * Create mode sets fresh default times on the working appointment each call. Update mode makes
     * a new copy only when there is none or it belongs to another appointment. Either way it
     * finishes by filling the form.
     */
    public void initWorkingAppointment() {
        if (pageMode == PageMode.CREATE) {
            initNewAppointment();
        } else if (pageMode == PageMode.UPDATE && (workingAppointment == null
                || workingAppointment.getTutoringAppointmentId() != tutoringAppointment.getTutoringAppointmentId())) {
            // Edits go to a separate copy so the loaded appointment stays intact. A restored copy
            // of this appointment (see onSaveInstanceState) keeps the user's edits.
            // tutoringAppointment.getIsRecurring() is read from it in submitAppointment.
            workingAppointment = new TutoringAppointment();
            // syncWith copies the loaded appointment's fields. The student, subject, client and
            // tutor are then set one by one.
            workingAppointment.syncWith(tutoringAppointment, true);
            workingAppointment.setTutoringAppointmentStudent(tutoringAppointment.getTutoringAppointmentStudent());
            workingAppointment.setTutoringAppointmentSubject(tutoringAppointment.getTutoringAppointmentSubject());
            workingAppointment.setTutoringAppointmentClient(tutoringAppointment.getTutoringAppointmentClient());
            workingAppointment.setTutoringAppointmentTutor(tutoringAppointment.getTutoringAppointmentTutor());
            workingAppointment.setIsWorking(true);
        }

        populateForm();
    }

    /**
     * Continues loading when the data for the current mode is missing: update mode confirms the
     * appointment, create mode fetches assignments. Each of those later fills the form through its
     * event. When everything is present, the form is filled right away.
     */
    public void reloadOrPopulate() {
        if (workingAppointment == null
                || (pageMode == PageMode.UPDATE && tutoringAppointment == null)
                || (pageMode == PageMode.CREATE && tutoringAssignments == null)) {
            if (pageMode == PageMode.UPDATE) {
                scheduleService.confirmAppointment(tutoringAppointmentId);
            } else if (pageMode == PageMode.CREATE) {
                refreshScheduleInfo();
            }
            return;
        }

        //workingAppointment has initialized so safe to populate
        hideProgress();
        populateForm();
    }

    /**
     * showError with an empty message dismisses any shown snackbar, so a passing validation also
     * clears an old error.
     */
    public boolean validateAndShowErrors() {
        String message = validateAppointment();
        showError(message);
        return StringUtils.isEmpty(message);
    }

    /**
     * Validates first. Create mode sends the create request. Update mode either asks for the scope
     * (recurring) or updates this instance only.
     */
    public void submitAppointment() {
        if (!validateAndShowErrors()) {
            return;
        }

        if (pageMode == PageMode.CREATE) {
            // The frequency is sent only for a recurring appointment. Otherwise null is passed.
            final Integer recurFrequency = workingAppointment.getIsRecurring() ? workingAppointment.getRecurFrequency() : null;
            Calendar effectiveToCalendar = null;

            try {
                if (workingAppointment.getEffectiveTo() != null) {
                    effectiveToCalendar = TutoringAppointmentHelper.getEffectiveToCalendar(workingAppointment);
                }
            } catch (ParseException pe) {
                // An end date that cannot be parsed is sent as no end date rather than stopping
                // the submit.
                effectiveToCalendar = null;
            }

            TutoringAppointmentCreateRequest request = new TutoringAppointmentCreateRequest(
                    chosenAssignment.getTutoringAssignmentId(),
                    workingAppointment.getScheduledStart(),
                    workingAppointment.getScheduledEnd(),
                    chosenVenueId,
                    effectiveToCalendar,
                    recurFrequency
            );

            scheduleService.createAppointment(request);
            showProgress(R.string.title_requesting_appointment);
        } else if (pageMode == PageMode.UPDATE) {
            // Uses the loaded appointment's recurring flag, not the working copy's. The dialog's
            // choice comes back through onUpdateScopeChosen.
            if (tutoringAppointment.getIsRecurring()) {
                TutoringAppointmentUpdateDialog.newInstance(workingAppointment, (dialog, updatedAppointment, updateAll) -> onUpdateScopeChosen(dialog, updatedAppointment, updateAll))
                        .show(getFragmentManager(), TAG_UPDATE_DIALOG);
            } else {
                updateAppointment(false);
            }
        }
    }

    /**
     * Sends the update with the chosen scope, then closes the scope dialog.
     */
    private void onUpdateScopeChosen(TutoringAppointmentUpdateDialog dialog, TutoringAppointment updatedAppointment, boolean allRecurringInstances) {
        updateAppointment(allRecurringInstances);
        dialog.dismiss();
    }

    /**
     * Errors stay on screen until dismissed by the next user action or a passing validation. An
     * empty message hides a shown snackbar.
     */
    public void showError(String message) {
        if (StringUtils.isNotEmpty(message)) {
            errorSnackbar = Snackbar.make(coordinatorWrapper, message, Snackbar.LENGTH_INDEFINITE);
            errorSnackbar.show();
        } else {
            if (errorSnackbar != null && errorSnackbar.isShown()) {
                errorSnackbar.dismiss();
            }
        }
    }

    /**
     * Uses the user's date format from DateFormatter2, in the default time zone.
     */
    public String formatDate(Date date) {
        return DateFormatter2.getDateFormat(requireContext()).format(date);
    }

    public String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DateFormatter2.getTimePattern(requireContext()), Locale.getDefault());
        return format.format(date);
    }

    /**
     * Formats the time in the chosen student's time zone. It shows "n/a" until a student with a
     * time zone is chosen.
     */
    public String formatStudentTime(Date date) {
        if (StringUtils.isEmpty(chosenStudentTz)) {
            return getString(R.string.n_a);
        }

        SimpleDateFormat format = new SimpleDateFormat(DateFormatter2.getTimePattern(requireContext()), Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(chosenStudentTz));
        return format.format(date);
    }

    /**
     * Both name helpers pass the same format string to their utility. One takes an appointment
     * student, the other an assignment student.
     */
    public String formatStudentName(TutoringAppointmentStudent student, boolean currentUserIsTutor) {
        return TutoringAppointmentStudentUtil.getDisplayNameOrFullNameWithTimezone(
                student,
                currentUserIsTutor,
                getString(R.string.formatted_name_with_tz)
        );
    }

    public String formatAssignmentStudentName(TutoringAssignmentStudent student, boolean currentUserIsTutor) {
        return TutoringAssignmentStudentUtil.getDisplayNameOrFullNameWithTimezone(
                student,
                currentUserIsTutor,
                getString(R.string.formatted_name_with_tz)
        );
    }

    /**
     * Keeps a restored working object but always resets its times. For example, with dateToAdd 5
     * March and the clock at 14:37, start becomes 5 March 15:00 and end 16:00. At 23:xx, adding
     * one hour rolls into the next day.
     */
    public void initNewAppointment() {
        if (workingAppointment == null) {
            workingAppointment = new TutoringAppointment();
        }

        // With no requested date, today is used.
        if (dateToAdd == null) {
            dateToAdd = new Date();
        }

        Calendar start = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        start.setTime(dateToAdd);
        start.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        start.add(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);

        workingAppointment.setScheduledStart(start);
        workingAppointment.setScheduledEnd(end);
        // A new appointment starts as a single, non-recurring slot with no end-of-series date.
        workingAppointment.setIsRecurring(false);
        workingAppointment.setIsWorking(true);
        workingAppointment.setEffectiveTo(null);
    }

    /**
     * Copies workingAppointment into the views. isUISetup is false for the whole run, so switch
     * listeners do not write back.
     */
    public void populateForm() {
        isUISetup = false;

        if (workingAppointment != null) {
            // The time rows stay disabled until a venue exists (update mode) or a subject is
            // chosen (create mode).
            setWhenRowsEnabled(false);

            whenDateValue.setText(formatDate(workingAppointment.getScheduledStart().getTime()));
            whenStartValue.setText(formatTime(workingAppointment.getScheduledStart().getTime()));
            whenEndValue.setText(formatTime(workingAppointment.getScheduledEnd().getTime()));
            studentStartValue.setText(formatStudentTime(workingAppointment.getScheduledStart().getTime()));

            // Triggers onRecursSwitched, which only animates because isUISetup is false.
            switchPrefRecurs.setChecked(workingAppointment.getIsRecurring());
            prefRepeatsEveryValue.setText(TutoringAppointmentHelper.getRepeatText(
                    requireContext(),
                    workingAppointment.getIsRecurring() ? workingAppointment.getRecurFrequency() : 1
            ));

            // Triggers onEndsSwitched. Its captured isSetup is false, so only the fade runs.
            switchPrefEnds.setChecked(workingAppointment.getEffectiveTo() != null);

            if (workingAppointment.getEffectiveTo() != null) {
                try {
                    prefEndsDateValue.setText(formatDate(TutoringAppointmentHelper.getEffectiveToDate(workingAppointment)));
                } catch (ParseException pe) {
                    // If the stored end date cannot be parsed, its raw text is shown instead.
                    prefEndsDateValue.setText(workingAppointment.getEffectiveTo());
                }

                AnimationUtils2.animateExpand(rowPrefEndsDate,
                        getResources().getInteger(R.integer.schedule_view_animation),
                        getResources().getDimensionPixelSize(R.dimen.form_row_height));

                // The end-date row can be edited only in create mode.
                setRowEnabled(rowPrefEndsDate, pageMode != PageMode.UPDATE);
            } else {
                setRowEnabled(rowPrefEndsDate, false);
                prefEndsDateValue.setText(getString(R.string.value_appt_never));
            }

            // Subject and venue start disabled. The branches below enable them as a student and
            // then a subject become known.
            setRowEnabled(rowDetailsSubject, false);
            setRowEnabled(rowDetailsVenue, false);

            // Update mode fills everything from the loaded appointment. The student's time zone,
            // client id and tutor id are stored so student-time formatting and busy checks work.
            if (pageMode == PageMode.UPDATE) {
                if (workingAppointment.getTutoringAppointmentStudent() != null) {
                    detailsStudentValue.setText(formatStudentName(workingAppointment.getTutoringAppointmentStudent(), principalService.isTutor()));
                    chosenStudentTz = workingAppointment.getTutoringAppointmentStudent().getTzName();
                    if (workingAppointment.getTutoringAppointmentClient() != null) {
                        chosenStudentClientId = workingAppointment.getTutoringAppointmentClient().getTutoringAppointmentClientId();
                    }
                    studentStartValue.setText(formatStudentTime(workingAppointment.getScheduledStart().getTime()));
                    setRowEnabled(rowDetailsSubject, true);
                    AnimationUtils2.animateExpand(rowDetailsSubject,
                            getResources().getInteger(R.integer.schedule_view_animation),
                            getResources().getDimensionPixelSize(R.dimen.form_row_height));

                    if (workingAppointment.getTutoringAppointmentSubject() != null) {
                        if (workingAppointment.getTutoringAppointmentTutor() != null) {
                            chosenAssignmentTutorId = workingAppointment.getTutoringAppointmentTutor().getTutoringAppointmentTutorId();
                        }
                        detailsSubjectValue.setText(TutoringAppointmentHelper.getTitle(
                                requireContext(),
                                workingAppointment,
                                principalService.getRole()
                        ));
                        setRowEnabled(rowDetailsVenue, true);

                        if (workingAppointment.getVenue() != null) {
                            detailsVenueValue.setText(workingAppointment.getVenue());
                            setWhenRowsEnabled(true);
                        }
                    }

                    // Starts the busy lookup for the other party once the student and subject are
                    // known.
                    refreshBusyCheck();
                }
            } else if (pageMode == PageMode.CREATE && tutoringAssignments != null) {
                if (chosenAssignmentId != NOT_CHOSEN) {
                    // Captured before selectSubject runs, because selectSubject may auto-select a
                    // single venue and overwrite chosenVenueId.
                    final long venueId = chosenVenueId;

                    for (TutoringAssignment assignment : tutoringAssignments) {
                        if (assignment.getTutoringAssignmentId() == chosenAssignmentId) {
                            selectStudent(assignment.getClientId(), assignment.getTutoringAssignmentStudent());
                            selectSubject(assignment);

                            for (TutoringAssignmentVenue venue : assignment.getTutoringAssignmentVenues()) {
                                if (venue.getTutoringAssignmentVenueId() == venueId) {
                                    selectVenue(venue);
                                    break;
                                }
                            }

                            break;
                        }
                    }
                } else {
                    List<ClientStudentPair> students = new ArrayList<>();
                    // The ids and names lists are throwaway. Only the student pairs are needed to
                    // count and pick.
                    collectStudents(students, new ArrayList<Long>(), new ArrayList<String>());

                    // A single student wins over a preselect id.
                    if (students.size() == 1) {
                        selectStudent(students.get(0).getClientId(), students.get(0).getAssignmentStudent());
                    } else {
                        ClientStudentPair preselection = findPreselectedAssignment();
                        if (preselection != null) {
                            selectStudent(preselection.getClientId(), preselection.getAssignmentStudent());
                        }
                    }
                }
            }
        }

        // In update mode the detail and recurrence rows are always locked, so only the date and
        // times can change.
        if (pageMode == PageMode.UPDATE) {
            disableDetailRows();
        }

        isUISetup = true;
    }

    /**
     * Locks the student, subject and venue rows and all recurrence rows.
     */
    public void disableDetailRows() {
        setRowEnabled(rowDetailsStudent, false);
        setRowEnabled(rowDetailsSubject, false);
        setRowEnabled(rowDetailsVenue, false);
        setRowEnabled(rowPrefEnds, false);
        setRowEnabled(rowPrefEndsDate, false);
        setRowEnabled(rowPrefRecurs, false);
        setRowEnabled(rowPrefRepeatsEvery, false);
    }

    /**
     * Fills three lists in step, one entry per distinct student user id. When a student has
     * several assignments, the first assignment's client id is kept.
     */
    public void collectStudents(List<ClientStudentPair> students, List<Long> ids, List<String> names) {
        for (TutoringAssignment assignment : tutoringAssignments) {
            if (!ids.contains(assignment.getTutoringAssignmentStudent().getUserId())) {
                names.add(formatAssignmentStudentName(assignment.getTutoringAssignmentStudent(), principalService.isTutor()));
                students.add(new ClientStudentPair(Long.valueOf(assignment.getClientId()), assignment.getTutoringAssignmentStudent()));
                ids.add(assignment.getTutoringAssignmentStudent().getUserId());
            }
        }
    }

    /**
     * Adds, in matching order, each assignment of the chosen student and its role-dependent
     * display name.
     */
    public void collectSubjects(List<String> displayNames, List<TutoringAssignment> assignments) {
        for (TutoringAssignment a : tutoringAssignments) {
            if (a.getTutoringAssignmentStudent().getUserId() == chosenStudentId) {
                assignments.add(a);
                displayNames.add(TutoringAssignmentUtils.getDisplayNameForRole(requireContext(), principalService.getRole(), a));
            }
        }
    }

    /**
     * Names follow the order of getTutoringAssignmentVenues(), which the venue callbacks rely on
     * when indexing.
     */
    public void collectVenueNames(List<String> names) {
        for (TutoringAssignmentVenue venue : chosenAssignment.getTutoringAssignmentVenues()) {
            names.add(venue.getName());
        }
    }

    /**
     * Length of the current slot in whole seconds. For example, 10:00 to 11:30 gives 5400. It
     * returns null when a time is missing or the end is not after the start.
     */
    public Integer getDurationSeconds() {
        if (workingAppointment == null
                || workingAppointment.getScheduledStart() == null
                || workingAppointment.getScheduledEnd() == null) {
            return null;
        }

        long duration = workingAppointment.getScheduledEnd().getTimeInMillis() - workingAppointment.getScheduledStart().getTimeInMillis();
        if (duration <= 0) {
            return null;
        }

        return (int) (duration / 1000);
    }

    /**
     * Dismisses regardless of visibility. Nearly every user handler calls this first.
     */
    public void dismissErrorSnackbar() {
        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
        }
    }

    /**
     * The student-time row is toggled with the date, start and end rows.
     */
    public void setWhenRowsEnabled(boolean enabled) {
        setRowEnabled(rowWhenDate, enabled);
        setRowEnabled(rowWhenStart, enabled);
        setRowEnabled(rowWhenEnd, enabled);
        setRowEnabled(rowStudentStart, enabled);
    }

    /**
     * Enables the row and all its direct children. A first-child label and any switch are dimmed
     * to 20% opacity when disabled. A view that is not a ViewGroup only has itself enabled.
     */
    public void setRowEnabled(final View root, boolean enabled) {
        root.setEnabled(enabled);

        ViewGroup v = (root instanceof ViewGroup) ? (ViewGroup) root : null;
        if (v != null) {
            for (int i = 0; i < v.getChildCount(); i++) {
                View child = v.getChildAt(i);
                child.setEnabled(enabled);

                if (i == 0 && child instanceof TextView) {
                    child.setAlpha(enabled ? 1 : 0.2f);
                }

                if (child instanceof SwitchCompat) {
                    ((SwitchCompat) child).setAlpha(enabled ? 1 : 0.2f);
                }
            }
        }
    }

    public void showStartTimePicker() {
        // The picker covers the whole day of the current start, from midnight to midnight the next
        // day.
        final Calendar currentStart = workingAppointment.getScheduledStart();

        Calendar startCalendarDate = null;
        Calendar endCalendarDate = null;
        if (currentStart != null) {
            startCalendarDate = DateFormatUtils.setTimeOfDay(currentStart, 0, 0);
            endCalendarDate = DateFormatUtils.addDays(startCalendarDate, 1);

            // Sets the device time zone on the calendar returned by getScheduledStart and on both
            // range bounds, so the list shows local times.
            currentStart.setTimeZone(TimeZone.getDefault());
            startCalendarDate.setTimeZone(TimeZone.getDefault());
            endCalendarDate.setTimeZone(TimeZone.getDefault());

            Logger2.debug("now: %s", DateFormatUtils.formatCalendar(currentStart));
            Logger2.debug("start: %s", DateFormatUtils.formatCalendar(startCalendarDate));
            Logger2.debug("end: %s", DateFormatUtils.formatCalendar(endCalendarDate));
        }
        // The adapter spans the day and marks the current start and both parties' busy slots. The
        // picked start comes back through onStartTimeSelected.
        TimeListAdapter adapter = new TimeListAdapter(
            getActivity(), startCalendarDate, endCalendarDate, currentStart, latestMyBusyList, latestOtherPartyBusyList, principalService.isTutor(), true, DateFormatUtils.getUserTimeZone());

        String title = getString(R.string.format_dialog_title_start, scheduleService.formatDate(Calendar.getInstance()));
        TimePickerListDialogFragment dialog = TimePickerListDialogFragment
            .newInstance(title,
                adapter,
                (position, durationDetails, startDate) -> onStartTimeSelected(position, durationDetails, startDate));
        dialog.show(getFragmentManager(), TAG_TIME_DIALOG);
    }

    /**
     * Updates the label and the model, then marks the page edited.
     */
    public void setRecurFrequency(int frequency) {
        prefRepeatsEveryValue.setText(TutoringAppointmentHelper.getRepeatText(requireContext(), frequency));
        workingAppointment.setRecurFrequency(frequency);
        setPageEdited(true);
    }

    /**
     * A date sets the end of the series and expands the row if it is collapsed. Null means
     * "never": it clears the end and collapses the row. Either way the page is marked edited.
     */
    public void setPrefEndDate(Date date) {
        if (date != null) {
            prefEndsDateValue.setText(formatDate(date));
            // The helper returns the appointment to keep, so its result replaces
            // workingAppointment.
            workingAppointment = TutoringAppointmentHelper.setEffectiveToDate(date, workingAppointment);
            AnimationUtils2.expandIfCollapsedBelow(rowPrefEndsDate,
                    getResources().getInteger(R.integer.schedule_view_animation),
                    getResources().getDimensionPixelSize(R.dimen.form_row_height),
                    OBSERVED_COLLAPSE_HEIGHT);
        } else {
            prefEndsDateValue.setText(getString(R.string.value_appt_never));
            workingAppointment.setEffectiveTo(null);
            AnimationUtils2.collapseIfShown(rowPrefEndsDate,
                    getResources().getInteger(R.integer.schedule_view_animation),
                    0);
        }

        setPageEdited(true);
    }

    public void setPageEdited(boolean isEdited) {
        isPageEdited = isEdited;
    }

    /**
     * Turning recurrence on resets it to weekly and re-applies the end date from the ends switch.
     * Turning it off resets the frequency and clears the end date.
     */
    public void setRecursEnabled(boolean enabled) {
        if (enabled) {
            workingAppointment.setIsRecurring(true);
            setRecurFrequency(1);
            togglePrefEnds(switchPrefEnds.isChecked());
        } else {
            workingAppointment.setIsRecurring(false);
            workingAppointment.setRecurFrequency(1);
            togglePrefEnds(false);
        }

        setPageEdited(true);
    }

    /**
     * Turning it on sets the end one day after the start, at the start's time of day. For example,
     * a 5 March 15:00 start gives 6 March.
     */
    public void togglePrefEnds(boolean enabled) {
        if (enabled) {
            Calendar now = (Calendar) workingAppointment.getScheduledStart().clone();
            now.add(Calendar.DAY_OF_YEAR, 1);
            setPrefEndDate(now.getTime());
        } else {
            setPrefEndDate(null);
        }
    }

    /**
     * Applies the picked end and records the picked duration value.
     */
    private void onDurationSelected(long duration, Calendar end) {
        setEndTime(end);
        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.AppointmentDuration)
            .action(Action.Selected)
            .withValue(AnalyticsLabel.Value, duration)
            .build());
    }

    /**
     * Ignores null. Otherwise it updates the label and model, then recolours conflicts, because
     * the end may now fall in a busy slot.
     */
    public void setEndTime(Calendar end) {
        if (end == null) {
            return;
        }

        whenEndValue.setText(formatTime(end.getTime()));
        workingAppointment.setScheduledEnd(end);

        updateConflictColors();
        setPageEdited(true);
    }

    /**
     * Takes only the hour and minute from the picked time and keeps the appointment's date. The
     * duration is measured before the start moves, so the slot keeps its length.
     */
    public void setStartTime(Calendar start) {
        if (start == null) {
            return;
        }

        whenStartValue.setText(formatTime(start.getTime()));
        studentStartValue.setText(formatStudentTime(start.getTime()));
        // Read before the start changes. For example, 10:00 to 11:30 gives 5400 seconds.
        Integer durationSeconds = getDurationSeconds();

        Calendar startTime = (Calendar) workingAppointment.getScheduledStart().clone();
        startTime.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
        startTime.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
        workingAppointment.setScheduledStart(startTime);

        if (durationSeconds != null) {
            // Keeps the old length, raised to the minimum if needed. For example, moving a 10:00
            // to 11:30 slot to 13:15 ends it at 14:45. A 30-minute slot with a 3600 minimum ends
            // one hour after the new start.
            long duration = (durationSeconds < getMinimumDurationSeconds()) ? getMinimumDurationSeconds() : durationSeconds;
            Calendar end = (Calendar) workingAppointment.getScheduledStart().clone();
            end.add(Calendar.SECOND, (int) duration);
            setEndTime(end);
        } else {
            // With no valid previous length, the end is set at start plus the minimum duration.
            Calendar end = (Calendar) workingAppointment.getScheduledStart().clone();
            end.add(Calendar.SECOND, (int) getMinimumDurationSeconds());
            setEndTime(end);
        }

        setPageEdited(true);
    }

    private void onStartTimeSelected(int position, String details, Calendar start) {
        setStartTime(start);
    }

    /**
     * Loads busy times only when the helper yields a full date range, the other party is known,
     * and a venue is set. Otherwise it just logs which piece is missing.
     */
    public void refreshBusyCheck() {
        if (workingAppointment == null) {
            return;
        }

        Pair<Calendar, Calendar> dateRange = TutoringAppointmentHelper.getDateRange(workingAppointment.getScheduledStart(), workingAppointment.getScheduledEnd(), Calendar.getInstance().getTimeZone());
        if (dateRange != null && dateRange.first != null && dateRange.second != null) {
            Long id = getBusyCheckClientId();
            if (id != null) {
                if (workingAppointment.getVenue() != null || chosenVenueId != 0L) {
                    loadBusyTimes(id, dateRange.first, dateRange.second);
                } else {
                    Logger2.debug("no busy check venue not set...");
                }
            } else {
                Logger2.debug("no busy check other party id not set");
            }
        }
    }

    /**
     * Moves both start and end to the picked day while keeping their times of day, then re-checks
     * busy times for the new range.
     */
    public void setWhenDate(Calendar date) {
        if (date == null) {
            return;
        }

        whenDateValue.setText(formatDate(date.getTime()));

        Calendar start = (Calendar) workingAppointment.getScheduledStart().clone();
        CalendarUtils.copyOnlyDateTo(date, start);
        workingAppointment.setScheduledStart(start);

        Calendar end = (Calendar) workingAppointment.getScheduledEnd().clone();
        CalendarUtils.copyOnlyDateTo(date, end);
        workingAppointment.setScheduledEnd(end);

        refreshBusyCheck();
        setPageEdited(true);
    }

    private void selectRepeatCount(BaseAdapter adapter, int selectedIndex) {
        setRecurFrequency(selectedIndex + 1);
    }

    private void selectSubjectAt(List<TutoringAssignment> assignments, BaseAdapter adapter, int selectedIndex) {
        selectSubject(assignments.get(selectedIndex));
    }

    private void onStudentSelectedAt(List<ClientStudentPair> students, BaseAdapter adapter, int selectedIndex) {
        selectStudent(students.get(selectedIndex).getClientId(), students.get(selectedIndex).getAssignmentStudent());
    }

    /**
     * Picking a student resets the subject, assignment and tutor. If the student has exactly one
     * assignment it is selected at once, which chains to venue and time setup.
     */
    public void selectStudent(Long clientId, TutoringAssignmentStudent assignmentStudent) {
        chosenStudentClientId = clientId;
        chosenStudentId = assignmentStudent.getUserId();
        chosenStudentTz = assignmentStudent.getTzName();

        // Uses the just-stored time zone, so the student-time row updates right away.
        studentStartValue.setText(formatStudentTime(workingAppointment.getScheduledStart().getTime()));

        detailsStudentValue.setText(formatAssignmentStudentName(assignmentStudent, principalService.isTutor()));
        setRowEnabled(rowDetailsSubject, true);
        AnimationUtils2.expandIfCollapsedBelow(rowDetailsSubject,
                getResources().getInteger(R.integer.schedule_view_animation),
                getResources().getDimensionPixelSize(R.dimen.form_row_height),
                OBSERVED_COLLAPSE_HEIGHT);

        chosenAssignment = null;
        chosenAssignmentId = NOT_CHOSEN;
        chosenAssignmentTutorId = NOT_CHOSEN;
        detailsSubjectValue.setText(getString(R.string.value_appt_subject_required));

        //If student only has 1 assignment, preselect it
        final List<String> studentNames = new ArrayList<>();
        final List<TutoringAssignment> assignments = new ArrayList<>();
        collectSubjects(studentNames, assignments);
        if (assignments.size() == 1) {
            selectSubject(assignments.get(0));
        }

        setPageEdited(true);
        refreshBusyCheck();
    }

    /**
     * Stores the assignment and tutor, and resets the venue label. It clears the other party's
     * busy slots because they belonged to the previous assignment. If there is a single venue,
     * that venue is selected.
     */
    public void selectSubject(TutoringAssignment assignment) {
        chosenAssignment = assignment;
        chosenAssignmentId = assignment.getTutoringAssignmentId();

        if (assignment.getTutoringAssignmentTutor() != null) {
            chosenAssignmentTutorId = assignment.getTutoringAssignmentTutor().getTutoringAssignmentTutorId();
        }

        detailsSubjectValue.setText(TutoringAssignmentUtils.getDisplayNameForRole(
                requireContext(),
                principalService.getRole(),
                assignment
        ));

        setRowEnabled(rowDetailsVenue, true);
        detailsVenueValue.setText(getString(R.string.value_appt_venue_required));
        setWhenRowsEnabled(true);
        latestOtherPartyBusyList = null;

        //If there's 1 venue, preselect it
        final List<String> venueNames = new ArrayList<>();
        collectVenueNames(venueNames);
        if (venueNames.size() == 1) {
            selectVenue(chosenAssignment.getTutoringAssignmentVenues().get(0));
        }

        if (workingAppointment != null) {
            // Re-applies the current start so the end respects this assignment's minimum duration.
            setStartTime(workingAppointment.getScheduledStart());
        }

        refreshBusyCheck();
        setPageEdited(true);
    }

    /**
     * Stores the venue, unlocks the time rows, and starts a busy lookup, since a venue is one of
     * refreshBusyCheck's requirements.
     */
    public void selectVenue(TutoringAssignmentVenue venue) {
        chosenVenueId = venue.getTutoringAssignmentVenueId();
        detailsVenueValue.setText(venue.getName());

        setWhenRowsEnabled(true);
        refreshBusyCheck();
        setPageEdited(true);
    }

    /**
     * Colours start or end red when either party is busy at that moment. The user's own conflict
     * takes priority for the message. When neither party conflicts, the colours reset and any
     * shown snackbar is left as it is.
     */
    public void updateConflictColors() {
        ConflictResult myResult = checkConflicts(latestMyBusyList, workingAppointment);
        ConflictResult otherResult = checkConflicts(latestOtherPartyBusyList, workingAppointment);

        boolean doesStartHaveAnyConflict = myResult.hasStartConflict() || otherResult.hasStartConflict();
        boolean doesEndHaveAnyConflict = myResult.hasEndConflict() || otherResult.hasEndConflict();

        if (doesStartHaveAnyConflict) {
            whenStartValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ActivityNegative));
        } else {
            whenStartValue.setTextColor(whenStartEnabledColor);
        }

        if (doesEndHaveAnyConflict) {
            whenEndValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ActivityNegative));
        } else {
            whenEndValue.setTextColor(whenStartEnabledColor);
        }

        if (myResult.hasAnyConflict()) {
            showError(getString(R.string.message_error_busy_conflict_me));
        } else if (otherResult.hasAnyConflict()) {
            showError(getString(R.string.format_error_busy_conflict, principalService.isTutor() ? getString(R.string.message_busy_student) : getString(R.string.message_busy_tutor)));
        }
    }

    /**
     * A busy slot covering the whole appointment flags both ends. Otherwise each end is flagged
     * when it falls inside some busy slot.
     */
    public ConflictResult checkConflicts(List<TutoringAppointmentBusy> busyList, TutoringAppointment appt) {
        boolean doesEncapsulateEntireAppt = BusyTimeUtils.anyCoversRange(busyList, appt.getScheduledStart(), appt.getScheduledEnd());
        boolean doesStartHaveConflict = doesEncapsulateEntireAppt || BusyTimeUtils.anyContainsTime(busyList, appt.getScheduledStart());
        boolean doesEndHaveConflict = doesEncapsulateEntireAppt || BusyTimeUtils.anyContainsTime(busyList, appt.getScheduledEnd());
        return new ConflictResult(doesStartHaveConflict, doesEndHaveConflict);
    }

    /**
     * Tutors use the range lookup and other users the calendar lookup. Both answer as
     * BusyListEvent addressed to this fragment.
     */
    public void loadBusyTimes(long otherPartyId, Calendar start, Calendar end) {
        showProgress(R.string.progress_loading);
        if (principalService.isTutor()) {
            scheduleService.getAppointmentsForRange(this, otherPartyId, start, end);
        } else {
            scheduleService.getAppointmentsForCalendar(this, otherPartyId, start, end);
        }
    }

    /**
     * In update mode with a known id, that id is excluded from the busy list. Otherwise null is
     * passed and nothing is excluded.
     */
    public List<TutoringAppointmentBusy> filterBusyForUpdate(List<UpcomingAppointment> scheduleInfos) {
        Long myAppointmentLongId = (pageMode == PageMode.UPDATE && tutoringAppointmentId != NO_ID)
                ? tutoringAppointmentId : null;
        return BusyTimeUtils.toBusyAppointments(scheduleInfos, myAppointmentLongId);
    }

    /**
     * Predicate for BusyListEvent that keeps every busy entry except this appointment's own.
     */
    private boolean isOtherAppointmentBusy(TutoringAppointmentBusy input, int index) {
        return input.getTutoringAppointmentId() != (tutoringAppointmentId);
    }

    /**
     * Static predicate for the assignment filter. It drops nulls and instant assignments.
     */
    public static boolean isNonInstantAssignment(TutoringAssignment input, int index) {
        return (input != null && !input.getIsInstant());
    }

    /**
     * Start and end conflict flags from checkConflicts. Either flag counts as a conflict.
     */
    public class ConflictResult {
        private boolean doesStartConflict;
        private boolean doesEndConflict;

        public ConflictResult(boolean doesStartConflict, boolean doesEndConflict) {
            this.doesStartConflict = doesStartConflict;
            this.doesEndConflict = doesEndConflict;
        }

        public boolean hasAnyConflict() {
            return hasStartConflict() || hasEndConflict();
        }

        public boolean hasEndConflict() {
            return doesEndConflict;
        }

        public boolean hasStartConflict() {
            return doesStartConflict;
        }
    }

    /**
     * Pairs a student with the client id of the assignment it was found in, so selecting the
     * student also sets the busy-check party.
     */
    public class ClientStudentPair {
        private Long clientId;
        private TutoringAssignmentStudent assignmentStudent;

        public ClientStudentPair(Long clientId, TutoringAssignmentStudent assignmentStudent) {
            this.clientId = clientId;
            this.assignmentStudent = assignmentStudent;
        }

        public TutoringAssignmentStudent getAssignmentStudent() {
            return assignmentStudent;
        }

        public Long getClientId() {
            return clientId;
        }
    }

    /**
     * A bus event type that carries an appointment id.
     */
    public class AppointmentIdHolder extends BaseEvent {
        public long tutoringAppointmentId;
    }

    /**
     * Returns the first failing rule's message, or null when valid. The order is: future start,
     * end after start, series end after start, no overlap with other appointments, minimum
     * duration, busy slots, then selections.
     */
    public String validateAppointment() {
        Calendar now = Calendar.getInstance();

        if (workingAppointment.getScheduledStart().before(now)) {
            return getString(R.string.error_appointment_must_be_in_future);
        } else if (!workingAppointment.getScheduledEnd().after(workingAppointment.getScheduledStart())) {
            return getString(R.string.error_appointment_must_end_after_it_starts);
        }

        Date effectiveTo = null;

        try {
            effectiveTo = TutoringAppointmentHelper.getEffectiveToDate(workingAppointment);
        } catch (ParseException pe) {
            effectiveTo = null;
        }

        // Applies only to a recurring appointment with a parsable end date. The start must fall
        // strictly before that date.
        if (workingAppointment.getIsRecurring()
                && StringUtils.isNotEmpty(workingAppointment.getEffectiveTo())
                && effectiveTo != null
                && workingAppointment.getScheduledStart().getTimeInMillis() >= effectiveTo.getTime()) {
            return getString(R.string.error_appointment_effective_after_it_starts);
        }

        TutoringAppointment conflict = findConflictingAppointment();
        if (conflict != null) {
            DateFormat format = DateFormatter2.getDateTimeFormat(requireContext());
            final String start = format.format(conflict.getScheduledStart().getTime());
            return getString(R.string.error_conflicting_appointment, start);
        }

        final long minimumDuration = getMinimumDurationSeconds();
        // Duration in whole seconds from the two timestamps, each truncated to seconds before
        // subtracting.
        final long duration = (workingAppointment.getScheduledEnd().getTimeInMillis() / 1000) - (workingAppointment.getScheduledStart().getTimeInMillis() / 1000);
        if (duration < minimumDuration) {
            // Splits the minimum for display. For example, 5400 s gives 1 hour and 30 minutes. 45
            // s gives 0 and 0, so the seconds wording is used. 86400 s also gives 0 and 0, since
            // the hours wrap at 24.
            final long minimumDurationMinutes = (minimumDuration / 60) % 60;
            final long minimumDurationHours = (minimumDuration / 3600) % 24;

            String durationDisplay;
            if (minimumDurationHours > 0 && minimumDurationMinutes > 0) {
                durationDisplay = (minimumDurationHours == 1)
                        ? getString(R.string.duration_hour_min, minimumDurationHours, minimumDurationMinutes)
                        : getString(R.string.duration_hours_min, minimumDurationHours, minimumDurationMinutes);
            } else if (minimumDurationHours > 0) {
                durationDisplay = (minimumDurationHours == 1)
                        ? getString(R.string.duration_hour, minimumDurationHours)
                        : getString(R.string.duration_hours, minimumDurationHours);
            } else if (minimumDurationMinutes > 0) {
                durationDisplay = getString(R.string.duration_minutes, minimumDurationMinutes);
            } else {
                durationDisplay = getString(R.string.duration_seconds, minimumDuration);
            }

            return getString(R.string.error_cannot_be_less_than_minimum, durationDisplay);
        }

        // The same busy checks that colour the times also block submission. The user's own
        // conflict is reported first.
        if (checkConflicts(latestMyBusyList, workingAppointment).hasAnyConflict()) {
            return getString(R.string.message_error_busy_conflict_me);
        }

        if (checkConflicts(latestOtherPartyBusyList, workingAppointment).hasAnyConflict()) {
            return getString(R.string.format_error_busy_conflict, principalService.isTutor() ? getString(R.string.message_busy_student) : getString(R.string.message_busy_tutor));
        }

        // Update mode skips the selection checks, because student and subject come from the loaded
        // appointment and cannot be changed there.
        if (pageMode == PageMode.UPDATE) {
            return null;
        } else if (chosenStudentId == NOT_CHOSEN) {
            return getString(R.string.error_must_select_student);
        } else if (chosenAssignment == null) {
            return getString(R.string.error_must_select_subject);
        }

        return null;
    }
}
