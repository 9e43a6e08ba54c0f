/*
 * Hosts an assessment test fragment for one subject and problem, and turns the back key and the up
 * button into a quit confirmation. While the prompt is showing, the fragment's progress is paused.
 * Continuing resumes it; quitting shows a progress dialog and asks the assessment service to
 * cancel. The activity registers on the event bus in onCreate and finishes when the cancelled
 * event or the cancel-error event for it arrives. The subject and problem IDs come from saved
 * state or launch extras and are saved again for recreation.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.fragment.tutor.AssessmentTestViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseDialogFragment;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.TutorRequestService;

public class AssessmentTestViewActivity extends VTActivity {

  public static final String PARAM_SUBJECT_ID = "subjectId";
  public static final String PARAM_PROBLEM_ID = "problemId";

  /**
   * Marks an ID that was not supplied; both ID fields start with it.
   */
  private static long NO_ID = -1;
  private static final String DLG_CONFIRM_QUIT = "dlgConfirmQuit";

  private long subjectId;
  private long problemId;
  private AssessmentTestViewFragment assessmentTestViewFragment;

  @Inject
  public EventBus eventBus;

  @Inject
  public TutorRequestService assessmentService;

  public AssessmentTestViewActivity() {

    subjectId = problemId = NO_ID;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_assessment_test_view);

    blockAboutMenuAdd = true;

    if(getSupportActionBar() != null) {

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }

    TutoringToolsApplication.getAppComponent().inject(this);

    // Paired with unregister in onDestroy; both event handlers below rely on this registration.
    eventBus.register(this);

    assessmentTestViewFragment = new AssessmentTestViewFragment();

    // The same bundle feeds both the ID fields and the fragment's arguments, so the fragment sees
    // the saved or launch values. The bundle is null when neither exists.
    if(savedInstanceState == null) {

      savedInstanceState = getIntent().getExtras();
    }

    if(savedInstanceState != null) {

      // A missing key leaves -1 in the field, and that is the value cancelAssessment then
      // receives.
      problemId = savedInstanceState.getLong(PARAM_PROBLEM_ID, NO_ID);
      subjectId = savedInstanceState.getLong(PARAM_SUBJECT_ID, NO_ID);
    }
    assessmentTestViewFragment.setArguments(savedInstanceState);

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment, assessmentTestViewFragment)
        .commit();
  }

  @Override
  public void onDestroy() {

    eventBus.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    super.onSaveInstanceState(outState);
    // Written back under the launch keys, so the fallback in onCreate reads them unchanged after
    // recreation.
    outState.putLong(PARAM_SUBJECT_ID, subjectId);
    outState.putLong(PARAM_PROBLEM_ID, problemId);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId())
    {
      case android.R.id.home:
        showQuitConfirmation();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {

    showQuitConfirmation();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorRequestService.AssessmentCancelledEvent event) {

    if (event.isFor(this)) {

      if(assessmentTestViewFragment != null) {

        assessmentTestViewFragment.trackCancelledAssessment();
      }

      DialogUtils.showOrUpdateToast(null, this, getString(R.string.toast_assessment_cancelled), Toast.LENGTH_LONG);

      // The progress dialog shown on quitting is hidden before the activity finishes.
      hideProgressDialog();
      finish();
    }
  }

  public final void showQuitConfirmation() {

    // show an 'are you sure you wish to quit... ' prompt.
    BaseDialogFragment confirmDialog = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {

      @Override
      public void onYes(TwoOptionDialog dialog) {

        dialog.dismiss();
        // This dialog stays up until one of the two cancel handlers hides it.
        showProgressDialog(R.string.progress_cancelling);

        assessmentService.cancelAssessment(AssessmentTestViewActivity.this, subjectId, problemId);
      }

      @Override
      public void onNo(TwoOptionDialog dialog) {

        dialog.dismiss();
        assessmentTestViewFragment.resumeProgress();
      }
    }, getString(R.string.test_confirm_quit_title), getString(R.string.message_confirm_quit),
        getString(R.string.button_quit), getString(R.string.button_continue));

    // Progress is paused before the prompt appears. onNo resumes it, while onYes leaves it paused
    // because either cancel outcome finishes the activity.
    assessmentTestViewFragment.pauseProgress();
    confirmDialog.show(getSupportFragmentManager(), DLG_CONFIRM_QUIT);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorRequestService.AssessmentCancelErrorEvent event) {

    if (event.isFor(this)) {

      hideProgressDialog();
      // A failed cancel is only logged, and the activity still finishes.
      Logger2.e("failed to post cancel result... %d - %s", event.errorCode, event.message);
      finish();
    }
  }
}
