/*
 * Shows a practice question as an HTML page in a WebView next to the remote participant's video
 * during an online session. A sticky session event makes the fragment register with
 * PracticeTestService and fetch the active question. The result arrives in
 * onProblemQuestionChanged, which rebuilds the page. The page's script calls back through a
 * JavaScript interface registered as "Android": selecting an answer reaches onAnswerSelected.
 * Reveal calls go the other way through loadUrl("javascript:..."). In demo sessions one delayed
 * run on a main-thread Handler reveals the answer and the explanation and then removes the
 * question; onDestroyView cancels that run along with the listeners and bus registration.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConferenceEventListener;
import unnamed.HtmlTagBuilder;
import unnamed.DateFormatter2;
import unnamed.LinkifyUtils;
import unnamed.SessionAppointmentInfo;
import unnamed.ConferenceService;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.QuizHtmlBuilder;
import unnamed.QuizQuestionData;
import unnamed.PracticeTestJavascriptInterface;
import unnamed.PracticeTestService;
import unnamed.Logger2;
import unnamed.BaseFragment;

public class PracticeTestFragment extends BaseFragment implements ConferenceEventListener, PracticeTestService.Listener, PracticeTestJavascriptInterface.Listener, BusSubscriber {

    @BindView(R.id.subscriber_container)
    public ViewGroup subscriberViewContainer;

    @BindView(R.id.webview_practice)
    public WebView webView;

    @BindView(R.id.empty_practice)
    public View emptyView;

    @BindView(R.id.subscriber_wrapper)
    public ViewGroup subscriberWrapper;

    @BindView(R.id.video_quality_indicator)
    public ImageView videoQualityIndicatorImageView;

    @Inject
    public PracticeTestService practiceTestService;

    @Inject
    public ConferenceService tutoringSessionService;

    @Inject
    public EventBus eventBus;

    @BindView(R.id.question_container)
    public View questionContainerView;

    @BindView(R.id.subscriber_no_video)
    public SvgImageView subscriberNoVideoSvg;

    private Unbinder unbinder;

    /**
     * All delayed demo steps go through this handler, so the single
     * removeCallbacksAndMessages(null) in onDestroyView cancels every one of them.
     */
    private final Handler delayedUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set on the first demo run and never reset, so the demo sequence runs at most once per
     * fragment instance, even when answers are selected again.
     */
    private boolean haveRunDemoSessionTasksOnce = false;

    public ConferenceListener audioVisualService;

    private PracticeTestJavascriptInterface javascriptInterface;

    private VtopProblemQuestion vtopProblemQuestion;

    private VtopQuestion vtopSessionActiveQuestion;

    /**
     * Starts at GOOD so the quality dialog has a value to show before any QualityChangedEvent has
     * arrived.
     */
    private ConferenceListener.ConnectionQuality lastVideoQuality = ConferenceListener.ConnectionQuality.GOOD;

    private String correctImageSrcDataUrl;

    private String incorrectImageSrcDataUrl;

    private final static int THREE_SECONDS_MILLIS = 3000;

    private final static int ONE_SECOND_MILLIS = 1000;

    private final static int THIRTY_SECONDS_MILLIS = 30000;

    private void runRevealAnswer() {
        // onAnswerReveal ignores its argument, so -1 only fills the parameter.
        this.onAnswerReveal(-1);
    }

    private void runRevealExplanation(long j) {
        this.onExplanationReveal(j);
    }

    /**
     * The active question is fetched again before the local question is cleared. The owning
     * OnlineSessionActivity is told about the removal as well, so both screens drop the same id.
     */
    private void runRemoveQuestion(long j) {
        this.practiceTestService.fetchActiveQuestion(this);
        this.onQuestionRemoved(j);
        if ((getActivity() instanceof OnlineSessionActivity)) {
            ((OnlineSessionActivity) getActivity()).onQuestionRemoved(j);
        }
    }

    private void showAnswerInWebView() {
        // This calls the showAnswer function defined in buildQuestionScript, then scrolls toward
        // the bottom of the content so the revealed answer comes into view.
        this.webView.loadUrl("javascript:showAnswer();");
        WebView webView = this.webView;
        webView.scrollTo(1, webView.getContentHeight());
    }

    private void scheduleDemoSessionTasks() {
        startDemoSessionTasks();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setUpWebView() {
        WebSettings settings = this.webView.getSettings();
        // JavaScript is required because the page script hides the answer and explanation, handles
        // clicks and calls back into the app.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger2.debug(consoleMessage.message());
                return true;
            }
        });
        this.javascriptInterface = new PracticeTestJavascriptInterface(getActivity());
        // This name must match the "Android." calls in the page script. setUpWebView must run
        // before onCreateView adds the listener, because the interface is created here.
        this.webView.addJavascriptInterface(this.javascriptInterface, "Android");
    }

    private void showExplanationInWebView() {
        this.webView.loadUrl("javascript:showExplanation();");
    }

    @Override
    public void onProblemQuestionChanged(VtopProblemQuestion vtopProblemQuestion) {
        this.vtopProblemQuestion = vtopProblemQuestion;
        // A snapshot of the active-question state is stored with the question.
        // revealActiveQuestionState later reads its showExplanation and showCorrect flags.
        this.vtopSessionActiveQuestion = this.practiceTestService.getActiveQuestion();
        postUpdateQuestionUi();
    }

    @Override
    public void onRefreshRequested() {
        runWhenViewReady(() -> revealActiveQuestionState());
    }

    /**
     * Hides the progress shown by loadQuestionHtml, then applies the stored reveal flags to the
     * page. With both flags set, the explanation is revealed first and then the answer; with no
     * snapshot, nothing is revealed.
     */
    private void revealActiveQuestionState() {
        hideProgress();
        VtopQuestion vtopSessionActiveQuestion = this.vtopSessionActiveQuestion;
        if (vtopSessionActiveQuestion != null) {
            if (vtopSessionActiveQuestion.getShowExplanation()) {
                VtopProblemQuestion vtopProblemQuestion = this.vtopProblemQuestion;
                if (vtopProblemQuestion != null) {
                    onExplanationReveal(vtopProblemQuestion.getVtopProblemQuestionId());
                }
            }
            if (this.vtopSessionActiveQuestion.getShowCorrect()) {
                onAnswerReveal(-1);
            }
            return;
        }
        Logger2.debug("active question state null");
    }

    @Override
    public void onAnswerSelected(int i) {
        this.practiceTestService.selectAnswer(i);
        // startDemoSessionTasks does nothing outside demo sessions and after its first run, so
        // only the first answer in a demo starts the timed reveals.
        runWhenViewReady(() -> scheduleDemoSessionTasks());
    }

    @Override
    public void onExplanationReveal(long j) {
        Logger2.debug("onExplanationReveal");
        // This can be called off the main thread, so the WebView call is moved to the UI thread. A
        // null activity means the fragment is detached, and the reveal is then skipped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showExplanationInWebView());
        }
    }

    @Override
    public void onAnswerReveal(long i) {
        Logger2.debug("onAnswerReveal");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showAnswerInWebView());
        }
    }

    @Override
    public void onQuestionRemoved(long j) {
        Logger2.debug("onQuestionRemoved");
        VtopProblemQuestion vtopProblemQuestion = this.vtopProblemQuestion;
        // Only a matching id clears the question. For example, if the current question is 42,
        // removing 7 keeps 42, but the page is still reloaded below.
        if (vtopProblemQuestion != null && vtopProblemQuestion.getVtopProblemQuestionId() == j) {
            Logger2.debug("setting problem to null");
            this.vtopProblemQuestion = null;
        }
        postUpdateQuestionUi();
    }

    public final void postDelayedRunnableOnUi(Runnable runnable, long j) {
        // Runs on the main thread's Looper; pending tasks are dropped when the view is destroyed.
        this.delayedUiHandler.postDelayed(runnable, j);
    }

    public final void scrollToPosition(int i) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> scrollWebViewTo(i));
        }
    }

    private void scrollWebViewTo(int i) {
        // Scrolls vertically only. The horizontal offset is kept at 1, as in showAnswerInWebView.
        this.webView.scrollTo(1, i);
    }

    @OnClick(R.id.video_quality_indicator)
    public void onVideoQualityIndicatorClicked() {
        this.audioVisualService.showVideoQualityDialog(getContext(), lastVideoQuality);
    }

    public final String buildPracticeCss(Context context) {
        StringBuilder sb = new StringBuilder();
        String string = context.getString(R.string.testview_practice_css);

        // LinkedHashMap keeps the attributes in insertion order when the tag is written.
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("type", "text/css");

        HtmlTagBuilder.appendTagWithAttributes(sb, "style", attributes, string);
        return sb.toString();
    }

    public final String buildQuestionScript() {
        StringBuilder sb = new StringBuilder();
        // The library script tag comes before the inline script because the inline script uses $
        // as soon as it runs.
        HtmlTagBuilder.appendScript(sb, "https://code.jquery.com/jquery-2.1.4.min.js");
        StringBuilder script = new StringBuilder();
        script.append("<script text=\"type/javascript\">\n");
        script.append("$(function() {\n");
        script.append("  var correctImage = \"");
        String correctUrl = correctImageSrcDataUrl;
        // A null field would be appended as the text "null" and would then become the image
        // source; an empty string keeps the literal empty instead.
        if (correctUrl == null) {
            correctUrl = "";
        }
        script.append(correctUrl);
        script.append("\";      \n");
        script.append("  var inCorrectImage = \"");
        String incorrectUrl = incorrectImageSrcDataUrl;
        if (incorrectUrl == null) {
            incorrectUrl = "";
        }
        script.append(incorrectUrl);
        script.append("\";      \n");
        // Clicking an answer marks it selected and sets the result image from its data "isCorrect"
        // value ("1" means correct). It then passes the answer index to Android.selectAnswer,
        // which leads to onAnswerSelected.
        script.append("  $('.vt-answer', '#answers').on('click', function(){\n");
        script.append("        console.log(\"answer scroll offset:\"+$(\"#correct_answer\").offset().top);\n");
        script.append("        console.log(\"answer scroll position:\"+$(\"#correct_answer\").position().top);\n");
        script.append("        console.log(\"current scroll:\"+$(document).scrollTop());\n");
        script.append("        //console.log(\"answer clicked\");\n");
        script.append("        $('.vt-answer', '#answers').removeClass('a_selected');\n");
        script.append("        $(this).addClass('a_selected');\n");
        script.append("        var index = $(this).data(\"answerIndex\");\n");
        script.append("        var correct = $(this).data(\"isCorrect\");\n");
        script.append("        if (correct == \"1\") {\n");
        script.append("          document.getElementById(\"correct_image\").src=correctImage\n");
        script.append(
                "        } else {\n          " + "document.getElementById(\"correct_image\").src=inCorrectImage" + "\n        }\n");
        script.append("        Android.selectAnswer(index);\n");
        script.append("        return true;\n  });\n\n");
        // The answer and explanation start hidden, so the page shows them only when showAnswer or
        // showExplanation is called from Java.
        script.append("  $('#correct_answer').hide();\n");
        script.append("  $('#explanation').hide();\n");
        script.append("});\n\n");
        script.append("function showAnswer() {\n");
        script.append("  $('#correct_answer').show(\"slow\", function() {\n");
        script.append("        console.log(\"answer scroll offset:\"+$(\"#correct_answer\").offset().top);\n");
        script.append("        console.log(\"answer scroll position:\"+$(\"#correct_answer\").position().top);\n");
        script.append("        $(document).scrollTop($(\"#correct_answer\").position().top);\n");
        script.append("  });\n");
        script.append("\n\n");
        script.append("};\n\n");
        script.append("function showExplanation() {\n");
        script.append("  $('#explanation').show(\"slow\", function() {\n");
        script.append("        $(document).scrollTop($(\"#explanation\").position().top);\n");
        script.append("  });\n");
        script.append("};\n");
        // When the document is ready, Android.pageLoaded is called to tell the interface's
        // listeners that the page has finished loading.
        script.append("$( document ).ready(function() {\n");
        script.append("  Android.pageLoaded();\n");
        script.append("});\n");
        script.append("</script>\n");
        sb.append(script.toString());
        return sb.toString();
    }

    public final void loadQuestionHtml(VtopProblemQuestion vtopProblemQuestion) {
        String page = QuizHtmlBuilder.buildPage(getContext(), new QuizQuestionData(vtopProblemQuestion, null), R.color.HtmlBodyText,
                R.color.HtmlAnswerBackgroundSession, R.color.HtmlAnswerText, R.color.HtmlAnswerSelectedBackground, R.color.HtmlAnswerSelectedText,
                R.color.HtmlAnswerBorderSession, false, buildPracticeCss(getContext()), buildQuestionScript());

        // Progress is shown only when the fragment is visible. revealActiveQuestionState hides it
        // again.
        if (isVisible()) {
            showProgress(R.string.progress_loading_practice_question);
        }

        // The doctype is prepended because the built page does not include one.
        this.webView.loadDataWithBaseURL("https://www.learning.example", "<!DOCTYPE html>" + page, "text/html", "utf-8", null);
    }

    public final void startDemoSessionTasks() {
        SessionAppointmentInfo sessionInfo = this.tutoringSessionService.getSessionAppointmentInfo();
        if (sessionInfo != null && sessionInfo.isDemo() && !this.haveRunDemoSessionTasksOnce) {
            this.haveRunDemoSessionTasksOnce = true;
            VtopProblemQuestion vtopProblemQuestion = this.vtopProblemQuestion;
            // Uses 0 when there is no question. The id is captured now, so the delayed removal
            // targets this question even if another one arrives first.
            long vtopProblemQuestionId = vtopProblemQuestion == null ? 0 : vtopProblemQuestion.getVtopProblemQuestionId();
            // The timeline is: reveal the answer after 1 s, reveal the explanation after 3 s, and
            // remove the question after 30 s, which also fetches the next active question.
            postDelayedRunnableOnUi(() -> runRevealAnswer(), ONE_SECOND_MILLIS);
            postDelayedRunnableOnUi(() -> runRevealExplanation(vtopProblemQuestionId), 3000L);
            postDelayedRunnableOnUi(() -> runRemoveQuestion(vtopProblemQuestionId), 30000L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_practice_test, viewGroup, false);
        // Binding comes first so the view fields exist before anything below uses them, and
        // injection comes before the services are read.
        this.unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getAppComponent().inject(this);
        this.audioVisualService = this.tutoringSessionService.getAudioVisualService();
        // The image data URLs must be loaded before updateQuestionUi, because buildQuestionScript
        // embeds them in the page.
        this.correctImageSrcDataUrl = DateFormatter2.loadImageDataUrl(getContext(), "results_correct.png");
        this.incorrectImageSrcDataUrl = DateFormatter2.loadImageDataUrl(getContext(), "results_incorrect.png");
        setUpWebView();
        this.javascriptInterface.addListener(this);
        // A sticky SessionEvent that was already posted is delivered on registration. That can
        // start the active-question fetch right away.
        this.eventBus.register(this);
        this.audioVisualService.attachViews("PTC", viewGroup, this.subscriberWrapper);
        // Shows either the empty view or the page for a question kept from an earlier view.
        updateQuestionUi();
        return view;
    }

    @Override
    public void onDestroyView() {
        this.javascriptInterface.removeListener(this);
        // Pending demo steps are cancelled before unbind, because they would otherwise touch views
        // that are null after unbind.
        this.delayedUiHandler.removeCallbacksAndMessages(null);
        this.unbinder.unbind();

        this.eventBus.unregister(this);
        this.practiceTestService.removeListener(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onEvent(ConferenceService.SessionEvent tutoringSessionEvent) {
        Logger2.debug("In session - asking for current active question");
        this.practiceTestService.addListener(this);
        this.practiceTestService.fetchActiveQuestion(this);
    }

    /**
     * This is delivered on the main thread because it updates an ImageView. The quality is stored
     * for the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.QualityChangedEvent qualityChangedEvent) {
        this.lastVideoQuality = qualityChangedEvent.newQuality;
        this.audioVisualService.showVideoQualityIcon(this.lastVideoQuality, this.videoQualityIndicatorImageView);
    }

    @Override
    public void onSubscriberChanged() {
        updateSubscriberView();
    }

    public final void updateSubscriberView() {
        // The wrapper is shown only when the service says to show subscriber video. The no-video
        // image is brought to the front and shown when the subscriber's video is off.
        this.subscriberWrapper.setVisibility(this.audioVisualService.shouldShowSubscriberVideoInTabs() ? View.VISIBLE : View.GONE);
        // The container gets the screen-share view when there is one, and null otherwise.
        LinkifyUtils.addViewTo(this.subscriberViewContainer,
                this.audioVisualService.getScreenShareView() != null ? this.audioVisualService.getScreenShareView().getView() : null);
        this.subscriberNoVideoSvg.bringToFront();
        this.subscriberNoVideoSvg.setVisibility(this.audioVisualService.isSubscriberVideoOn() ? View.GONE : View.VISIBLE);
    }

    public final void postUpdateQuestionUi() {
        runWhenViewReady(() -> runUpdateQuestionUi());
    }

    private void runUpdateQuestionUi() {
        updateQuestionUi();
    }

    @Override
    public void onAnswerRevealedJs(int i) {
        Logger2.debug("onAnswerRevealedJs position = %d", i);
        scrollToPosition(i);
    }

    @Override
    public void onExplanationRevealedJs(int i) {
        Logger2.debug("onExplanationRevealedJs position = %d", i);
        scrollToPosition(i);
    }

    public final void updateQuestionUi() {
        // A question hides the empty view and loads its page. Without one, only the empty view
        // stays visible.
        if (this.vtopProblemQuestion != null) {
            Logger2.debug("Update UI has a problem question %s", this.vtopProblemQuestion.getText());
            this.emptyView.setVisibility(View.GONE);
            this.questionContainerView.setVisibility(View.VISIBLE);
            loadQuestionHtml(this.vtopProblemQuestion);
            return;
        }
        Logger2.debug("Update UI did not have a problem question");
        this.emptyView.setVisibility(View.VISIBLE);
        this.questionContainerView.setVisibility(View.GONE);
    }

    /**
     * Does nothing. Subscriber and sharing changes are handled in onConferenceEvent.
     */
    public void onScreenSharingChanged(boolean on) {

    }

    public void onVideoEnabledChanged(boolean on) {

    }

    public void onAudioEnabledChanged(boolean on) {

    }

    public void onSubscriberVideoChanged(boolean on) {

    }

    @Override
    public void onConferenceEvent(Object eventObject) {
        if (eventObject instanceof ConferenceListener.SubscriberViewAddedEvent) {
            updateSubscriberView();
        } else if (eventObject instanceof ConferenceListener.SharingChangedEvent) {
            updateSubscriberView();
        } else if (eventObject instanceof ConferenceListener.SubscriberStreamTypeChangedEvent) {
            // A stream type change clears the container. The next added-view or sharing event
            // fills it again through updateSubscriberView. Other event types are ignored.
            this.subscriberViewContainer.removeAllViews();
        } else if (eventObject instanceof ConferenceListener.SubscriberVideoChangedEvent) {
            updateSubscriberView();
        }
    }
}
