/*
 * Hosts the tutor's practice-test area, showing either an add-questions child fragment or a
 * student-view child fragment in one container, beside a small panel for the remote participant's
 * video. onCreateView binds views, injects services, registers on the app event bus and attaches
 * the video views, then presents the add-questions child. presentView swaps children and posts a
 * SubViewEvent. Mode-change and tab-change events repost either a ConceptEvent or a SubViewEvent,
 * so bus listeners learn what the tutor is showing. Conference callbacks refresh the video panel.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.adapter.SessionTabsAdapter;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestTutorStudentViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.ConferenceService;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.LinkifyUtils;
import unnamed.PracticeTestService;
import unnamed.ConferenceEventListener;

/**
 * Tutor's practice test screen, switching between adding questions and the student view.
 */
public class PracticeTestTutorFragment extends BaseFragment implements BusSubscriber, ConferenceEventListener {

    @Inject public AppEventBus eventBus;
    @Inject public PracticeTestService practiceTestService;
    @Inject public ConferenceService tutoringSessionService;
    /**
     * Taken from the conference service in onCreateView rather than injected, so every method that
     * uses it assumes onCreateView has already run.
     */
    public ConferenceListener audioVisualService;

    @BindView(R.id.subscriber_wrapper) public ViewGroup subscriberWrapper;
    @BindView(R.id.subscriber_container) public ViewGroup subscriberViewContainer;
    @BindView(R.id.subscriber_no_video) public SvgImageView subscriberNoVideoSvg;
    @BindView(R.id.video_quality_indicator) public ImageView videoQualityIndicatorImageView;

    private Unbinder unbinder;
    /**
     * The child currently shown; presentView compares against it, so selecting the child already
     * shown does nothing.
     */
    private PresentedView currentPresentedView;

    private PracticeTestTutorStudentViewFragment studentViewFragment;
    private PracticeTestTutorAddQuestionsFragment addQuestionsFragment;
    /**
     * Last mode change reported by the add-questions child, replayed when the practice-test tab is
     * selected again; it stays null until the first such event.
     */
    private PracticeTestTutorAddQuestionsFragment.ModeChangeEvent lastAddQuestionToggleEvent = null;
    /**
     * Starts at GOOD so the quality dialog has a value before any QualityChangedEvent arrives.
     */
    private ConferenceListener.ConnectionQuality lastVideoQuality = ConferenceListener.ConnectionQuality.GOOD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_practice_test_tutor, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Injection must come before the next two steps, which read injected fields.
        TutoringToolsApplication.getComponent().inject(this);

        audioVisualService = tutoringSessionService.getAudioVisualService();

        eventBus.register(this);

        /**
         * Attach the subscriber view to the session.
         */
        audioVisualService.attachViews("PTT", container, subscriberWrapper);

