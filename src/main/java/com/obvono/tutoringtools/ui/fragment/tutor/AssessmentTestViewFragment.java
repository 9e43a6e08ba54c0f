/*
 * Runs a timed assessment test inside a fragment. On view creation it reads the problem and
 * subject ids from its arguments, asks the tutor request service for the problem, and waits for a
 * ProblemLoadedEvent on the event bus. The loaded questions are wrapped into a TestProgress, and
 * its current question is rendered as HTML in a WebView whose injected script calls back through
 * the JavascriptBridge on answer clicks and page load. Finishing the test or pressing show-results
 * asks for confirmation, posts the results, and waits for a ResultsEvent or ErrorEvent, while
 * TestProgress timer ticks drive the title timer.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.Problem;
import com.obvono.common.data.ProblemProblemQuestion;
import com.obvono.common.ui.view.PercentCompleteView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestResultActivity;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.BaseDialogFragment;
import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.DateFormatUtils;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.JavascriptBridge;
import unnamed.Logger2;
import unnamed.QuizHtmlBuilder;
import unnamed.QuizQuestion;
import unnamed.QuizQuestionWrapper;
import unnamed.TestProgress;
import unnamed.TitleTimer;
import unnamed.TutorRequestService;
import unnamed.SessionManager;
import unnamed.UrlUtils;

public class AssessmentTestViewFragment extends BaseFragment implements BusSubscriber,
    TestProgress.Listener, JavascriptBridge.Listener {

  /**
   * Fragment-manager tag for the submit confirmation dialog.
   */
  static private final String DLG_CONFIRM_POST_RESULTS = "dlgConfirmPostResults";
  static private final String UNKNOWN = "<unknown>";
  /**
   * Stored as the problem and subject id when the arguments lack them.
   */
  static private final long NO_ID = -1;
  private Unbinder unbinder;
  @BindView(R.id.empty_practice)
  public TextView emptyPractice;
  @BindView(R.id.webview_question)
  public WebView webView;
  @BindView(R.id.question_container)
  public View questionContainer;
  @BindView(R.id.percent_complete)
  public PercentCompleteView percentCompleteView;
  @BindView(R.id.next_question)
  public View nextQuestion;
  @BindView(R.id.prev_question)
  public View prevQuestion;
  @BindView(R.id.show_results)
  public View showResults;
  @BindView(R.id.question_count)
  public TextView questionCountInPlaceOfPercentView;
  @BindView(R.id.test_progress)
  public View testProgressView;
  @Inject
  public TutorRequestService assessmentService;
  @Inject
  public AppEventBus eventBus;
  private TestProgress testProgress;
  private long problemId;
  private long subjectId;
  private TitleTimer titleTimer;
  public JavascriptBridge javascriptInterface;
  /**
   * Blocks a second submission while results are in flight; only an ErrorEvent sets it back to
   * false.
   */
  private boolean processingResults = false;
  /**
   * Set from each ProblemLoadedEvent and may be null, which is why analytics labels fall back to
   * UNKNOWN.
   */
  private Problem problem;

  /**
   * Lets the anonymous dialog listener reach submitResults through the outer fragment instance.
   */
  public static void submitTest(final AssessmentTestViewFragment attFragment) {
    attFragment.submitResults();
  }

  private void postResultsWhenReady() {
    postTestResults();
  }

  public static QuizQuestion wrapQuestion(ProblemProblemQuestion question) {
    return new QuizQuestionWrapper(question.getProblemQuestion());
  }

  /**
   * Marks the option on the current question and sends a Selected analytics event only if the
   * selection took. It then advances, so each click both answers and moves on.
   * commitAnswerIfSelected then commits and redraws whichever question is current after the move.
   */
  private void recordAnswer(int option) {
    TestProgress.QuestionState questionState = testProgress.getCurrent();
    if (questionState != null) {
      questionState.selectAnswer(option);
         if (testProgress != null && testProgress.getCurrent() != null && testProgress.getCurrent().getSelectedAnswer() != null) {
        analyticsService
          .sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                         .setCategory(AnalyticsEvent.AnalyticsCategory.TutorAssessmentTest)
                         .setAction(AnalyticsEvent.Action.Selected)
                         .setFlow(AnalyticsEvent.AnalyticsFlow.Answer)
                         .put(AnalyticsEvent.AnalyticsLabel.TestId, problemId)
                         .put(AnalyticsEvent.AnalyticsLabel.TestName, problem == null ? UNKNOWN : problem.getDisplayName())
                         .put(AnalyticsEvent.AnalyticsLabel.QuestionIndex, testProgress.getCurrentIndex())
                         .put(AnalyticsEvent.AnalyticsLabel.QuestionTime, getElapsedTime())
                         .put(AnalyticsEvent.AnalyticsLabel.Answer, testProgress.getCurrent().getSelectedAnswer().getId())
                         .build());
      }
    }
    // A null return from next() opens the submit confirmation instead of a further question.
    if (testProgress.next() == null) {
      showSubmitConfirmation();
    }
    commitAnswerIfSelected();
  }

  private void resumeTestAfterCancel() {
    resumeProgress();
  }

  private void onPageLoaded() {
    Logger2.debug("onPageLoaded");
    hideProgress();
  }

  private void resumeTestAfterNoResults() {
    resumeProgress();
  }

  /**
   * processingResults makes repeated calls do nothing until an error resets it. When hosted by a
   * VTActivity, the post runs through its network check; otherwise it is sent at once.
   */
  public final void submitResults() {
    if (!processingResults) {
      processingResults = true;

      // The progress is stopped before posting, so getResults is read after the test has ended.
      testProgress.stop();

      if (getActivity() instanceof VTActivity) {
        ((VTActivity) getActivity()).runWithNetworkCheck(
            () -> postResultsWhenReady());
      }
      else {
        postTestResults();

      }
    }
  }

  /**
   * Reports 0 until onCreateView has created the title timer.
   */
  public long getElapsedTime() {
    return titleTimer == null ? 0 : titleTimer.getElapsed();
  }

  /**
   * JavaScript is enabled because answer clicks and page-load signals come from the injected
   * script. Console output goes to Logger2 with a timestamp, and returning true marks each message
   * as handled. shouldOverrideUrlLoading returns true, so every navigation the page attempts is
   * blocked and the question stays loaded. The bridge is exposed as "Android", the name
   * getAnswerScript calls.
   */
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  public final void setupWebView() {
    WebSettings webSettings = webView.getSettings();

    webSettings.setJavaScriptEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");

    webView.setWebChromeClient(new WebChromeClient() {
      public boolean onConsoleMessage(ConsoleMessage cm) {
        Logger2.debug("%s console: %s", DateFormatUtils.format(DateFormatUtils.now()), cm.message());
        return true;
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
      }

    });

    javascriptInterface = new JavascriptBridge(getContext());
    webView.addJavascriptInterface(javascriptInterface, "Android");
  }

  /**
   * Any previous progress is unhooked and stopped so it no longer sends timer updates here. A new
   * one is then built from the problem's questions and started, and commitAnswerIfSelected commits
   * and renders the first question. With a null problem, testProgress stays null and
   * updateQuestionView shows the failed-to-init message.
   */
  public final void loadTestProgress() {
    if (testProgress != null) {
      testProgress.removeListener(this);
      testProgress.stop();
      testProgress = null;
    }
    // A null problem is logged and leaves the empty state showing.
    if (problem == null) {
      Logger2.warn("Practice test with no questions warning.  ProblemId %d", problemId);
      updateQuestionView();
      return;
    }
    List<QuizQuestion> questions = CollectionUtils.map(problem.getProblemProblemQuestions(),
      (ProblemProblemQuestion question) -> { return wrapQuestion(question); });
    testProgress = new TestProgress(questions);
    testProgress.addListener(this);
    testProgress.start();
    commitAnswerIfSelected();
    updateQuestionView();
  }

  /**
   * The answer arrives as a ProblemLoadedEvent or ErrorEvent on the bus, not as a return value.
   */
  public final void requestTest() {
    assessmentService.loadProblem(this, problemId);
  }

  public final void requestTestData() {
    requestTest();
  }

  /**
   * Bridge callback for the script's pageLoaded call. It waits until the fragment is resumed, then
   * removes the loading indicator that loadQuestionHtml showed.
   */
  @Override
  public void onLoadFinished() {
    runWhenResumed(() -> onPageLoaded());
  }

  /**
   * Moves the click onto the UI thread so recordAnswer can touch views, and drops it once the
   * activity is gone or destroyed.
   */
  @Override
  public void onAnswerClicked(final int answerIndex) {
    if (getActivity() != null && ! getActivity().isDestroyed()) {
      getActivity().runOnUiThread(() -> recordAnswer(answerIndex));
    }
  }

  /**
   * Reads problem.getDisplayName() without a null check, so it needs a loaded problem.
   */
  public final void startResultActivity(final TutorRequestService.ResultInfo resultInfo) {
    Bundle args = new Bundle();
    args.putBoolean("resultAssessmentPassed", resultInfo.isPassed());
    args.putString("problemName", problem.getDisplayName());

    Intent intent = new Intent(getContext(), AssessmentTestResultActivity.class);
    intent.putExtras(args);
    startActivity(intent);
  }

  /**
   * Commits whenever the current state holds a question, whether or not an answer is selected. It
   * dereferences testProgress directly, so callers must run only after loadTestProgress has
   * created it.
   */
  public final void commitAnswerIfSelected() {
    TestProgress.QuestionState questionState = testProgress.getCurrent();
    if ((questionState == null ? null : questionState.getQuestion()) != null) {
      commitAnswer();
    }
  }

  /**
   * The view is redrawn even when there is no current state, which lets updateQuestionView show
   * the empty message.
   */
  public final void commitAnswer() {
    if (testProgress != null) {
      TestProgress.QuestionState questionState = testProgress.getCurrent();
      if (questionState != null) {
        questionState.commit(questionState.getQuestion());
      }
      updateQuestionView();
    }
  }

  public void pauseProgress() {
    if (testProgress != null) {
      testProgress.pause();
    }
  }

  /**
   * Shows a posting indicator that the ResultsEvent or ErrorEvent handler hides.
   */
  public final void postTestResults() {
    showProgress(R.string.progress_posting_test);
    assessmentService.postResults(this, subjectId, problemId, testProgress.getResults());
  }

  public void trackCancelledAssessment() {
    analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                                 .setCategory(AnalyticsEvent.AnalyticsCategory.TutorAssessmentTest)
                                 .setAction(AnalyticsEvent.Action.CancelledAssessment)
                                 .setFlow(AnalyticsEvent.AnalyticsFlow.Cancelled)
                                 .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                                 .put(AnalyticsEvent.AnalyticsLabel.TestId, problemId)
                                 .put(AnalyticsEvent.AnalyticsLabel.TestName, problem == null ? UNKNOWN : problem.getDisplayName())
                                 .build());
  }

  public void resumeProgress() {
    if (testProgress != null) {
      testProgress.resume();
    }
  }

  /**
   * The timer is paused while the dialog is open. Cancel resumes it, and Submit goes through
   * submitTest, where processingResults prevents a double post.
   */
  public final void showSubmitConfirmation() {
    BaseDialogFragment dialog = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
      @Override
      public void onNo(TwoOptionDialog dialog) {
        dialog.dismiss();
        resumeProgress();
      }

      @Override
      public void onYes(TwoOptionDialog dialog) {
        dialog.dismiss();
        AssessmentTestViewFragment.submitTest(AssessmentTestViewFragment.this);
      }
    }, getString(R.string.test_confirm_submit_results), getString(R.string.message_confirm_submit),
        getString(R.string.button_submit), getString(R.string.button_cancel));
    pauseProgress();
    dialog.show(getFragmentManager(), DLG_CONFIRM_POST_RESULTS);
  }

  /**
   * With a current question, the question area is shown and the counter is 1-based: for example,
   * index 2 of 5 sets the percent view to 3 of 5 and the text to question 3 of 5. Without one, the
   * empty message is shown, and it tells a null testProgress apart from a test that has no current
   * question.
   */
  public final void updateQuestionView() {
    if (testProgress != null && testProgress.getCurrent() != null && testProgress.getCurrent().getQuestion() != null) {
      emptyPractice.setVisibility(View.GONE);
      questionContainer.setVisibility(View.VISIBLE);
      testProgressView.setVisibility(View.VISIBLE);
      loadQuestionHtml(testProgress.getCurrent());
      int questionNumber = testProgress.getCurrentIndex() + 1;
      int questionCount = testProgress.getQuestionCount();
      percentCompleteView.setMaxValue(questionCount);
      percentCompleteView.setCurrentValue(questionNumber);
      questionCountInPlaceOfPercentView.setText(getString(R.string.message_test_progress, questionNumber, questionCount));
      // Hidden results show only the percent bar. Otherwise the show-results button and the text
      // counter appear.
      if (testProgress.isResultsHidden()) {
        showResults.setVisibility(View.GONE);
        percentCompleteView.setVisibility(View.VISIBLE);
        questionCountInPlaceOfPercentView.setVisibility(View.GONE);
      } else {
        showResults.setVisibility(View.VISIBLE);
        percentCompleteView.setVisibility(View.GONE);
        questionCountInPlaceOfPercentView.setVisibility(View.VISIBLE);
      }
      // Next is shown only when the question is not the last and already has a selected answer.
      // Previous is hidden on the first question.
      if (testProgress.isLast()) {
        nextQuestion.setVisibility(View.INVISIBLE);
      }
      else if (testProgress.getCurrent().getSelectedAnswer() != null) {
        nextQuestion.setVisibility(View.VISIBLE);
      }
      else {
        nextQuestion.setVisibility(View.INVISIBLE);
      }
      prevQuestion.setVisibility(testProgress.isFirst() ? View.INVISIBLE : View.VISIBLE);
    } else {
      emptyPractice.setVisibility(View.VISIBLE);
      questionContainer.setVisibility(View.GONE);
      if (testProgress == null) {
        emptyPractice.setText(R.string.test_failed_to_init_progress);
      } else {
        emptyPractice.setText(R.string.test_no_questions);
      }
    }
  }

  /**
   * Builds the page from color resource ids, with answer styling on and the click script appended.
   * A loading indicator stays up until the script's pageLoaded callback reaches onLoadFinished.
   * The doctype is prepended so the page is loaded as HTML5, and the base URL is what relative
   * references resolve against.
   */
  public final void loadQuestionHtml(TestProgress.QuestionState question) {
    Context ctx = getContext();
    boolean styleAnswers = true;
    String answerScript = getAnswerScript();
    QuizQuestion problemQuestion = question.getQuestion();
    int htmlBodyColor = R.color.HtmlBodyText;
    int htmlAnswerBgColor = R.color.HtmlAnswerBackground;
    int htmlAnswerColor = R.color.HtmlAnswerText;
    int htmlSelectedAnswerBgColor = R.color.HtmlAnswerSelectedBackground;
    int htmlSelectedAnswerColor = R.color.HtmlAnswerSelectedText;
    int htmlAnswerBorderColor = R.color.HtmlAnswerBorder;
    String questionHtml = QuizHtmlBuilder.buildPage(ctx, problemQuestion, htmlBodyColor,
                                                    htmlAnswerBgColor, htmlAnswerColor,
                                                    htmlSelectedAnswerBgColor,
                                                    htmlSelectedAnswerColor,
                                                    htmlAnswerBorderColor, styleAnswers, null,
                                                    answerScript);

    showProgress(R.string.progress_loading_question);
    webView.loadDataWithBaseURL(UrlUtils.parseUrl("https://www.learning-portal.example"),
                                "<!DOCTYPE html>" + questionHtml, "text/html", "utf-8", null);

  }

  /**
   * Unlike recordAnswer, the result of next() is ignored here, so the last question does not open
   * the submit dialog.
   */
  @OnClick(R.id.next_question)
  public void nextQuestionClick(View v) {
    if (testProgress != null) {
      testProgress.next();
      commitAnswerIfSelected();
    }
  }

  /**
   * Order matters here. Views are bound and dependencies injected before anything uses them, and
   * the bus is registered before the request so the ProblemLoadedEvent is not missed. setupWebView
   * must create the bridge before attach is called. The TitleTimer cast requires a VTActivity
   * host.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_assessment_test_view, container, false);
    unbinder = ButterKnife.bind(this, v);

    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);

    Bundle args = getArguments();
    if (args != null) {
      problemId = args.getLong("problemId", NO_ID);
      subjectId = args.getLong("subjectId", NO_ID);
    }
    titleTimer = new TitleTimer((VTActivity)getActivity());
    setupWebView();
    showProgress(R.string.progress_loading_tests);
    javascriptInterface.attach(this);
    requestTestData();
    return v;
  }

  /**
   * Reverses onCreateView: stops the progress so timer callbacks end, detaches the bridge,
   * unregisters from the bus, then clears the view bindings.
   */
  @Override
  public void onDestroyView() {
    if (testProgress != null) {
      testProgress.removeListener(this);
      testProgress.stop();
      testProgress = null;
    }
    javascriptInterface.detach(this);
    eventBus.unregister(this);
    unbinder.unbind();
    super.onDestroyView();
  }

  /**
   * isFor skips events requested by other subscribers. The View analytics event is sent even when
   * the problem is null, and loadTestProgress then decides between questions and the empty state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorRequestService.ProblemLoadedEvent event) {
    if (event.isFor(this)) {
      hideProgress();
      problem = event.problem;
      if (problem != null) {
        titleTimer.setTitle(problem.getDisplayName());
      }
      analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.TutorAssessmentTest)
                                   .setAction(AnalyticsEvent.Action.View)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                                   .put(AnalyticsEvent.AnalyticsLabel.TestId, problemId)
                                   .put(AnalyticsEvent.AnalyticsLabel.TestName, problem == null ? UNKNOWN : problem.getDisplayName())
                                   .build());
      loadTestProgress();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    pauseProgress();
  }

  /**
   * Progress is resumed only while SessionManager holds a current session.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (SessionManager.currentSession != null) {
      resumeProgress();
    }
  }

  /**
   * Moves back one question and commits and redraws it. Nothing happens before progress exists.
   */
  @OnClick(R.id.prev_question)
  public void prevQuestionClick(View v) {
    if (testProgress != null) {
      testProgress.previous();
      commitAnswerIfSelected();
    }
  }

  /**
   * With no answered questions, an alert is shown and dismissing it resumes the test. Otherwise
   * the submit confirmation opens.
   */
  @OnClick(R.id.show_results)
  public void showResults(View v) {
    if (testProgress != null) {
      if (testProgress.getAnsweredCount() == 0) {
        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_no_questions), getString(R.string.message_no_results_to_display), false, () -> resumeTestAfterNoResults());
      } else {
        showSubmitConfirmation();
      }
    }
  }

  /**
   * A stopped timer marks the title as paused, and the duration and paused time are passed on
   * every tick.
   */
  @Override
  public void onTimerUpdate(boolean isRunning, long duration, long pausedTime) {
    if (!isRunning) {
      titleTimer.setPaused(true);
    }
    titleTimer.update(duration, pausedTime);
  }

  /**
   * Completion analytics need testProgress for the question and answered counts. If the activity
   * is still alive, the result screen is started and the host activity finished, so the test
   * screen is not returned to.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorRequestService.ResultsEvent event) {
    if (event.isFor(this)) {
      if (testProgress != null) {
        analyticsService
          .sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                         .setCategory(AnalyticsEvent.AnalyticsCategory.TutorAssessmentTest)
                         .setAction(AnalyticsEvent.Action.CompletedAssessment)
                         .put(AnalyticsEvent.AnalyticsLabel.Result, event.status)
                         .put(AnalyticsEvent.AnalyticsLabel.TestId, problemId)
                         .put(AnalyticsEvent.AnalyticsLabel.TestName, problem == null ? UNKNOWN : problem.getDisplayName())
                         .put(AnalyticsEvent.AnalyticsLabel.QuestionCount, testProgress.getQuestionCount())
                         .put(AnalyticsEvent.AnalyticsLabel.QuestionsAnswered, testProgress.getAnsweredCount())
                         .build());
      }
      if (getActivity() != null && ! getActivity().isDestroyed()) {
        hideProgress();
        Logger2.debug("Got test results back!");
        startResultActivity(event.resultInfo);
        getActivity().finish();
      }
    }
  }

  /**
   * Hides the indicator, pauses the test, and clears processingResults so the user can submit
   * again. Dismissing the alert resumes the test.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorRequestService.ErrorEvent event) {
    if (event.isFor(this)) {
      if (getActivity() != null && ! getActivity().isDestroyed()) {
        Logger2.error("test result error: %d - %s", event.errorCode, event.message);
        hideProgress();
        pauseProgress();
        processingResults = false;
        // Only error code 3 passes true as the dialog's fatal flag.
        boolean fatal = event.errorCode == 3;
        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.title_assessment_test_view), event.message, fatal, () -> resumeTestAfterCancel());
      }
    }
  }

  /**
   * The script runs after DOMContentLoaded and attaches a click handler to each element with class
   * vt-answer. It reads the data-answer-index attribute, skips elements without one, and passes
   * the parsed number to Android.selectAnswer. Because "0" is a truthy string in JavaScript, index
   * 0 still goes through. The default click action is suppressed, and Android.pageLoaded is called
   * once the handlers are in place.
   */
  public static String getAnswerScript() {
    return ("<script type=\"text/javascript\">\n" +
           "document.addEventListener('DOMContentLoaded', function() {\n" +
           "  var answers = document.getElementsByClassName('vt-answer');\n" +
           "  for (var i = answers.length - 1; i >= 0; i--) {\n" +
           "    var answer = answers[i];\n" +
           "    answer.addEventListener('click', function(event) {\n" +
           "      var clickedElem = event.currentTarget;\n" +
           "      var index = clickedElem.getAttribute('data-answer-index');\n" +
           "      if (index) {\n" +
           "        console.log('clicked index:'+index);\n" +
           "        Android.selectAnswer(parseInt(index));\n" +
           "      }\n" +
           "      event.preventDefault();\n" +
           "    });\n" +
           "  };\n" +
           "  Android.pageLoaded();\n" +
           "});\n" +
           "</script>");
  }


}
