/*
 * Shows the practice-test question that is active in a tutoring session inside a
 * JavaScript-enabled WebView, with a footer of reveal-answer and reveal-explanation buttons.
 * onCreateView binds the views, injects the services, registers on the EventBus and wires the
 * JavaScript bridge. It then reads the active and problem questions from PracticeTestService
 * before the first updateUi. Button clicks and bridge flag callbacks go through requestAnswer or
 * requestExplanation, which show progress and call the service. The service's targeted events then
 * hide progress, refetch the session state and rebuild both the page and the footer. Answers
 * selected by a peer are replayed into the page through its selectAnswerByIndex function.
 */
package com.obvono.tutoringtools.ui.fragment.client;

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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ConferenceService;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PeerDataService;
import unnamed.PracticeTestJavascriptInterface;
import unnamed.PracticeTestService;
import unnamed.QuestionActionRows;
import unnamed.QuizHtmlBuilder;
import unnamed.QuizQuestionData;
import unnamed.UrlUtils;

public class PracticeTestTutorStudentViewFragment extends BaseFragment implements PracticeTestJavascriptInterface.Listener, BusSubscriber {

    /**
     * Page scripts reach this bridge under the name Android. It is created in initWebView, so it
     * is null until onCreateView has run, and onDestroyView expects it to be set.
     */
    private PracticeTestJavascriptInterface javascriptInterface;

    @BindView(R.id.empty_practice)
    public View emptyView;
    @BindView(R.id.question_container)
    public View questionContainerView;
    @BindView(R.id.webview_practice)
    public WebView webView;
    @BindView(R.id.footer)
    public View footerView;

    @Inject
    public EventBus eventBus;
    @Inject
    public ConferenceService tutoringSessionService;
    @Inject
    public PracticeTestService practiceTestService;

    /**
     * Session state for the question: the show-correct and show-explanation flags and the question
     * id. It is refetched from PracticeTestService after each reveal event. When it is null the
     * footer is hidden and reveal requests only log.
     */
    private VtopQuestion vtopSessionActiveQuestion;
    /**
     * Question content rendered into the WebView. It is read only in onCreateView, so reveal
     * events refresh the flags but keep this content.
     */
    private VtopProblemQuestion vtopProblemQuestion;
    private Unbinder unbinder;
    /**
     * Kept as fields so that each footer rebuild attaches the same listener instances; the clicked
     * View is ignored.
     */
    private View.OnClickListener revealExplanationClickListener = view -> onRevealExplanationClicked(view);
    private View.OnClickListener revealAnswerClickListener = view -> onRevealAnswerClicked(view);

    public PracticeTestTutorStudentViewFragment() {
    }

    private void onRevealExplanationClicked(View view) {
        requestExplanation();
    }

    private void onRevealAnswerClicked(View view) {
        requestAnswer();
    }


    /**
     * Rebuilds the page and footer after the service error dialog closes, so they show the current
     * state again.
     */
    private void onErrorDialogDismissed() {
        updateUi();
    }

    /**
     * Handles onRefreshRequested by only hiding the progress indicator; the question is not
     * reloaded.
     */
    private void hideLoadingAndRefresh() {
        hideProgress();
    }

    private void revealAnswer() {
        requestAnswer();
    }

    private void revealExplanation() {
        requestExplanation();
    }

    /**
     * Touches the WebView, so it must run on the UI thread; bridge callbacks reach it through
     * scrollWebViewToOnUiThread.
     */
    private void scrollWebViewTo(int position) {
        webView.scrollTo(1, position);
    }

    /**
     * Only a true flag triggers a reveal request. A false flag is ignored, so nothing is hidden
     * again from here.
     */
    @Override
    public void onAnswerFlagChanged(boolean enabled) {
        if (enabled) {
            runIfAttached(() -> revealAnswer());
        }
    }

    @Override
    public void onExplanationFlagChanged(boolean enabled) {
        if (enabled) {
            runIfAttached(() -> revealExplanation());
        }
    }

    /**
     * Left empty, so these calls change nothing in this view.
     */
    public void onAnswerEnabledChanged(boolean enabled) {
    }

    public void onExplanationEnabledChanged(boolean enabled) {
    }

