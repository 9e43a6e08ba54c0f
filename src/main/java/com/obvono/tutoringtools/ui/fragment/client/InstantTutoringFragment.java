/*
 * Shows the screen where a client picks a subject, optionally types a goal, and starts instant
 * tutoring. On start, if no "your subjects" are cached, it shows progress and asks ClientService
 * for the client's students. The matching bus event records the student count and subject ids,
 * then refreshInstantTutoring sets the free-minutes message and device-support views and loads
 * subjects off the main thread. The subject stream fills two parent-to-children maps: an unpruned
 * one used for id lookups, and a pruned one that drives the picker and the initial choice. The
 * start button passes the chosen subject and goal through a Bundle to the next destination.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.data.ClientStudent;
import com.obvono.common.data.ClientStudentSubject;
import com.obvono.common.data.Subject;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringStartActivity;
import com.obvono.tutoringtools.ui.adapter.InstantTutoringSubjectsAdapter;
import com.obvono.tutoringtools.ui.dialog.InstantTutoringSelectSubjectDialog;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.ClientService;
import androidx.core.content.ContextCompat;
import unnamed.ConferenceService;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.PrincipalService;
import unnamed.SubjectSearchService;
import unnamed.StringUtils;
import unnamed.SubjectUtils;
import unnamed.UserService;

/**
 * Receives bus events for client students and errors, and acts as the listener that the subject
 * picker dialog calls back.
 */
