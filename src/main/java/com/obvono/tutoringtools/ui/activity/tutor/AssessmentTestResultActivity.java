/*
 * Shows whether a tutor passed an assessment: the problem name goes in the header and a pass or
 * fail message below it, and the close button finishes the activity. After recreation the values
 * come from the saved state; otherwise they come from the launch intent extras. They are kept in
 * fields so onSaveInstanceState can write them back under the same keys.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.VTActivity;

public class AssessmentTestResultActivity extends VTActivity {

  public static final String PARAM_PROBLEM_NAME = "problemName";
  public static final String PARAM_RESULT_ASSESSMENT_PASSED = "resultAssessmentPassed";

  /**
   * Shown in the header when no problem name was supplied.
   */
  private static final String UNKNOWN_ASSESSMENT_NAME_TEXT = "<unknown>";

  private String shownProblemName = UNKNOWN_ASSESSMENT_NAME_TEXT;
  private boolean shownAssessmentPassed = false;

  @BindView(R.id.textview_header)
  public TextView headerTextView;

  @BindView(R.id.textview_message)
  public TextView messageTextView;

  @OnClick(R.id.button_close_result)
  public void onCloseResultsClicked() {

    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.TutorAssessmentResults);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_assessment_test_result);

    ButterKnife.bind(this);

    if (getSupportActionBar() != null) {

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    String problemName = UNKNOWN_ASSESSMENT_NAME_TEXT;
    boolean isAssessmentPassed = false;
    if(savedInstanceState == null) {

      // On first launch there is no saved state, so the intent extras are read with the same keys.
      // After recreation the saved values take precedence.
      savedInstanceState = getIntent().getExtras();
    }

    if(savedInstanceState != null) {

      // Missing keys fall back to defaults, so a launch without extras shows "<unknown>" with the
      // fail message.
      problemName = savedInstanceState.getString(PARAM_PROBLEM_NAME, UNKNOWN_ASSESSMENT_NAME_TEXT);
      isAssessmentPassed = savedInstanceState.getBoolean(PARAM_RESULT_ASSESSMENT_PASSED, false);
    }

    shownProblemName = problemName;
    shownAssessmentPassed = isAssessmentPassed;
    // Example: PARAM_RESULT_ASSESSMENT_PASSED true selects message_assessment_result_pass; false
    // or absent selects message_assessment_result_fail.
    final int messageResId = isAssessmentPassed ? R.string.message_assessment_result_pass : R.string.message_assessment_result_fail;
    headerTextView.setText(getString(R.string.format_assessment_result_header, problemName));
    messageTextView.setText(getString(messageResId));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    super.onSaveInstanceState(outState);
    outState.putString(PARAM_PROBLEM_NAME, shownProblemName);
    outState.putBoolean(PARAM_RESULT_ASSESSMENT_PASSED, shownAssessmentPassed);
  }
}