    /**
     * Needs webView already bound, and must run before javascriptInterface.addListener in
     * onCreateView because it creates the interface. Console output from page scripts goes to
     * Logger2, and returning true marks each message as handled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger2.d(consoleMessage.message());
                return true;
            }
        });

        javascriptInterface = new PracticeTestJavascriptInterface(getActivity());
        webView.addJavascriptInterface(javascriptInterface, "Android");
    }

    /**
     * WebView JavaScript bridge callbacks arrive off the main thread, so the scroll is posted to
     * the UI thread. If the fragment has no activity, the scroll is dropped.
     */
    public final void scrollWebViewToOnUiThread(int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> scrollWebViewTo(position));
        }
    }

    @Override
    public void onRefreshRequested() {
        runIfAttached(() -> hideLoadingAndRefresh());
    }

    /**
     * The footer is hidden unless both the problem question and the session state exist. Each
     * button gets its click listener only while its flag is false. Once the answer or explanation
     * is shown, the button gets a null listener and the ThemeOrange color. Example:
     * getShowCorrect() true and getShowExplanation() false give an orange answer button with no
     * listener and a default-colored explanation button wired to revealExplanationClickListener.
     */
    public void updateFooter() {
        String textExplanation = getString(R.string.button_reveal_explanation);
        String textAnswer = getString(R.string.button_reveal_answer);

        if (vtopProblemQuestion == null || vtopSessionActiveQuestion == null) {
            footerView.setVisibility(View.GONE);
            return;
        }

        footerView.setVisibility(View.VISIBLE);

        View.OnClickListener explanationClickListener = null;
        boolean deEmphasizeExplanationButton = false;
        if (!vtopSessionActiveQuestion.getShowExplanation()) {
            explanationClickListener = revealExplanationClickListener;
        } else {
            deEmphasizeExplanationButton = true;
        }

        View.OnClickListener answerClickListener = null;
        boolean deEmphasizeAnswerButton = false;
        if (!vtopSessionActiveQuestion.getShowCorrect()) {
            answerClickListener = revealAnswerClickListener;
        } else {
            deEmphasizeAnswerButton = true;
        }

        new FooterButtonsContainer.Builder()
                .setFooterView(footerView)
                .setPositiveButtonWithColor(deEmphasizeExplanationButton ? R.color.ThemeOrange : null, textExplanation, explanationClickListener)
                .setNeutralButtonWithColor(deEmphasizeAnswerButton ? R.color.ThemeOrange : null, textAnswer, answerClickListener)
                .build();
    }

    /**
     * Records the local selection through the service; the runIfAttached call that follows runs an
     * empty action.
     */
    @Override
    public void onAnswerSelected(int selected) {
        practiceTestService.selectAnswer(selected);
        runIfAttached(() -> doNothing());
    }

    public static void doNothing(){}

    /**
     * Shows progress and asks the service to set show-correct on the active question, passing this
     * fragment. The event handlers match the reply to this fragment with isTargetedAt and hide the
     * progress. Without an active question no progress is shown and only a log line is written.
     */
    public final void requestAnswer() {
        if (vtopSessionActiveQuestion != null) {
            showProgress(R.string.progress_loading);
            practiceTestService.requestShowCorrectAnswer(this, vtopSessionActiveQuestion.getVtopQuestionId(), true);
        } else {
            Logger2.d("No active question state defined.");
        }
    }

    /**
     * Works the same way as requestAnswer, but for the explanation flag; the reply arrives as
     * ExplanationRevealedEvent or VtopServiceErrorEvent.
     */
    public final void requestExplanation() {
        if (vtopSessionActiveQuestion != null) {
            showProgress(R.string.progress_loading);
            practiceTestService.requestShowExplanation(this, vtopSessionActiveQuestion.getVtopQuestionId(), true);
        } else {
            Logger2.d("No active question state defined.");
        }
    }

    /**
     * Switches between the empty placeholder and the question container; only the non-null case
     * reloads the page.
     */
    public final void updateQuestionView() {
        if (vtopProblemQuestion != null) {
            Logger2.d("Update UI has a problem question %s", vtopProblemQuestion.getText());
            emptyView.setVisibility(View.GONE);
            questionContainerView.setVisibility(View.VISIBLE);
            loadQuestionHtml(vtopProblemQuestion);
        } else {
            Logger2.d("Update UI did not have a problem question");
            emptyView.setVisibility(View.VISIBLE);
            questionContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both steps read the same two fields, so callers set those fields before calling this.
     */
    public final void updateUi() {
        updateQuestionView();
        updateFooter();
    }


    /**
     * Loads the practice test problem question html for a problem question
     *
     * @param problemQuestion the problem question we want to load html for
     */
    public final void loadQuestionHtml(VtopProblemQuestion problemQuestion) {
        final String textExplanationRevealedByTutor = getString(R.string.label_explanation_revealed_by_tutor);
        final String textExplanationHiddenByTutor = getString(R.string.label_explanation_not_revealed_by_tutor);
        final String textAnswerRevealedByTutor = getString(R.string.label_answer_revealed_by_tutor);
        final String textAnswerHiddenByTutor = getString(R.string.label_answer_not_revealed_by_tutor);

        // The reveal flags fall back to false when there is no session state, so the page then
        // renders with the answer and the explanation hidden. The four tutor labels cover the
        // revealed and hidden state of each.
        QuestionActionRows options = new QuestionActionRows(true, true, false,
                true,
                vtopSessionActiveQuestion == null ? false : vtopSessionActiveQuestion.getShowCorrect(),
                vtopSessionActiveQuestion == null ? false : vtopSessionActiveQuestion.getShowExplanation(),
                textAnswerRevealedByTutor,
                textAnswerHiddenByTutor,
                textExplanationRevealedByTutor,
                textExplanationHiddenByTutor);
        QuizQuestionData data = new QuizQuestionData(problemQuestion, options);
        String html = QuizHtmlBuilder.buildPage(getContext(), data,
                R.color.HtmlBodyText,
                R.color.HtmlAnswerBackgroundSession,
                R.color.HtmlAnswerText,
                R.color.HtmlAnswerSelectedBackground,
                R.color.HtmlAnswerSelectedText,
                R.color.HtmlAnswerBorderSession,
                false,
                QuizHtmlBuilder.buildThemeStyle(getContext()),
                QuizHtmlBuilder.buildScripts(options));

        // Progress is shown only while the fragment is visible; the page loads either way.
        if (isVisible()) {
            showProgress(R.string.progress_loading_practice_question);
        }

        // The page is loaded as a string against a normalized base URL, so relative references in
        // it resolve against that URL. The utf-8 encoding matches the default set in initWebView.
        webView.loadDataWithBaseURL(UrlUtils.normalizeUrl("https://www.learning-site.example"), "<!DOCTYPE html>" + html, "text/html", "utf-8", null);
    }


    /**
     * The page reports the vertical offset of the revealed answer, and the WebView scrolls there.
     */
    @Override
    public void onAnswerRevealedJs(int answerPosition) {
        Logger2.d("onAnswerRevealedJs position = %d", answerPosition);
        scrollWebViewToOnUiThread(answerPosition);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_test_tutor_student_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getAppComponent().inject(this);

        // Registered here and unregistered in onDestroyView, so events arrive only while the bound
        // views exist.
        eventBus.register(this);
        initWebView();
        // Must follow initWebView, which creates javascriptInterface.
        javascriptInterface.addListener(this);

        // Both fields are filled before updateUi, which decides between the empty view and the
        // page from them.
        vtopSessionActiveQuestion = practiceTestService.getActiveQuestion();
        vtopProblemQuestion = practiceTestService.getProblemQuestion();
        updateUi();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView by stopping events and bridge callbacks before the views are
        // unbound, so no handler runs against nulled views.
        eventBus.unregister(this);
        javascriptInterface.removeListener(this);
        unbinder.unbind();

        super.onDestroyView();
    }

    /**
     * Ignores events aimed at other fragments. For this fragment it hides progress and logs
     * analytics with the problem question id when the event carries a question. It then refetches
     * only the session state and rebuilds the page and the footer, which makes the answer button
     * turn orange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.AnswerRevealedEvent event) {
        if (!event.isTargetedAt(this)) {
            return;
        }

        hideProgress();

        if (event.question != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .action(AnalyticsEvent.Action.Selected)
                    .category(AnalyticsEvent.AnalyticsCategory.SessionPractice)
                    .flow(AnalyticsEvent.AnalyticsFlow.RevealAnswer)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .label(AnalyticsEvent.AnalyticsLabel.Value, event.question.getVtopProblemQuestionId())
                    .build());
        }
        vtopSessionActiveQuestion = practiceTestService.getActiveQuestion();
        updateUi();
    }

    @Override
    public void onExplanationRevealedJs(int codePageScrollOffset) {
        Logger2.d("onExplanationRevealedJs position = %d", codePageScrollOffset);
        scrollWebViewToOnUiThread(codePageScrollOffset);
    }

    /**
     * Mirrors the answer handler for the explanation, with the RevealExplanation analytics flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ExplanationRevealedEvent event) {
        if (!event.isTargetedAt(this)) {
            return;
        }

        hideProgress();

        if (event.question != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .action(AnalyticsEvent.Action.Selected)
                    .category(AnalyticsEvent.AnalyticsCategory.SessionPractice)
                    .flow(AnalyticsEvent.AnalyticsFlow.RevealExplanation)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .label(AnalyticsEvent.AnalyticsLabel.Value, event.question.getVtopProblemQuestionId())
                    .build());
        }
        vtopSessionActiveQuestion = practiceTestService.getActiveQuestion();
        updateUi();
    }

    /**
     * Shows the service's message in an alert; the view is rebuilt only once the dialog is
     * dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.VtopServiceErrorEvent event) {
        if (!event.isTargetedAt(this)) {
            return;
        }

        hideProgress();

        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.title_tutoring_session), event.message, false, () -> onErrorDialogDismissed());
    }

    // Peer Selected an Answer.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PeerDataService.AnswerSelectEvent event) {
        // Calls the page's selectAnswerByIndex function with the peer's index. Unlike the service
        // events, this handler has no target check.
        webView.loadUrl(String.format("javascript:selectAnswerByIndex(%d)",event.answerIndex));
    }
}
