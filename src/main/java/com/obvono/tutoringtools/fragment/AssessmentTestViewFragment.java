/*
 * Drives one assessment test screen. It requests a test by problem id and turns the loaded
 * questions into a QuizSession. It renders the current question as HTML in a WebView and submits
 * the answers once the user confirms. Test data and submission outcomes arrive as
 * AssessmentService events on the bus, while answers come back from the page through
 * QuizJavascriptBridge via the injected script. updateQuizView derives every visible control from
 * the session's current position. The fields quiz and resultsSubmitting are shared by the click
 * handlers, the bus callbacks and the bridge's answer callback, which posts its work to the UI
 * thread.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.common.control.PercentCompleteView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.AssessmentTestResultActivity;
import com.obvono.tutoringtools.activity.VTActivity;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.Activate;
import unnamed.AnalyticsEvent.AnalyticsParam;
import unnamed.AnalyticsEvent.EventStatus;
import unnamed.AnalyticsEvent.Screen;
import unnamed.AppEventBus;
import unnamed.AppInfo;
import unnamed.AssessmentQuestionItem;
import unnamed.AssessmentService;
import unnamed.AssessmentTest;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.HtmlRenderer;
import unnamed.Logger;
import unnamed.QuestionTimer;
import unnamed.QuizJavascriptBridge;
import unnamed.QuizQuestion;
import unnamed.QuizSession;
import unnamed.TestQuestion;
import unnamed.UrlUtils;


public class AssessmentTestViewFragment extends BaseFragment
	implements QuizJavascriptBridge.Listener, CallRequester, QuizSession.Listener
{
	/**
	 * Analytics fallback for the test name when no test has loaded yet or the loaded test was
	 * null.
	 */
	private final static String unknownTestName = "<unknown>";

	@BindView WebView webView;

	@BindView View nextQuestion;

	@BindView View prevQuestion;

	@BindView View questionContainer;

	@BindView View showResults;

	@BindView View testProgressView;

	@BindView TextView emptyPractice;

	@BindView PercentCompleteView percentCompleteView;

	@BindView TextView questionCountInPlaceOfPercentView;

	/**
	 * Created in setupWebView and exposed to page JavaScript as "Android"; this fragment listens
	 * to it from onCreateView until onDestroyView.
	 */
	QuizJavascriptBridge javascriptBridge;

	/**
	 * Filled by the component injection in onCreateView; its outcomes come back as
	 * AssessmentService events that the handlers below filter with isFor(this).
	 */
	public AssessmentService testService;

	public AppEventBus lifecycleRegistrar;

	/**
	 * Last test delivered by TestLoadedEvent; it may be null, which leaves the empty state showing
	 * and makes analytics use unknownTestName.
	 */
	private AssessmentTest test;

	/**
	 * Null until a test loads and again after onDestroyView; each initQuiz call replaces it.
	 */
	private QuizSession quiz;

	/**
	 * From the "problemId" argument, or -1 when it is absent; it selects the test to request and
	 * tags every analytics event.
	 */
	private long problemId;

	private long subjectId;

	private QuestionTimer questionTimer;

	/**
	 * Keeps finishTest from submitting twice; it is set when a submission starts and cleared only
	 * by TestResultErrorEvent, so a failed submit can be retried.
	 */
	private boolean resultsSubmitting = false;

	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Views are bound before injection, and injection must come before
		// lifecycleRegistrar.register and any testService use, since both fields are filled by it.
		final View view = inflater.inflate(R.layout.fragment_assessment_view, container, false);
		unbinder = ButterKnife.bind(this, view);
		TutoringToolsApplication.getComponent().inject(this);
		lifecycleRegistrar.register(this);
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			problemId = arguments.getLong("problemId", -1);
			subjectId = arguments.getLong("subjectId", -1);
		}

		// The host is cast to VTActivity here, so this fragment expects to be hosted by one.
		questionTimer = new QuestionTimer((VTActivity)getActivity());

		// Must run before javascriptBridge.addListener below, because it is what creates the
		// bridge.
		setupWebView();

		// This loading indicator stays up until TestLoadedEvent hides it.
		showProgress(R.string.loading_assessment);
		javascriptBridge.addListener(this);
		loadTest();

		return view;
	}


	public long getQuestionTime()
	{
		// Returns 0 if called before onCreateView has created the timer.
		return questionTimer == null ? 0 : questionTimer.getElapsedTime();
	}

	@Override
	public void onDestroyView()
	{
		// The session is detached, stopped and dropped, so null-checked handlers that run
		// afterwards do nothing.
		if (quiz != null)
		{
			quiz.removeListener(this);
			quiz.stop();
			quiz = null;
		}

		// Releases the bridge listener and the bus registration taken in onCreateView before the
		// bound views are cleared.
		javascriptBridge.removeListener(this);
		lifecycleRegistrar.unregister(this);
		unbinder.unbind();
		super.onDestroyView();
	}

	@OnClick
	public void nextQuestionClick(View v)
	{
		if (quiz != null)
		{
			// Moves the session, then reloads the page only if a question exists at the new
			// position.
			quiz.next();

			renderIfHasQuestion();
		}
	}

	@OnClick
	public void prevQuestionClick(View v)
	{
		if (quiz != null)
		{
			quiz.previous();

			renderIfHasQuestion();
		}
	}

	private void submitTestResults()
	{
		showProgress(R.string.submitting_result);
		// Sends all recorded answers; the outcome arrives as TestResultEvent or
		// TestResultErrorEvent.
		testService.submitResults(this, subjectId, problemId, quiz.getAnswers());
	}


	private void showConfirmPostResultsDialog()
	{
		TwoOptionDialog dialog = TwoOptionDialog.newInstance(new TwoOptionDialog.Listener()
		{
			@Override
			public void onPositive(TwoOptionDialog dialog)
			{
				dialog.dismiss();
				finishTest();
			}


			@Override
			public void onNegative(TwoOptionDialog dialog)
			{
				dialog.dismiss();
				resumeQuiz();
			}

		}, R.string.submit_answer_q, R.string.submit_warning, R.string.btn_yes, R.string.btn_no);

		// The session is paused while the dialog is shown; only the No path resumes it, because
		// Yes stops it in finishTest.
		pauseQuiz();
		dialog.show(getFragmentManager(), "dlgConfirmPostResults");
	}

	private void finishTest()
	{
		// The session is stopped before submitting. With a VTActivity host the submit waits for
		// runWhenReady; with any other host it runs at once.
		if (!resultsSubmitting)
		{
			resultsSubmitting = true;
			quiz.stop();

			if (getActivity() instanceof VTActivity)
			{
				((VTActivity)getActivity()).runWhenReady(new Runnable()
				{

					@Override
					public void run()
					{
						submitTestResults();
					}
				});
			} else
			{
				submitTestResults();
			}
		}
	}

	@OnClick
	public void showResults(View v)
	{
		if (quiz != null)
		{
			// With zero answers nothing is submitted; a non-fatal message resumes the session when
			// dismissed. Otherwise the confirm dialog decides.
			if (quiz.getAnsweredCount() == 0)
			{
				DialogUtils.showMessage(getActivity(), getString(R.string.no_questions_answered_q), getString(R.string.must_answer_one), false, new Runnable()
				{

					@Override
					public void run()
					{
						resumeQuiz();
					}
				});

			} else
			{
				showConfirmPostResultsDialog();
			}
		}
	}

	public void pauseQuiz()
	{
		if (quiz != null)
		{
			quiz.pause();
		}
	}

	public void resumeQuiz()
	{
		if (quiz != null)
		{
			quiz.resume();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		pauseQuiz();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Resumes only while AccountStore reports a current user; with none, the session stays
		// paused.
		if (AccountStore.getCurrentUser() != null)
		{
			resumeQuiz();
		}
	}

	/**
	 * Sets up the WebView and its JavaScript bridge.
	 */
	private void setupWebView()
	{
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new WebChromeClient()
		{

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage)
			{
				// Page console output goes to the app log; returning true marks the message as
				// handled, so WebView does not log it again.
				Logger.debug("%s console: %s", AppInfo.getLogTag(), consoleMessage.message());
				return true;
			}

		});

		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// block all link navigation so the quiz page stays loaded
				return true;
			}

		});

		// The bridge is registered under the name "Android", which the injected script uses for
		// both selectAnswer and pageLoaded.
		javascriptBridge = new QuizJavascriptBridge(getContext());

		// set this to interact with the selectAnswer JS method
		webView.addJavascriptInterface(javascriptBridge, "Android");
	}

	private void loadTest()
	{
		requestTestData();
	}

	private void requestTestData()
	{
		// Passes this fragment as the CallRequester; the bus handlers accept only events whose
		// isFor(this) is true.
		testService.requestTest(this, problemId);
	}

	private void initQuiz()
	{
		// build quiz from questions
		if (quiz != null)
		{
			// A reload replaces any earlier session; its listener is removed first so the old
			// session stops reporting to this fragment.
			quiz.removeListener(this);
			quiz.stop();
			quiz = null;
		}

		// A null test is logged and leaves the empty state showing.
		if (test == null)
		{
			Logger.warn("Practice test with no questions warning.  ProblemId %d", problemId);
			updateQuizView();
			return;
		}

		// Each TestQuestion becomes an AssessmentQuestionItem built from its content alone.
		List<QuizQuestion> questions = CollectionUtils.map(test.getQuestions(), new CollectionUtils.Transform()
		{
			@Override
			public Object transform(Object item)
			{
				return toViewModel((TestQuestion)item);
			}

			public QuizQuestion toViewModel(TestQuestion question)
			{
				return new AssessmentQuestionItem(question.getContent());
			}

		});

		quiz = new QuizSession(questions);
		quiz.addListener(this);
		quiz.start();

		renderIfHasQuestion();
		updateQuizView();
	}

	private void renderIfHasQuestion()
	{
		// The local named quiz is a QuestionPath that shadows the field; the page loads only when
		// the current position holds a question.
		QuizSession.QuestionPath quiz = this.quiz.getCurrentQuestion();
		QuizQuestion question = quiz == null ? null : quiz.getQuestion();
		if (question != null)
		{
			renderCurrentQuestion();
		}
	}

	/**
	 * Re-applies the current question and refreshes the quiz view.
	 */
	private void renderCurrentQuestion()
	{
		if (quiz != null)
		{
			QuizSession.QuestionPath question = quiz.getCurrentQuestion();
			if (question != null)
			{
				question.setQuestion(question.getQuestion());
			}

			updateQuizView();
		}
	}

	/**
	 * Generates the question HTML and loads it into the WebView.
	 */
	private void loadQuestionHtml(QuizSession.QuestionPath question)
	{
		// build and render question
		String html = HtmlRenderer.render(getContext(), question.getQuestion(),
			R.raw.practice_layout,
			R.raw.formulas,
			R.raw.practice_c3_css,
			R.raw.practice_question_css,
			R.raw.practice_c3_js,
			R.raw.practice_question_js,
			true,
			null,
			getAnswerSelectionScript());

		// The indicator shown here is hidden by onPageLoaded, which the injected script triggers
		// once the DOM is ready. The doctype is prepended so the page loads in standards mode.
		showProgress(R.string.loading_question);
		webView.loadDataWithBaseURL(
			UrlUtils.normalize("https://www.learnhub.example"),
			"<!DOCTYPE html>" + html,
			"text/html",
			"utf-8",
			null);
	}

	/**
	 * Updates question navigation and location based on quiz state.
	 */
	private void updateQuizView()
	{
		if (quiz != null)
		{
			QuizSession.QuestionPath currentQuestionPath = quiz.getCurrentQuestion();
			QuizQuestion currentQuestion = currentQuestionPath != null ? quiz.getCurrentQuestion().getQuestion() : null;

			if (currentQuestion != null)
			{
				emptyPractice.setVisibility(View.GONE);
				questionContainer.setVisibility(View.VISIBLE);
				testProgressView.setVisibility(View.VISIBLE);

				loadQuestionHtml(quiz.getCurrentQuestion());

				// find current question info
				int num = quiz.getCurrentIndex() + 1;
				// Example: current index 2 in a 5-question session gives num 3, so the bar shows 3
				// of max 5 and the label is formatted with 3 and 5.
				int total = quiz.getQuestionCount();

				percentCompleteView.setMaxValue(total);
				percentCompleteView.setCurrentValue(num);
				questionCountInPlaceOfPercentView.setText(getString(R.string.question_position, Integer.valueOf(num), Integer.valueOf(total)));

				// show results or question location
				if (quiz.showsPercentProgress())
				{
					// In percent mode the results button is hidden, so submission is reached
					// through the confirm dialog after the last answer. Otherwise the button and
					// the n-of-total label are shown.
					showResults.setVisibility(View.GONE);
					percentCompleteView.setVisibility(View.VISIBLE);
					questionCountInPlaceOfPercentView.setVisibility(View.GONE);
				} else
				{
					showResults.setVisibility(View.VISIBLE);
					percentCompleteView.setVisibility(View.GONE);
					questionCountInPlaceOfPercentView.setVisibility(View.VISIBLE);
				}

				// setup prev/next navigation

				// cannot navigate forward at the last question
				// or while the current question is not answered

				if (quiz.isLast())
				{
					// INVISIBLE rather than GONE keeps the arrow's space, so the layout does not
					// shift as navigation changes.
					nextQuestion.setVisibility(View.INVISIBLE);
				} else if (currentQuestionPath.getSelectedAnswer() != null)
				{
					nextQuestion.setVisibility(View.VISIBLE);
				} else
				{
					nextQuestion.setVisibility(View.INVISIBLE);
				}

				// cannot navigate back at the first question
				prevQuestion.setVisibility(quiz.isFirst()
					? View.INVISIBLE
					: View.VISIBLE);
			} else
			{
				// A session with no current question shows could_not_load_test.
				emptyPractice.setVisibility(View.VISIBLE);
				questionContainer.setVisibility(View.GONE);
				emptyPractice.setText(R.string.could_not_load_test);
			}
		} else
		{
			// No session at all, as after a null test, shows could_not_load_question.
			emptyPractice.setVisibility(View.VISIBLE);
			questionContainer.setVisibility(View.GONE);
			emptyPractice.setText(R.string.could_not_load_question);
		}
	}

	private void openResultActivity(AssessmentService.TestResult result)
	{
		Bundle b = new Bundle();
		// Pass or fail and the test name go to the result screen as extras.
		b.putBoolean("resultAssessmentPassed", result.isPassed());
		b.putString("problemName", test.getName());

		Intent intent = new Intent(getContext(), AssessmentTestResultActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	public void trackCancelledAssessment()
	{
		// Records a cancelled-assessment event for problemId, naming the loaded test or
		// unknownTestName when none is present.
		analyticsTracker.track(new AnalyticsEvent.Builder()
			.screen(Screen.TutorAssessmentTest)
			.action(Action.CancelledAssessment)
			.activate(Activate.Cancelled)
			.status(EventStatus.Success)
			.param(AnalyticsParam.TestId, problemId)
			.param(AnalyticsParam.TestName, test == null ? unknownTestName : test.getName())
			.build());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onTimeUpdate(boolean finishedLoading, long questionTime, long timeRemaining)
	{
		// The timer is activated while the page is still loading; the time values are passed on in
		// every case.
		if (!finishedLoading)
		{
			questionTimer.setActive(true);
		}

		questionTimer.update(questionTime, timeRemaining);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAnswerSelected(final int index)
	{
		// Skipped once the activity is gone. The work is posted to the UI thread because it
		// changes session state and views.
		if (getActivity() != null && !getActivity().isDestroyed())
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					QuizSession.QuestionPath quiz = AssessmentTestViewFragment.this.quiz.getCurrentQuestion();
					if (quiz != null)
					{
						// Records the choice on the current question; the analytics event below is
						// sent only if a selected answer is then present.
						quiz.selectAnswer(index);

						if (AssessmentTestViewFragment.this.quiz != null
							&& AssessmentTestViewFragment.this.quiz.getCurrentQuestion() != null
							&& AssessmentTestViewFragment.this.quiz.getCurrentQuestion().getSelectedAnswer() != null)
						{
							analyticsTracker.track(new AnalyticsEvent.Builder()
								.screen(Screen.TutorAssessmentTest)
								.action(Action.Selected)
								.activate(Activate.Answer)
								.param(AnalyticsParam.TestId, problemId)
								.param(AnalyticsParam.TestName, test == null ? unknownTestName : test.getName())
								.param(AnalyticsParam.QuestionIndex, AssessmentTestViewFragment.this.quiz.getCurrentIndex())
								.param(AnalyticsParam.QuestionTime, getQuestionTime())
								.param(AnalyticsParam.Answer, AssessmentTestViewFragment.this.quiz.getCurrentQuestion().getSelectedAnswer().getValue())
								.build());
						}
					}

					// Every selection advances the session. A null result from next() opens the
					// submit confirmation, and the current question is then re-rendered.
					if (AssessmentTestViewFragment.this.quiz.next() == null)
					{
						showConfirmPostResultsDialog();
					}

					renderIfHasQuestion();
				}
			});
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoaded()
	{
		// Called from the page script after the answer handlers are attached; hiding the progress
		// indicator is posted to the main thread.
		runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				Logger.debug("onPageLoaded");
				hideProgress();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AssessmentService.TestLoadedEvent event)
	{
		// filter events not for this fragment
		if (event.isFor(this))
		{
			// Events for other requesters on the shared bus are ignored. The test is stored even
			// when null, and the view event is tracked either way before initQuiz sets the view
			// state.
			hideProgress();
			test = event.test;
			if (test != null)
			{
				questionTimer.setTitle(test.getName());
			}

			analyticsTracker.track(new AnalyticsEvent.Builder()
				.screen(Screen.TutorAssessmentTest)
				.action(Action.View)
				.status(EventStatus.Success)
				.param(AnalyticsParam.TestId, problemId)
				.param(AnalyticsParam.TestName, test == null ? unknownTestName : test.getName())
				.build());

			initQuiz();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AssessmentService.TestResultEvent event)
	{
		// filter events not for this fragment
		if (event.isFor(this))
		{
			// Completion analytics need the session for its counts, so they are skipped once the
			// session has been cleared.
			if (quiz != null)
			{
				analyticsTracker.track(new AnalyticsEvent.Builder()
					.screen(Screen.TutorAssessmentTest)
					.action(Action.CompletedAssessment)
					.param(AnalyticsParam.Result, event.outcome)
					.param(AnalyticsParam.TestId, problemId)
					.param(AnalyticsParam.TestName, test == null ? unknownTestName : test.getName())
					.param(AnalyticsParam.QuestionCount, quiz.getQuestionCount())
					.param(AnalyticsParam.QuestionsAnswered, quiz.getAnsweredCount())
					.build());
			}

			// The result screen opens only while the activity is alive; the host is then finished,
			// so back does not return to the submitted test.
			if (getActivity() != null && !getActivity().isDestroyed())
			{
				hideProgress();
				Logger.debug("Got test results back!");
				AssessmentService.TestResult result = event.result;
				openResultActivity(result);
				getActivity().finish();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AssessmentService.TestResultErrorEvent event)
	{
		// filter events not for this fragment
		if (event.isFor(this) && getActivity() != null && !getActivity().isDestroyed())
		{
			Logger.error("test result error: %d - %s", event.errorCode, event.message);
			hideProgress();

			pauseQuiz();
			// Clearing the flag lets the user submit again. An error code of 3 is passed as the
			// fatal flag, and dismissing the message resumes the paused session.
			resultsSubmitting = false;
			boolean fatal = event.errorCode == 3;
			DialogUtils.showMessage(getActivity(), getString(R.string.result_access_error), event.message, fatal, new Runnable()
			{

				@Override
				public void run()
				{
					resumeQuiz();
				}
			});
		}
	}

	/**
	 * inject code that will register a click handler on each of the answer elements
	 */
	private static String getAnswerSelectionScript()
	{
		// Handlers are attached after DOMContentLoaded, and each reads data-answer-index. An
		// absent or empty attribute is ignored, while "0" is a non-empty string and still reaches
		// selectAnswer as 0. preventDefault stops the click from following a link, and pageLoaded
		// fires once all handlers are in place.
		return "<script type=\"text/javascript\">\n" +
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
			"</script>";
	}

}
