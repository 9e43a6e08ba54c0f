/*
 * Runs the instant-tutoring screen, where the user picks a subject, describes a goal and starts a
 * session. onCreateView binds views and registers for events; onStart either refreshes at once,
 * when preselected subjects were already resolved, or shows progress and fetches the client's
 * packages. The SubjectsLoadedEvent handler records the package count and the subject ids in the
 * packages, then calls refreshLayout, which updates the banner and support state and loads
 * subjects. The loaded subjects are grouped and filtered; on completion the package subjects are
 * resolved, a default subject is chosen and the headers are shown or hidden. The picker dialog
 * reports its choice through onSubjectSelected, and the start button navigates with the subject
 * and goal.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.InstantTutoringStartActivity;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.InstantTutoringSubjectsAdapter;
import com.obvono.tutoringtools.dialog.InstantTutoringSelectSubjectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppComponent;
import unnamed.AppInfo;
import unnamed.AppointmentStatusUtils;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ClientEvents;
import unnamed.ClientInfo;
import unnamed.ContextColors;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.FeedbackEvents;
import unnamed.IoScheduler;
import unnamed.Logger;
import unnamed.MainThreadScheduler;
import unnamed.RxSubscriber;
import unnamed.SessionGroup;
import unnamed.SessionItem;
import unnamed.StringUtils;
import unnamed.Subject2;
import unnamed.SubjectApi;
import unnamed.SubjectGrouper;
import unnamed.UserPrefs;
import unnamed.VersionChecker;
import unnamed.ActivityNavigator;

public class InstantTutoringFragment extends BaseFragment implements InstantTutoringSubjectsAdapter.OnSubjectSelectedListener, CallRequester {

  @BindView(R.id.iti_thirty_minutes_free_banner)
  View thirtyMinutesFreeContainerView;

  @BindView(R.id.iti_thirty_minutes_free)
  TextView thirtyMinutesFreeTextView;

  @BindView(R.id.iti_sessions_not_supported)
  TextView sessionNotSupportedTextView;

  @BindView(R.id.iti_get_help_now_header)
  TextView getHelpNowHeader;

  @BindView(R.id.iti_connect_with_an_expert)
  TextView connectWithAnExpert;

  @BindView(R.id.iti_choose_your_subject_header)
  TextView chooseYourSubjectHeader;

  @BindView(R.id.iti_selected_subject)
  TextView selectedSubjectName;

  @BindView(R.id.iti_select_subject_layout)
  RelativeLayout selectSubjectButton;

  @BindView(R.id.iti_describe_your_goal_header)
  TextView describeYourGoalHeader;

  @BindView(R.id.iti_goal)
  EditText goalText;

  @BindView(R.id.iti_get_instant_tutoring_button)
  Button getInstantTutoringButton;

  @Inject public ClientInfo clientInfo;

  @Inject public AppComponent deviceInfo;

  @Inject public ClientEvents sessionService;

  @Inject public FeedbackEvents freeTrialInfo;

  @Inject public SubjectApi subjectApi;

  @Inject public UserPrefs subjectPrefs;

  @Inject public EventBus eventBusRegistry;

  private Unbinder unbinder;

  // All visible subjects, grouped under their group subject
  private Map<Subject2, List<Subject2>> allSubjectsByGroup = new HashMap<>();

  // Subjects offered for instant tutoring, grouped under their group subject
  private Map<Subject2, List<Subject2>> subjectGroups = new HashMap<>();

  // List of the instant tutoring subject ids that a client can redeem a lesson for
  private List<Long> preselectedSubjectIds = new ArrayList<>();

  /**
   * Filled from preselectedSubjectIds after a completed subject load. Once it is non-empty,
   * onStart skips the package fetch and refreshes at once.
   */
  private List<Subject2> preselectedSubjects = new ArrayList<>();

  // number of packages received for the client, 0 until they are loaded
  private int packageCount = 0;

  // currently selected subject
  private Subject2 selectedSubject;

  // this will store the Subject objects and groupings to display in the choose subject dialog
  private List<Subject2> dialogSubjects;

  /**
   * Kept so a repeated tap is ignored while the dialog is showing, and so onSubjectSelected can
   * dismiss it.
   */
  InstantTutoringSelectSubjectDialog selectSubjectDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_instant_tutoring, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    // inject dependencies into member fields
    TutoringToolsApplication.getAppComponent().inject(this);

    // Registered here and unregistered in onDestroyView, so the event handlers below run only
    // while the view exists.
    eventBusRegistry.register(this);

    // Starts with an empty insert; showFreeMinutesBanner sets the final wording once free-minute
    // information is available.
    connectWithAnExpert.setText(getString(R.string.iti_connect_with_an_expert, ""));

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Non-empty only after a full load has completed, so a later onStart reuses the loaded data
    // instead of fetching packages again.
    if (preselectedSubjects != null && !preselectedSubjects.isEmpty()) {
      // show the layout right away since we already fetched subjects
      refreshLayout();
    } else {
      showProgress(R.string.loading_wait_msg);

      // Passes this fragment as the initiator; both event handlers check isInitiatedBy(this) to
      // recognise their own results.
      sessionService.fetchClientPackages(this);
    }
  }

  private void updateSessionAvailability() {
    // All three checks must pass. If any fails, the start button is disabled and the not-supported
    // text appears, and tapping that text explains which check failed.
    boolean hasSupport = !VersionChecker.isUnsupported(clientInfo.getRequiredVersion(), AppInfo.getVersion()) && deviceInfo.isDeviceSupported() && deviceInfo.isOsVersionSupported();
    sessionNotSupportedTextView.setVisibility(hasSupport ? View.GONE : View.VISIBLE);
    getInstantTutoringButton.setEnabled(hasSupport);
  }

  private void refreshLayout() {
    showFreeMinutesBanner();
    updateSessionAvailability();
    // loadSubjects hides the progress indicator that onStart showed, in its completion and error
    // callbacks.
    loadSubjects();
  }

  private void showFreeMinutesBanner() {
    // A null value means no free minutes, which hides the banner. A value of 30 fills the banner
    // text with 30 and inserts the "an expert" string plus a space into the connect text.
    Integer freeMinutes = freeTrialInfo.getFreeMinutes();
    if (freeMinutes != null) {
      connectWithAnExpert.setText(getString(R.string.iti_connect_with_an_expert, getString(R.string.iti_an_expert) + " "));
      thirtyMinutesFreeTextView.setText(getString(R.string.iti_thirty_minutes_free, freeMinutes));
      thirtyMinutesFreeContainerView.setVisibility(View.VISIBLE);
    } else {
      connectWithAnExpert.setText(getString(R.string.iti_connect_with_an_expert, ""));
      thirtyMinutesFreeContainerView.setVisibility(View.GONE);
    }
  }

  /**
   * Only run after subjects are loaded
   */
  private void selectDefaultSubject() {
    Subject2 subject = null;

    // configure the default selected subject
    Long defaultSubjectId = subjectPrefs.getInstantTutoringSubjectId();
    // A stored id of -1 means no default was saved, so the search is skipped.
    if (defaultSubjectId != -1) {
      for (Map.Entry<Subject2, List<Subject2>> subjectGroup : subjectGroups.entrySet()) {
        for (Subject2 currentSubject : subjectGroup.getValue()) {
          if (currentSubject.getId() == defaultSubjectId) {
            subject = currentSubject;
            break;
          }
        }
        if (subject != null) {
          break;
        }
      }
    }

    // if no default subject has been set, or it could not be found, reset to the first subject in the list
    if (subject == null) {
      if (subjectGroups != null && !subjectGroups.isEmpty()) {
        // "First" means the first entry in the iteration order of the map returned by
        // sortSubjects, and its first subject.
        Map.Entry<Subject2, List<Subject2>> firstEntry = subjectGroups.entrySet().iterator().next();
        subject = firstEntry.getValue().get(0);
      }
    }

    // A null subject, which happens when there are no groups at all, leads to the no-subjects
    // error.
    selectSubject(subject);
  }

  /**
   * Loads the subjects, sorts them into groups, and updates the views
   */
  private void loadSubjects() {

    // No sort column is passed; ordering comes only from SubjectGrouper.sortSubjects in
    // groupSubjects.
    subjectApi.querySubjects(
        false,
        null,
        null,
        null,
        null,
        null,
        null
    ).subscribeOn(IoScheduler.io())
        .observeOn(MainThreadScheduler.mainThread())
        .subscribe(new RxSubscriber<List<Subject2>>() {
          @Override
          public void onCompleted() {
            // The views are gone once the view is destroyed, so nothing is updated then.
            if (getView() == null) {
              return;
            }
            // The order matters: package subjects are resolved before the default is chosen, and
            // the header check runs last because it reads subjectGroups and packageCount.
            if (subjectGroups == null || subjectGroups.isEmpty()) {
              hideProgress();
              showNoSubjectsError();
            } else {
              loadPreselectedSubjects();
              selectDefaultSubject();
              updateHeaderVisibility();
              hideProgress();
            }
          }

          @Override
          public void onError(Throwable e) {
            Logger.debug("e class: %s", e.getClass().getName());
            Logger.debug("Subject Subscriber error: %s", e.getMessage());
            if (getView() == null) {
              return;
            }
            hideProgress();
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.error_loading_subjects), e.getMessage(), true);
          }

          @Override
          public void onNext(List<Subject2> subjects) {
            // Each emission replaces the grouped maps entirely, so if several lists arrive, only
            // the last one is kept.
            groupSubjects(subjects);
          }
        });

  }

  /**
   * The subjects are grouped, passed through filterGroups with a not-hidden filter, and copied
   * into allSubjectsByGroup. Only after that are they narrowed to instant-tutoring subjects,
   * filtered again and sorted. Because package subjects are looked up in the copy, they can
   * include visible subjects that are missing from subjectGroups.
   */
  private void groupSubjects(List<Subject2> subjects) {
    // group the subjects
    subjectGroups = SubjectGrouper.group(subjects);

    // lets filter out the non visible subjects
    subjectGroups = SubjectGrouper.filterGroups(subjectGroups, new SubjectGrouper.Filter() {
      @Override
      public boolean accept(Subject2 subject) {
        return !subject.isHidden();
      }
    });

    // lets keep a map of all visible subjects for future reference
    allSubjectsByGroup = new HashMap<>(subjectGroups);

    // lets filter the non instant tutoring supported subjects
    subjectGroups = SubjectGrouper.filterInstantTutoringSubjects(subjectGroups);
    // After the instant-tutoring filter, hidden subjects are filtered again, this time through
    // filterSubjects.
    subjectGroups = SubjectGrouper.filterSubjects(subjectGroups, new SubjectGrouper.Filter() {
      @Override
      public boolean accept(Subject2 subject) {
        return !subject.isHidden();
      }
    });

    // sort the groups
    subjectGroups = SubjectGrouper.sortSubjects(subjectGroups);
  }

  private void loadPreselectedSubjects() {
    // The list is rebuilt only when package ids exist. Ids that match no visible subject are
    // skipped, so two ids with one unknown yield one subject.
    if (preselectedSubjectIds != null && !preselectedSubjectIds.isEmpty()) {
      preselectedSubjects.clear();
      for (Long subjectId : preselectedSubjectIds) {
        Subject2 subject = findSubjectById(subjectId);
        if (subject != null) {
          preselectedSubjects.add(subject);
        }
      }
    }
  }

  private Subject2 findSubjectById(Long subjectId) {
    // This is a linear scan over the visible subjects captured before the instant-tutoring filter
    // was applied.
    for (Map.Entry<Subject2, List<Subject2>> subjectGroup : allSubjectsByGroup.entrySet()) {
      for (Subject2 subject : subjectGroup.getValue()) {
        if (subject.getId() == subjectId) {
          return subject;
        }
      }
    }

    return null;
  }

  private void showNoSubjectsError() {

    Logger.error("No subjects were populated for instant tutoring");

    // Disables both the start button and the subject picker, and greys the button, so no session
    // can be started without subjects.
    getInstantTutoringButton.setEnabled(false);
    getInstantTutoringButton.setBackgroundColor(ContextColors.getColor(getContext(), R.color.ThemedLight));
    selectSubjectButton.setClickable(false);

    DialogUtils.showAlert(getActivity(), getString(R.string.sorry), getString(R.string.iti_cdp_unavailable));
  }

  // checks if there is at least one redeemable package for a free instant tutoring session
  private boolean hasPreselectedSubjects() {
    // All conditions must hold. For example, two packages without an available free trial return
    // false, and updateHeaderVisibility then hides the whole form.
    if (freeTrialInfo != null && freeTrialInfo.isFreeTrialAvailable() && packageCount > 0 && subjectGroups != null && !subjectGroups.isEmpty()) {
      return true;
    }

    return false;
  }

  private void updateHeaderVisibility() {
    if (hasPreselectedSubjects()) {
      showFreeMinutesBanner();
    } else {
      // With no qualifying package, only the connect options remain visible, and every input and
      // the start button are hidden.
      thirtyMinutesFreeContainerView.setVisibility(View.GONE);
      connectWithAnExpert.setText(getString(R.string.iti_connect_with_an_expert_options_only));
      chooseYourSubjectHeader.setVisibility(View.GONE);
      selectSubjectButton.setVisibility(View.GONE);
      describeYourGoalHeader.setVisibility(View.GONE);
      goalText.setVisibility(View.GONE);
      getInstantTutoringButton.setVisibility(View.GONE);
    }
  }

  private void selectSubject(Subject2 subject) {
    // A null subject shows the no-subjects error. Otherwise its id is saved as the default, which
    // selectDefaultSubject looks for on the next load.
    if (subject == null) {
      showNoSubjectsError();
    } else {
      // store as prefs
      subjectPrefs.setInstantTutoringSubjectId(subject.getId());
      // remember it
      selectedSubject = subject;
      // set the text
      selectedSubjectName.setText(selectedSubject.getName());
    }
  }

  @Override
  public void onDestroyView() {
    // Unregistering here matches the registration in onCreateView, which runs again when the view
    // is recreated.
    unbinder.unbind();
    eventBusRegistry.unregister(this);
    super.onDestroyView();
  }

  @OnClick(R.id.iti_sessions_not_supported)
  void onSessionsNotSupportedTouched() {
    // calculate why sessions are not supported
    if (!deviceInfo.isDeviceSupported()) {
      AppointmentStatusUtils.showUnsupportedDialog(AppointmentStatusUtils.DialogType.BadDevice, getActivity());
    } else if (!deviceInfo.isOsVersionSupported()) {
      AppointmentStatusUtils.showUnsupportedDialog(AppointmentStatusUtils.DialogType.BadOsVersion, getActivity());
    } else if (VersionChecker.isUnsupported(clientInfo.getRequiredVersion(), AppInfo.getVersion())) {
      AppointmentStatusUtils.showUnsupportedDialog(AppointmentStatusUtils.DialogType.ClientNotSupported, getActivity());
    } else {
      Logger.warn("Looks like sessions are supported, this should not be clickable");
    }
  }

  @OnClick(R.id.iti_select_subject_layout)
  void onSelectSubjectClicked() {
    // Returns early when the dialog is already visible, so rapid taps cannot open a second copy.
    if (selectSubjectDialog != null && selectSubjectDialog.getDialog() != null && selectSubjectDialog.getDialog().isShowing()) {
      // don't do anything if the dialog is currently showing
      return;
    }
    // Rebuilt as one flat list on each open, with group entries inline. Preselected [A] and groups
    // {Math: [Algebra]} give [qualify-for header, A, Math, Algebra], so a subject can appear both
    // in the qualify section and in its group.
    dialogSubjects = new ArrayList<>();

    // if preselected subjects has a list group them with the label Subjects you Qualify for
    if (preselectedSubjects != null && !preselectedSubjects.isEmpty()) {
      // A header entry with id 0, built here, labels the qualify-for section.
      Subject2 qualifiedForSubjectsGroup = new Subject2();
      qualifiedForSubjectsGroup.setId(0);
      qualifiedForSubjectsGroup.setName(getString(R.string.subjects_you_qualify_for));
      qualifiedForSubjectsGroup.setDisplayName(getString(R.string.subjects_you_qualify_for));
      dialogSubjects.add(qualifiedForSubjectsGroup);
      for (Subject2 qualifiedSubject : preselectedSubjects) {
        dialogSubjects.add(qualifiedSubject);
      }
    }

    // go through subject groups and populate the entire list
    for (Map.Entry<Subject2, List<Subject2>> subjectGroup : subjectGroups.entrySet()) {
      Subject2 groupSubject = subjectGroup.getKey();
      List<Subject2> dialogSubjectsInGroup = subjectGroup.getValue();
      dialogSubjects.add(groupSubject);
      for (Subject2 dialogSubject : dialogSubjectsInGroup) {
        dialogSubjects.add(dialogSubject);
      }
    }

    // This fragment is passed as the listener, so the dialog's choice comes back through
    // onSubjectSelected.
    selectSubjectDialog = InstantTutoringSelectSubjectDialog.newInstance(dialogSubjects, selectedSubject, this);
    selectSubjectDialog.show(getFragmentManager(), "InstantTutoringSelectSubjectDialog");
  }

  @OnClick(R.id.iti_get_instant_tutoring_button)
  public void onGetInstantTutoringClicked() {
    // the hosting activity should be navigable
    if (getActivity() instanceof ActivityNavigator && selectedSubject != null) {
      Bundle args = new Bundle();
      args.putString(InstantTutoringStartActivity.instantTutoringSubjectDisplayNameKey, selectedSubject.getName());
      args.putLong(InstantTutoringStartActivity.instantTutoringSubjectIdKey, selectedSubject.getId());
      // The goal is added only when it is non-empty, so the start screen receives no goal key for
      // blank input.
      if (goalText != null && StringUtils.isNotEmpty(goalText.getText().toString())) {
        args.putString(InstantTutoringStartActivity.instantTutoringGoalTextKey, goalText.getText().toString());
      }
      ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.InstantTutoringStart, args);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClientEvents.SubjectsLoadedEvent event) {
    // Package data is read only from events this fragment initiated. Ids are appended to the
    // existing list without clearing it first.
    if (event.isInitiatedBy(this) && event.packages != null) {
      List<SessionGroup> packages = event.packages;
      // remember how many packages the client has
      packageCount = packages.size();
      for (SessionGroup sessionGroup : packages) {
        for (SessionItem sessionItem : sessionGroup.getItems()) {
          if (sessionItem != null) {
            preselectedSubjectIds.add(sessionItem.getSubjectId());
          }
        }
      }
    }

    // The layout is refreshed for every SubjectsLoadedEvent, including ones initiated elsewhere or
    // carrying no packages.
    refreshLayout();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClientEvents.ClientServiceErrorEvent event) {
    if (event.isInitiatedBy(this)) {
      // Errors are handled only while the fragment is attached to an activity, since both branches
      // need one.
      if (getActivity() != null) {
        hideProgress();

        // The event decides whether to relaunch through MainActivity or just show an error dialog.
        if (event.shouldRelaunch()) {
          MainActivity.finishSyncAndRelaunch(eventBusRegistry, getActivity(), event.message);
        } else {
          DialogUtils.showAlertDialog(getActivity(), getString(R.string.error_loading_subjects), event.message, true);
        }
      }
    } else {
      Logger.debug("skip ClientServiceErrorEvent initiated elsewhere");
    }
  }

  @Override
  public void onSubjectSelected(Subject2 subject) {
    // The dialog is dismissed before the choice is applied, and a null choice still goes to
    // selectSubject, which shows the no-subjects error.
    if (selectSubjectDialog != null) {
      selectSubjectDialog.dismiss();
    }
    selectSubject(subject);
  }

}
