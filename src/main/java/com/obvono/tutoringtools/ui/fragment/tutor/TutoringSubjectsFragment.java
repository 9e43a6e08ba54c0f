/*
 * Shows the tutor's subjects whose status is "pending" or "approved", lets the tutor add
 * "unassigned" subjects through a searchable multi-select dialog, and offers to open the
 * assessments screen for a pending subject. Subjects load through tutorMeService into
 * allSubjectList, and refreshSubjectList filters them into subjectList for display. Saving sends
 * the chosen ids to tutorMeService. The SubjectsUpdatedEvent that follows copies the returned
 * statuses into allSubjectList and redisplays the list, passing the just-added ids to the adapter
 * as ripple highlights. Bus registration lasts from onCreateView to onDestroyView.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.AssessableTutorSubject;
import com.obvono.common.data.KeyValueData;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity;
import com.obvono.tutoringtools.ui.adapter.LookupDataModelSelectionAdapter;
import com.obvono.tutoringtools.ui.adapter.TutorSubjectsAdapter;
import com.obvono.tutoringtools.ui.dialog.GenericMultiSelectSearchableDialogFragment;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogUtils;
import unnamed.TutorMeService;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.ProfileSettingsPage;
import unnamed.BaseFragment;
import unnamed.SubjectComparators;

/**
 * Describes subjects that the tutor can tutor, the status of their subjects (pending status will
 * give an action to take the test from {@link TutoringAssessmentsFragment}, and lets the user
 * launch a subject add screen via the FAB
 */
public class TutoringSubjectsFragment extends BaseFragment implements BusSubscriber, ProfileSettingsPage {

  /**
   * Null until injection in onCreateView.
   */
  @Inject public EventBus eventBus;
  @Inject public TutorMeService tutorMeService;

  @BindView(R.id.subject_list) public ListView listView;
  @BindView(R.id.empty) public TextView emptyText;
  private Unbinder unbinder;

  /**
   * all subjects at the screen.
   * Not all subjects will be displayed in the listview though.
   */
  private List<AssessableTutorSubject> allSubjectList;

  /** tracking data for the subject list, to be cleared on refresh */
  private List<AssessableTutorSubject> subjectList = new ArrayList<>();

  /**
   * Fragment manager tags for the two dialogs this page shows.
   */
  private static final String DLG_ID_CHOOSE_SUBJECTS = "chooseSubjects";
  private static final String DLG_ID_PROMPT_NAV_TO_ASSESSMENTS = "promptNavToAssessments";
  private TutorSubjectsAdapter tutorSubjectsAdapter;
  /**
   * Set only just before the navigation prompt is shown, and read by that prompt.
   */
  private AssessableTutorSubject lastSelectedPendingSubject;

  /**
   * Contains ids of subjects which were last added.
   * Initially - is null, means no subject was added.
   * If this field is not null it has at least 1 element.
   * null/values in this collection reflects needed rippling effect for Tutor
   */
  @Nullable private long[] lastListOfAddedSubjectIds = null;

  /**
   * Nothing is edited in place here, because additions are saved right away, so save always
   * succeeds and the change list is always empty.
   */
  @Override public boolean handleSave() {
    return true;
  }
  @Override public List<String> getChangeList() {
    return Collections.emptyList();
  }

  /** saves the subjects selected in the add dialog */
  private void saveAddedSubjects(BaseAdapter adapter) {
    // The cast holds because the only adapter passed here is the one built in onAddSubjectClicked.
    List<KeyValueData> selectedSubjects = ((LookupDataModelSelectionAdapter)adapter).getSelectedObjects();
    // An empty or null selection returns without touching the ripple ids or calling the server.
    if (selectedSubjects == null || selectedSubjects.isEmpty()) {
      return;
    }

    // Refresh this variable. Added subjecs, were newer than before. So we can mark them to ripple Tutor to draw attention.
    lastListOfAddedSubjectIds = new long[selectedSubjects.size()];
    // Copies the ids in selection order. Picking subjects with ids 3 and 9 gives [3, 9].
    int i = 0;
    for (KeyValueData sub : selectedSubjects) {
      // Each entry wraps the AssessableTutorSubject it was built from, which is where the id comes
      // from.
      lastListOfAddedSubjectIds[i] = ((AssessableTutorSubject)sub.getKeyValueData()).getSubjectId();
      i++;
    }
    showProgress(R.string.progress_saving);
    // The result arrives as a SubjectsUpdatedEvent, or as a TutorError.
    tutorMeService.saveSubjects(TutoringSubjectsFragment.this, lastListOfAddedSubjectIds);
  }

