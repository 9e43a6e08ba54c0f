/*
 * Lists the tutor's subjects whose status is "pending" and lets the tutor start an assessment test
 * for one of them. onCreateView binds the views, injects the services, registers on the event bus
 * and asks tutorMeService for the subjects. SubjectsLoadedEvent filters them, rebuilds the adapter
 * and, when a pending subject id came in as an argument, opens the begin confirmation at once.
 * Confirming asks assessmentService for a problem id; a ProblemIdEvent above zero launches
 * AssessmentTestViewActivity, and its return reloads the subjects. lastSelectedSubject is shared
 * state across the click, confirmation, launch and logging steps.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.AssessableTutorSubject;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;
import com.obvono.tutoringtools.ui.adapter.TutorSubjectsAdapter;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import unnamed.ProfileSettingsPage;
import unnamed.SubjectComparators;
import unnamed.TutorMeService;
import unnamed.TutorRequestService;
import unnamed.BaseFragment;
import unnamed.ValueHolder2;

/**
 * Describes potential subjects that the tutor can take assessments for, and lets them pick one to
 * take an assessment for
 */
public class TutoringAssessmentsFragment extends BaseFragment implements BusSubscriber, ProfileSettingsPage {

  /**
   * Filled by the app component in onCreateView, so the injected fields are null until the view is
   * created.
   */
  @Inject public TutorRequestService assessmentService;
  @Inject public EventBus eventBus;
  @Inject public TutorMeService tutorMeService;

  /** attach a subject ID when starting this fragment to automatically assess that subject */
  public static final String PARAM_ASSESSMENT_SUBJECT_ID = "assessmentSubjectId";
  /** if the param is provided, this field is set */
  public Long immediatelyInitiateAssessmentForThisSubjectId = null;

  @BindView(R.id.assessment_list) public ListView listView;
  @BindView(R.id.empty) public TextView emptyText;
  @BindView(R.id.assessment_instructions) public View instructionsView;
  private Unbinder unbinder;

  /** tracking data for the list of assessments, to be cleared on refresh */
  private List<AssessableTutorSubject> assessmentList;

  /** adapter controlling the UI of each subject row */
  private TutorSubjectsAdapter adapter;

  private static final String DLG_CONFIRM_BEGIN = "confirmBegin";
  /**
   * Set by a subject click or by the argument-driven auto start; read by the confirmation dialog,
   * the test launch and error logging. Null until the first selection.
   */
  private AssessableTutorSubject lastSelectedSubject;

  /**
   * Nothing on this page is edited, so saving always succeeds and the change list is always empty.
   */
  @Override public boolean handleSave() {
    return true;
  }
  @Override public List<String> getChangeList() {
    return Collections.emptyList();
  }

  /** shows the progress spinner with the given text */
  public static void showProgressMessage(TutoringAssessmentsFragment thisFrag, @StringRes int title) {
    thisFrag.showProgress(title);
  }

  /** used by inner classes to grab this value */
  public static AssessableTutorSubject getLastSelectedSubject(TutoringAssessmentsFragment thisFrag) {
    return thisFrag.lastSelectedSubject;
  }

  /**
   * callback to automatically mark pending items
   */
  private boolean autoStartIfPending(ValueHolder2<AssessableTutorSubject> toSet,
      AssessableTutorSubject item, int index) {
    // Acts as the filter predicate: pending items are kept and all others are dropped. With
    // argument id 7, a pending item with id 7 is kept and stored in toSet, while an approved item
    // with id 7 is dropped and not stored.
    boolean pending = item.getStatus().equals("pending");
    if (pending) {
      // remember the subject requested through the fragment argument
      if (immediatelyInitiateAssessmentForThisSubjectId != null &&
          item.getSubjectId() == immediatelyInitiateAssessmentForThisSubjectId) {
        // If several pending items match the id, the last one checked is the one kept.
        toSet.setValue(item);
      }
    }
    return pending;
  }

