/*
 * Drives a screen that either builds a new tutoring appointment or edits an existing one,
 * depending on the mode. When the view is created it reads the mode and ids from saved state or
 * arguments and asks the controller for the user's schedule. Once that schedule event arrives, it
 * loads either the assignments (create) or the stored appointment (update); all results come back
 * as event-bus events handled on the main thread. The working copy lives in the appointment field
 * and is mirrored into a controller draft when state is saved, so it survives recreation. Choosing
 * a student, then an assignment, then a venue unlocks each following row and finally the time
 * rows; each choice triggers a busy-time check against the other party, and its result recolors
 * the times and may show a snackbar. Save validates in a fixed order, sends a create or update
 * request, and the success event clears the draft, posts a refresh event and hands control back to
 * the activity.
 */
package com.obvono.tutoringtools.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.dialog.AppointmentDurationDialog;
import com.obvono.tutoringtools.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.dialog.TimePickerListDialogFragment;
import com.obvono.tutoringtools.dialog.TutoringAppointmentUpdateDialog;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.view.FooterButtonsContainer;
import com.obvono.tutoringtools.view.calendar.CalendarDay;
import com.obvono.tutoringtools.view.calendar.CalendarUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Appointment;
import unnamed.BusyAppointment;
import unnamed.NewAppointmentRequest;
import unnamed.Subject3;
import unnamed.UpdateAppointmentRequest;
import unnamed.Assignment;
import unnamed.Student;
import unnamed.Venue;
import unnamed.ClientNameFormatter;
import unnamed.StudentFormatter;
import unnamed.DialogUtils;
import unnamed.AppInfo;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.StringListAdapter;
import unnamed.TimeSlotOptions;
import unnamed.AnalyticsEvent;
import unnamed.ScheduleItem;
import unnamed.ConflictChecker;
import unnamed.AppointmentStatusUtils;
import unnamed.AssignmentLabels;
import unnamed.BaseFragment;
import unnamed.BaseEvent;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.ArgumentsProvider;
import unnamed.ChildBackListener;
import unnamed.ChildFinishListener;
import unnamed.FeedbackEvents;
import unnamed.AppointmentController;
import unnamed.DatePickerConfigurator;
import unnamed.DateFormats;
import unnamed.ExpandAnimator;
import unnamed.Logger;
import unnamed.ContextColors;
import unnamed.CalendarRange;

/**
 * Serves as the callback for both date dialogs, told apart by tag in onDateSet, and passes itself
 * as the requester to controller loads so that reply events can be matched with isFor(this).
 */
public class AppointmentCreateOrUpdateFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, CallRequester {

    @BindView(2131296444)
    CoordinatorLayout coordinatorWrapper;

    @BindView(2131296829)
    RelativeLayout footerButtons;

    @BindView(2131296978)
    TextView detailsStudentValue;

    @BindView(2131296979)
    TextView detailsSubjectValue;

    @BindView(2131296980)
    TextView detailsVenueValue;

    @BindView(2131296985)
    TextView prefEndsDateValue;

    @BindView(2131297072)
    TextView prefRepeatsEveryValue;

    /**
     * Expanded to wrap its content when the recurs switch turns on and collapsed to zero height
     * when it turns off.
     */
    @BindView(2131296746)
    LinearLayout recursExpandArea;
    private Unbinder unbinder;

    @BindView(2131296760)
    RelativeLayout rowDetailsStudent;

    @BindView(2131296761)
    RelativeLayout rowDetailsSubject;

    @BindView(2131296762)
    RelativeLayout rowDetailsVenue;

    @BindView(2131296779)
    RelativeLayout rowPrefEnds;

    @BindView(2131296780)
    RelativeLayout rowPrefEndsDate;

    @BindView(2131296783)
    RelativeLayout rowPrefRecurs;

    @BindView(2131296788)
    RelativeLayout rowPrefRepeatsEvery;

    @BindView(2131296803)
    RelativeLayout rowStudentStart;

    @BindView(2131296811)
    RelativeLayout rowWhenDate;

    @BindView(2131296813)
    RelativeLayout rowWhenEnd;

    @BindView(2131296815)
    RelativeLayout rowWhenStart;
    @BindView(2131296908)
    ScrollView scrollView;

    @BindView(2131296992)
    TextView studentStartValue;

    @BindView(2131296365)
    SwitchCompat switchPrefEnds;

    @BindView(2131296366)
    SwitchCompat switchPrefRecurs;

    @BindView(2131296951)
    TextView whenDateValue;

    @BindView(2131296952)
    TextView whenEndValue;
    @BindView(2131296953)
    TextView whenStartValue;
    /**
     * Working copy that is edited and saved; it is null until a draft is restored or loaded data
     * is applied, and every click handler returns early while it is null.
     */
    private Appointment appointment;
    /**
     * Server copy in update mode; loadData refetches while it is null, and submit uses its
     * recurring flag to decide whether to ask about the whole series.
     */
    private Appointment originalAppointment;
    private Mode mode;
    /**
     * Stays -1 when no id was passed; update mode refuses to start without a real id.
     */
    private long appointmentId;
    /**
     * Day for a new appointment; initNewAppointment falls back to today when it is null.
     */
    private Date preselectedDate;
    /**
     * Own schedule from the first load; findOverlappingAppointment scans it, so validation relies
     * on it having arrived.
     */
    private List<ScheduleItem> scheduleItems;
    /**
     * Holds the busy times returned by the other-party check, whichever party that is; it is set
     * to null whenever an assignment is chosen, so times from a previous assignment never color
     * the rows.
     */
    private List<BusyAppointment> tutorBusyItems;
    /**
     * Built from the user's own schedule when the schedule event arrives, with the edited
     * appointment left out in update mode.
     */
    private List<BusyAppointment> studentBusyItems;
    /**
     * False while updateViews fills the form, so switch listeners fired by setChecked change
     * nothing in the appointment and do not count as edits.
     */
    private boolean loaded;
    /**
     * Starts at 100 ms and is replaced by the short-animation resource at the end of onCreateView.
     */
    public int animationDuration;
    private Snackbar snackbar;
    /**
     * Captured before any row is turned red, so updateTimeColors can restore the original colors.
     */
    private ColorStateList defaultTextColors;
    /**
     * Null means no student is preselected; it is saved only when set, and restoring treats a
     * missing key (-1) as null.
     */
    private Long preselectStudentId;
    private Long studentPartyId;
    private List<Assignment> assignments;
    /**
     * -1 means no student is chosen yet; validation in create mode reports a missing student while
     * it stays -1.
     */
    private long selectedStudentId;
    private Assignment selectedAssignment;
    private DatePickerDialog whenDatePicker;
    private DatePickerDialog prefEndsDatePicker;
    /**
     * Null or empty makes formatStudentTime show a placeholder instead of a time.
     */
    private String studentTimeZone;
    /**
     * Set by every user change, saved across recreation, and checked by the discard prompt and by
     * save in update mode.
     */
    private boolean edited;
    /**
     * The ids below use -1 for "nothing chosen", and both the busy check and validation test for
     * that value.
     */
    private long chosenVenueId;
    private long chosenAssignmentId;
    private long assignmentPartyId;

    @Inject
    public EventBus eventBus;

    @Inject
    public FeedbackEvents userSession;

    @Inject
    public AppointmentController appointmentController;
    
