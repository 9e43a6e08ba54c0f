/*
 * Shows one appointment and lets the current principal answer it. onCreate reads the appointment
 * id and any link action from the arguments. onStart registers on the EventBus and asks the
 * scheduler to resolve the appointment; the result comes back as an AppointmentScheduledEvent or
 * an AppointmentSchedulingErrorEvent addressed to this fragment. Button handlers call
 * scheduleService or navigate through the activity, and the outcomes return as events that replace
 * the held appointment, close the screen or show an error. Every change to the appointment goes
 * through bindAppointment, which rebuilds rows and buttons from the appointment and the role.
 * Events only reach the fragment between onStart and onStop.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.util.TutoringAppointmentUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.dialog.TutoringAppointmentDeleteDialog;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * One appointment of the schedule and the answers to it: confirm, decline, acknowledge a decline,
 * cancel, edit, join, and after the session the invoice (tutor) or the feedback (client). The
 * appointment is resolved by the scheduler (syncing the schedule when it is not stored yet); a
 * branch link's action answers it at once (positive confirms, negative declines).
 */
public class ScheduleDetailsFragment extends BaseFragment implements TutoringAppointmentDeleteDialog.DeleteListener {

    /**
     * These argument keys are shared by the constructor and onCreate; renaming one side breaks the
     * lookup, and the id then falls back to NO_ID.
     */
    private static final String ARG_APPOINTMENT_ID = "TutoringAppointmentId";
    private static final String ARG_APPOINTMENT_ACTION = "TutoringAppointmentAction";
    private static final String ARG_COURSE_ID = "CourseId";
    private static final String ARG_COURSE_MEETING_START_TIME = "CourseMeetingStartTime";
    private static final String TAG_DELETE = "deleteAppointment";

    /**
     * Public so that the members injector can assign the fields directly. onStart and the handlers
     * use them, so the injection call in onCreate has to set them first.
     */
    public ScheduleService scheduleService;
    public PrincipalService principalService;
    public EventBus eventBus;
    public TutoringAppointmentScheduler appointmentResolutionService;
    public ConferenceService tutoringSessionService;
    public UserService userService;
    public ScheduleRepository scheduleRepository;

    /**
     * Cleared in onDestroyView. bindAppointment checks it, so an event that arrives without a view
     * only updates the held appointment.
     */
    private FragmentScheduleDetailsBinding binding;
    /**
     * Starts as the argument id, or NO_ID when none was given, and is replaced when an
     * AppointmentIdHolder event names another id.
     */
    private long tutoringAppointmentId;
    /**
     * The answer from the link that is still pending; it is set to NEITHER once the answer has
     * been sent.
     */
    private TutoringAppointmentHelper.BranchAppointmentAction action;
    /**
     * Stays null until the scheduler resolves the appointment; handlers do nothing while it is
     * null. onStart reloads only when it is null, so a screen coming back to the foreground keeps
     * what it shows.
     */
    private TutoringAppointment appointment;

    /**
     * The framework recreates fragments through this constructor; the values then come from the
     * saved arguments Bundle.
     */
    public ScheduleDetailsFragment() {
    }

