/*
 * Shows a confirmation screen for the chosen subject before going on to wait for a tutor.
 * newInstance stores the subject name, id and goal in fields through setters. onCreateView injects
 * dependencies, binds views, reads the trial minutes and fills three text lines. The start button
 * puts those same fields into a Bundle for the waiting destination.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringWaitingActivity;

import unnamed.AppEventBus;
import unnamed.BaseFragment;
import javax.inject.Inject;
import unnamed.MainNavigator;
import unnamed.PrincipalService;

/**
 * Confirmation step between subject selection and waiting.
 */
public class InstantTutoringStartFragment extends BaseFragment {
    @Inject
    public PrincipalService principalService;

    @BindView(R.id.start_instant_tutoring_button)
    protected Button startInstantButton;

    @BindView(R.id.start_instant_body_1)
    protected TextView startInstantBodyTop;

    @BindView(R.id.start_instant_body_2)
    protected TextView startInstantBodyMiddle;

    @BindView(R.id.start_instant_body_3)
    protected TextView startInstantBodyBottom;

    /**
     * Null means no trial minutes; it decides which bottom message is used.
     */
    private Integer freeTrialMinsFree = null;

    @Inject
    public AppEventBus eventBus;

    private Unbinder unbinder;

    private String instantTutoringGoalText;

    private long instantTutoringSubjectId;

    private String instantTutoringSubjectDisplayName;

    /**
     * Values are held in fields via setters, not in the fragment's arguments.
     */
    public static InstantTutoringStartFragment newInstance(String instantTutoringSubjectDisplayName, long instantTutoringSubjectId, String instantTutoringGoalText) {
        InstantTutoringStartFragment iter = new InstantTutoringStartFragment();
        iter.setInstantTutoringSubjectDisplayName(instantTutoringSubjectDisplayName);
        iter.setInstantTutoringSubjectId(instantTutoringSubjectId);
        iter.setInstantTutoringGoalText(instantTutoringGoalText);
        return iter;
    }

    public void setInstantTutoringSubjectId(long instantTutoringSubject) {
        this.instantTutoringSubjectId = instantTutoringSubject;
    }

    public void setInstantTutoringGoalText(String instantTutoringGoalText) {
        this.instantTutoringGoalText = instantTutoringGoalText;
    }

    public void setInstantTutoringSubjectDisplayName(String instantTutoringSubjectDisplayName) {
        this.instantTutoringSubjectDisplayName = instantTutoringSubjectDisplayName;
    }

    /**
     * The top line inserts the subject name. The bottom line inserts the minutes as a string, e.g.
     * 30 becomes "30", when they are known, and uses fixed text otherwise.
     */
    private void updateBodyText() {

        String bottomMessage;

        String middleMessage = getString(R.string.body_text_two);
        String topMessage = getString(R.string.format_body_text_one, instantTutoringSubjectDisplayName);

        if (this.freeTrialMinsFree != null) {
            bottomMessage =  getString(R.string.format_message_credit, freeTrialMinsFree.toString());
        } else {
            bottomMessage = getString(R.string.body_text_three);
        }

        startInstantBodyTop.setText(topMessage);
        startInstantBodyMiddle.setText(middleMessage);
        startInstantBodyBottom.setText(bottomMessage);

    }

    /**
     * Injection must precede the principalService call, and binding must precede updateBodyText,
     * because that method writes to the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_start_instant_tutoring, container, false);
        TutoringToolsApplication.getAppComponent().inject(this);
        unbinder = ButterKnife.bind(this, fragmentView);
        freeTrialMinsFree = principalService.getInstantTrialMinutes();
        updateBodyText();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Navigates only when the host implements MainNavigator; the goal may be null, in which case a
     * null string is stored.
     */
    @OnClick(R.id.start_instant_tutoring_button)
    public void onStartInstantTutoringClicked() {
        if (getActivity() instanceof MainNavigator) {
            Bundle bundle = new Bundle();
            bundle.putLong(InstantTutoringWaitingActivity.PARAM_INSTANT_TUTORING_SUBJECT_ID, instantTutoringSubjectId);
            bundle.putString(InstantTutoringWaitingActivity.PARAM_INSTANT_TUTORING_SUBJECT_NAME, instantTutoringSubjectDisplayName );
            bundle.putString(InstantTutoringWaitingActivity.PARAM_INSTANT_TUTORING_GOAL_TEXT, instantTutoringGoalText);
            ((MainNavigator)getActivity()).navigateTo(MainNavigator.Destination.InstantTutoringWaiting, bundle);
        }
    }

}
