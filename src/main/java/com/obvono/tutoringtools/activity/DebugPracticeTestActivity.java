/*
 * Hosts a PracticeTestTutorFragment in content_frame, with an action bar that holds a white-tinted
 * spinner and a title that follows the fragment's events. onCreate binds views, injects fields
 * from a process-wide ActivityComponent that createComponent builds on first use, and registers on
 * the EventBus field presenter; onDestroy unregisters. Two click handlers post a session-active
 * event and switch the fragment between the student and add-questions views. The fragment's
 * ViewModeEvent and ConceptEvent retitle the bar on the main thread, and back is passed on only
 * when canLeaveAddQuestions returns false.
 */
package com.obvono.tutoringtools.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.fragment.PracticeTestTutorFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppComponent;
import unnamed.CallRequester;
import unnamed.ClientInfo;
import unnamed.ComponentBuilder;
import unnamed.ContextColors;
import unnamed.ActivityComponent;
import unnamed.ActivityModule;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.FeedbackEvents;
import unnamed.QuestionController;
import unnamed.ReminderController;
import unnamed.NavigationResultHandler;
import unnamed.ResultRouter;
import unnamed.StartupPreferences;
import unnamed.StringUtils;

public class DebugPracticeTestActivity extends VTActivity implements CallRequester {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_practice_test);

        if (c() != null) {
            c().a(true);
        }

        ButterKnife.bind(this);

        // The arguments are used only if no component has been built yet; later calls return the
        // cached component and ignore them. inject must run before presenter is used on the next
        // line.
        createComponent(clientInfo, reminderController, navigationResultHandler, resultRouter, startupPreferences).inject(this);
        // Registering lets the @Subscribe methods below receive events; it is matched by the
        // unregister in onDestroy.
        presenter.register(this);

        // onBackPressed and onExplanationReveal both work through this field.
        tutorFragment = new PracticeTestTutorFragment();
        k().a().b(R.id.content_frame, tutorFragment).b();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity once teardown
        // starts.
        presenter.unregister(this);

        super.onDestroy();
    }

    @Override
    protected void setupActionBar() {
        ActionBar actionbarBar = c();
        if (actionbarBar != null) {
            // Custom Actionbar Layout
            LayoutInflater inflator = LayoutInflater.from(this);
            View actionBarView = inflator.inflate(R.layout.actionbar_practice_test_spinner, null);
            actionBarSpinner = (Spinner) actionBarView.findViewById(R.id.spinner_nav);
            // The white tint is applied to a new drawable built from the background's constant
            // state, and that drawable is then set as the spinner background.
            Drawable spinnerBackground = actionBarSpinner.getBackground().getConstantState().newDrawable();
            spinnerBackground.setColorFilter(ContextColors.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                actionBarSpinner.setBackground(spinnerBackground);
            } else {
                actionBarSpinner.setBackgroundDrawable(spinnerBackground);
            }
            actionbarBar.b(false);
            actionbarBar.a(actionBarView);
            actionbarBar.c(true);
        }
    }

    /**
     * Lets the tutor fragment handle the back press first
     */
    @Override
    public void onBackPressed() {
        // When canLeaveAddQuestions returns true the press is consumed and the activity stays;
        // only false lets the default back handling run.
        if (!tutorFragment.canLeaveAddQuestions()) {
            super.onBackPressed();
        }
    }

    @OnClick
    void onStartSession() {
        // Posted on the same bus that the activity is registered with.
        presenter.post(new AppComponent.SessionActiveEvent());
    }

    @OnClick
    void onExplanationReveal() {
        // STUDENT_VIEW switches to ADD_QUESTIONS_VIEW, and any other mode switches to
        // STUDENT_VIEW.
        PracticeTestTutorFragment.ViewMode v = tutorFragment.getViewMode();
        tutorFragment.setViewMode(v == PracticeTestTutorFragment.ViewMode.STUDENT_VIEW ? PracticeTestTutorFragment.ViewMode.ADD_QUESTIONS_VIEW :
                PracticeTestTutorFragment.ViewMode.STUDENT_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.ViewModeEvent event) {
        // Any mode other than STUDENT_VIEW is titled as the add-question view.
        setActionBarTitle(event.viewMode == PracticeTestTutorFragment.ViewMode.STUDENT_VIEW ? "Student View" : "Add Question View");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.ConceptEvent event) {
        // The title has no space after the colon, and "<?>" is the fallback handed to orDefault.
        setActionBarTitle("Concept:" + StringUtils.orDefault(event.concept, "<?>"));
    }

    /**
     * Builds one component on the first call and caches it in a static field, so every instance in
     * the process shares it. ActivityModule receives the application instance, the app component's
     * dependencies and the five arguments.
     */
    public static ActivityComponent createComponent(ClientInfo clientInfo, ReminderController reminderController,
            NavigationResultHandler navigationResultHandler, ResultRouter resultRouter,
            StartupPreferences startupPreferences) {
        if (daggerComponent == null) {
            daggerComponent = ComponentBuilder.builder().activityModule(
                    new ActivityModule(TutoringToolsApplication.getInstance(),
                            TutoringToolsApplication.getAppComponent().getDependencies(), clientInfo,
                            reminderController, navigationResultHandler, resultRouter, startupPreferences)).build();
        }

        return daggerComponent;
    }

    /**
     * Static cache set by createComponent; it outlives each activity instance.
     */
    private static ActivityComponent daggerComponent;

    /**
     * Injected event bus used to register, unregister and post.
     */
    public EventBus presenter;

    public EventTracker eventTracker;

    public QuestionController practiceTestRepository;

    public FeedbackEvents sessionController;

    private Spinner actionBarSpinner;

    private PracticeTestTutorFragment tutorFragment;
}
