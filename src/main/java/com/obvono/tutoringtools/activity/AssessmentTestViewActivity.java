/*
 * Hosts an assessment quiz fragment and handles quitting it. onCreate injects the presenter and
 * bus registrar, registers for events, takes problemId and subjectId from the saved state or
 * otherwise the intent extras, and hands that same bundle to a new AssessmentTestViewFragment.
 * Back and the Up button both open a confirmation dialog that pauses the quiz. Declining resumes
 * the quiz, and accepting asks the presenter to cancel the assessment. Either cancel event,
 * delivered on the main thread, hides the loading view and finishes the activity, and onDestroy
 * unregisters from the bus.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.fragment.AssessmentTestViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssessmentPresenter;
import unnamed.BusRegistrar;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.Logger;

/**
 * A bare-bones activity presenting the assessment view.
 */
public class AssessmentTestViewActivity extends VTActivity implements CallRequester {
    /**
     * Marks an id that was neither saved nor passed in, and both ids start at this value.
     */
    private static long unsetId = -1;

    private long problemId = unsetId;
    private long subjectId = unsetId;
    private AssessmentTestViewFragment fragment;

    public AssessmentPresenter presenter;

    public BusRegistrar busRegistrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);
        allowScreenshots = true;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        TutoringToolsApplication.getComponent().inject(this);

        // Registered here and unregistered in onDestroy, so the subscribe handlers below receive
        // events between those two points.
        busRegistrar.register(this);

        fragment = new AssessmentTestViewFragment();

        // Restored state wins over the launch extras, and whichever bundle is chosen also becomes
        // the fragment's arguments.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null) {
            problemId = savedInstanceState.getLong("problemId", unsetId);
            subjectId = savedInstanceState.getLong("subjectId", unsetId);
        }

        fragment.setArguments(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_container, fragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        busRegistrar.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("problemId", problemId);
        outState.putLong("subjectId", subjectId);
    }

    private void confirmQuit() {
        final TwoOptionDialog dialog
                = TwoOptionDialog.newInstance(new TwoOptionDialog.TwoOptionDialogListener() {
            @Override
            public void onYes(final TwoOptionDialog dialog) {
                dialog.dismiss();
                // Loading stays visible while the cancel request runs, and each of the two event
                // handlers below hides it.
                AssessmentTestViewActivity.this.showLoading(2131887417);
                presenter.cancelAssessment(AssessmentTestViewActivity.this,
                        AssessmentTestViewActivity.this.subjectId,
                        AssessmentTestViewActivity.this.problemId);
            }

            @Override
            public void onNo(final TwoOptionDialog dialog) {
                dialog.dismiss();
                AssessmentTestViewActivity.this.fragment.resumeQuiz();
            }
        }, R.string.party_cancel, R.string.quit_test_are_you_sure, R.string.no, R.string.yes);

        // Paused before the dialog shows, so the quiz stays halted while it is open; onNo resumes
        // it.
        fragment.pauseQuiz();
        dialog.show(getSupportFragmentManager(), "dlgConfirmQuit");
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly but always asks for confirmation first.
        confirmQuit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmQuit();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * @param event The cancellation result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AssessmentPresenter.CancelSucceededEvent event) {
        // Only events for which isFor(this) holds are handled, so results for other requesters are
        // ignored.
        if (event.isFor(this)) {
            if (fragment != null) {
                fragment.trackCancelledAssessment();
            }
            DialogUtils.showToast(null, this, getString(R.string.cancelled_test), Toast.LENGTH_LONG);
            hideLoading();
            finish();
        }
    }

    /**
     * @param event The cancellation failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AssessmentPresenter.CancelFailedEvent event) {
        if (event.isFor(this)) {
            hideLoading();
            Logger.d("failed to post cancel result... %d - %s", event.code, event.message);
            // A failed cancel is only logged with its code and message, and the activity closes
            // just as it does after a success.
            finish();
        }
    }
}
