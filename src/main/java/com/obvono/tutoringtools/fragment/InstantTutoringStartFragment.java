/*
 * Shows an intro screen for instant tutoring and hands the chosen subject, an id and the goal text
 * on to the waiting screen. newInstance fills plain fields through setters. onCreateView inflates
 * the layout, injects dependencies, binds views, reads the tutor count once from the injected
 * tutoringService and then fills the three body texts. A click on the start button builds a Bundle
 * from the stored fields and asks the hosting activity, if it is an ActivityNavigator, to navigate
 * to the waiting target.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.InstantTutoringWaitingActivity;

import javax.inject.Inject;

import unnamed.ActivityNavigator;
import unnamed.AppEventBus;
import unnamed.BaseFragment;
import unnamed.FeedbackEvents;

/**
 * Fragment introducing instant tutoring for the chosen subject and starting the waiting flow.
 */

public class InstantTutoringStartFragment extends BaseFragment {

    @BindView
    TextView startInstantBodyTop;
    @BindView
    TextView startInstantBodyMiddle;
    @BindView
    TextView startInstantBodyBottom;

    @BindView
    Button startInstantButton;

    @Inject
    public FeedbackEvents tutoringService;
    @Inject
    public AppEventBus hookupBus;

    private String subjectName;
    private long userId;
    private String sessionGoal;
    /**
     * Null until onCreateView reads it, and stays null when getTutorCount yields null; null
     * selects the fallback bottom text.
     */
    private Integer tutorsAvailable = null;

    private Unbinder unbinder;

    /**
     * Values are passed through setters rather than an arguments Bundle, so they are held only in
     * this instance's fields.
     */
    public static InstantTutoringStartFragment newInstance(String subjectName, long userId, String sessionGoal) {
        InstantTutoringStartFragment instantTutoringStartFragment = new InstantTutoringStartFragment();
        instantTutoringStartFragment.setSubjectName(subjectName);
        instantTutoringStartFragment.setUserId(userId);
        instantTutoringStartFragment.setSessionGoal(sessionGoal);
        return instantTutoringStartFragment;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionGoal(String sessionGoal) {
        this.sessionGoal = sessionGoal;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558619, container, false);
        // Injection must come before the getTutorCount call below, which uses the injected
        // tutoringService.
        TutoringToolsApplication.getComponent().inject(this);
        // The Unbinder is kept so onDestroyView can release the views; bindBodyText needs the
        // bound TextViews, so it runs after this.
        unbinder = ButterKnife.bind(this, root);
        tutorsAvailable = tutoringService.getTutorCount();
        bindBodyText();
        return root;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Fills the body texts with the subject name and, when known, the tutor count.
     */

    private void bindBodyText() {
        // The top text is a format string filled with subjectName; the middle text takes no
        // arguments.
        startInstantBodyTop.setText(getString(2131886691, subjectName));
        startInstantBodyMiddle.setText(getString(2131886170));

        if (tutorsAvailable != null) {
            // The count is passed as a String, so for example 5 becomes "5".
            startInstantBodyBottom.setText(getString(2131886719, tutorsAvailable.toString()));
        } else {
            startInstantBodyBottom.setText(getString(2131886169));
        }
    }

    @OnClick
    void onStartInstantTutoringClicked() {
        // If the host activity is not an ActivityNavigator, the click does nothing.
        if (getActivity() instanceof ActivityNavigator) {
            Bundle bundle = new Bundle();
            bundle.putLong(InstantTutoringWaitingActivity.instantTutoringSubjectIdKey, userId);
            bundle.putString(InstantTutoringWaitingActivity.instantTutoringSubjectNameKey, subjectName);
            bundle.putString(InstantTutoringWaitingActivity.instantTutoringGoalTextKey, sessionGoal);
            ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.InstantTutoringWaiting, bundle);
        }
    }
}
