/*
 * Hosts the tutor's side of a practice test. One container holds either the add-questions child
 * fragment or the student-view one, with a remote participant's video and a quality indicator
 * beside it. Both children are created in onCreateView and swapped by setViewMode, which records
 * an analytics event and posts a ViewModeEvent on the session bus. Requests from the add-questions
 * fragment arrive as bus events: a question request switches to the student view, and a mode
 * request is remembered and relayed as a ConceptEvent or a ViewModeEvent. The relay is repeated
 * whenever the practice-test page is selected.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.OnlineSessionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppComponent;
import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.QuestionController;
import unnamed.SessionBus;
import unnamed.SessionKind;
import unnamed.VideoSessionListener;
import unnamed.VideoSessionManager;

public class PracticeTestTutorFragment extends BaseFragment implements VideoSessionListener, CallRequester {

    @BindView
    ViewGroup subscriberWrapper;

    @BindView
    ViewGroup subscriberViewContainer;

    @BindView
    SvgImageView subscriberNoVideoSvg;

    @BindView
    ImageView videoQualityIndicatorImageView;

    VideoSessionManager videoManager;

    private Unbinder unbinder;

    /**
     * Set to ADD_QUESTIONS_VIEW when the children are created; only setViewMode changes it
     * afterwards.
     */
    private ViewMode viewMode;

    public SessionBus sessionBus;

    public AppComponent appComponent;

    public QuestionController questionController;

    /**
     * Created once per view in initFragments and reused across mode switches, so switching back
     * shows the same instance.
     */
    private PracticeTestTutorStudentViewFragment studentViewFragment;
    private PracticeTestTutorAddQuestionsFragment addQuestionsFragment;

    /**
     * Last mode request from the add-questions fragment. While it is null, page selection posts
     * only the current view mode.
     */
    private PracticeTestTutorAddQuestionsFragment.ModeRequest selectedQuestion = null; // title of question sheet and type.

    private VideoSessionManager.VideoQuality videoQuality = VideoSessionManager.VideoQuality.GOOD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558598, container, false);
        unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getComponent().inject(this);

        videoManager = appComponent.getVideoSessionManager();

        // Registered before initFragments posts the first ViewModeEvent; unregistered in
        // onDestroyView.
        sessionBus.register(this);

        videoManager.setUpSubscriber("PTT", container, subscriberWrapper);

        initFragments();
        return view;
    }

    @Override
    public void onDestroyView() {
        sessionBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick
    public void onVideoQualityIndicatorClicked() {
        videoManager.showVideoQualityDialog(getContext(), videoQuality);
    }

    /**
     * True only in add-questions mode when that fragment's handleBack returns true; in student
     * view it is always false.
     */
    public boolean canLeaveAddQuestions() {
        if (viewMode == ViewMode.ADD_QUESTIONS_VIEW) {
            return addQuestionsFragment.handleBack();
        }
        return false;
    }

    private void initFragments() {
        studentViewFragment = new PracticeTestTutorStudentViewFragment();
        addQuestionsFragment = new PracticeTestTutorAddQuestionsFragment();

        // The add-questions view is the starting mode, and it is announced on the bus just below.
        viewMode = ViewMode.ADD_QUESTIONS_VIEW;
        getFragmentManager().a().b(R.id.tutor_question_container, addQuestionsFragment).b();

        ViewModeEvent viewModeEvent = new ViewModeEvent(this, viewMode);
        sessionBus.post(viewModeEvent);
    }

    /**
     * Returns the current view mode
     */
    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * Calling with the current mode leaves fragment null, so nothing is tracked, swapped or
     * posted. For example, from ADD_QUESTIONS_VIEW, setViewMode(STUDENT_VIEW) tracks the
     * StudentView activation, places studentViewFragment in the container and posts a
     * ViewModeEvent carrying STUDENT_VIEW.
     */
    public void setViewMode(ViewMode viewMode) {
        BaseFragment fragment = null;
        if (this.viewMode != viewMode) {
            AnalyticsEvent.Activate dialog = (viewMode == ViewMode.ADD_QUESTIONS_VIEW) ? AnalyticsEvent.Activate.AddQuestions : AnalyticsEvent.Activate.StudentView;
            fragment = (viewMode == ViewMode.ADD_QUESTIONS_VIEW) ? addQuestionsFragment : studentViewFragment;
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.SessionPractice)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(dialog)
                    .build());
        }

        if (fragment != null) {
            // The field changes only when a swap happens, after analytics have been recorded for
            // the new mode.
            this.viewMode = viewMode;
            getFragmentManager().a()
                    .b(R.id.tutor_question_container, fragment)
                    .b();

            ViewModeEvent viewModeEvent = new ViewModeEvent(this, this.viewMode);
            sessionBus.post(viewModeEvent);
        }
    }

    /**
     * View mode switching
     */
    public enum ViewMode {
        STUDENT_VIEW,
        ADD_QUESTIONS_VIEW
    }

    /**
     * Posted with the current view mode
     */
    public class ViewModeEvent extends BaseEvent {
        /**
         * Mode at posting time. The event class is inner, so each instance also references this
         * fragment.
         */
        public ViewMode viewMode;

        public ViewModeEvent(Object sender, ViewMode viewMode) {
            super(sender);
            this.viewMode = viewMode;
        }


    }

    public class ConceptEvent extends BaseEvent{
        /**
         * Label of a concept-mode request, posted from both mode-request handling and page
         * selection.
         */
        public String concept;

        public ConceptEvent(Object sender, String concept) {
            super(sender);
            this.concept = concept;
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Video handling
    // ---------------------------------------------------------------------------------------------------------------

    private void refreshSubscriber() {
        // With no subscriber the whole video box is hidden. Otherwise its view is attached and the
        // no-video image is raised above it, visible while no video arrives.
        if (videoManager.hasSubscriber()) {
            subscriberWrapper.setVisibility(View.VISIBLE);
            videoManager.addSubscriberView(subscriberViewContainer);
            subscriberNoVideoSvg.bringToFront();
            subscriberNoVideoSvg.setVisibility(videoManager.hasSubscriberVideo() ? View.GONE : View.VISIBLE);
        } else {
            subscriberWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscriberChanged() {
        refreshSubscriber();
    }

    @Override
    public void onSubscriberLayout(VideoSessionManager.SubscriberLayoutEvent event) {
        if (videoManager.hasSubscriber()) {
            videoManager.addSubscriberView(subscriberViewContainer);
            subscriberNoVideoSvg.bringToFront();
            subscriberNoVideoSvg.setVisibility(videoManager.hasSubscriberVideo() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Detaches the subscriber view only while the manager still reports a subscriber.
     */
    @Override
    public void onSubscriberRemoved(VideoSessionManager.SubscriberRemovedEvent event) {
        if (videoManager.hasSubscriber()) {
            videoManager.removeSubscriberView(subscriberViewContainer);
        }
    }

    /**
     * Uses the event's flag instead of asking the manager, and refreshes the video only when it
     * was turned on.
     */
    @Override
    public void onSubscriberVideoChanged(VideoSessionManager.VideoEnabledEvent event) {
        if (videoManager.hasSubscriber()) {
            subscriberNoVideoSvg.bringToFront();
            subscriberNoVideoSvg.setVisibility(event.videoEnabled ? View.GONE : View.VISIBLE);
            if (event.videoEnabled) {
                videoManager.refreshSubscriberVideo();
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // Questions handling
    //---------------------------------------------------------------------------------------------

    // Posted by the add questions fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorAddQuestionsFragment.QuestionRequest questionRequest) {
        // Every question request switches to the student view; if that view is already showing,
        // setViewMode does nothing.
        setViewMode(ViewMode.STUDENT_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorAddQuestionsFragment.ModeRequest questionRequest) {
        // Stored so page selection can repeat this relay. A CONCEPT request sends its label; any
        // other mode re-posts the current view mode unchanged.
        selectedQuestion = questionRequest;
        if (questionRequest.mode == PracticeTestTutorAddQuestionsFragment.Mode.CONCEPT) {
            ConceptEvent conceptEvent = new ConceptEvent(this, questionRequest.label);
            sessionBus.post(conceptEvent);
        } else {
            ViewModeEvent viewModeEvent = new ViewModeEvent(this, this.viewMode);
            sessionBus.post(viewModeEvent);
        }
    }

    // When we switch to the practice test tab trigger the necessary events to show the mode we had selected
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineSessionActivity.PageSelectedEvent pageSelectedEvent) {
        // Only the practice-test tool counts. A stored concept request posts its label again; with
        // no stored request, or a non-concept one, the current view mode is posted.
        if (pageSelectedEvent.tool == SessionKind.Tool.PracticeTest) {
            if (selectedQuestion != null) {
                if (selectedQuestion.mode == PracticeTestTutorAddQuestionsFragment.Mode.CONCEPT) {
                    ConceptEvent conceptEvent = new ConceptEvent(this, selectedQuestion.label);
                    sessionBus.post(conceptEvent);
                } else {
                    ViewModeEvent viewModeEvent = new ViewModeEvent(this, this.viewMode);
                    sessionBus.post(viewModeEvent);
                }
            } else {
                ViewModeEvent viewModeEvent = new ViewModeEvent(this, this.viewMode);
                sessionBus.post(viewModeEvent);
            }
        }
    }

    /**
     * Stores the quality for the dialog and updates the indicator on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.VideoQualityEvent videoQualityEvent) {
        videoQuality = videoQualityEvent.quality;
        videoManager.updateVideoQualityIndicator(videoQuality, videoQualityIndicatorImageView);
    }
}
