/*
 * Shows the student's current practice question as HTML in a WebView, or an empty view when the
 * controller has no question, with footer buttons for revealing the answer and the explanation.
 * onCreateView binds the views, injects dependencies, registers on the event bus and builds the
 * WebView with its JavaScript bridge. It then reads the question and its state from the controller
 * and renders both the page and the footer. Reveal requests go to the controller with this
 * fragment as the requester. The resulting events arrive on the main thread and are acted on only
 * when they match that requester; the fragment then re-reads the state and re-renders. Bridge
 * callbacks post any view work to the UI thread, and onDestroyView undoes the listener, bus and
 * binding setup.
 */
package com.obvono.tutoringtools.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActiveQuestionState;
import unnamed.AnalyticsEvent;
import unnamed.AnswerSelectionManager;
import unnamed.AppComponent;
import unnamed.AppEventBus;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.HtmlRenderer;
import unnamed.JavascriptBridge;
import unnamed.Logger;
import unnamed.ProblemQuestion;
import unnamed.QuestionController;
import unnamed.QuestionRenderData;
import unnamed.RenderOptions;
import unnamed.UrlUtils;

/**
 * Displays the practice test question the student is working on, or an empty view when there is none, together with
 * footer buttons for the tutor to reveal the answer and the explanation.
 */

public class PracticeTestTutorStudentViewFragment extends BaseFragment implements CallRequester, JavascriptBridge.JavascriptBridgeListener {
    // Entry points into the Dependency Graph
    @Inject public QuestionController practiceTestManager;

    /**
     * Subscribers below receive events only between register in onCreateView and unregister in
     * onDestroyView.
     */
    @Inject public AppEventBus presenter;
    @Inject public AppComponent sessionViewModel;

