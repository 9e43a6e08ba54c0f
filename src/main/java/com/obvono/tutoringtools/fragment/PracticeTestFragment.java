/*
 * Shows the student's side of a practice test. The current question is rendered to HTML and loaded
 * into a WebView, with a remote participant's video and a video-quality indicator beside it.
 * Questions arrive through QuestionController callbacks once a session-active event adds this
 * fragment as a listener; each one is stored in currentQuestion and the view is rebuilt on the UI
 * thread. The page script reports back through a JavascriptBridge exposed as Android. A chosen
 * answer goes to the controller and, when the session allows auto reveal, starts a timed sequence
 * that reveals the answer, then the explanation, then removes the question.
 */
package com.obvono.tutoringtools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.OnlineSessionActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActiveQuestionState;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.DateFormats;
import unnamed.HtmlBuilder;
import unnamed.HtmlRenderer;
import unnamed.JavascriptBridge;
import unnamed.Logger;
import unnamed.Question;
import unnamed.QuestionController;
import unnamed.QuestionRenderData;
import unnamed.QuestionSession;
import unnamed.SessionBus;
import unnamed.VideoSessionListener;
import unnamed.VideoSessionManager;

public class PracticeTestFragment extends BaseFragment implements VideoSessionListener, CallRequester,
        JavascriptBridge.JavascriptBridgeListener, QuestionController.QuestionListener {

    /**
     * Shown when a question is present; updateQuestionView swaps it with emptyView otherwise.
     */
    @BindView
    View questionContainerView;

    @BindView
    View emptyView;

    @BindView
    WebView webView;

    @BindView
    ViewGroup subscriberWrapper;

    @BindView
    ViewGroup subscriberViewContainer;

    @BindView
    SvgImageView subscriberNoVideoSvg;

    @BindView
    ImageView videoQualityIndicatorImageView;

    /**
     * Obtained from appComponent in onCreateView after injection, so it is null until a view has
     * been created.
     */
    VideoSessionManager videoManager;

    private Unbinder unbinder;

    /**
     * Filled in by the injection call in onCreateView; none of these may be used before it runs.
     */
    public SessionBus sessionBus;
    public QuestionController questionController;
    public AppComponent appComponent;

    /**
     * Created in setUpWebView and exposed to page scripts as Android, which the generated script
     * calls for selectAnswer and pageLoaded.
     */
    private JavascriptBridge jsBridge;

    /**
     * Snapshot of the controller's reveal flags, taken with each received question. onPageLoaded
     * replays it so a reloaded page shows what was already revealed.
     */
    private ActiveQuestionState activeQuestionState;

    // Correct / incorrect image paths
    private String correctImagePath;
    /**
     * Asset URLs written into the page script; the click handler swaps the result image between
     * them.
     */
    private String incorrectImagePath;
    /**
     * Held by the fragment rather than the view, so a recreated view loads the same question again
     * in onCreateView.
     */
    private Question currentQuestion;
    /**
     * Set once the reveal timers are posted and never cleared, so later answer clicks in this
     * fragment start no new sequence.
     */
    private boolean revealScheduled = false;
    /**
     * Created lazily by runDelayed on the thread that first calls it; all its pending callbacks
     * are cancelled in onDestroyView.
     */
    private Handler delayHandler;

    /**
     * Last quality from a VideoQualityEvent; handed to the dialog opened by the indicator click.
     */
    private VideoSessionManager.VideoQuality videoQuality = VideoSessionManager.VideoQuality.GOOD;

    //--------------------------------------------------------------------------------------------
    // Fragment life cycle
    //--------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558597, container, false);
        // Binding must come before setUpWebView, which reads webView, and before
        // updateQuestionView, which toggles the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Injection supplies appComponent, sessionBus and questionController, so it must run
        // before the next line.
        TutoringToolsApplication.getComponent().inject(this);

        videoManager = appComponent.getVideoSessionManager();

        // Load icon paths
        correctImagePath = DateFormats.getAssetUrl(getContext(), "results_correct.png");
        incorrectImagePath = DateFormats.getAssetUrl(getContext(), "results_incorrect.png");

        // Creates jsBridge, so it has to run before the listener is added two lines down.
        setUpWebView();

        jsBridge.addListener(this);

        sessionBus.register(this);
        videoManager.setUpSubscriber("PTC", container, subscriberWrapper);
        // On first creation this usually shows the empty view. When the view is recreated while a
        // question is still held, the question page is loaded again.
        updateQuestionView();
        return view;
    }

    private void setUpWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Page console output is forwarded to the app log; returning true marks each message as
        // handled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Logger.log(cm.message());
                return true;
            }
        });
        jsBridge = new JavascriptBridge(getActivity());
        // The name must match the Android object used in the script from buildPageScripts.
        webView.addJavascriptInterface(jsBridge, "Android");
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the timers cancelled before unbind. Otherwise a pending
        // reveal or removal step could reach the views after they are nulled.
        jsBridge.removeListener(this);
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        sessionBus.unregister(this);
        // Pairs with addQuestionListener in the session-active handler.
        questionController.removeQuestionListener(this);
        super.onDestroyView();
    }

    @OnClick
    public void onVideoQualityIndicatorClicked() {
        videoManager.showVideoQualityDialog(getContext(), videoQuality);
    }

    /**
     * Decides from currentQuestion alone. With a question it reloads the whole page, which hides
     * any revealed answer until onPageLoaded replays the saved state.
     */
    private void updateQuestionView() {
        if ( currentQuestion != null) {
            Logger.log("Update UI has a problem question %s",currentQuestion.getTitle());
            emptyView.setVisibility(View.GONE);
            questionContainerView.setVisibility(View.VISIBLE);
            loadQuestion(currentQuestion);
        } else {
            Logger.log("Update UI did not have a problem question");
            emptyView.setVisibility(View.VISIBLE);
            questionContainerView.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // View helpers
    // ---------------------------------------------------------------------------------------------------------------

    private String buildPageScripts() {
        // The script loads jQuery first. It then wires answer clicks, hides the answer and
        // explanation, defines the two reveal functions and reports when the page has loaded.
        StringBuilder scriptsBuilder = new StringBuilder();
        HtmlBuilder.appendScript(scriptsBuilder, "https://code.jquery.com/jquery-2.1.4.min.js");
        // The click handler marks only the clicked .vt-answer as selected. It shows the correct or
        // incorrect image depending on whether the answer's isCorrect data equals "1", then passes
        // its answerIndex to Android.selectAnswer. Null image paths are written as empty strings.
        scriptsBuilder.append("<script text=\"type/javascript\">\n");
        // Let the jS know where the images are located
        scriptsBuilder.append("$(function() {\n")
                .append("  var correctImage = \"").append(correctImagePath != null ? correctImagePath : "").append("\";      \n")
                .append("  var inCorrectImage = \"").append(incorrectImagePath != null ? incorrectImagePath : "").append("\";      \n")
                .append("  $('.vt-answer', '#answers').on('click', function(){\n")
                .append("        console.log(\"answer scroll offset:\"+$(\"#correct_answer\").offset().top);\n")
                .append("        console.log(\"answer scroll position:\"+$(\"#correct_answer\").position().top);\n")
                .append("        console.log(\"current scroll:\"+$(document).scrollTop());\n")
                .append("        //console.log(\"answer clicked\");\n")
                .append("        $('.vt-answer', '#answers').removeClass('a_selected');\n")
                .append("        $(this).addClass('a_selected');\n")
                .append("        var index = $(this).data(\"answerIndex\");\n")
                .append("        var correct = $(this).data(\"isCorrect\");\n")
                .append("        if (correct == \"1\") {\n")
                .append("          document.getElementById(\"correct_image\").src=correctImage\n")
                .append("        } else {\n")
                .append("          document.getElementById(\"correct_image\").src=inCorrectImage\n")
                .append("        }\n")
                .append("        Android.selectAnswer(index);\n")
                .append("        return true;\n")
                .append("  });\n")
                // Hide the correct answer and explanation
                .append("\n")
                .append("  $('#correct_answer').hide();\n")
                .append("  $('#explanation').hide();\n")
                .append("});\n")
                .append("\n")
                .append("function showAnswer() {\n")
                .append("  $('#correct_answer').show(\"slow\", function() {\n")
                .append("        console.log(\"answer scroll offset:\"+$(\"#correct_answer\").offset().top);\n")
                .append("        console.log(\"answer scroll position:\"+$(\"#correct_answer\").position().top);\n")
                .append("        $(document).scrollTop($(\"#correct_answer\").position().top);\n")
                .append("  });\n")
                .append("\n")
                .append("\n")
                .append("};\n")
                .append("\n")
                .append("function showExplanation() {\n")
                .append("  $('#explanation').show(\"slow\", function() {\n")
                .append("        $(document).scrollTop($(\"#explanation\").position().top);\n")
                .append("  });\n")
                .append("};\n")
                .append("$( document ).ready(function() {\n")
                .append("  Android.pageLoaded();\n")
                .append("});\n")
                .append("</script>\n");

        // showAnswer and showExplanation are global so that the javascript: URLs in onAnswerReveal
        // and onExplanationReveal can call them; each scrolls to its element once the slow show
        // animation ends.
        return scriptsBuilder.toString();
    }

    /**
     * Wraps the stylesheet string resource in a style tag of type text/css; the LinkedHashMap
     * keeps attributes in insertion order.
     */
    private String buildCssStyle(Context context) {
        StringBuilder cssBuilder = new StringBuilder();
        // Add in styles
        String css = context.getString(2131887657);
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("type", "text/css");
        HtmlBuilder.appendTag(cssBuilder, "style", attributes, css);
        return cssBuilder.toString();
    }

    /**
     * CSS and scripts are rebuilt on every load, so the script carries the image paths current at
     * call time.
     */
    private void loadQuestion(Question question) {
        QuestionRenderData renderData = new QuestionRenderData(question,null);
        // The integer arguments are resource ids passed to the renderer as they stand.
        String body = HtmlRenderer.render(getContext(), renderData,
                2131099722,
                2131099716,
                2131099721,
                2131099719,
                2131099720,
                2131099718,
                false, buildCssStyle(getContext()), buildPageScripts());

        // The progress indicator appears only while the fragment is visible; onPageLoaded hides it
        // once the page script reports ready.
        if (isVisible()) {
            showProgress(2131887429);
        }
        // The doctype is prepended to the rendered markup. The base URL gives the page an origin
        // for resolving relative references.
        webView.loadDataWithBaseURL("https://www.learning-site.example", "<!DOCTYPE html>" + body, "text/html", "utf-8", null);
    }

    // Question Listener
    @Override
    public void onActiveQuestionChanged(boolean hasActiveQuestion) {

    }

    @Override
    public void onUploadedQuestionsChanged(boolean hasUploadedQuestions) {

    }

    @Override
    public void onRevealingAnswerChanged(boolean revealingAnswer) {

    }

    @Override
    public void onRevealingExplanationChanged(boolean revealingExplanation) {

    }

    /*
     * Refresh the question UI
     */
    private void refreshQuestionUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateQuestionView();
            }
        });
    }

    //--------------------------------------------------------------------------------
    // Web view functions
    //--------------------------------------------------------------------------------
    @Override
    public void onQuestionReceived(Question question) {
        // The controller's active-question state is read at the same moment, so the page can later
        // replay its reveal flags.
        this.currentQuestion = question;
        this.activeQuestionState = questionController.getActiveQuestionState();
        refreshQuestionUi();
    }

    @Override
    public void onQuestionRemoved(long questionID) {
        Logger.log("onQuestionRemoved");
        // Only a matching id clears the question: if 42 is removed while 43 is shown, 43 stays.
        // The view is refreshed either way.
        if (currentQuestion != null && currentQuestion.getId() == questionID) {
            Logger.log("setting problem to null");
            currentQuestion = null;
        }
        refreshQuestionUi();

    }

    /**
     * Reveals the page's marked correct answer by calling its showAnswer function; skipped when
     * the fragment has no activity.
     */
    @Override
    public void onAnswerReveal(int correctAnswerId) {
        Logger.log("onAnswerReveal");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:showAnswer();");
                    // Scrolls toward the bottom of the content to bring the revealed answer into
                    // view.
                    webView.scrollTo(1, webView.getContentHeight());
                }
            });
        }
    }

    @Override
    public void onExplanationReveal(long questionId) {
        // Calls the page's showExplanation function on the UI thread; skipped when the fragment
        // has no activity.
        Logger.log("onExplanationReveal");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:showExplanation();");
                }
            });
        }
    }

    /**
     * Invoked through the bridge when the page reports a click. The controller records the choice
     * first, then the timers are scheduled on the UI thread so runDelayed's Handler binds to the
     * main looper.
     */
    @Override
    public void onAnswerSelected(int answerId) {
        // Select answer
        questionController.selectAnswer(answerId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleRevealSequence();
            }
        });
    }

    private void runDelayed(Runnable runnable, long msDelay) {
        // The Handler binds to the calling thread's looper, so callers must be on a looper thread.
        // Posted runnables are cancelled in onDestroyView.
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.postDelayed(runnable,msDelay);
    }

    /**
     * Reveals the answer, then the explanation, and finally removes the question, each after a fixed delay.
     * Runs only once per fragment.
     */
    private void scheduleRevealSequence() {
        // Nothing is scheduled when there is no session, when auto reveal is off, or when a
        // sequence was already scheduled.
        final QuestionSession session = appComponent.getQuestionSession();
        if (session != null && session.isAutoRevealEnabled() && !revealScheduled) {
            revealScheduled = true;

            // The id is captured now, so every step acts on the question that was answered even if
            // another arrives first; with no question, 0 is used.
            final Question currentQuestion = this.currentQuestion;
            final long questionId;
            if (currentQuestion == null) {
                questionId = 0;
            } else {
                questionId = currentQuestion.getId();
            }

            // All delays count from the selection: answer at 1 s, explanation 2 s later at 3 s,
            // removal 27 s after that at 30 s. The three share delayHandler, so onDestroyView
            // cancels any that have not yet run.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // 1 second. Reveal answer.
                    onAnswerReveal(-1);
                }
            }, 1 * 1000);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // 3 seconds. Reveal explanation.
                    onExplanationReveal(questionId);
                }
            }, 3 * 1000);

            // Requests the next active question before dropping this one. onQuestionRemoved clears
            // it only if the id still matches, and the activity is notified only when it is an
            // OnlineSessionActivity.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // 30 seconds. Ask for the active question and remove this one.
                    questionController.requestActiveQuestion();
                    onQuestionRemoved(questionId);
                    if (getActivity() instanceof OnlineSessionActivity) {
                        ((OnlineSessionActivity) getActivity()).onQuestionCompleted(questionId);
                    }
                }
            }, 30 * 1000);
        }
    }

    /**
     * Posts the scroll to the UI thread and skips it when detached; positions come from the page's
     * reveal callbacks.
     */
    private void scrollWebViewTo(final int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.scrollTo(1, position);
                }
            });
        }
    }

    @Override
    public void onAnswerRevealedJs(final int position) {
        Logger.log("onAnswerRevealedJs position = %d", position);
        scrollWebViewTo(position);
    }




    @Override
    public void onExplanationRevealedJs(final int position) {
        Logger.log("onExplanationRevealedJs position = %d", position);
        scrollWebViewTo(position);
    }

    /**
     * Called once the page script reports document ready. It hides the progress indicator, then
     * replays the reveals saved with the question, explanation first and then answer. Without
     * saved state nothing is revealed.
     */
    @Override
    public void onPageLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();

                if (activeQuestionState != null) {
                    if(activeQuestionState.isExplanationRevealed() && currentQuestion != null) {
                        onExplanationReveal(currentQuestion.getId());
                    }
                    if(activeQuestionState.isAnswerRevealed()) {
                        onAnswerReveal(-1);
                    }
                } else {
                    Logger.log("active question state null");
                }
            }
        });
    }

    /**
     * Shows the video box only when a subscriber exists. It then attaches the subscriber's view
     * and raises the no-video image above it, visible while no video arrives.
     */
    private void refreshSubscriber() {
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

    /**
     * Re-attaches the subscriber view after a layout change without touching the wrapper's
     * visibility.
     */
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
     * Uses the event's flag rather than asking the manager, and refreshes the video only when it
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

    /**
     * With greenrobot's sticky subscription, a session-active event posted before this fragment
     * registered is still delivered on registration. A view created later therefore still adds the
     * listener and requests the active question.
     */
    @Subscribe(sticky = true)
    public void onEvent(AppComponent.SessionActiveEvent event) {
        // We are in the session. Ask for active question.
        Logger.log("In session - asking for current active question");
        questionController.addQuestionListener(this);
        questionController.requestActiveQuestion();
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