  /**
   * launches the assessment test and reloads the subjects when it returns
   */
  private final ActivityResultLauncher<Intent> mGetContent =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
    // Runs on every return from the test activity without checking the result code, so the list is
    // reloaded after a finished or a cancelled test. Because the launcher is a field initializer,
    // registration happens while the fragment is constructed, as the Activity Result API requires.
    @Override
    public void onActivityResult(ActivityResult result) {
      showProgressMessage(TutoringAssessmentsFragment.this, R.string.progress_loading);
      tutorMeService.loadTutorSubjects(TutoringAssessmentsFragment.this);
    }
  });

  /**
   * Needs lastSelectedSubject to be non-null, because its subject id is read into the extras.
   */
  public final void launchAssessmentTest(long problemId) {
    Bundle extras = new Bundle();
    extras.putLong("problemId", problemId);
    extras.putLong("subjectId", lastSelectedSubject.getSubjectId());

    Intent newIntent = new Intent(getContext(), AssessmentTestViewActivity.class);
    newIntent.putExtras(extras);
    // Launching through mGetContent is what triggers the reload in the callback above when the
    // test closes.
    mGetContent.launch(newIntent);
  }

  public final void logAssessmentError(String error) {
    // When no subject is selected, the error is not logged at all.
    if (lastSelectedSubject != null) {
      analyticsService.log(new AnalyticsEventBuilder()
          .category(AnalyticsCategory.TutorAssessmentTest)
          .action(Action.View)
          .outcome(AnalyticsOutcome.Error)
          .put(AnalyticsLabel.Subject, lastSelectedSubject.getDisplayName())
          .put(AnalyticsLabel.Error, error)
          .build());
    }
  }

  public final void showBeginConfirmation() {
    // Does nothing when no subject has been selected.
    if (lastSelectedSubject != null) {
      TwoOptionDialog dlg = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
        @Override public void onYes(TwoOptionDialog dialog) {
          dialog.dismiss();
          // The subject is read when Yes is tapped. The answer comes back as a ProblemIdEvent or
          // an ErrorEvent.
          assessmentService.requestProblemId(TutoringAssessmentsFragment.this,
              getLastSelectedSubject(TutoringAssessmentsFragment.this).getSubjectId());
        }
        @Override public void onNo(TwoOptionDialog dialog) {
          dialog.dismiss();
        }
      }, getString(R.string.title_dialog_begin_assessment),
          getString(R.string.format_confirm_begin_assessment, lastSelectedSubject.getDisplayName()),
          getString(R.string.button_begin), getString(R.string.button_cancel));
      // The DLG_CONFIRM_BEGIN tag identifies this dialog in the fragment manager.
      dlg.show(getFragmentManager(), DLG_CONFIRM_BEGIN);
    }
  }

  /**
   * Needs assessmentList to be set by SubjectsLoadedEvent first. A new adapter is built on every
   * call, and clicks are accepted only from the newest adapter.
   */
  public final void refreshAssessmentList() {
    if (assessmentList.isEmpty()) {
      // show no subjects error
      emptyText.setText(R.string.message_no_pending_assessments);
      // The adapter is set even for an empty list, so the list view shows emptyText through
      // setEmptyView and adapter stays current.
      adapter = new TutorSubjectsAdapter(getContext(), R.layout.row_tutor_assessment, assessmentList, eventBus);
      listView.setAdapter(adapter);
      // The instructions are hidden when nothing is pending, because there is nothing to pick.
      instructionsView.setVisibility(View.GONE);
    } else {
      // Sorting happens only when there are items, using the shared display-name comparator.
      Collections.sort(assessmentList, SubjectComparators.DISPLAY_COMPARATOR);
      adapter = new TutorSubjectsAdapter(getContext(), R.layout.row_tutor_assessment, assessmentList, eventBus);
      listView.setAdapter(adapter);
      instructionsView.setVisibility(View.VISIBLE);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Logged each time the view is created, including when it is recreated.
    analyticsService.log(new AnalyticsEventBuilder()
        .category(AnalyticsCategory.TutorAssessmentsMenu)
        .action(Action.View)
        .build());

    View root = inflater.inflate(R.layout.fragment_profile_tutor_assessments, container, false);
    // Binding has to happen before setEmptyView, because listView and emptyText are null until
    // then.
    unbinder = ButterKnife.bind(this, root);
    listView.setEmptyView(emptyText);
    // Injection has to come before the register and load calls below, which use the injected
    // eventBus and tutorMeService.
    TutoringToolsApplication.getAppComponent().inject(this);
    // Paired with unregister in onDestroyView, so bus events reach this fragment only while its
    // views exist.
    eventBus.register(this);

    // support the argument
    Bundle args = getArguments();
    if (args != null) {
      // -1 is the "absent" marker. With no argument, or a value of -1, the field stays null and
      // nothing starts automatically.
      long paramValue = args.getLong(PARAM_ASSESSMENT_SUBJECT_ID, -1);
      if (paramValue != -1) {
        immediatelyInitiateAssessmentForThisSubjectId = Long.valueOf(paramValue);
      }
    }

    // load initial data
    showProgressMessage(this, R.string.progress_loading);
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
    // Only replies to this fragment's own request are handled.
    if (event.isForTarget(this)) {
      // A holder is used because the lambda can capture only effectively final locals, yet it has
      // to report a value back out.
      ValueHolder2<AssessableTutorSubject> subjectToStartImmediately = new ValueHolder2<AssessableTutorSubject>();
      assessmentList = CollectionUtils.filter(event.tutorSubjects, (item, index) ->
          TutoringAssessmentsFragment.this.autoStartIfPending(subjectToStartImmediately, item, index));
      refreshAssessmentList();
      hideProgress();

      // if a subject was requested through the argument, offer its assessment
      if (subjectToStartImmediately.getValue() != null) {
        // set last selected subject properly, and then show
        lastSelectedSubject = subjectToStartImmediately.getValue();
        // Offers the requested subject's test right after the list appears. It still needs the
        // tutor to confirm.
        showBeginConfirmation();
      }
    }
  }

  /** event for handling a subject error */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.TutorError event) {
    // Handles any TutorError on the bus, not only errors for this fragment. Unauthorized errors go
    // to the app-wide handler, and the rest show the server message.
    hideProgress();

    if (event.isUnauthorized()) {
      MainActivity.showUnauthorizedError(getActivity());
    } else {
      DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_assessments), event.message);
    }
  }

  /**
   * event handling for fetching problem. If the data is valid, load the problem.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorRequestService.ProblemIdEvent event) {
    if (event.isForTarget(this)) {
      // Only positive ids count as a problem. Zero or a negative value is logged and shown as "no
      // assessment for this subject".
      if (event.problemId > 0) {
        launchAssessmentTest(event.problemId);
      } else {
        // show generic dialog since there is no problem id
        logAssessmentError("Failed to load problem id");
        DialogUtils.showAlertDialog(getActivity(),
            getString(R.string.dialog_title_tutor_assessments),
            getString(R.string.message_no_assessment_for_subject));
      }
    }
  }

  /**
   * event handling for error when generating an assessment test.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorRequestService.ErrorEvent event) {
    if (event.isForTarget(this)) {
      // Logging is skipped if no subject is selected, but the alert is still shown.
      logAssessmentError(event.message);
      DialogUtils.showAlertDialog(getActivity(),
          getString(R.string.dialog_title_tutor_assessments),
          event.message);
    }
  }


  /**
   * event handling for clicking a subject
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorSubjectsAdapter.SubjectSelectedEvent event) {
    // Ignores clicks from adapters built before the last refresh.
    if (event.isForTarget(adapter)) {
      lastSelectedSubject = event.subject;
      showBeginConfirmation();
    }
  }
}