    /**
     * Filled by the generated binding in onCreateView and nulled by unbind in onDestroyView, so
     * none of these may be touched outside that window.
     */
    @BindView(R.id.session_practice_empty) View emptyView;
    @BindView(R.id.morphed_question_container) View questionContainerView;
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.show_explanations_container) View footerView;

    /**
     * Kept as fields so that updateFooter can give the same listener instances to the buttons on
     * every refresh, or null once the content is revealed.
     */
    private View.OnClickListener revealExplanationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            revealExplanation();
        }
    };
    private View.OnClickListener revealAnswerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            revealAnswer();
        }
    };
    /**
     * Read once in onCreateView; the reveal events re-read only the state, so this keeps the same
     * question for the fragment's view lifetime.
     */
    private ProblemQuestion problemQuestion;
    /**
     * Null means nothing can be revealed: the footer is hidden, and revealAnswer and
     * revealExplanation only log.
     */
    private ActiveQuestionState activeQuestionState;

    private Unbinder unbinder;
    /**
     * Exists only after setUpWebView has run, which onCreateView does before it adds the listener.
     */
    private JavascriptBridge javascriptBridge;

    public PracticeTestTutorStudentViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // we just inflated the view
        View rootView = inflater.inflate(2131558600, container, false);

        // Binding must come first because setUpWebView and refreshViews both use the bound views;
        // the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // get an instance of the dependency graph
        TutoringToolsApplication.getInjector().inject(this);

        // register with the event bus
        presenter.register(this);

        // Configure the webView
        setUpWebView();

        // Placed after setUpWebView because the bridge is constructed there; adding the listener
        // any earlier would dereference a null field.
        javascriptBridge.addListener(this);

        // Both fields are read before refreshViews because refreshQuestionUi and updateFooter
        // branch on them.
        activeQuestionState = practiceTestManager.getActiveQuestionState();
        problemQuestion = practiceTestManager.getProblemQuestion();

        refreshViews();

        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        WebSettings settings = webView.getSettings();

        // The rendered page needs scripts to report back through the bridge and to run
        // selectAnswerByIndex, which the answer-selection event handler calls.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // This code intercepts all console messages in JS and logs them using the app logger
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.debug(consoleMessage.message());
                // Returning true marks the message as handled, so the WebView does not log it a
                // second time.
                return true;
            }
        };

        webView.setWebChromeClient(webChromeClient);

        javascriptBridge = new JavascriptBridge(getActivity());

        // "Android" is the global name the page's scripts call; renaming it on only one side
        // silently breaks every *Js callback.
        webView.addJavascriptInterface(javascriptBridge, "Android"); // Magic word (exact match for JS)
    }

    @Override
    public void onDestroyView() {
        // Unregistering from the bus before unbind keeps event handlers from running against views
        // that unbind is about to null.
        presenter.unregister(this);
        javascriptBridge.removeListener(this);
        unbinder.unbind();

        super.onDestroyView();
    }

    /**
     * Hides the loading indicator once the question content has loaded.
     */
    @Override
    public void onContentLoadedJs() {
        // Bridge callbacks may come off the main thread, so hiding the indicator is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Displays the question or the empty view depending on if there is a problem question or not.
     */
    private void refreshQuestionUi() {
        if (problemQuestion != null) {
            Logger.debug("Update UI has a problem question %s", problemQuestion.getId());

            emptyView.setVisibility(View.GONE);
            questionContainerView.setVisibility(View.VISIBLE);

            // Loading the page also shows the loading indicator, which stays up until the page
            // reports back through onContentLoadedJs.
            loadQuestionHtml(problemQuestion);
        } else {
            Logger.debug("Update UI did not have a problem question");

            emptyView.setVisibility(View.VISIBLE);
            questionContainerView.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        refreshQuestionUi();
        updateFooter();
    }

    private void loadQuestionHtml(ProblemQuestion question) {
        // Both reveal flags fall back to false when there is no state, so the page then renders
        // with the answer and the explanation hidden.
        RenderOptions renderOptions = new RenderOptions(true,
                true,
                false,
                true,
                activeQuestionState == null ? false : activeQuestionState.isAnswerRevealed(),
                activeQuestionState == null ? false : activeQuestionState.isExplanationRevealed(),
                getString(2131886853),
                getString(2131886852),
                getString(2131886889),
                getString(2131886888));

        QuestionRenderData questionRenderData = new QuestionRenderData(question, renderOptions);
        // Combines the question and its options with the styles and options built from the same
        // renderOptions into one HTML string.
        String problemHtml = HtmlRenderer.renderQuestion(getContext(),
                questionRenderData, 2131099722, 2131099716,
                2131099721, 2131099719,
                2131099720, 2131099718, false,
                HtmlRenderer.buildStyles(getContext()),
                HtmlRenderer.buildOptions(renderOptions));

        // The indicator is shown only while the fragment is visible; a reload while it is hidden
        // still happens, just without the overlay.
        if (isVisible()) {
            showLoading(2131887429);
        }

        // The base URL gives the page an origin for relative references, and the doctype is
        // prepended so the renderer's output is parsed as standards-mode HTML.
        webView.loadDataWithBaseURL(UrlUtils.normalize("https://www.learning-platform.example"), "<!DOCTYPE html>"
                +
                problemHtml, "text/html", "utf-8", null);
    }

    @Override
    public void onAnswerCheckboxChangedJs(boolean isChecked) {
        // event arrives from an svg checkbox through the javascript bridge
    }

    @Override
    public void onExplanationCheckboxChangedJs(boolean isChecked) {
        // event arrives from an svg checkbox through the javascript bridge
    }

    @Override
    public void onAnswerSelectedJs(int position) {
        // Passes the index the student picked in the page straight to the controller.
        practiceTestManager.selectAnswer(position);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * When the fragment is detached, getActivity returns null and the scroll is dropped rather
     * than posted.
     */
    private void scrollWebViewTo(final int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The position reported by the page is used as the vertical scroll offset.
                    webView.scrollTo(1, position);
                }
            });
        }
    }

    @Override
    public void onAnswerRevealedJs(int position) {
        // After the page expands the answer it reports the answer's offset, and the WebView
        // scrolls there so the tutor sees it.
        Logger.debug("onAnswerRevealedJs position = %d", position);

        scrollWebViewTo(position);
    }

    @Override
    public void onExplanationRevealedJs(int position) {
        Logger.debug("onExplanationRevealedJs position = %d", position);

        scrollWebViewTo(position);
    }

    /**
     * Shows the indicator and asks the controller to reveal, with this fragment as requester. The
     * matching AnswerRevealedEvent or UpdateErrorEvent then hides the indicator.
     */
    private void revealAnswer() {
        if (activeQuestionState != null) {
            showLoading(2131887426);
            practiceTestManager.revealAnswer(this, activeQuestionState.getQuestionId(), true);
        } else {
            Logger.debug("No active question state defined.");
        }
    }

    /**
     * Follows the same pattern as revealAnswer, but its outcome arrives as an
     * ExplanationRevealedEvent or an UpdateErrorEvent.
     */
    private void revealExplanation() {
        if (activeQuestionState != null) {
            showLoading(2131887426);
            practiceTestManager.revealExplanation(this, activeQuestionState.getQuestionId(), true);
        } else {
            Logger.debug("No active question state defined.");
        }
    }

    @Override
    public void onShowAnswerCheckedJs(boolean isChecked) {
        // show answer checked
        if (isChecked) {
            // Checking the in-page box triggers the same reveal as the footer button. Unchecking
            // is ignored, so a reveal is never undone from the page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    revealAnswer();
                }
            });
        }
    }

    @Override
    public void onShowExplanationCheckedJs(boolean isChecked) {
        // show explanation checked
        if (isChecked) {
            // Mirrors the answer checkbox: only checking reveals, and the request is posted to the
            // UI thread before revealExplanation runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    revealExplanation();
                }
            });
        }
    }

    /**
     * Updates the footer buttons depending on the state of the active question.
     */
    public void updateFooter() {
        // Looked up on every call, which requires the fragment to be attached when updateFooter
        // runs.
        final String showAnswerText = getString(2131886305);
        final String showExplanationText = getString(2131886306);

        // Both are needed: with a question but a null state, the footer is hidden and the tutor
        // has no way to request a reveal.
        if (problemQuestion != null && activeQuestionState != null) {
            footerView.setVisibility(View.VISIBLE);

            View.OnClickListener showAnswerListener;
            View.OnClickListener showExplanationListener;
            Integer showAnswerMainBackgroundColorId;
            Integer showExplanationMainBackgroundColorId;

            // A revealed item gets no listener and a fixed background, so its button stops acting;
            // an unrevealed one gets a null background and the reveal listener.
            if (activeQuestionState.isExplanationRevealed()) {
                // this question's explanations have already been shown
                showExplanationListener = null;
                showExplanationMainBackgroundColorId = 2131099904;
            } else {
                // explanations have not been shown
                showExplanationListener = revealExplanationListener;
                showExplanationMainBackgroundColorId = null;
            }

            if (activeQuestionState.isAnswerRevealed()) {
                // this question's answer has already been shown
                showAnswerListener = null;
                showAnswerMainBackgroundColorId = 2131099904;
            } else {
                // this question's answer has not been shown yet
                showAnswerListener = revealAnswerListener;
                showAnswerMainBackgroundColorId = null;
            }

            // The explanation button goes on the left and the answer button on the right; a fresh
            // builder attaches them to the footer on every refresh.
            new FooterButtonsContainer.Builder()
                    .attachTo(footerView)
                    .setLeftButton(showExplanationMainBackgroundColorId, showExplanationText, showExplanationListener)
                    .setRightButton(showAnswerMainBackgroundColorId, showAnswerText, showAnswerListener)
                    .build();
        } else {
            // Hide the general footer section
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Controller told us that an answer has been revealed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.AnswerRevealedEvent answeredEvent) {
        // no longer loading
        if (answeredEvent.isRequestedBy(this)) {
            hideLoading();
            // Analytics is recorded only when the event carries a question, with that question's
            // id as the Value parameter.
            if (answeredEvent.question != null) {
                analytics.track(new AnalyticsEvent.Builder()
                        .setAction(AnalyticsEvent.Action.Selected)
                        .setScreen(AnalyticsEvent.Screen.SessionPractice)
                        .setActivate(AnalyticsEvent.Activate.RevealAnswer)
                        .setStatus(AnalyticsEvent.EventStatus.Success)
                        .putParam(AnalyticsEvent.AnalyticsParam.Value, answeredEvent.question.getId())
                        .build());
            }

            // Only the state is refreshed, so refreshViews re-renders the same question with the
            // new reveal flags and a footer whose answer button no longer acts.
            activeQuestionState = practiceTestManager.getActiveQuestionState();

            // Reloads the whole page, which shows the loading indicator again until the page
            // reports that it has loaded.
            refreshViews();
        }
    }

    /**
     * Controller told us that an explanation has been revealed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.ExplanationRevealedEvent revealedEvent) {
        // no longer loading
        if (revealedEvent.isRequestedBy(this)) {
            hideLoading();
            // Like the answer handler, this tracks analytics only when the event carries a
            // question.
            if (revealedEvent.question != null) {
                analytics.track(new AnalyticsEvent.Builder()
                        .setAction(AnalyticsEvent.Action.Selected)
                        .setScreen(AnalyticsEvent.Screen.SessionPractice)
                        .setActivate(AnalyticsEvent.Activate.RevealExplanation)
                        .setStatus(AnalyticsEvent.EventStatus.Success)
                        .putParam(AnalyticsEvent.AnalyticsParam.Value, revealedEvent.question.getId())
                        .build());
            }

            // Re-reads the state so that the explanation flag in both the page and the footer
            // reflects the reveal.
            activeQuestionState = practiceTestManager.getActiveQuestionState();

            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.UpdateErrorEvent updateError) {
        // an error occurred -- show error message to user and hide refresh spinner
        if (updateError.isRequestedBy(this)) {
            // Errors raised for other requesters are ignored; here the indicator from a failed
            // reveal is hidden.
            hideLoading();
            // The runnable given to the dialog re-renders from the current fields, which puts the
            // reveal buttons back in place.
            DialogUtils.showErrorDialog(getActivity(), getString(2131887809), updateError.errorMessage, false, new Runnable() {
                @Override
                public void run() {
                    refreshViews();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerSelectionManager.SelectAnswerEvent event) {
        // Has no requester check, so every selection event on the bus drives the page: for
        // example, an answerIndex of 2 runs javascript:selectAnswerByIndex(2).
        webView.loadUrl(String.format("javascript:selectAnswerByIndex(%d)", event.answerIndex));
    }
}
