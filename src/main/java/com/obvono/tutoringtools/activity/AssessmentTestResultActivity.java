/*
 * Shows whether a student passed an assessment: a header naming the problem and a pass or fail
 * message. onCreate reads problemName and resultAssessmentPassed from the saved state, or from the
 * intent extras when there is none, and falls back to "<unknown>" and false. It keeps both values
 * in fields so that onSaveInstanceState can write them back under the same keys. The close button
 * finishes the activity.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;

import unnamed.AnalyticsEvent;

/**
 * Displays how the student performed on the assessment.
 */
public class AssessmentTestResultActivity extends VTActivity {
    @BindView
    TextView headerTextView;
    @BindView
    TextView messageTextView;
    /**
     * Mirrors the values on screen so that a recreated activity restores the same text.
     */
    private String shownProblemName = "<unknown>";
    private boolean shownPassed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.TutorAssessmentResults);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assessment_test_results);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String problemName = "<unknown>";
        boolean passed = false;

        // A restored state takes priority, and the launch extras are read only when there is no
        // saved state.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null) {
            problemName = savedInstanceState.getString("problemName", "<unknown>");
            passed = savedInstanceState.getBoolean("resultAssessmentPassed", false);
        }

        shownProblemName = problemName;
        shownPassed = passed;
        // For example, passed true selects the passed message, while a missing flag reads as false
        // and shows the failed message.
        final int messageResId = passed ? R.string.label_test_passed_message : R.string.label_test_failed_message;

        headerTextView.setText(getString(R.string.label_test_complete_header, problemName));
        messageTextView.setText(getString(messageResId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("problemName", shownProblemName);
        outState.putBoolean("resultAssessmentPassed", shownPassed);
    }

    @OnClick
    void onCloseResultsClicked() {
        finish();
    }
}