public class InstantTutoringFragment extends BaseFragment implements BusSubscriber,
        InstantTutoringSubjectsAdapter.SubjectSelectionListener
{
    @BindView(R.id.get_help_now_header)
    protected TextView getHelpNowHeader;

    @BindView(R.id.connect_with_an_expert_text)
    protected TextView connectWithAnExpert;

    @BindView(R.id.choose_your_subject_header)
    protected TextView chooseYourSubjectHeader;

    @BindView(R.id.select_subject_button)
    protected RelativeLayout selectSubjectButton;

    @BindView(R.id.subject_name)
    protected TextView selectedSubjectName;

    @BindView(R.id.get_instant_tutoring_button)
    protected Button getInstantTutoringButton;

    @BindView(R.id.describe_your_goal_header)
    protected TextView describeYourGoalHeader;

    @BindView(R.id.goal_text)
    protected EditText goalText;

    @BindView(R.id.thirty_mins_free_container)
    protected View thirtyMinutesFreeContainerView;

    @BindView(R.id.thirty_mins_free_text)
    protected TextView thirtyMinutesFreeTextView;

    @BindView(R.id.sessions_not_supported)
    protected TextView sessionNotSupportedTextView;

    @Inject
    public AppEventBus eventBus;

    @Inject
    public PrincipalService principalService;

    @Inject
    public SubjectSearchService subjectService;

    @Inject
    public ClientService clientService;

    @Inject
    public AppPreferences sharedPrefs;

    @Inject
    public UserService userService;

    @Inject
    public ConferenceService tutoringSessionService;

    private Unbinder unbinder;

    private static final int SUBJECT_ID_NONE = -1;

    private static final String TAG_INSTANT_TUTORING_SELECT_SUBJECT_DIALOG = "InstantTutoringSelectSubjectDialog";

    /**
     * Picker currently or last shown; kept so a selection can dismiss it and a second tap does not
     * stack another one.
     */
    private InstantTutoringSelectSubjectDialog dialog;

    /**
     * Instant subjects grouped by parent before pruning; findSubjectById searches only this map.
     */
    private Map<Subject, List<Subject>> originalSubjectCollection = new HashMap<>();

    /**
     * Pruned map shown in the picker and used for the initial choice; canStartInstantTutoring
     * requires it to be non-empty.
     */
    private Map<Subject, List<Subject>> instantTutoringSubjectCollection = new HashMap<>();

    private Subject selectedSubject;

    /**
     * Appended to on each students event for this fragment and not cleared in this class.
     */
    private List<Long> yourSubjectIds = new ArrayList<>();

    /**
     * Rebuilt from yourSubjectIds; when it is empty, onStart requests the students again.
     */
    private List<Subject> yourSubjects = new ArrayList<>();

    /**
     * current number of students in client's organization
     */
    private int numberOfStudntsUnderClient = 0;

    /**
     * Flat header-and-children list handed to the picker dialog.
     */
    private List<Subject> subjectsToSendOff;

    /**
     * Cancelled in onDestroyView so subject callbacks stop once the views are unbound.
     */
    private Subscription subjectSubscription;

    /**
     * Orders parent entries by the key's display name, using case-sensitive String.compareTo.
     */
    private static int compareEntriesByDisplayName(Map.Entry<Subject,List<Subject>> left, Map.Entry<Subject,List<Subject>> right)
    {
        return left.getKey().getDisplayName().compareTo(right.getKey().getDisplayName());
    }

    /**
     * Dismisses the picker first, then selects the subject, which also saves its id for the next
     * load.
     */
    @Override
    public void onSubjectSelected(final Subject subject)
    {
        if (dialog != null) {
            dialog.dismiss();
        }
        selectSubject(subject);
    }

    /**
     * Keeps only ids that resolve in the unpruned map and drops the rest; with no ids it returns
     * before clearing, so the previous list stays.
     */
    private void refreshYourSubjects() {
        if (yourSubjectIds == null || yourSubjectIds.isEmpty()) {
            return;
        }
        yourSubjects.clear();
        for (Long id : yourSubjectIds) {
            Subject subjectById = findSubjectById(id);
            if (subjectById != null) {
                yourSubjects.add(subjectById);
            }
        }
    }

    /**
     * A non-null trial value inserts the free blurb plus a trailing space into the connect message
     * and shows the minutes line, e.g. 30 formats that line with 30; null inserts an empty string
     * and hides the container.
     */
    private void showFreeMinutesMessage() {
        Integer freeMins = principalService.getInstantTrialMinutes();
        if (freeMins != null) {
            final String connectWithAnExpertFormatMsg = getString(R.string.format_message_connect_with_an_expert,
                    (getString(R.string.message_connect_with_an_expert_free_blurb) + " "));
            connectWithAnExpert.setText(connectWithAnExpertFormatMsg);
            thirtyMinutesFreeTextView.setText(getString(R.string.format_message_minutes_free_text, freeMins));
            thirtyMinutesFreeContainerView.setVisibility(View.VISIBLE);
        } else {
            final String connectWithAnExpertFormatMsg = getString(R.string.format_message_connect_with_an_expert, "");
            connectWithAnExpert.setText(connectWithAnExpertFormatMsg);
            thirtyMinutesFreeContainerView.setVisibility(View.GONE);
        }

    }

    /**
     * check the cache of subjects
     */
    private Subject findSubjectById(Long id) {
        for (Map.Entry<Subject, List<Subject>> entry : originalSubjectCollection.entrySet()) {
            for (Subject s : entry.getValue()) {
                if (s.getSubjectId() == id) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * True only when the principal service exists and reports trial eligibility, at least one
     * student was counted, and the pruned map has entries; for example, zero students gives false
     * even when subjects loaded.
     */
    private boolean canStartInstantTutoring() {
        boolean mayStartInstantTutorings = false;

        if ((principalService != null) && principalService.isClientInstantTrialEligible()) {
            if (numberOfStudntsUnderClient > 0) {
                if (!(instantTutoringSubjectCollection == null || instantTutoringSubjectCollection.isEmpty())) {
                    mayStartInstantTutorings = true;
                }
            }
        }
        return mayStartInstantTutorings;
    }

    /**
     * Without online session support, the start button is disabled and the notice is shown;
     * otherwise the notice is hidden.
     */
    private void updateSessionSupportViews() {
        boolean supportsSessions = tutoringSessionService.isOnlineSupported();
        sessionNotSupportedTextView.setVisibility(supportsSessions ? View.GONE : View.VISIBLE);
        getInstantTutoringButton.setEnabled(supportsSessions);
    }

    /**
     * Searches the pruned map for the saved id and leaves both loops at the first match. If
     * nothing matches, it takes the first child of whichever entry the HashMap yields first, so
     * the fallback is not ordered by name. A null result reaches selectSubject and shows the
     * no-subjects error.
     */
    private void selectInitialSubject()
    {
        Long lastSelectedSubjectId = sharedPrefs.getLastSelectedSubjectId();
        Subject initialSubject = null;

        if (lastSelectedSubjectId != SUBJECT_ID_NONE)
        {
            for(Map.Entry<Subject, List<Subject>> parent : instantTutoringSubjectCollection.entrySet())
            {
                for(Subject child : parent.getValue())
                {
                    if(child.getSubjectId() == lastSelectedSubjectId)
                    {
                        initialSubject = child;
                        break;
                    }
                }
                if (initialSubject != null) { break; }
            }
        }

        if(initialSubject == null && instantTutoringSubjectCollection != null && !instantTutoringSubjectCollection.isEmpty()) {

            Map.Entry<Subject, List<Subject>> entry = instantTutoringSubjectCollection.entrySet().iterator().next();
            List<Subject> subjects = entry.getValue();
            initialSubject = subjects.get(0);
        }
        selectSubject(initialSubject);
    }

    /**
     * Null shows the error. Otherwise the id is persisted before the field and label are updated,
     * so the next load can restore it.
     */
    private void selectSubject(Subject subject)
    {
        if (subject == null)
        {
            showNoSubjectsError();
        }
        else
        {
            sharedPrefs.setLastSelectedSubjectId(subject.getSubjectId());
            selectedSubject = subject;
            selectedSubjectName.setText(selectedSubject.getDisplayName());
        }
    }

    /**
     * Order matters: group by parent, filter by the instant flag, copy, then prune. The copy is
     * taken before pruning so that subjects dropped by prune can still be found by id. It is a new
     * map whose entries refer to the same child lists that existed at that point.
     */
    private void setSubjectCollection(List<Subject> subjectList)
    {
        instantTutoringSubjectCollection = SubjectUtils.groupByParent(subjectList);

        instantTutoringSubjectCollection = SubjectUtils.filterOut(instantTutoringSubjectCollection,
                (Subject s) -> isNotInstantSubject(s) );

        originalSubjectCollection = new HashMap<>(instantTutoringSubjectCollection);

        instantTutoringSubjectCollection = SubjectUtils.prune(instantTutoringSubjectCollection);
    }

    /**
     * Passed to SubjectUtils.filterOut as the predicate; true for subjects whose instant flag is
     * false.
     */
    static public boolean isNotInstantSubject(final Subject subject) {
        return !subject.getIsInstant();
    }

    /**
     * When starting is not possible, it hides the subject, goal and button controls and replaces
     * the message with the no-students text; nothing in this class shows them again.
     */
    private void updateTutoringViews() {
        if (canStartInstantTutoring()) {
            showFreeMinutesMessage();

        } else {
            thirtyMinutesFreeContainerView.setVisibility(View.GONE);
            connectWithAnExpert.setText(getString(R.string.message_no_students));

            chooseYourSubjectHeader.setVisibility(View.GONE);
            selectSubjectButton.setVisibility(View.GONE);
            describeYourGoalHeader.setVisibility(View.GONE);
            goalText.setVisibility(View.GONE);
            getInstantTutoringButton.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes on the io scheduler and delivers on the main executor so callbacks can touch
     * views; requireContext throws if the fragment is detached at call time.
     */
    private void loadSubjects()
    {
        subjectSubscription = subjectService.getSubjects(false, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
                .subscribe(new Subscriber<List<Subject>>() {
                    @Override
                    public void onError(Throwable error) {
                        // On error, progress is hidden and the no-subjects error is shown.
                        Logger2.debug("e class: %s", error.getClass().getName());
                        Logger2.debug("Subject Subscriber error: %s", error.getMessage());
                        hideProgress();
                        showNoSubjectsError();
                    }
                    // Runs after all onNext calls. refreshYourSubjects must follow
                    // setSubjectCollection because it looks ids up in the unpruned map. Progress
                    // is hidden on both branches.
                    @Override
                    public void onCompleted() {
                        if (instantTutoringSubjectCollection == null || instantTutoringSubjectCollection.isEmpty()) {
                            hideProgress();
                            showNoSubjectsError();
                        } else {
                            refreshYourSubjects();
                            selectInitialSubject();
                            updateTutoringViews();
                            hideProgress();
                        }
                    }
                    // Each emission replaces both maps, so only the last list emitted counts.
                    @Override
                    public void onNext(List<Subject> subjectList) {
                        setSubjectCollection(subjectList);
                    }
                });
    }

    /**
     * The message set here can be overwritten later by updateTutoringViews once subjects finish
     * loading.
     */
    private void refreshInstantTutoring() {

        showFreeMinutesMessage();
        updateSessionSupportViews();
        loadSubjects();

    }

    /**
     * Disables and greys the start button, makes the picker row unclickable, and shows an alert;
     * the error is also logged.
     */
    private void showNoSubjectsError()
    {
        Logger2.error("No subjects were populated for instant tutoring");
        getInstantTutoringButton.setEnabled(false);
        getInstantTutoringButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ButtonDisabledBackground));
        selectSubjectButton.setClickable(false);
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.error_instant_tutoring), getString(R.string.error_no_subjects));
    }

    /**
     * Views are bound first and the fragment is injected before registering, because eventBus is
     * an injected field. The connect message starts with an empty insertion until trial minutes
     * are known.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_instant_tutoring, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);

        TutoringToolsApplication.getAppComponent().inject(this);

        eventBus.register(this);

        connectWithAnExpert.setText(getString(R.string.format_message_connect_with_an_expert, ""));

        return fragmentView;
    }

    /**
     * Cancels the subject load, unbinds views, and then leaves the bus before the base teardown.
     */
    @Override
    public void onDestroyView() {
        if (subjectSubscription != null) {
            subjectSubscription.unsubscribe();
        }
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Only events for this fragment update the count and ids. Null student lists leave the count
     * unchanged, and null subject entries are skipped. refreshInstantTutoring runs for every event
     * received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientService.ClientStudentsEvent event)
    {
        if (event.isFor(this)) {
            List<ClientStudent> theStudents = event.clientStudents;
            if (theStudents != null) {
                numberOfStudntsUnderClient = theStudents.size();
                for (ClientStudent student : theStudents) {
                    for (ClientStudentSubject subject : student.getClientStudentSubjects()) {
                        if (subject != null) {
                            yourSubjectIds.add(subject.getClientStudentSubjectId());
                        }
                    }
                }
            }
        }
        refreshInstantTutoring();
    }

    /**
     * Acts only on errors for this fragment while an activity is attached; an unauthorized error
     * goes to the main activity's handler, and anything else shows its message in an alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientService.ClientError event) {
        if (event.isFor(this)) {
            if (getActivity() != null) {
                hideProgress();
                if (event.isUnauthorized()) {
                    MainActivity.showUnauthorizedError(getActivity());
                } else {
                    DialogUtils.showAlertDialogWithOption(getActivity(), getString(R.string.title_activity_main), event.message, true);
                }
            }
        } else {
            Logger2.debug("skip ClientServiceErrorEvent initiated elsewhere");
        }
    }

    /**
     * Proceeds only when the host implements MainNavigator and a subject is chosen; the goal key
     * is added only when the field has text.
     */
    @OnClick(R.id.get_instant_tutoring_button)
    public void onGetInstantTutoringClicked()
    {
        if ((getActivity() instanceof MainNavigator) && (selectedSubject != null)) {

            Bundle bundle = new Bundle();
            bundle.putString(InstantTutoringStartActivity.PARAM_INSTANT_TUTORING_SUBJECT_DISPLAY_NAME, selectedSubject.getDisplayName());
            bundle.putLong(InstantTutoringStartActivity.PARAM_INSTANT_TUTORING_SUBJECT_ID, selectedSubject.getSubjectId());

            if (goalText != null && StringUtils.hasText(goalText.getText().toString())) {
                bundle.putString(InstantTutoringStartActivity.PARAM_INSTANT_TUTORING_GOAL_TEXT, goalText.getText().toString());
            }
            ((MainNavigator)getActivity()).navigateTo(MainNavigator.Destination.InstantTutoringStart, bundle);
        }
    }

    /**
     * The list built here holds an optional "your subjects" header and its sorted members, then
     * each parent sorted by name and followed by its sorted children. Example: your subjects
     * {Physics} and map {Science:[Physics, Chemistry], Math:[Algebra]} give [header, Physics,
     * Math, Algebra, Science, Chemistry, Physics].
     */
    @OnClick(R.id.select_subject_button)
    public void onSelectSubjectClicked() {
        //avoid launching another dialog while one is already showing

        if ((dialog != null) && (dialog.getDialog() != null) && dialog.getDialog().isShowing()) {
            return;
        }

        subjectsToSendOff = new ArrayList<>();

        if (yourSubjects != null && !yourSubjects.isEmpty()) {
            //add the your subject section by fudging a header
            Subject yourSubjectsSection = new Subject();
            yourSubjectsSection.setParentId(0L);
            yourSubjectsSection.setDisplayName(getString(R.string.title_your_subjects));
            yourSubjectsSection.setName(getString(R.string.title_your_subjects));
            subjectsToSendOff.add(yourSubjectsSection);

            Collections.sort(yourSubjects, SubjectUtils.compareDisplayName);
            subjectsToSendOff.addAll(yourSubjects);
        }

        List<Map.Entry<Subject,List<Subject>>> list = new ArrayList<Map.Entry<Subject,List<Subject>>>();

        list.addAll(instantTutoringSubjectCollection.entrySet());

        Collections.sort(list, (Map.Entry<Subject,List<Subject>> left, Map.Entry<Subject,List<Subject>> right) -> compareEntriesByDisplayName(left, right) );
        for (Map.Entry<Subject,List<Subject>> entry : list) {
            Subject key = entry.getKey();
            List<Subject> value = entry.getValue();

            subjectsToSendOff.add(key);
            // Sorts the map's child list in place rather than a copy.
            Collections.sort(value, SubjectUtils.compareDisplayName);
            subjectsToSendOff.addAll(value);
        }

        dialog = InstantTutoringSelectSubjectDialog.newInstance(subjectsToSendOff, selectedSubject, this);
        dialog.show(getFragmentManager(), TAG_INSTANT_TUTORING_SELECT_SUBJECT_DIALOG);
    }


    /**
     * Shows the BadDevice join error only while sessions are still unsupported; otherwise it just
     * logs a warning.
     */
    @OnClick(R.id.sessions_not_supported)
    public void onSessionsNotSupportedTouched() {
        boolean isAbleToJoinSessions = tutoringSessionService.isOnlineSupported();
        if (!isAbleToJoinSessions) {
            TutoringAppointmentHelper.showJoinError(TutoringAppointmentHelper.SessionJoinStatus.BadDevice, getActivity());
        } else {
            Logger2.warn("Looks like sessions are supported, this should not be clickable");
        }
    }

    /**
     * With no cached subjects it shows progress and requests students, and the event handler
     * continues the refresh; otherwise it refreshes directly. If no ids resolve, yourSubjects
     * stays empty and each start requests again.
     */
    @Override
    public void onStart() {
        super.onStart();

        if ((yourSubjects == null || yourSubjects.isEmpty())) {
            showProgress(R.string.progress_loading);
            //request the client list (the students subjects, to join)
            clientService.requestClientStudents(this);
        } else {
            refreshInstantTutoring();
        }
    }

}