    /**
     * Sets -1 on the id fields and null on the party and busy-list fields so that "not chosen" and
     * "not loaded" can be told apart from real values.
     */
    public AppointmentCreateOrUpdateFragment() {
        this.animationDuration = 100;
        this.preselectStudentId = null;
        this.studentPartyId = null;
        this.selectedStudentId = -1;
        this.studentTimeZone = null;
        this.chosenVenueId = -1;
        this.chosenAssignmentId = -1;
        this.assignmentPartyId = -1;
        this.tutorBusyItems = null;
        this.studentBusyItems = null;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.create_appointment_fragment, container, false);
        // Injection has to come before bindViews, which registers on the event bus, and before
        // restoreArguments, which uses the controller and the tracker.
        TutoringToolsApplication.getAppComponent().inject(this);
        this.appointment = null;
        // Binding happens first because every later step writes into the bound views.
        this.bindViews(inflate);
        // Taken while the start value still has its layout colors and before any conflict can
        // recolor it.
        this.defaultTextColors = this.whenStartValue.getTextColors();
        // An activity that implements ArgumentsProvider supplies the arguments in place of the
        // fragment's own.
        this.restoreArguments(savedInstanceState, (this.getActivity() instanceof ArgumentsProvider) ? ((ArgumentsProvider)this.getActivity()).getFragmentArguments() : this.getArguments());
        this.setupFooterButtons();
        // Only the schedule is requested here; its event then decides, through loadData, what else
        // needs loading.
        this.loadAppointmentData();
        this.animationDuration = this.getResources().getInteger(R.integer.animation_duration_short);
        return inflate;
    }
    
    /**
     * Returns true when it showed the prompt and will handle going back itself, and false when
     * nothing was edited so the caller may leave at once; the second option only closes the dialog
     * and keeps the form.
     */
    public boolean confirmDiscardChanges() {
        if (this.edited) {
            TwoOptionDialog.newInstance(new TwoOptionDialog.OptionListener() {
                @Override
                public void onFirstOption(final TwoOptionDialog twoOptionDialog) {
                    twoOptionDialog.dismiss();
                    // The analytics are sent on the first option, which is labelled "discard".
                    // That same option also leads back.
                    AppointmentCreateOrUpdateFragment.this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Appointment).setAction((AppointmentCreateOrUpdateFragment.this.mode == Mode.CREATE) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
                    // Going back is left to the host activity; without a ChildBackListener only a
                    // warning is logged and the screen stays.
                    if (AppointmentCreateOrUpdateFragment.this.getActivity() instanceof ChildBackListener) {
                        ((ChildBackListener)AppointmentCreateOrUpdateFragment.this.getActivity()).onChildBackPressed(this.getClass());
                    }
                    else {
                        Logger.warn("Parent of AppointmentCreateOrUpdateFragment doesn't provider on child back pressed");
                    }
                }
                
                @Override
                public void onSecondOption(final TwoOptionDialog twoOptionDialog) {
                    twoOptionDialog.dismiss();
                }
            }, this.getString((this.mode == Mode.CREATE) ? R.string.create_appointment_title : R.string.update_appointment_title), this.getString(R.string.unsaved_changes_subtitle), this.getString(R.string.discard_button_label), this.getString(R.string.keep_changes_button_label)).show(this.getFragmentManager(), "UnsavedChanges");
            return true;
        }
        return false;
    }
    
    /**
     * Hands completion to the host activity; without a ChildFinishListener the screen stays and
     * only a warning is logged.
     */
    private void finishFragment() {
        if (this.getActivity() instanceof ChildFinishListener) {
            ((ChildFinishListener)this.getActivity()).onChildFinished(this.getClass());
        }
        else {
            Logger.warn("Parent to AppointmentCreateOrUpdateFragment doesn't provide on finish");
        }
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Only the appointment itself goes to the controller draft; restoreArguments reads it back
        // after recreation.
        if (this.appointment != null) {
            this.appointmentController.saveDraft(this.appointment);
        }
        // These keys must match the ones restoreArguments reads, because after recreation that
        // method takes saved state in place of the arguments.
        outState.putLong("tutoringAppointmentId", this.appointmentId);
        outState.putSerializable("dateToAdd", this.preselectedDate);
        outState.putSerializable("createOrUpdateMode", this.mode);
        if (this.preselectStudentId != null) {
            outState.putLong("createShouldPreselectThisStudentId", (long)this.preselectStudentId);
        }
        outState.putBoolean("Edited", this.edited);
        outState.putLong("ChosenAssignmentID", this.chosenAssignmentId);
        outState.putLong("ChosenVenueID", this.chosenVenueId);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Save runs the same path as onSaveClicked; Cancel goes straight back through the host and
     * skips the discard prompt.
     */
    public void setupFooterButtons() {
        new FooterButtonsContainer.Builder().setView(this.footerButtons).setPositiveButton(this.getString(R.string.save_button_label), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AppointmentCreateOrUpdateFragment.this.onSaveClicked();
            }
        }).setNegativeButton(this.getString(R.string.cancel_button_label), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (AppointmentCreateOrUpdateFragment.this.getActivity() instanceof ChildBackListener) {
                    ((ChildBackListener)AppointmentCreateOrUpdateFragment.this.getActivity()).onChildBackPressed(this.getClass());
                }
                else {
                    Logger.warn("Parent of AppointmentCreateOrUpdateFragment doesn't provider on child back pressed");
                }
            }
        }).build();
    }
    
    private void restoreArguments(final Bundle bundle, Bundle arguments) {
        // No saved state means a fresh start, so a leftover draft is cleared; after recreation the
        // draft is kept and becomes the working copy.
        if (bundle == null) {
            this.appointmentController.clearDraft();
        }
        this.appointment = this.appointmentController.getDraft();
        // Saved state fully replaces the arguments, since onSaveInstanceState wrote every key read
        // below.
        if (bundle != null) {
            arguments = bundle;
        }
        if (arguments != null) {
            this.mode = (Mode)arguments.getSerializable("createOrUpdateMode");
            this.appointmentId = arguments.getLong("tutoringAppointmentId", -1L);
            this.preselectedDate = (Date)arguments.getSerializable("dateToAdd");
            this.edited = arguments.getBoolean("Edited", false);
            this.chosenAssignmentId = arguments.getLong("ChosenAssignmentID", -1L);
            this.chosenVenueId = arguments.getLong("ChosenVenueID", -1L);
            this.preselectStudentId = null;
            // -1 stands for an absent key, so only a real id turns into a preselected student.
            final long studentId = arguments.getLong("createShouldPreselectThisStudentId", -1L);
            if (studentId != -1L) {
                this.preselectStudentId = studentId;
            }
            // A mode is required, and update mode also needs a real appointment id; otherwise the
            // screen cannot load anything and fails at once.
            if (this.mode == null) {
                throw new RuntimeException("CreateOrUpdateAppointment Fragment wasn't passed a mode");
            }
            if (this.mode == Mode.UPDATE && this.appointmentId == -1L) {
                throw new RuntimeException("CreateOrUpdateAppointment Fragment wasn't passed an appointment ID to update");
            }
            // A view event is tracked each time arguments are restored, so recreation tracks
            // another view.
            this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Appointment).setAction(AnalyticsEvent.Action.View).setActivate((this.mode == Mode.CREATE) ? AnalyticsEvent.Activate.Add : AnalyticsEvent.Activate.Update).build());
            return;
        }
        // Reached only when there was neither saved state nor any arguments.
        throw new RuntimeException("CreateOrUpdateAppointment Fragment  wasn't passed any arguments");
    }
    
    private void loadAppointmentData() {
        // The progress shown here is hidden by whichever loaded event or error event finishes the
        // chain.
        this.showProgress(R.string.loading_progress_bar);
        this.appointmentController.loadSchedule(this, this.userSession.getUserId());
    }
    
    private void loadData() {
        // The views are redrawn without a network call only when a draft survived and, in create
        // mode, the assignments or, in update mode, the server appointment are already present.
        // Otherwise the data is fetched again. In update mode a surviving draft is kept.
        if (this.appointment == null || (this.mode == Mode.CREATE && this.assignments == null) || (this.mode == Mode.UPDATE && this.originalAppointment == null)) {
            // In update mode the stored appointment is fetched; a surviving draft is not replaced
            // when it arrives.
            if (this.mode == Mode.UPDATE) {
                this.appointmentController.loadAppointment(this.appointmentId);
                return;
            }
            if (this.mode == Mode.CREATE) {
                this.loadNewAppointmentData();
            }
        }
        else {
            // Closes the progress opened in loadAppointmentData, since no further load will close
            // it.
            this.hideProgress();
            this.updateViews();
        }
    }
    
    private void loadNewAppointmentData() {
        this.appointmentController.loadAssignments(this.userSession.getUserId());
    }
    
    @Override
    public void onDestroyView() {
        this.unbindAndUnregister();
        super.onDestroyView();
    }
    
    private void bindViews(final View view) {
        this.unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so each created view
        // subscribes once.
        this.eventBus.register(this);
        // Any touch on the scroll view dismisses the snackbar; returning false lets the scroll
        // itself still happen.
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                AppointmentCreateOrUpdateFragment.this.dismissSnackbar();
                return false;
            }
        });
    }
    
    private void dismissSnackbar() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }
    
    private void unbindAndUnregister() {
        this.unbinder.unbind();
        this.eventBus.unregister(this);
    }
    
    private void disableDetailRows() {
        this.setRowEnabled(this.rowDetailsStudent, false);
        this.setRowEnabled(this.rowDetailsSubject, false);
        this.setRowEnabled(this.rowDetailsVenue, false);
        this.setRowEnabled(this.rowPrefEnds, false);
        this.setRowEnabled(this.rowPrefEndsDate, false);
        this.setRowEnabled(this.rowPrefRecurs, false);
        this.setRowEnabled(this.rowPrefRepeatsEvery, false);
    }
    
    /**
     * Disables the row and every direct child, but dims only the first child when it is a TextView
     * (the label) and any switch, down to 0.2 alpha; other children are only disabled.
     */
    private void setRowEnabled(final View view, final boolean enabled) {
        view.setEnabled(enabled);
        ViewGroup viewGroup;
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup)view;
        }
        else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                child.setEnabled(enabled);
                if (i == 0 && child instanceof TextView) {
                    child.setAlpha(enabled ? 1.0f : 0.2f);
                }
                if (child instanceof SwitchCompat) {
                    ((SwitchCompat)child).setAlpha(enabled ? 1.0f : 0.2f);
                }
            }
        }
    }
    
    private String formatTime(final Date date) {
        return new SimpleDateFormat(DateFormats.getTimePattern(), Locale.getDefault()).format(date);
    }
    
    /**
     * Formats the instant in the student's zone rather than the device's; for example, 15:00 on a
     * device in UTC appears as 10:00 for a student in "America/New_York" in winter.
     */
    private String formatStudentTime(final Date date) {
        if (StringUtils.isEmpty(this.studentTimeZone)) {
            return this.getString(R.string.availability_details_student_zone_missing);
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormats.getTimePattern(), Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(this.studentTimeZone));
        return simpleDateFormat.format(date);
    }
    
    private String formatStudentName(final Student student, final boolean tutor) {
        return StudentFormatter.format(student, tutor, this.getString(R.string.generic_unknown_client_name));
    }
    
    private String formatSubjectName(final Subject3 subject3, final boolean tutor) {
        return ClientNameFormatter.format(subject3, tutor, this.getString(R.string.generic_unknown_client_name));
    }
    
    private String formatDay(final Date date) {
        return DateFormats.getDayFormat().format(date);
    }
    
    /**
     * Create mode fills in a fresh or drafted appointment with default times; update mode replaces
     * the working copy with a copy of the server appointment, marked as a draft.
     */
    private void updateAppointmentState() {
        if (this.mode == Mode.CREATE) {
            this.initNewAppointment();
        }
        else if (this.mode == Mode.UPDATE) {
            (this.appointment = new Appointment()).copyFrom(this.originalAppointment, true);
            // Student, subject and both parties are set from the original after the copy, so the
            // copy refers to the same objects as the loaded appointment.
            this.appointment.setStudent(this.originalAppointment.getStudent());
            this.appointment.setSubject(this.originalAppointment.getSubject());
            this.appointment.setStudentParty(this.originalAppointment.getStudentParty());
            this.appointment.setTutorParty(this.originalAppointment.getTutorParty());
            this.appointment.setDraft(true);
        }
        this.updateViews();
    }
    
    /**
     * Keeps a restored draft object but resets its times, recurrence and end date to defaults.
     */
    private void initNewAppointment() {
        if (this.appointment == null) {
            this.appointment = new Appointment();
        }
        if (this.preselectedDate == null) {
            this.preselectedDate = new Date();
        }
        // The start keeps the preselected day, takes the current hour plus one and zeroes minutes,
        // seconds and milliseconds; at 14:37 the start becomes 15:00 and the end 16:00.
        final Calendar instance = Calendar.getInstance();
        final Calendar instance2 = Calendar.getInstance();
        instance.setTime(this.preselectedDate);
        // Adding one hour after setting it rolls into the next day when the current hour is 23, so
        // a preselected day at 23:20 yields a start at 00:00 on the following day.
        instance.set(11, instance2.get(11));
        instance.add(11, 1);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        // The end is a clone so that moving it one hour does not also move the start.
        final Calendar calendar = (Calendar)instance.clone();
        calendar.add(11, 1);
        this.appointment.setStart(instance);
        this.appointment.setEnd(calendar);
        this.appointment.setRecurring(false);
        this.appointment.setDraft(true);
        this.appointment.setEndDate((String)null);
    }
    
    private void setWhenRowsEnabled(final boolean enabled) {
        this.setRowEnabled(this.rowWhenDate, enabled);
        this.setRowEnabled(this.rowWhenStart, enabled);
        this.setRowEnabled(this.rowWhenEnd, enabled);
        this.setRowEnabled(this.rowStudentStart, enabled);
    }
    
    /**
     * Writes the working copy into every row and, in create mode, restores or auto-fills the
     * chosen student, assignment and venue; loaded stays false throughout so the switch callbacks
     * it fires leave the appointment alone.
     */
    private void updateViews() {
        this.loaded = false;
        if (this.appointment != null) {
            // Time rows start disabled and are enabled again only once a venue is known.
            this.setWhenRowsEnabled(false);
            this.whenDateValue.setText(this.formatDay(this.appointment.getStart().getTime()));
            this.whenStartValue.setText(this.formatTime(this.appointment.getStart().getTime()));
            this.whenEndValue.setText(this.formatTime(this.appointment.getEnd().getTime()));
            this.studentStartValue.setText(this.formatStudentTime(this.appointment.getStart().getTime()));
            this.switchPrefRecurs.setChecked(this.appointment.isRecurring());
            // A non-recurring appointment always shows the one-week interval.
            this.prefRepeatsEveryValue.setText(AppointmentStatusUtils.formatRepeatEvery(this.appointment.isRecurring() ? this.appointment.getRepeatEvery() : 1));
            this.switchPrefEnds.setChecked(this.appointment.getEndDate() != null);
            if (this.appointment.getEndDate() != null) {
                try {
                    // If the stored end date cannot be parsed, the raw string is shown instead of
                    // a formatted day.
                    this.prefEndsDateValue.setText(this.formatDay(AppointmentStatusUtils.parseEndDate(this.appointment)));
                }
                catch (ParseException ex) {
                    this.prefEndsDateValue.setText(this.appointment.getEndDate());
                }
                ExpandAnimator.expand(this.rowPrefEndsDate, this.getResources().getInteger(R.integer.expand_animation_duration), this.getResources().getDimensionPixelSize(R.dimen.detail_row_height));
                // The end-date row can be changed only when creating; in update mode it is shown
                // but disabled.
                this.setRowEnabled(this.rowPrefEndsDate, this.mode != Mode.UPDATE);
            }
            else {
                this.setRowEnabled(this.rowPrefEndsDate, false);
                this.prefEndsDateValue.setText(this.getString(R.string.set_end_date_label));
            }
            this.setRowEnabled(this.rowDetailsSubject, false);
            this.setRowEnabled(this.rowDetailsVenue, false);
            // In update mode the rows open step by step from what the server copy holds: the
            // student opens the subject row, the subject opens the venue row, and a venue name
            // opens the time rows.
            if (this.mode == Mode.UPDATE) {
                if (this.appointment.getStudent() != null) {
                    this.detailsStudentValue.setText(this.formatStudentName(this.appointment.getStudent(), this.userSession.isTutor()));
                    this.studentTimeZone = this.appointment.getStudent().getTimeZone();
                    if (this.appointment.getStudentParty() != null) {
                        // The party ids taken here are the ones getOtherPartyId uses for the busy
                        // check.
                        this.studentPartyId = this.appointment.getStudentParty().getId();
                    }
                    this.studentStartValue.setText(this.formatStudentTime(this.appointment.getStart().getTime()));
                    this.setRowEnabled(this.rowDetailsSubject, true);
                    ExpandAnimator.expand(this.rowDetailsSubject, this.getResources().getInteger(R.integer.expand_animation_duration), this.getResources().getDimensionPixelSize(R.dimen.detail_row_height));
                    if (this.appointment.getSubject() != null) {
                        if (this.appointment.getTutorParty() != null) {
                            this.assignmentPartyId = this.appointment.getTutorParty().getId();
                        }
                        this.detailsSubjectValue.setText(AppointmentStatusUtils.formatSubject(this.appointment, this.userSession.getSettings()));
                        this.setRowEnabled(this.rowDetailsVenue, true);
                        if (this.appointment.getVenueName() != null) {
                            this.detailsVenueValue.setText(this.appointment.getVenueName());
                            this.setWhenRowsEnabled(true);
                        }
                    }
                    this.checkBusy();
                }
            }
            else if (this.mode == Mode.CREATE && this.assignments != null && this.chosenAssignmentId != -1L && this.chosenVenueId != -1L) {
                // selecting the student and the assignment clears the chosen venue, so remember it first
                final long venueId = this.chosenVenueId;
                // Looks up the remembered assignment in the filtered list; if it is no longer
                // there, nothing is selected and the rows stay at their placeholders.
                Assignment chosenAssignment = null;
                for (final Assignment assignment : this.assignments) {
                    if (assignment.getId() == this.chosenAssignmentId) {
                        chosenAssignment = assignment;
                        break;
                    }
                }
                if (chosenAssignment != null) {
                    this.selectStudent(chosenAssignment.getStudentPartyId(), chosenAssignment.getStudent());
                    this.selectAssignment(chosenAssignment);
                    for (final Venue venue : chosenAssignment.getVenues()) {
                        if (venue.getId() == venueId) {
                            this.selectVenue(venue);
                            break;
                        }
                    }
                }
            }
            else if (this.mode == Mode.CREATE && this.assignments != null) {
                // With exactly one distinct student, that student is chosen automatically;
                // otherwise a preselected id from the arguments is used when it matches an
                // assignment.
                final List<StudentOption> list = new ArrayList<StudentOption>();
                this.collectStudentOptions(list, new ArrayList<Long>(), new ArrayList<String>());
                if (list.size() == 1) {
                    this.selectStudent(list.get(0).getStudentId(), list.get(0).getStudent());
                }
                else {
                    final StudentOption preselectedStudent = this.findPreselectedStudent();
                    if (preselectedStudent != null) {
                        this.selectStudent(preselectedStudent.getStudentId(), preselectedStudent.getStudent());
                    }
                }
            }
        }
        // In update mode the detail and preference rows are disabled regardless of the branches
        // above, so only date and times can change.
        if (this.mode == Mode.UPDATE) {
            this.disableDetailRows();
        }
        this.loaded = true;
    }
    
    /**
     * Returns the first active assignment whose student id equals the preselected id, wrapped as
     * an option, or null in update mode, before assignments load, or when nothing matches.
     */
    private StudentOption findPreselectedStudent() {
        if (this.mode == Mode.CREATE && this.assignments != null && this.preselectStudentId != null) {
            final Assignment assignment = CollectionUtils.find(this.assignments, new CollectionUtils.ListPredicate<Assignment>() {
                @Override
                public boolean apply(final Assignment assignment, final int index) {
                    return assignment.getStudentId() == AppointmentCreateOrUpdateFragment.this.preselectStudentId;
                }
            });
            if (assignment != null) {
                return new StudentOption(assignment.getStudentPartyId(), assignment.getStudent());
            }
        }
        return null;
    }
    
    /**
     * Collects every scheduled appointment except one with the working copy's id, so an edited
     * appointment never overlaps itself, and leaves the overlap rule to findOverlap.
     */
    private Appointment findOverlappingAppointment() {
        final ArrayList list = new ArrayList();
        for (final ScheduleItem scheduleItem : this.scheduleItems) {
            if (scheduleItem.getAppointment() != null && scheduleItem.getAppointment().getId() != this.appointment.getId()) {
                list.add(scheduleItem.getAppointment());
            }
        }
        return AppointmentStatusUtils.findOverlap(this.mode, list, this.appointment, this.selectedAssignment);
    }
    
    /**
     * A duration of -2 is the indefinite length, so the bar stays until touched away, until a
     * click handler dismisses it, or until an empty message replaces it.
     */
    private void showSnackbar(final String message) {
        if (StringUtils.isNotEmpty(message)) {
            (this.snackbar = Snackbar.make(this.coordinatorWrapper, message, -2)).show();
        }
        else if (this.snackbar != null && this.snackbar.isShown()) {
            this.snackbar.dismiss();
        }
    }
    
    /**
     * Returns true when valid; it also shows the first error or removes a stale one in the same
     * step.
     */
    private boolean validateAndShowError() {
        final String validationError = this.getValidationError();
        this.showSnackbar(validationError);
        return StringUtils.isEmpty(validationError);
    }
    
    /**
     * An overlap anywhere in the range marks both ends as conflicting; otherwise each end is
     * checked on its own, so a busy slot that contains only the end flags just the end.
     */
    private ConflictResult checkConflicts(final List<BusyAppointment> list, final Appointment appointment) {
        final boolean overlaps = ConflictChecker.overlaps(list, appointment.getStart(), appointment.getEnd());
        return new ConflictResult(overlaps || ConflictChecker.isBusyAt(list, appointment.getStart()), overlaps || ConflictChecker.isBusyAt(list, appointment.getEnd()));
    }
    
    /**
     * Returns the first failing rule as a message, or null when all pass; the order is future
     * start, end after start, end date after first class, overlap, minimum length, student
     * conflict, other-party conflict, and then the create-only selections.
     */
    public String getValidationError() {
        final Calendar instance = Calendar.getInstance();
        // Compared to this instant, so a start even one minute in the past fails.
        if (this.appointment.getStart().before(instance)) {
            return this.getString(R.string.appointment_must_start_time_future_error_message);
        }
        if (!this.appointment.getEnd().after(this.appointment.getStart())) {
            return this.getString(R.string.appointment_end_after_start_time_error_message);
        }
        String error = null;
        Date endDate = null;
        try {
            endDate = AppointmentStatusUtils.parseEndDate(this.appointment);
        }
        catch (ParseException ex) {
            // an unparsable end date is treated as no end date
        }
        // The end-date rule applies only to recurring appointments with a parsable end date; a
        // first class starting at or after that end date fails.
        if (this.appointment.isRecurring() && StringUtils.isNotEmpty(this.appointment.getEndDate()) && endDate != null && this.appointment.getStart().getTimeInMillis() >= endDate.getTime()) {
            return this.getString(R.string.appointment_first_class_after_end_date_error_message);
        }
        final Appointment overlappingAppointment = this.findOverlappingAppointment();
        if (overlappingAppointment != null) {
            return this.getString(R.string.appointment_overlap_error_message, DateFormats.getDateTimeFormat().format(overlappingAppointment.getStart().getTime()));
        }
        // The length is compared in whole seconds against the minimum from getDurationSeconds.
        final long durationSeconds = this.getDurationSeconds();
        final long startSeconds = this.appointment.getStart().getTimeInMillis() / 1000L;
        if (this.appointment.getEnd().getTimeInMillis() / 1000L - startSeconds < durationSeconds) {
            // Splits the minimum into hours and minutes for the message: 5400 s gives 1 hour 30
            // minutes (the single-hour text), 2700 s gives 45 minutes, and 45 s falls through to
            // the seconds text; whole days drop out, so 90000 s reads as 1 hour.
            final long minutes = durationSeconds / 60L % 60L;
            final long hours = durationSeconds / 3600L % 24L;
            String length;
            if (hours > 0L && minutes > 0L) {
                if (hours == 1L) {
                    length = this.getString(R.string.appointment_hours_minutes_too_short_error_message_single, hours, minutes);
                }
                else {
                    length = this.getString(R.string.appointment_hours_minutes_too_short_error_message, hours, minutes);
                }
            }
            else if (hours > 0L) {
                if (hours == 1L) {
                    length = this.getString(R.string.appointment_hours_too_short_error_message_single, hours);
                }
                else {
                    length = this.getString(R.string.appointment_hours_too_short_error_message, hours);
                }
            }
            else if (minutes > 0L) {
                length = this.getString(R.string.appointment_minutes_too_short_error_message, minutes);
            }
            else {
                length = this.getString(R.string.appointment_seconds_too_short_error_message, durationSeconds);
            }
            return this.getString(R.string.appointment_too_short_error_message, length);
        }
        if (this.checkConflicts(this.studentBusyItems, this.appointment).hasConflict()) {
            return this.getString(R.string.appointment_student_time_conflict);
        }
        if (this.checkConflicts(this.tutorBusyItems, this.appointment).hasConflict()) {
            return this.getString(R.string.appointment_tutor_term_time_conflict, this.userSession.isTutor() ? this.getString(R.string.despite_tutor_term) : this.getString(R.string.tutor_term));
        }
        // Student, subject and venue are required only when creating, since an update keeps those
        // from the server copy.
        if (this.mode != Mode.UPDATE) {
            if (this.selectedStudentId == -1L) {
                return this.getString(R.string.missing_student_error_message);
            }
            if (this.selectedAssignment == null) {
                return this.getString(R.string.missing_subject_error_message);
            }
            if (this.chosenVenueId == -1L) {
                error = this.getString(R.string.missing_venue_error_message);
            }
        }
        return error;
    }
    
    /**
     * The selected assignment's duration wins, then a non-zero duration on the appointment, and
     * finally 3600 seconds, one hour; a zero duration counts as unset.
     */
    private long getDurationSeconds() {
        if (this.selectedAssignment != null) {
            return this.selectedAssignment.getDuration();
        }
        if (this.appointment.getDuration() != 0L) {
            return this.appointment.getDuration();
        }
        return 3600L;
    }
    
    private void setEdited(final boolean edited) {
        this.edited = edited;
    }
    
    /**
     * Moves only the day of both start and end, keeping their times, and reruns the busy check
     * because the window has changed.
     */
    private void onDateChosen(final Calendar calendar) {
        if (calendar != null) {
            this.whenDateValue.setText(this.formatDay(calendar.getTime()));
            final Calendar calendar2 = (Calendar)this.appointment.getStart().clone();
            CalendarUtils.copyOnlyDateTo(calendar, calendar2);
            this.appointment.setStart(calendar2);
            final Calendar calendar3 = (Calendar)this.appointment.getEnd().clone();
            CalendarUtils.copyOnlyDateTo(calendar, calendar3);
            this.appointment.setEnd(calendar3);
            this.checkBusy();
            this.setEdited(true);
        }
    }
    
    /**
     * Returns the current length in seconds, for example 5400 for 10:00 to 11:30, or null when a
     * time is missing or the end is not after the start.
     */
    private Integer getDurationOrNull() {
        if (this.appointment == null || this.appointment.getStart() == null || this.appointment.getEnd() == null) {
            return null;
        }
        final long n = this.appointment.getEnd().getTimeInMillis() - this.appointment.getStart().getTimeInMillis();
        if (n > 0L) {
            return (int)(n / 1000L);
        }
        return null;
    }
    
    private void onStartTimeChosen(final Calendar calendar) {
        if (calendar != null) {
            this.whenStartValue.setText(this.formatTime(calendar.getTime()));
            this.studentStartValue.setText(this.formatStudentTime(calendar.getTime()));
            // The length is taken before the start moves, so the old length carries over to the
            // new start.
            final Integer durationOrNull = this.getDurationOrNull();
            final Calendar calendar2 = (Calendar)this.appointment.getStart().clone();
            // Only hour and minute come from the picked time; the day, seconds and milliseconds of
            // the old start stay.
            calendar2.set(12, calendar.get(12));
            calendar2.set(11, calendar.get(11));
            this.appointment.setStart(calendar2);
            final Calendar calendar3;
            if (durationOrNull != null) {
                // The length is kept but raised to the minimum: 10:00 to 10:30 with a one-hour
                // minimum, moved to 14:00, ends at 15:00, while 10:00 to 12:00 moved to 14:00 ends
                // at 16:00.
                final long n = durationOrNull < this.getDurationSeconds() ? this.getDurationSeconds() : durationOrNull;
                calendar3 = (Calendar)this.appointment.getStart().clone();
                calendar3.add(13, (int)n);
            }
            else {
                calendar3 = (Calendar)this.appointment.getStart().clone();
                calendar3.add(13, (int)this.getDurationSeconds());
            }
            // The end goes through onEndTimeChosen so that its label and the conflict colors
            // update as well.
            this.onEndTimeChosen(calendar3);
            this.setEdited(true);
        }
    }
    
    /**
     * Recolors against the busy lists already held and does not request a new busy check.
     */
    private void onEndTimeChosen(final Calendar calendar) {
        if (calendar != null) {
            this.whenEndValue.setText(this.formatTime(calendar.getTime()));
            this.appointment.setEnd(calendar);
            this.updateTimeColors();
            this.setEdited(true);
        }
    }
    
    /**
     * Turning on resets the interval to one week and reapplies the current ends switch; turning
     * off resets the interval and clears any end date.
     */
    private void onRecursToggled(final boolean recurs) {
        if (recurs) {
            this.appointment.setRecurring(true);
            this.setRepeatEvery(1);
            this.applyEndsToggle(this.switchPrefEnds.isChecked());
        }
        else {
            this.appointment.setRecurring(false);
            this.appointment.setRepeatEvery(1);
            this.applyEndsToggle(false);
        }
        this.setEdited(true);
    }
    
    /**
     * A date replaces the working copy with the one returned by withEndDate and expands the row;
     * null clears the end date and collapses the row to zero.
     */
    private void setPrefEndDate(final Date date) {
        if (date != null) {
            this.prefEndsDateValue.setText(this.formatDay(date));
            this.appointment = AppointmentStatusUtils.withEndDate(date, this.appointment);
            ExpandAnimator.expandAnimated(this.rowPrefEndsDate, this.getResources().getInteger(R.integer.expand_animation_duration), this.getResources().getDimensionPixelSize(R.dimen.detail_row_height), 1);
        }
        else {
            this.prefEndsDateValue.setText(this.getString(R.string.set_end_date_label));
            this.appointment.setEndDate((String)null);
            ExpandAnimator.collapse(this.rowPrefEndsDate, this.getResources().getInteger(R.integer.expand_animation_duration), 0);
        }
        this.setEdited(true);
    }
    
    /**
     * The default end date is the day after the start, found by adding one to the day of the year.
     */
    private void applyEndsToggle(final boolean ends) {
        if (ends) {
            final Calendar calendar = (Calendar)this.appointment.getStart().clone();
            calendar.add(6, 1);
            this.setPrefEndDate(calendar.getTime());
            return;
        }
        this.setPrefEndDate(null);
    }
    
    private void setRepeatEvery(final int weeks) {
        this.prefRepeatsEveryValue.setText(AppointmentStatusUtils.formatRepeatEvery(weeks));
        this.appointment.setRepeatEvery(weeks);
        this.setEdited(true);
    }
    
    /**
     * Resets the subject and venue, because assignments belong to a student, and selects the
     * assignment automatically when the student has exactly one.
     */
    private void selectStudent(final Long studentPartyId, final Student student) {
        this.studentPartyId = studentPartyId;
        // selectedStudentId must be set before collectAssignmentOptions, which filters by it.
        this.selectedStudentId = student.getId();
        this.studentTimeZone = student.getTimeZone();
        this.studentStartValue.setText(this.formatStudentTime(this.appointment.getStart().getTime()));
        this.detailsStudentValue.setText(this.formatStudentName(student, this.userSession.isTutor()));
        this.setRowEnabled(this.rowDetailsSubject, true);
        ExpandAnimator.expandAnimated(this.rowDetailsSubject, this.getResources().getInteger(R.integer.expand_animation_duration), this.getResources().getDimensionPixelSize(R.dimen.detail_row_height), 1);
        this.selectedAssignment = null;
        this.chosenAssignmentId = -1L;
        this.assignmentPartyId = -1L;
        this.detailsSubjectValue.setText(this.getString(R.string.select_subject_placeholder));
        this.chosenVenueId = -1L;
        this.detailsVenueValue.setText(this.getString(R.string.select_venue_placeholder));
        this.setRowEnabled(this.rowDetailsVenue, false);
        final List<Assignment> list = new ArrayList<Assignment>();
        this.collectAssignmentOptions(new ArrayList<String>(), list);
        if (list.size() == 1) {
            this.selectAssignment(list.get(0));
        }
        this.setEdited(true);
        this.checkBusy();
    }
    
    /**
     * Resets the venue and the stored busy times, picks the venue when there is only one, and
     * re-applies the start so the end grows to this assignment's minimum length.
     */
    private void selectAssignment(final Assignment selectedAssignment) {
        this.selectedAssignment = selectedAssignment;
        this.chosenAssignmentId = this.selectedAssignment.getId();
        if (this.selectedAssignment.getTutorParty() != null) {
            this.assignmentPartyId = this.selectedAssignment.getTutorParty().getId();
        }
        this.detailsSubjectValue.setText(AssignmentLabels.format(this.userSession.getSettings(), selectedAssignment));
        this.setRowEnabled(this.rowDetailsVenue, true);
        this.chosenVenueId = -1L;
        this.detailsVenueValue.setText(this.getString(R.string.select_venue_placeholder));
        this.setWhenRowsEnabled(false);
        this.tutorBusyItems = null;
        final ArrayList<String> list = new ArrayList<String>();
        this.collectVenueOptions(list);
        if (list.size() == 1) {
            // Index 0 of the venues matches the single label, since collectVenueOptions keeps the
            // venue order.
            this.selectVenue(this.selectedAssignment.getVenues().get(0));
        }
        if (this.appointment != null) {
            // Passing the current start again reruns the length rule with this assignment's
            // duration.
            this.onStartTimeChosen(this.appointment.getStart());
        }
        this.checkBusy();
        this.setEdited(true);
    }
    
    /**
     * A venue is the last choice needed, so the time rows open and the busy check can now run.
     */
    private void selectVenue(final Venue venue) {
        this.chosenVenueId = venue.getId();
        this.detailsVenueValue.setText(venue.getName());
        this.setWhenRowsEnabled(true);
        this.checkBusy();
        this.setEdited(true);
    }
    
    /**
     * An update with no changes closes the screen without sending anything.
     */
    public void onSaveClicked() {
        if (this.mode == Mode.UPDATE && !this.edited) {
            this.finishFragment();
            return;
        }
        this.submit();
    }
    
    @OnClick({2131296786})
    public void onRepeatsEveryClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        // Offers 1 to 4 weeks; list position 0 to 3 maps to 1 to 4 weeks in the callback.
        list.add(this.getResources().getQuantityString(R.plurals.every_number_of_weeks, 1, 1));
        list.add(this.getResources().getQuantityString(R.plurals.every_number_of_weeks, 2, 2));
        list.add(this.getResources().getQuantityString(R.plurals.every_number_of_weeks, 3, 3));
        list.add(this.getResources().getQuantityString(R.plurals.every_number_of_weeks, 4, 4));
        GenericListDialogFragment.create(this.getString(R.string.availability_repeat_every_week_dialog_title), new StringListAdapter(this.getActivity(), list), new GenericListDialogFragment.ItemSelectedListener() {
            @Override
            public void onItemSelected(final BaseAdapter baseAdapter, final int position) {
                AppointmentCreateOrUpdateFragment.this.setRepeatEvery(position + 1);
            }
        }).show(this.getFragmentManager(), "RepeatEveryXWeeks");
    }
    
    @OnClick({2131296779})
    public void onEndsClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        // Toggling the switch lets onEndsSwitched do the work, just as a direct tap on the switch
        // would.
        this.switchPrefEnds.toggle();
    }
    
    @OnCheckedChanged({2131296365})
    public void onEndsSwitched() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        // The loaded flag is captured when the switch changes, so a switch set by updateViews only
        // animates, even though the animation ends after loaded turns true again.
        final boolean loaded = this.loaded;
        this.prefEndsDateValue.animate().alpha(0.0f).setDuration((long)this.animationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                if (AppointmentCreateOrUpdateFragment.this.mode != Mode.UPDATE && loaded) {
                    AppointmentCreateOrUpdateFragment.this.setRowEnabled(AppointmentCreateOrUpdateFragment.this.rowPrefEndsDate, AppointmentCreateOrUpdateFragment.this.switchPrefEnds.isChecked());
                    AppointmentCreateOrUpdateFragment.this.applyEndsToggle(AppointmentCreateOrUpdateFragment.this.switchPrefEnds.isChecked());
                }
                // The field is checked because the view may be unbound by the time the fade-out
                // ends, and unbinding sets bound fields to null.
                if (AppointmentCreateOrUpdateFragment.this.prefEndsDateValue != null) {
                    AppointmentCreateOrUpdateFragment.this.prefEndsDateValue.animate().alpha(1.0f).setDuration((long)AppointmentCreateOrUpdateFragment.this.animationDuration).setListener(null);
                }
            }
        });
    }
    
    @OnClick({2131296783})
    public void onRecursClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        this.switchPrefRecurs.toggle();
    }
    
    @OnCheckedChanged({2131296366})
    public void onRecursSwitched() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        if (this.switchPrefRecurs.isChecked()) {
            // Expands to match-parent width and wrap-content height, the Android layout constants
            // -1 and -2.
            ExpandAnimator.expandToSize(this.recursExpandArea, this.getResources().getInteger(R.integer.expand_animation_duration), -1, -2, true);
        }
        else {
            ExpandAnimator.collapseToSize(this.recursExpandArea, this.getResources().getInteger(R.integer.expand_animation_duration), 0);
        }
        // Only a user change in create mode alters the appointment; update mode just shows or
        // hides the area.
        if (this.mode != Mode.UPDATE && this.loaded) {
            this.onRecursToggled(this.switchPrefRecurs.isChecked());
        }
    }
    
    @OnClick({2131296780})
    public void onPrefEndDateClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        Calendar calendar;
        try {
            // Opens on the stored end date, or on tomorrow when it cannot be parsed.
            calendar = CalendarDay.from(AppointmentStatusUtils.parseEndDate(this.appointment)).getCalendar();
        }
        catch (ParseException ex) {
            calendar = Calendar.getInstance();
            calendar.add(6, 1);
        }
        // Year, zero-based month and day pass straight from the calendar to the picker, which uses
        // the same zero-based month.
        this.prefEndsDatePicker = DatePickerDialog.newInstance(this, calendar.get(1), calendar.get(2), calendar.get(5));
        this.prefEndsDatePicker = DatePickerConfigurator.configure(this.prefEndsDatePicker, this.getActivity());
        // The tag given here is what onDateSet uses to send the result to the end-date path.
        this.prefEndsDatePicker.show(this.getActivity().getFragmentManager(), "TagPrefEndOnDate");
    }
    
    @OnClick({2131296811})
    public void onWhenDateClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        final Calendar start = this.appointment.getStart();
        this.whenDatePicker = DatePickerDialog.newInstance(this, start.get(1), start.get(2), start.get(5));
        this.whenDatePicker = DatePickerConfigurator.configure(this.whenDatePicker, this.getActivity());
        this.whenDatePicker.show(this.getActivity().getFragmentManager(), "TagWhenDate");
    }
    
    /**
     * Offers start times from midnight of the start's day to the next midnight, shown with both
     * parties' busy times; the choice goes through onStartTimeChosen.
     */
    private void showTimePicker() {
        final Calendar start = this.appointment.getStart();
        Calendar atMidnightWithAddedDay = null;
        Calendar atMidnightWithAddedDay2 = null;
        if (start != null) {
            atMidnightWithAddedDay = AppInfo.atTime(start, 0, 0);
            atMidnightWithAddedDay2 = AppInfo.addDays(atMidnightWithAddedDay, 1);
            // Sets the appointment's own start calendar to the device zone in place, not a copy.
            start.setTimeZone(TimeZone.getDefault());
            atMidnightWithAddedDay.setTimeZone(TimeZone.getDefault());
            atMidnightWithAddedDay2.setTimeZone(TimeZone.getDefault());
            Logger.debug("now: %s", AppInfo.format(start));
            Logger.debug("start: %s", AppInfo.format(atMidnightWithAddedDay));
            Logger.debug("end: %s", AppInfo.format(atMidnightWithAddedDay2));
        }
        final TimeSlotOptions timeSlotOptions = new TimeSlotOptions(this.getActivity(), atMidnightWithAddedDay, atMidnightWithAddedDay2, start, this.studentBusyItems, this.tutorBusyItems, this.userSession.isTutor(), true, AppInfo.getTimeStep());
        TimePickerListDialogFragment.newInstance(this.getString(R.string.time_picker_title, this.appointmentController.getTimeZoneLabel(Calendar.getInstance())), timeSlotOptions, new TimePickerListDialogFragment.TimeSelectedListener() {
            @Override
            public void onTimeSelected(final int position, final String label, final Calendar calendar) {
                AppointmentCreateOrUpdateFragment.this.onStartTimeChosen(calendar);
            }
        }).show(this.getFragmentManager(), "timeDialog");
    }
    
    @OnClick({2131296815})
    public void onWhenStartClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        this.showTimePicker();
    }
    
    @OnClick({2131296813})
    public void onWhenEndClicked() {
        this.dismissSnackbar();
        if (this.appointment == null) {
            return;
        }
        // The dialog gets the current start and end, the minimum length and both busy lists; the
        // chosen end goes through onEndTimeChosen and the chosen length is tracked.
        final AppointmentDurationDialog appointmentDurationDialog = new AppointmentDurationDialog();
        appointmentDurationDialog.setTutorMode(this.userSession.isTutor());
        appointmentDurationDialog.setTitleText(this.getString(R.string.select_a_time_title, this.appointmentController.getTimeZoneLabel(Calendar.getInstance())));
        appointmentDurationDialog.setTimes(this.appointment.getStart(), this.appointment.getEnd(), (int)this.getDurationSeconds(), this.studentBusyItems, this.tutorBusyItems);
        appointmentDurationDialog.setListener(new AppointmentDurationDialog.DurationSelectionListener() {
            @Override
            public void onDurationSelected(final long duration, final Calendar calendar) {
                AppointmentCreateOrUpdateFragment.this.onEndTimeChosen(calendar);
                AppointmentCreateOrUpdateFragment.this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.AppointmentDuration).setAction(AnalyticsEvent.Action.Selected).putLongParam(AnalyticsEvent.AnalyticsParam.Value, duration).build());
            }
        });
        appointmentDurationDialog.show(this.getFragmentManager(), "durationDialog");
    }
    
    /**
     * Builds a calendar for the picked day on top of the current time; the end-date path uses only
     * the day, and onDateChosen copies only the date, so that time does not leak in. An unknown
     * tag is ignored.
     */
    @Override
    public void onDateSet(final DatePickerDialog datePickerDialog, final int year, final int month, final int day) {
        if (this.appointment == null) {
            return;
        }
        final String tag = datePickerDialog.getTag();
        final Calendar instance = Calendar.getInstance();
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, day);
        if (tag.equals("TagPrefEndOnDate")) {
            this.setPrefEndDate(instance.getTime());
            return;
        }
        if (tag.equals("TagWhenDate")) {
            this.onDateChosen(instance);
        }
    }
    
    @OnClick({2131296760})
    public void onDetailsStudentClicked() {
        this.dismissSnackbar();
        // The list needs loaded assignments; before they arrive the tap does nothing.
        if (this.assignments == null || this.appointment == null) {
            return;
        }
        final ArrayList<StudentOption> list = new ArrayList<StudentOption>();
        final ArrayList<Long> list2 = new ArrayList<Long>();
        final ArrayList<String> list3 = new ArrayList<String>();
        // The options, their ids and their labels are filled in step, so a list position picks the
        // matching option.
        this.collectStudentOptions(list, list2, list3);
        GenericListDialogFragment.createWithMessage(this.getString(R.string.assignment_select_student), this.getString(R.string.assignment_select_student_hint), new StringListAdapter(this.getActivity(), list3), new GenericListDialogFragment.ItemSelectedListener() {
            @Override
            public void onItemSelected(final BaseAdapter baseAdapter, final int position) {
                AppointmentCreateOrUpdateFragment.this.selectStudent(list.get(position).getStudentId(), list.get(position).getStudent());
            }
        }).show(this.getFragmentManager(), "DetailsStudent");
    }
    
    /**
     * Adds one option per distinct student id, keeping the party id from the first assignment
     * seen; three assignments where two share a student give two options.
     */
    private void collectStudentOptions(final List<StudentOption> list, final List<Long> list2, final List<String> list3) {
        for (final Assignment assignment : this.assignments) {
            if (!list2.contains(assignment.getStudent().getId())) {
                list3.add(this.formatStudentName(assignment.getStudent(), this.userSession.isTutor()));
                list.add(new StudentOption(assignment.getStudentPartyId(), assignment.getStudent()));
                list2.add(assignment.getStudent().getId());
            }
        }
    }
    
    @OnClick({2131296761})
    public void onDetailsSubjectClicked() {
        this.dismissSnackbar();
        // Subjects come only from loaded assignments of the chosen student, so nothing opens
        // before they load.
        if (this.assignments == null || this.appointment == null) {
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<Assignment> list2 = new ArrayList<Assignment>();
        this.collectAssignmentOptions(list, list2);
        GenericListDialogFragment.createWithMessage(this.getString(R.string.assignment_select_subject), this.getString(R.string.assignment_select_subject_hint), new StringListAdapter(this.getActivity(), list), new GenericListDialogFragment.ItemSelectedListener() {
            @Override
            public void onItemSelected(final BaseAdapter baseAdapter, final int position) {
                // Positions match because the labels and assignments are added together in the
                // same loop.
                AppointmentCreateOrUpdateFragment.this.selectAssignment(list2.get(position));
            }
        }).show(this.getFragmentManager(), "DetailsSubject");
    }
    
    /**
     * Keeps the assignments whose student id equals selectedStudentId, with their labels at the
     * same positions; with no student chosen (-1) the lists stay empty.
     */
    private void collectAssignmentOptions(final List<String> list, final List<Assignment> list2) {
        for (final Assignment assignment : this.assignments) {
            if (assignment.getStudent().getId() == this.selectedStudentId) {
                list2.add(assignment);
                list.add(AssignmentLabels.format(this.userSession.getSettings(), assignment));
            }
        }
    }
    
    @OnClick({2131296762})
    public void onDetailsVenueClicked() {
        this.dismissSnackbar();
        // Venues come from the selected assignment, so the row does nothing until one is chosen.
        if (this.selectedAssignment == null || this.appointment == null) {
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        this.collectVenueOptions(list);
        GenericListDialogFragment.createWithMessage(this.getString(R.string.assignment_select_venue), this.getString(R.string.assignment_select_venue_hint), new StringListAdapter(this.getActivity(), list), new GenericListDialogFragment.ItemSelectedListener() {
            @Override
            public void onItemSelected(final BaseAdapter baseAdapter, final int position) {
                // The position indexes the assignment's venue list directly, which works because
                // the labels were built in that same order.
                AppointmentCreateOrUpdateFragment.this.selectVenue(AppointmentCreateOrUpdateFragment.this.selectedAssignment.getVenues().get(position));
            }
        }).show(this.getFragmentManager(), "DetailsVenue");
    }
    
    private void collectVenueOptions(final List<String> list) {
        final Iterator<Venue> iterator = this.selectedAssignment.getVenues().iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().getName());
        }
    }
    
    /**
     * Turns the start or end label red when either party is busy there; the student conflict
     * message takes precedence, and with no conflict any snackbar already showing is left as it
     * is.
     */
    private void updateTimeColors() {
        final ConflictResult checkConflicts = this.checkConflicts(this.studentBusyItems, this.appointment);
        final ConflictResult checkConflicts2 = this.checkConflicts(this.tutorBusyItems, this.appointment);
        if (checkConflicts.hasStartConflict() || checkConflicts2.hasStartConflict()) {
            this.whenStartValue.setTextColor(ContextColors.getColor(this.getContext(), R.color.colorRedError));
        }
        else {
            this.whenStartValue.setTextColor(this.defaultTextColors);
        }
        if (checkConflicts.hasEndConflict() || checkConflicts2.hasEndConflict()) {
            this.whenEndValue.setTextColor(ContextColors.getColor(this.getContext(), R.color.colorRedError));
        }
        else {
            this.whenEndValue.setTextColor(this.defaultTextColors);
        }
        if (checkConflicts.hasConflict()) {
            this.showSnackbar(this.getString(R.string.appointment_student_time_conflict));
            return;
        }
        if (checkConflicts2.hasConflict()) {
            String term;
            if (this.userSession.isTutor()) {
                term = this.getString(R.string.despite_tutor_term);
            }
            else {
                term = this.getString(R.string.tutor_term);
            }
            this.showSnackbar(this.getString(R.string.appointment_tutor_term_time_conflict, term));
        }
    }
    
    /**
     * A tutor user checks the student's busy times and any other user checks the tutor's; the
     * reply arrives as a busy-loaded event matched to this fragment.
     */
    private void requestBusyCheck(final long partyId, final Calendar calendar, final Calendar calendar2) {
        this.showProgress(R.string.loading_progress_bar);
        if (this.userSession.isTutor()) {
            this.appointmentController.loadStudentBusyTimes(this, partyId, calendar, calendar2);
            return;
        }
        this.appointmentController.loadTutorBusyTimes(this, partyId, calendar, calendar2);
    }
    
    /**
     * For a tutor it is the student party id, which may still be null; for anyone else it is the
     * assignment's tutor party, or null while that is -1.
     */
    private Long getOtherPartyId() {
        if (this.userSession.isTutor()) {
            return this.studentPartyId;
        }
        Long partyId;
        if (this.assignmentPartyId != -1L) {
            partyId = this.assignmentPartyId;
        }
        else {
            partyId = null;
        }
        return partyId;
    }
    
    /**
     * Skips the check until the start and end form a range, the other party is known and a venue
     * is set, either by name from the server copy or by choice.
     */
    private void checkBusy() {
        if (this.appointment == null) {
            return;
        }
        final CalendarRange range = AppointmentStatusUtils.toRange(this.appointment.getStart(), this.appointment.getEnd(), Calendar.getInstance().getTimeZone());
        if (range == null || range.start == null || range.end == null) {
            return;
        }
        final Long otherPartyId = this.getOtherPartyId();
        if (otherPartyId == null) {
            Logger.debug("no busy check other party id not set");
            return;
        }
        if (this.appointment.getVenueName() == null && this.chosenVenueId == -1L) {
            Logger.debug("no busy check venue not set...");
            return;
        }
        this.requestBusyCheck(otherPartyId, (Calendar)range.start, (Calendar)range.end);
    }
    
    /**
     * In update mode the edited appointment is left out, so its current slot never counts as busy.
     */
    private List<BusyAppointment> getBusyAppointments(final List<ScheduleItem> list) {
        Long excludedId;
        if (this.mode == Mode.UPDATE && this.appointmentId != -1L) {
            excludedId = this.appointmentId;
        }
        else {
            excludedId = null;
        }
        return ConflictChecker.toBusyAppointments(list, excludedId);
    }
    
    /**
     * Keeps a surviving draft and only redraws the views; without one, the server copy becomes the
     * working copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentLoadedEvent appointmentLoadedEvent) {
        if (appointmentLoadedEvent.isFor(this.appointmentController)) {
            this.originalAppointment = appointmentLoadedEvent.response.getAppointment();
            if (this.appointment == null) {
                this.updateAppointmentState();
            }
            else {
                this.updateViews();
            }
            this.hideProgress();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AssignmentsLoadedEvent assignmentsLoadedEvent) {
        // Null and inactive assignments are dropped before any option list is built from them.
        this.assignments = CollectionUtils.filter(assignmentsLoadedEvent.assignments, new CollectionUtils.ListPredicate<Assignment>() {
            @Override
            public boolean apply(final Assignment assignment, final int index) {
                return assignment != null && !assignment.isInactive();
            }
        });
        this.updateAppointmentState();
        this.hideProgress();
    }
    
    private void submit() {
        if (this.validateAndShowError()) {
            if (this.mode == Mode.CREATE) {
                // Repeat interval and end date are sent only when they apply: non-recurring sends
                // null, and a missing or unparsable end date sends null.
                final boolean recurring = this.appointment.isRecurring();
                Integer repeatEvery;
                if (recurring) {
                    repeatEvery = this.appointment.getRepeatEvery();
                }
                else {
                    repeatEvery = null;
                }
                Calendar endCalendar;
                try {
                    if (this.appointment.getEndDate() != null) {
                        endCalendar = AppointmentStatusUtils.parseEndCalendar(this.appointment);
                    }
                    else {
                        endCalendar = null;
                    }
                }
                catch (ParseException ex) {
                    endCalendar = null;
                }
                this.appointmentController.createAppointment(new NewAppointmentRequest(this.selectedAssignment.getId(), this.appointment.getStart(), this.appointment.getEnd(), this.chosenVenueId, endCalendar, repeatEvery));
                this.showProgress(R.string.creating_appointment_progress_bar);
            }
            else if (this.mode == Mode.UPDATE) {
                // A recurring original first asks whether the change applies to the whole series;
                // other appointments are updated on their own.
                if (this.originalAppointment.isRecurring()) {
                    TutoringAppointmentUpdateDialog.newInstance(this.appointment, new TutoringAppointmentUpdateDialog.UpdateChoiceListener() {
                        @Override
                        public void onUpdateChosen(final TutoringAppointmentUpdateDialog tutoringAppointmentUpdateDialog, final Appointment appointment, final boolean applyToSeries) {
                            AppointmentCreateOrUpdateFragment.this.sendUpdateRequest(applyToSeries);
                            tutoringAppointmentUpdateDialog.dismiss();
                        }
                    }).show(this.getFragmentManager(), "UpdateDialog");
                    return;
                }
                this.sendUpdateRequest(false);
            }
        }
    }
    
    private void sendUpdateRequest(final boolean applyToSeries) {
        // Only id, start and end are sent, with 1 or 0 for the series choice.
        final UpdateAppointmentRequest request = new UpdateAppointmentRequest(this.appointment.getId(), this.appointment.getStart(), this.appointment.getEnd(), (applyToSeries ? 1 : 0));
        this.showProgress(R.string.updating_appointment_progress_bar);
        this.appointmentController.updateAppointment(request);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentsLoadedEvent appointmentsLoadedEvent) {
        // The user's own schedule becomes the overlap list and the student busy list before
        // loadData chooses the next load.
        if (appointmentsLoadedEvent.isFor(this)) {
            this.scheduleItems = appointmentsLoadedEvent.scheduleItems;
            this.studentBusyItems = this.getBusyAppointments(this.scheduleItems);
            this.loadData();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentCreatedEvent appointmentCreatedEvent) {
        // Clearing the draft keeps a later restore from reviving the saved appointment; the
        // refresh event carries appointmentId, which in create mode is whatever the arguments
        // held, -1 by default.
        this.appointmentController.clearDraft();
        this.appointment.setDraft(false);
        this.eventBus.post(new AppointmentRefreshEvent(this.appointmentId));
        this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Appointment).setAction(AnalyticsEvent.Action.Add).setStatus(AnalyticsEvent.EventStatus.Success).setActivate(this.switchPrefRecurs.isChecked() ? AnalyticsEvent.Activate.Series : AnalyticsEvent.Activate.Single).putParam(AnalyticsEvent.AnalyticsParam.Venue, appointmentCreatedEvent.appointment.isOnline() ? "Online" : "In Person").putLongParam(AnalyticsEvent.AnalyticsParam.AppointmentId, appointmentCreatedEvent.appointment.getId()).putParam(AnalyticsEvent.AnalyticsParam.Subject, appointmentCreatedEvent.appointment.getSubject().getName()).putParam(AnalyticsEvent.AnalyticsParam.Duration, DateFormats.formatDuration(appointmentCreatedEvent.appointment.getEnd().getTimeInMillis() - appointmentCreatedEvent.appointment.getStart().getTimeInMillis())).build());
        this.hideProgress();
        this.finishFragment();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentUpdatedEvent appointmentUpdatedEvent) {
        // Same ending as for a created appointment: clear the draft, post the refresh, track
        // success, hide progress and leave.
        this.appointmentController.clearDraft();
        this.appointment.setDraft(false);
        this.eventBus.post(new AppointmentRefreshEvent(this.appointmentId));
        this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Appointment).setAction(AnalyticsEvent.Action.Update).setStatus(AnalyticsEvent.EventStatus.Success).setActivate(this.switchPrefRecurs.isChecked() ? AnalyticsEvent.Activate.Series : AnalyticsEvent.Activate.Single).putParam(AnalyticsEvent.AnalyticsParam.Venue, appointmentUpdatedEvent.appointment.isOnline() ? "Online" : "In Person").putParam(AnalyticsEvent.AnalyticsParam.Subject, appointmentUpdatedEvent.appointment.getSubject().getName()).putLongParam(AnalyticsEvent.AnalyticsParam.AppointmentId, appointmentUpdatedEvent.appointment.getId()).putParam(AnalyticsEvent.AnalyticsParam.Duration, DateFormats.formatDuration(appointmentUpdatedEvent.appointment.getEnd().getTimeInMillis() - appointmentUpdatedEvent.appointment.getStart().getTimeInMillis())).build());
        this.hideProgress();
        this.finishFragment();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentsErrorEvent appointmentsErrorEvent) {
        // Takes errors for both the controller's own loads and requests made with this fragment;
        // session errors are passed to the main activity instead of showing a dialog.
        if (appointmentsErrorEvent.isFor(this.appointmentController) || appointmentsErrorEvent.isFor(this)) {
            this.hideProgress();
            final FragmentActivity activity = this.getActivity();
            if (activity != null) {
                if (appointmentsErrorEvent.isSessionError()) {
                    MainActivity.handleSessionError(this.eventBus, activity, appointmentsErrorEvent.error);
                    return;
                }
                this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Appointment).setAction((this.mode == Mode.CREATE) ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setActivate(this.switchPrefRecurs.isChecked() ? AnalyticsEvent.Activate.Series : AnalyticsEvent.Activate.Single).setError(appointmentsErrorEvent.error).build());
                DialogUtils.showErrorDialog(this.getActivity(), this.getString((this.mode == Mode.CREATE) ? R.string.create_appointment_title : R.string.update_appointment_title), appointmentsErrorEvent.error);
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.BusyAppointmentsLoadedEvent busyAppointmentsLoadedEvent) {
        if (busyAppointmentsLoadedEvent.isFor(this)) {
            this.hideProgress();
            // In update mode the other party's busy list drops the edited appointment, so it does
            // not conflict with its own slot.
            if (this.mode == Mode.UPDATE) {
                this.tutorBusyItems = CollectionUtils.filter(busyAppointmentsLoadedEvent.busyAppointments, new CollectionUtils.ListPredicate<BusyAppointment>() {
                    @Override
                    public boolean apply(final BusyAppointment busyAppointment, final int index) {
                        return busyAppointment.getAppointmentId() != AppointmentCreateOrUpdateFragment.this.appointmentId;
                    }
                });
            }
            else {
                this.tutorBusyItems = busyAppointmentsLoadedEvent.busyAppointments;
            }
            this.updateTimeColors();
        }
    }
    
    /**
     * Posted after a successful create or update so listeners can reload; it carries the
     * appointment id this screen was given.
     */
    public class AppointmentRefreshEvent extends BaseEvent
    {

        public final long appointmentId;
        
        public AppointmentRefreshEvent(final long appointmentId) {
            this.appointmentId = appointmentId;
        }
    }
    
    /**
     * Tells which end of the range is blocked, so the start and end labels can be colored
     * separately.
     */
    class ConflictResult
    {
        private boolean startConflict;
        private boolean endConflict;
    
        public boolean hasStartConflict() {
            return this.startConflict;
        }
    
        public boolean hasEndConflict() {
            return this.endConflict;
        }
    
        public boolean hasConflict() {
            return this.hasStartConflict() || this.hasEndConflict();
        }
    
        public ConflictResult(boolean startConflict, boolean endConflict) {
            this.startConflict = startConflict;
            this.endConflict = endConflict;
        }
    }
    
    public enum Mode
    {
        CREATE,
        UPDATE;
    }
    /**
     * Pairs the id passed first with its student; every caller passes the student party id there,
     * and selectStudent takes it as the party id.
     */
    class StudentOption
    {
        private Long studentId;
        private Student student;
    
        public Long getStudentId() {
            return this.studentId;
        }
    
        public Student getStudent() {
            return this.student;
        }
    
        public StudentOption(Long studentId, Student student) {
            this.studentId = studentId;
            this.student = student;
        }
    }
}