        // Always starts on the add-questions child with fresh instances of both children;
        // savedInstanceState is not consulted.
        showAddQuestionsView();
        return rootView;
    }

    /**
     * Returns true only when the add-questions child is showing and that child's handleBackPressed
     * returned true; every other case returns false.
     */
    public boolean isAddQuestionsViewActive() {
        if (currentPresentedView == PresentedView.ADD_QUESTIONS_VIEW) {
            if (addQuestionsFragment.handleBackPressed()) {
                return true;
            }
        }

        return false;
    }

    public final void showAddQuestionsView() {
        // Both children are created anew, discarding any earlier instances; presentView later
        // reuses these same two objects.
        studentViewFragment = new PracticeTestTutorStudentViewFragment();
        addQuestionsFragment = new PracticeTestTutorAddQuestionsFragment();
        currentPresentedView = PresentedView.ADD_QUESTIONS_VIEW;

        // replace removes whatever child sat in the container, and commit schedules the
        // transaction rather than running it immediately.
        getFragmentManager().beginTransaction()
                .replace(R.id.tutor_practice_test_container, addQuestionsFragment)
                .commit();
        // Announces the starting sub-view to other bus subscribers.
        eventBus.post(new SubViewEvent(this, currentPresentedView));
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops bus handlers, which touch bound views, from running after those
        // views are released.
        eventBus.unregister(this);
        unbinder.unbind();

        super.onDestroyView();
    }

    public final void updateSubscriberViews() {
        // Panel visibility follows isPublisherVideoOn, and the subscriber view is passed to
        // addViewTo, or null when the service has none.
        subscriberWrapper.setVisibility(audioVisualService.isPublisherVideoOn() ? View.VISIBLE : View.GONE);
        LinkifyUtils.addViewTo(subscriberViewContainer,
                audioVisualService.getSubscriberView() != null ? audioVisualService.getSubscriberView().getView() : null);
        // Raised above the video view just added, so the icon is not hidden behind it when
        // visible; it shows only while isSecondarySubscriberVideoOn is false.
        subscriberNoVideoSvg.bringToFront();
        subscriberNoVideoSvg.setVisibility(audioVisualService.isSecondarySubscriberVideoOn() ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: with ADD_QUESTIONS_VIEW showing, presentView(STUDENT_VIEW) picks
     * studentViewFragment, tracks the StudentView flow, replaces the container and posts
     * SubViewEvent(STUDENT_VIEW). Calling it again with STUDENT_VIEW leaves fragment null, so
     * nothing is tracked, replaced or posted.
     */
    public void presentView(PresentedView presentedView) {
        BaseFragment fragment = null;
        if (currentPresentedView != presentedView) {
            final AnalyticsEvent.AnalyticsFlow analyticsFlow;
            if (presentedView == PresentedView.ADD_QUESTIONS_VIEW) {
                fragment = addQuestionsFragment;
                analyticsFlow = AnalyticsEvent.AnalyticsFlow.AddQuestions;
            } else {
                fragment = studentViewFragment;
                analyticsFlow = AnalyticsEvent.AnalyticsFlow.StudentView;
            }
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(AnalyticsEvent.AnalyticsCategory.SessionPractice)
                            .setAction(AnalyticsEvent.Action.Selected)
                            .setFlow(analyticsFlow)
                            .build()
            );
        }

        // fragment is non-null only when the requested view differs from the current one.
        if (fragment != null) {
            currentPresentedView = presentedView;
            getFragmentManager().beginTransaction()
                    .replace(R.id.tutor_practice_test_container, fragment)
                    .commit();
            eventBus.post(new SubViewEvent(this, currentPresentedView));
        }
    }

    @OnClick(R.id.video_quality_indicator)
    public void onVideoQualityIndicatorClicked() {
        // Uses the most recent quality reported on the bus, or GOOD if none has arrived yet.
        audioVisualService.showVideoQualityDialog(getContext(), lastVideoQuality);
    }

    public enum PresentedView {
        STUDENT_VIEW, ADD_QUESTIONS_VIEW
    }


    /*************************************************
     * Event Handlers
     *************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.QualityChangedEvent event) {
        // Stored so a later tap on the indicator opens the dialog with this quality.
        lastVideoQuality = event.newQuality;

        audioVisualService.showVideoQualityIcon(lastVideoQuality, videoQualityIndicatorImageView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorAddQuestionsFragment.BrowsableQuestionEvent event) {
        // A browsable-question event switches to the student view; if that view is already
        // showing, presentView does nothing.
        presentView(PresentedView.STUDENT_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorAddQuestionsFragment.ModeChangeEvent event) {
        // Kept so the tab-change handler can replay it.
        lastAddQuestionToggleEvent = event;

        // Concept mode sends the concept name; any other mode resends the current sub-view.
        if (event.currentMode == PracticeTestTutorAddQuestionsFragment.BrowseMode.CONCEPT) {
            eventBus.post(new ConceptEvent(this, event.conceptModeConceptName));
        } else {
            eventBus.post(new SubViewEvent(this, currentPresentedView));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.TabChangedEvent event) {
        // Only the practice-test tab is handled. With no stored mode change, or a non-concept one,
        // the current sub-view is reposted; otherwise the stored concept name is sent.
        if (event.tabType == SessionTabsAdapter.TabType.PracticeTest) {
            if (lastAddQuestionToggleEvent != null) {
                if (lastAddQuestionToggleEvent.currentMode == PracticeTestTutorAddQuestionsFragment.BrowseMode.CONCEPT) {
                    eventBus.post(new ConceptEvent(this, lastAddQuestionToggleEvent.conceptModeConceptName));
                } else {
                    eventBus.post(new SubViewEvent(this, currentPresentedView));
                }
            } else {
                eventBus.post(new SubViewEvent(this, currentPresentedView));
            }
        }
    }

    @Override
    public void onConferenceEvent(Object sessionEvent) {
        // A change of stream type only empties the container; the view is filled again on the next
        // sharing-changed, view-added or video-changed event, or on a refresh.
        if (sessionEvent instanceof ConferenceListener.SharingChangedEvent) {
            updateSubscriberViews();
        } else if (sessionEvent instanceof ConferenceListener.SubscriberViewAddedEvent) {
            updateSubscriberViews();
        } else if (sessionEvent instanceof ConferenceListener.SubscriberStreamTypeChangedEvent) {
            subscriberViewContainer.removeAllViews();
        } else if (sessionEvent instanceof ConferenceListener.SubscriberVideoChangedEvent) {
            updateSubscriberViews();
        }
    }

    @Override
    public void onSubscriberChanged() {
        // Any subscriber change rebuilds the panel from the service's current state.
        updateSubscriberViews();
    }

    /**
     * As a non-static inner class, each instance also holds a reference to the enclosing fragment.
     */
    public class SubViewEvent extends BaseEvent {
        public PresentedView currentSubView;

        public SubViewEvent(Object source, PresentedView subView) {
            super(source);
            currentSubView = subView;
        }
    }

    /**
     * Posted only while the add-questions child is in concept mode, carrying the concept name from
     * that mode event.
     */
    public class ConceptEvent extends BaseEvent {
        public String conceptName;

        public ConceptEvent(Object source, String conceptName) {
            super(source);
            this.conceptName = conceptName;
        }
    }
}