  /**
   * Called after subjects are loaded or added.
   * Show all actual subjects to the Tutor.
   */
  public final void refreshSubjectList() {
    // Rebuilt from scratch so it reflects the latest statuses. Before the first load,
    // allSubjectList is null and the list stays empty.
    subjectList.clear();
    if (allSubjectList!=null) {
      for (AssessableTutorSubject assessableSubject : allSubjectList)
        if ("pending".equals(assessableSubject.getStatus()) || "approved".equals(assessableSubject.getStatus())) {
          subjectList.add(assessableSubject);
        }
    }

    // When nothing qualifies, only the empty message is set and no new adapter is built.
    if (subjectList.isEmpty()) {
      // show no subjects error
      emptyText.setText(R.string.message_no_assessable_subjects_found);
    } else {
      Collections.sort(subjectList, SubjectComparators.DISPLAY_COMPARATOR);
      // A new adapter on every refresh. Click events are matched against this instance.
      tutorSubjectsAdapter = new TutorSubjectsAdapter(getContext(), R.layout.row_tutor_subject, subjectList, eventBus);
      listView.setAdapter(tutorSubjectsAdapter);
      // Null ripple ids mean nothing has been added since this fragment was created.
      tutorSubjectsAdapter.setRippleSubjectIds(lastListOfAddedSubjectIds);
      tutorSubjectsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Wired up by the view binding class through a debounced click listener.
   */
  @OnClick(R.id.fab_add_subject)
  public void onAddSubjectClicked() {
    // list of "unassigned" AssessableTutorSubject items
    List<AssessableTutorSubject> unassignedSubjects = new ArrayList<>();

    // Only "unassigned" subjects can be offered for adding.
    if (allSubjectList!=null) {
      for (AssessableTutorSubject assessableSubject : allSubjectList)
        if ("unassigned".equals(assessableSubject.getStatus())) {
          unassignedSubjects.add(assessableSubject);
        }
    }

    // Show a searchable multi-select dialog of the unassigned subjects
    {
      // String.compareTo is case-sensitive, so "Zoology" sorts before "algebra".
      Collections.sort(unassignedSubjects, (subject1, subject2) -> TutoringSubjectsFragment.compareByDisplayName(subject1, subject2));
      // The subjects are copied into a new list of KeyValueData entries, which is the element type
      // the selection adapter takes.
      LookupDataModelSelectionAdapter
          <AssessableTutorSubject> unassignedItemsAdapter = new LookupDataModelSelectionAdapter
          <AssessableTutorSubject>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<KeyValueData<Long, String, AssessableTutorSubject>>(unassignedSubjects));
      // When the dialog confirms, it hands its adapter to saveAddedSubjects.
      GenericMultiSelectSearchableDialogFragment chooseSubjectsDialog =
          GenericMultiSelectSearchableDialogFragment.newInstance(
              getString(R.string.dialog_title_add_subjects),
              unassignedItemsAdapter,
              adapter -> saveAddedSubjects(adapter));

      chooseSubjectsDialog.setSupportsSearch(true);
      analyticsService.log(new AnalyticsEventBuilder()
          .category(AnalyticsCategory.TutoringSubjectsPicker)
          .action(Action.View)
          .build());
      chooseSubjectsDialog.show(getFragmentManager(), DLG_ID_CHOOSE_SUBJECTS);
    }
  }

  /**
   * Plain String.compareTo on display names, so the order is case-sensitive.
   */
  public static int compareByDisplayName(AssessableTutorSubject item1, AssessableTutorSubject item2) {
    return item1.getDisplayName().compareTo(item2.getDisplayName());
  }

  /**
   * Needs lastSelectedPendingSubject to be set, because the message includes its display name.
   */
  public final void showNavToAssessmentsPrompt() {
    TwoOptionDialog dlg = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
      @Override public void onNo(TwoOptionDialog dialog) {
        dialog.dismiss();
      }

      @Override public void onYes(TwoOptionDialog dialog) {
        dialog.dismiss();
        // Opens the profile settings activity on its assessments screen, then finishes the current
        // activity so it is removed from the back stack.
        Intent intent = new Intent(getContext(), ProfileSettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProfileSettingsActivity.KEY_SUPPORTED_PROFILE_FRAGMENT, ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_ASSESSMENTS);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
      }
    }, getString(R.string.title_dialog_pending_assessment),
        getString(R.string.format_pending_assessment_nav_prompt, lastSelectedPendingSubject.getDisplayName()),
        getString(R.string.button_show_me), getString(R.string.button_cancel));
    dlg.show(getFragmentManager(), DLG_ID_PROMPT_NAV_TO_ASSESSMENTS);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    analyticsService.log(new AnalyticsEventBuilder()
        .category(AnalyticsCategory.TutoringSubjects)
        .action(Action.View)
        .build());