    /**
     * Stored as arguments rather than in fields so that they survive recreation. A null action is
     * stored as a null string.
     */
    public ScheduleDetailsFragment(long tutoringAppointmentId, TutoringAppointmentHelper.BranchAppointmentAction action,
                                   String courseId, String courseMeetingStartTime) {
        Bundle args = new Bundle();
        args.putLong(ARG_APPOINTMENT_ID, tutoringAppointmentId);
        args.putString(ARG_APPOINTMENT_ACTION, action == null ? null : action.action);
        args.putString(ARG_COURSE_ID, courseId);
        args.putString(ARG_COURSE_MEETING_START_TIME, courseMeetingStartTime);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TutoringToolsApplication.getAppComponent().injectScheduleDetailsFragment(this);
        // With no arguments at all, an empty Bundle is used, so the id becomes NO_ID and no link
        // action is read.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tutoringAppointmentId = args.getLong(ARG_APPOINTMENT_ID, TutoringAppointmentScheduler.NO_ID);
        // The link's answer is given once; a recreated screen only shows the appointment.
        action = savedInstanceState == null
                ? TutoringAppointmentHelper.BranchAppointmentAction.fromAction(args.getString(ARG_APPOINTMENT_ACTION))
                : TutoringAppointmentHelper.BranchAppointmentAction.NEITHER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view
        // itself.
        binding = FragmentScheduleDetailsBinding.inflate(inflater, container, false);
        binding.editButton.setText(R.string.button_edit);
        binding.declineButton.setText(R.string.button_setting_decline);
        binding.cancelButton.setText(R.string.button_cancel);
        binding.confirmButton.setText(R.string.button_confirm);
        binding.joinButton.setText(R.string.button_join_session);
        binding.okButton.setText(R.string.button_ok);

        binding.confirmButton.setOnClickListener(v -> respond(TutoringAppointmentUtil.Response.CONFIRMED));
        binding.declineButton.setOnClickListener(v -> respond(TutoringAppointmentUtil.Response.DECLINED));
        binding.okButton.setOnClickListener(v -> onOkClicked());
        binding.cancelButton.setOnClickListener(v -> onCancelClicked());
        binding.editButton.setOnClickListener(v -> onEditClicked());
        binding.joinButton.setOnClickListener(v -> onJoinClicked());
        // The details stay hidden until bindAppointment shows them, so empty rows never appear
        // while the appointment is loading.
        binding.detailsWrapper.setVisibility(View.INVISIBLE);
        binding.table.setVisibility(View.INVISIBLE);
        return binding.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started. Results posted while the screen is stopped do not reach
        // it, which is one reason onStart reloads when no appointment is held.
        eventBus.register(this);
        if (appointment == null) {
            loadAppointment();
        }
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * This fragment is passed as the requester, and the result handlers accept only events for
     * which isFor(this) holds. Progress stays up until one of those events or a later answer hides
     * it.
     */
    public void loadAppointment() {
        showProgress(R.string.progress_loading);
        appointmentResolutionService.resolveAppointment(this, principalService.getMainPrincipal(), tutoringAppointmentId);
    }

    // region answers

    private void respond(TutoringAppointmentUtil.Response response) {
        // Without a loaded appointment there is nothing to answer. Otherwise the answer is sent
        // with the main principal's role and user id, and the progress started here is hidden by a
        // later AppointmentEvent or ErrorEvent.
        if (appointment == null) {
            return;
        }
        showProgress(R.string.progress_loading);
        Principal principal = principalService.getMainPrincipal();
        scheduleService.respondToRequest(principal.getRole(), appointment.getTutoringAppointmentId(),
                principal.getUserId(), response);
    }

    /** The OK of a declined appointment acknowledges the decline. */
    private void onOkClicked() {
        // For example, a client looking at an appointment that is declined for that role sends
        // DECLINED_ACKNOWLEDGED. In every other case OK only asks the activity to close this
        // fragment.
        if (appointment != null && TutoringAppointmentHelper.isDeclinedForRole(principalService.getRole(), appointment)) {
            respond(TutoringAppointmentUtil.Response.DECLINED_ACKNOWLEDGED);
        } else {
            closeFragment();
        }
    }

    private void onCancelClicked() {
        if (appointment != null) {
            // The dialog gets this fragment as its DeleteListener, so the user's choice comes back
            // through onDeleteRequested.
            TutoringAppointmentDeleteDialog.newInstance(appointment, this).show(getParentFragmentManager(), TAG_DELETE);
        }
    }

    @Override
    public void onDeleteRequested(TutoringAppointmentDeleteDialog sourceDialog, TutoringAppointment item, boolean allUpcoming) {
        showProgress(R.string.progress_cancelling);
        // The schedule service's cancel call: the appointment (with allUpcoming, its series) is
        // cancelled at the backend and removed from the stored schedule.
        scheduleService.rateAppointment(item.getTutoringAppointmentId(), allUpcoming);
    }

    private void onEditClicked() {
        if (appointment == null) {
            return;
        }
        // The edit screen opens in UPDATE mode for this appointment. If the update gives the
        // appointment a new id, the AppointmentIdHolder event below switches this screen over to
        // it.
        Bundle args = new Bundle();
        args.putSerializable(AppointmentCreateOrUpdateFragment.PARAM_CREATE_OR_UPDATE_MODE, AppointmentCreateOrUpdateFragment.PageMode.UPDATE);
        args.putLong(AppointmentCreateOrUpdateFragment.PARAM_TUTORING_APPOINTMENT_ID, appointment.getTutoringAppointmentId());
        requestAction(MainNavigator.Destination.CreateOrUpdateAppointment, args);
    }

    /**
     * Joins the session of an online appointment that can be joined now; an appointment with its
     * own join link opens the link; after the session the tutor invoices it and the client gives
     * feedback.
     */
    private void onJoinClicked() {
        if (appointment == null) {
            return;
        }
        // The checks run in a fixed order. An ended session wins over a join link, and a join link
        // wins over the built-in online session.
        boolean isTutor = principalService.isTutor();
        if (appointment.getIsSessionEnded()) {
            Bundle args = new Bundle();
            if (isTutor) {
                args.putLong("invoiceSessionEndedAppointmentId", appointment.getTutoringAppointmentId());
                requestAction(MainNavigator.Destination.InvoiceSession, args);
            } else {
                args.putLong("paramAppointmentId", appointment.getTutoringAppointmentId());
                requestAction(MainNavigator.Destination.TutorFeedback, args);
            }
        } else if (TutoringAppointmentHelper.hasJoinLink(appointment, isTutor)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TutoringAppointmentHelper.getJoinUrl(appointment))));
        } else {
            // The join status is computed against the current time and the conference service's
            // session info; only Ready launches the session.
            TutoringAppointmentHelper.SessionJoinStatus status = TutoringAppointmentHelper.getJoinStatus(appointment,
                    Calendar.getInstance(), tutoringSessionService.getSessionAppointmentInfo(), true);
            if (status == TutoringAppointmentHelper.SessionJoinStatus.Ready) {
                Bundle args = new Bundle();
                args.putSerializable("sessionIDVerified", TutoringAppointmentHelper.wrapAppointment(appointment));
                args.putString("tutoringAppointmentId", Long.toString(appointment.getTutoringAppointmentId()));
                args.putBoolean("shouldDemoLlp", false);
                startActivity(new Intent(getContext(), OnlineSessionLaunchActivity.class).putExtras(args));
            } else {
                // Any status other than Ready is reported to the user by the helper, and nothing
                // is launched.
                TutoringAppointmentHelper.showJoinError(status, getActivity());
            }
        }
    }

    /**
     * Navigation is delegated to an activity that implements ActionRequestListener. Under any
     * other activity the request is only logged, and the button appears to do nothing.
     */
    private void requestAction(MainNavigator.Destination destination, Bundle args) {
        if (getActivity() instanceof ActionRequestListener) {
            ((ActionRequestListener) getActivity()).onActionRequested(destination, args);
        } else {
            Logger2.warn("ScheduleDetailsFragment's activity takes no action requests");
        }
    }

    /**
     * Under an activity without FragmentCloseListener this does nothing, so the screen stays open.
     */
    private void closeFragment() {
        if (getActivity() instanceof FragmentCloseListener) {
            ((FragmentCloseListener) getActivity()).onFragmentClosed(getClass());
        }
    }

    // endregion

    // region events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutoringAppointmentScheduler.AppointmentScheduledEvent event) {
        // Scheduler events go to every subscriber, so a result that another requester asked for is
        // ignored here.
        if (!event.isFor(this)) {
            return;
        }
        hideProgress();
        // The appointment is bound before a pending link answer is sent, so the screen shows it
        // while that answer is under way.
        appointment = event.tutoringAppointment;
        bindAppointment();
        // The action is reset before respond runs. A later AppointmentScheduledEvent, such as
        // after a reload for a new id, therefore never sends the link's answer a second time.
        if (action == TutoringAppointmentHelper.BranchAppointmentAction.POSITIVE) {
            action = TutoringAppointmentHelper.BranchAppointmentAction.NEITHER;
            respond(TutoringAppointmentUtil.Response.CONFIRMED);
        } else if (action == TutoringAppointmentHelper.BranchAppointmentAction.NEGATIVE) {
            action = TutoringAppointmentHelper.BranchAppointmentAction.NEITHER;
            respond(TutoringAppointmentUtil.Response.DECLINED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutoringAppointmentScheduler.AppointmentSchedulingErrorEvent event) {
        if (!event.isFor(this)) {
            return;
        }
        // Progress started by loadAppointment ends here when resolution fails, and an error about
        // the missing appointment is shown instead.
        hideProgress();
        showError(event, getString(R.string.error_unable_to_find_appointment));
    }

    /** The answer is stored: the appointment is fetched again from the backend. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.RespondRequestEvent event) {
        // Only an answer for the appointment held now is followed up; answers for other
        // appointments are ignored.
        if (appointment != null && event.requestTutoringAppointmentId == appointment.getTutoringAppointmentId()) {
            scheduleService.declineAppointment(appointment.getTutoringAppointmentId());
        }
    }

    /** The appointment as the backend has it now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.AppointmentEvent event) {
        if (appointment != null && event.tutoringAppointment != null
                && event.tutoringAppointment.getTutoringAppointmentId() == appointment.getTutoringAppointmentId()) {
            // Accepted only for the held appointment's id, and this is where the progress of an
            // answer ends.
            hideProgress();
            // Subjects, student, tutor and client are copied from the held appointment onto the
            // new one, so those parts keep the values shown before rather than whatever the event
            // carries.
            event.tutoringAppointment.setTutoringAppointmentSubjects(appointment.getTutoringAppointmentSubjects());
            event.tutoringAppointment.setTutoringAppointmentSubject(appointment.getTutoringAppointmentSubject());
            event.tutoringAppointment.setTutoringAppointmentStudent(appointment.getTutoringAppointmentStudent());
            event.tutoringAppointment.setTutoringAppointmentTutor(appointment.getTutoringAppointmentTutor());
            event.tutoringAppointment.setTutoringAppointmentClient(appointment.getTutoringAppointmentClient());
            appointment = event.tutoringAppointment;
            bindAppointment();
        }
    }

    /** The appointment was cancelled: the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ClearEvent event) {
        hideProgress();
        closeFragment();
    }

    /** The appointment was updated under another id: that one is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentCreateOrUpdateFragment.AppointmentIdHolder event) {
        // Clearing the appointment makes the reload start fresh, and the handlers stay inactive
        // until the new appointment has been resolved.
        tutoringAppointmentId = event.tutoringAppointmentId;
        appointment = null;
        loadAppointment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ErrorEvent event) {
        // Only errors raised by this screen's scheduleService are shown here.
        if (!event.isFrom(scheduleService)) {
            return;
        }
        hideProgress();
        showError(event, event.message);
    }

    /**
     * Without an activity nothing is shown. An unauthorized error goes to the main activity's
     * handler, and any other error appears in an alert titled with the event details.
     */
    private void showError(ServiceError error, String message) {
        if (getActivity() == null) {
            return;
        }
        if (error.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_event_details), message);
        }
    }

    // endregion

    private void bindAppointment() {
        // Runs after every change to the appointment and rebuilds all rows and button states from
        // the appointment and the role; with no view or no appointment it does nothing.
        if (binding == null || appointment == null) {
            return;
        }
        PrincipalService.PartyRole role = principalService.getRole();
        // Only TUTOR counts as the tutor side; every other role is handled like a client.
        boolean isTutor = role == PrincipalService.PartyRole.TUTOR;

        binding.detailsWrapper.setVisibility(View.VISIBLE);
        binding.table.setVisibility(View.VISIBLE);
        binding.subjectName.setText(TutoringAppointmentHelper.getTitle(getContext(), appointment, role));
        binding.sessionType.setText(appointment.getIsOnline() ? R.string.venue_text_online : R.string.venue_text_in_person);

        Date start = appointment.getScheduledStart().getTime();
        // The duration is the end minus the start in milliseconds; for example, 10:00 to 11:30
        // gives 5,400,000.
        long durationMillis = appointment.getScheduledEnd().getTimeInMillis() - appointment.getScheduledStart().getTimeInMillis();
        binding.rowScheduled.setText(DateFormatter2.getDateTimeFormat(getContext()).format(start));
        binding.rowDuration.setText(DateFormatter2.formatDuration(getContext(), durationMillis));
        TutoringAppointmentHelper.bindStatusView(getContext(), appointment, role, binding.rowStatus, false);
        binding.rowVenue.setText(appointment.getIsOnline() ? getString(R.string.venue_text_online) : getString(R.string.venue_text_in_person));

        // A tutor sees the client row and not the tutors row, and every other role sees the
        // reverse; the student rows are always hidden.
        binding.clientTableRow.setVisibility(isTutor ? View.VISIBLE : View.GONE);
        binding.rowClientName.setText(TutoringAppointmentHelper.getOtherPartyName(appointment, false));
        binding.studentsTableRow.setVisibility(View.GONE);
        binding.studentTimeTableRow.setVisibility(View.GONE);
        binding.tutorsTableRow.setVisibility(isTutor ? View.GONE : View.VISIBLE);
        binding.rowTutors.setText(TutoringAppointmentHelper.getTutorName(appointment));

        binding.recursTableRow.setVisibility(appointment.getIsRecurring() ? View.VISIBLE : View.GONE);
        binding.rowRecur.setText(TutoringAppointmentHelper.getRepeatText(getContext(), appointment.getRecurFrequency()));
        // A non-recurring appointment has no end date. A ParseException also leaves it null, which
        // hides the row rather than failing the whole bind.
        Date until = null;
        try {
            until = appointment.getIsRecurring() ? TutoringAppointmentHelper.getEffectiveToDate(appointment) : null;
        } catch (ParseException e) {
            until = null;
        }
        binding.untilTableRow.setVisibility(until != null ? View.VISIBLE : View.GONE);
        if (until != null) {
            binding.rowUntil.setText(DateFormatter2.dateFormat().format(until));
        }

        // Both the links section and the join button depend on the same check, so they always
        // agree.
        boolean hasLink = TutoringAppointmentHelper.hasJoinLink(appointment, isTutor);
        binding.linksHeader.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        binding.linksTutorSection.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        binding.linksTutorUrl.setText(hasLink ? TutoringAppointmentHelper.getJoinUrl(appointment) : null);
        binding.linksGenericSection.setVisibility(View.GONE);
        binding.courseMeetingsHeader.setVisibility(View.GONE);
        binding.courseMeetingsLayout.setVisibility(View.GONE);

        // Confirm and decline show only while a response is needed, and cancel shows only when
        // they do not.
        boolean declined = TutoringAppointmentHelper.isDeclinedForRole(role, appointment);
        boolean needsResponse = TutoringAppointmentHelper.needsResponse(role, appointment);
        binding.confirmButton.setVisibility(needsResponse ? View.VISIBLE : View.GONE);
        binding.declineButton.setVisibility(needsResponse ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(!needsResponse && TutoringAppointmentHelper.canCancel(role, appointment) ? View.VISIBLE : View.GONE);
        // Edit is shown to a tutor only for an appointment that is not declined, not ended and
        // still in the future; one that has already started hides it.
        binding.editButton.setVisibility(isTutor && !declined && !appointment.getIsSessionEnded()
                && appointment.getScheduledStart().after(Calendar.getInstance()) ? View.VISIBLE : View.GONE);
        // Being declined hides join in every case. For example, a tutor with an ended session sees
        // the join button labelled for invoicing, and a client sees it labelled for feedback.
        binding.joinButton.setVisibility(!declined && (appointment.getIsOnline() || hasLink || appointment.getIsSessionEnded()) ? View.VISIBLE : View.GONE);
        binding.joinButton.setText(appointment.getIsSessionEnded()
                ? (isTutor ? R.string.title_invoice_new_session : R.string.button_launch_tutor_feedback)
                : R.string.button_join_session);
        // OK appears only for a declined appointment, where its handler acknowledges the decline.
        binding.okButton.setVisibility(declined ? View.VISIBLE : View.GONE);
    }
}