    View root = inflater.inflate(R.layout.fragment_profile_tutor_subjects, container, false);
    unbinder = ButterKnife.bind(this, root);
    listView.setEmptyView(emptyText);
    // Injection has to come before the register and load calls, which use the injected fields.
    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);

    // load initial data
    showProgress(R.string.progress_loading);
    // The reply arrives as a SubjectsLoadedEvent, or as a TutorError.
    tutorMeService.loadTutorSubjects(this);

    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //hide keyboard
    return root;
  }

  @Override public void onDestroyView() {
    // Unregistering alongside unbinding keeps the handlers, which touch the bound views, from
    // running after those views are nulled.
    unbinder.unbind();
    eventBus.unregister(this);
    super.onDestroyView();
  }

  /** event for handling subject load */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.SubjectsLoadedEvent event) {
    if (event.isForTarget(this)) {
      // Replaces the whole local list with the server's list.
      allSubjectList = event.tutorSubjects;
      refreshSubjectList();
      hideProgress();
    }
  }

  /** event for handling subject update */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.SubjectsUpdatedEvent event) {
    // Ignored if it arrives before any load, or if it carries no subjects.
    if (event.isForTarget(this) && (event.tutorSubjects != null) && (allSubjectList != null)) {
      analyticsService.log(new AnalyticsEventBuilder()
          .category(AnalyticsCategory.TutoringSubjectsPicker)
          .action(Action.Add)
          .put(AnalyticsLabel.Value, event.tutorSubjects.size())
          .outcome(AnalyticsOutcome.Success)
          .build());

      // Matches by subject id and copies only the status. Server subjects with no local match are
      // skipped. For example, local id 9 "unassigned" becomes "pending" and then shows up after
      // the refresh.
      for (AssessableTutorSubject subjectFromServer : event.tutorSubjects)
        for (AssessableTutorSubject subjectToUpdate : allSubjectList) {
          if (subjectToUpdate.getSubjectId() == subjectFromServer.getSubjectId()) {
            subjectToUpdate.setStatus(subjectFromServer.getStatus());
            break;
          }
        }

      refreshSubjectList();
      hideProgress();
    }
  }

  /**
   * event handling for clicking a subject
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorSubjectsAdapter.SubjectSelectedEvent event) {
    // Only pending subjects from the current adapter lead anywhere. Clicking an approved subject
    // does nothing.
    if (event.isForTarget(tutorSubjectsAdapter) && event.subject.getStatus().equals("pending")) {
      // offer to open the assessments menu
      lastSelectedPendingSubject = event.subject;
      showNavToAssessmentsPrompt();
    }
  }


  /** event for handling a subject error */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.TutorError event) {
    // Handles any TutorError on the bus, not only errors for this fragment, and always clears the
    // progress spinner first.
    hideProgress();

    if (event.isUnauthorized()) {
      MainActivity.showUnauthorizedError(getActivity());
    } else {
      DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_subjects), event.message);
    }
  }
}
