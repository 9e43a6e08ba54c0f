/*
 * Tracks a quiz session: one QuestionProgress per question, each with its own pausable timer, plus
 * an overall timer and a cursor on the current question. start, pause, resume and stop drive the
 * overall timer, the current question's timer and a once-per-second tick; each tick advances the
 * timers and reports to listeners. nextQuestion and previousQuestion move the cursor, pausing the
 * timer of the question being left and resuming the one entered.
 */
package unnamed;

import com.obvono.common.data.ProblemRespondentAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Primarily responsible for tracking overall & per question completionStatus. Also tracks selected 
 * answers.
 */
public class QuestionProgressTracker {  
  /**
   * Holds one entry per question, in constructor order. An empty list leaves no valid current
   * question.
   */
  private final List<QuestionProgress> questionProgresses = new ArrayList<QuestionProgress>();
  private final List<ProgressListener> listeners;

  /**
   * Starts at 0. Only nextQuestion and previousQuestion change it, and each keeps it within 0 to
   * size - 1.
   */
  private int currentQuestionIndex;
  /**
   * True until the first successful nextQuestion. previousQuestion never sets it back, so
   * returning to the first question still reports false.
   */
  private boolean isOnInitialQuestion;

  private PausableTimer timer;
  private Timer systemTimer;

  public QuestionProgressTracker(List<QuizQuestion> questions) {
    for (QuizQuestion question : questions) {
      questionProgresses.add(new QuestionProgress(question));  
    }

    // currentQuestionIndex is still its default 0 here, so this warns only when questions is
    // empty: 0 > 0 - 1.
    if (currentQuestionIndex < 0 || currentQuestionIndex > questions.size() - 1) {
      Logger2.w(
          "Invalid currentQuestionIndex %d, count of questions: %d",
          currentQuestionIndex,
          questions.size()
      );
    }
    currentQuestionIndex = 0;
    isOnInitialQuestion = true;

    listeners = new ArrayList<ProgressListener>();
    timer = new SystemPausableTimer();
    systemTimer = new Timer();
  }

  public void addListener(ProgressListener listener) {
    listeners.add(listener);
  }

  /**
   * These four methods act only on the current question's timer. They do nothing when there is no
   * current question, which happens only with an empty list.
   */
  public final void pauseTimer() {
    PausableTimer timer = getCurrentTimer();
    if (timer != null) {
      timer.pause();
    }
  }

  public final void resumeTimer() {
    PausableTimer timer = getCurrentTimer();
    if (timer != null) {
      timer.resume();
    }
  }

  public final void startTimer() {
    PausableTimer timer = getCurrentTimer();
    if (timer != null) {
      timer.start();
    }
  }

  public final void stopTimer() {
    PausableTimer timer = getCurrentTimer();
    if (timer != null) {
      timer.stop();
    }
  }

  /**
   * Cancels the tick schedule before stopping the overall and current-question timers, so no
   * further ticks are scheduled.
   */
  public void stop() {
    cancelSystemTimer();
    timer.stop();
    stopTimer();
  }

  public int getAnsweredCount() {
    int numQuestionsAnswered = 0;
    for (QuestionProgress questionProgress : questionProgresses) {
      if (questionProgress.getSelectedAnswer() != null) {
        numQuestionsAnswered++;
      }
    }
    return numQuestionsAnswered;
  }

  public QuestionProgress getCurrentQuestionProgress() {
    // Returns null rather than throwing when the cursor is out of range, which given the cursor's
    // bounds happens only for an empty list.
    if (currentQuestionIndex < 0 || currentQuestionIndex > (questionProgresses.size() - 1)) {
      return null;
    }
    return questionProgresses.get(currentQuestionIndex);
  }

  public int getCurrentQuestionIndex() {
    return currentQuestionIndex;
  }

  public final PausableTimer getCurrentTimer() {
    QuestionProgress questionProgress = getCurrentQuestionProgress();
    return questionProgress != null ? questionProgress.getTimer() : null;
  }

  public int getQuestionCount() {
    return questionProgresses.size();
  }

  /**
   * Builds the respondent answers for all answered questions, using each question's own timer
   * for the completion time in seconds.
   * @return a list of problem respondent answers.
   */
  public List<ProblemRespondentAnswer> getAnswers() {
    List<ProblemRespondentAnswer> problemRespondentAnswers = new ArrayList<ProblemRespondentAnswer>();
    for (QuestionProgress questionProgress : questionProgresses) {
      AnswerChoice answer = questionProgress.getSelectedAnswer();

      if (answer != null) {
        ProblemRespondentAnswer problemRespondentAnswer = new ProblemRespondentAnswer();
        problemRespondentAnswer.setProblemQuestionId(questionProgress.getQuestionId()); 
        problemRespondentAnswer.setProblemQuestionAnswerId(answer.getId());  
        // Completion time is the question's own timer in whole seconds, truncated: 2999 ms gives
        // 2.
        problemRespondentAnswer.setCompletionTime(questionProgress.getTimer().getElapsedMillis() / 1000);

        problemRespondentAnswers.add(problemRespondentAnswer);
      }
    }
    return problemRespondentAnswers;
  }
  
  public boolean hasUnanswered() {
    for (QuestionProgress questionProgress : questionProgresses) {
      if (questionProgress.getSelectedAnswer() == null) {
        return true;
      }
    }
    return false;
  }

  public boolean isOnFirstQuestion() {
    return currentQuestionIndex == 0;
  }

  /**
   * With no questions this compares 0 with -1 and returns false, while isOnFirstQuestion returns
   * true.
   */
  public boolean isOnLastQuestion() {
    return currentQuestionIndex == (questionProgresses.size() - 1);
  }

  public QuestionProgress nextQuestion() {
    QuestionProgress nextQuestionProgress = null;

    // Returns null and changes nothing on the last question. The current progress is fetched
    // before the pre-increment moves the cursor, so the pause goes to the question being left.
    if (currentQuestionIndex < (questionProgresses.size() - 1)) {
      isOnInitialQuestion = false;
      QuestionProgress currentQuestionProgress = getCurrentQuestionProgress();
      nextQuestionProgress = questionProgresses.get(++currentQuestionIndex);

      currentQuestionProgress.getTimer().pause();
      nextQuestionProgress.getTimer().resume();
    }

    return nextQuestionProgress;
  }

  public QuestionProgress previousQuestion() {
    QuestionProgress previousQuestionProgress = null;

    // Returns null on the first question. Unlike nextQuestion, it leaves isOnInitialQuestion
    // unchanged.
    if (currentQuestionIndex > 0) {
      QuestionProgress currentQuestionProgress = getCurrentQuestionProgress();
      previousQuestionProgress = questionProgresses.get(--currentQuestionIndex);

      currentQuestionProgress.getTimer().pause();
      previousQuestionProgress.getTimer().resume();
    }

    return previousQuestionProgress;
  }

  /**
   * notify all listeners that a tick event has occurred.
   */
  public final void notifyListeners() {
    for (ProgressListener listener : listeners) {
      long timeOnCurrentQuestion = 0;

      // This local timer is the current question's timer, while this.timer below is the overall
      // one; both are read again for each listener.
      PausableTimer timer = getCurrentTimer();
      if (timer != null) {
        timeOnCurrentQuestion = timer.getElapsedMillis();
      }

      listener.onProgressUpdate(isOnInitialQuestion, this.timer.getElapsedMillis(), timeOnCurrentQuestion);
    }
  }

  public void pause() {
    cancelSystemTimer();
    timer.pause();
    pauseTimer();
  }

  public void removeListener(ProgressListener listener) {
    listeners.remove(listener);
  }

  /**
   * Call this after pause().
   */
  public void resume() {
    timer.resume();
    resumeTimer();
    scheduleTick();
  }

  public void start() {
    timer.start();
    startTimer();
    scheduleTick();
  }

  /**
   * Cancelling first keeps only the newest Timer scheduled. The new Timer ticks at once and then
   * every 1000 ms on its own background thread.
   */
  public final void scheduleTick() {
    cancelSystemTimer();
    systemTimer = new Timer();
    systemTimer.schedule(new TickTask(), 0, 1000);
  }

  public final void cancelSystemTimer() {
    if (systemTimer != null) {
      systemTimer.cancel();
      systemTimer = null;
    }
  }

  /**
   * Per-question state: the question, its own timer, the chosen answer index and the answer order
   * captured by the first updateQuestion.
   */
  public class QuestionProgress {

    private QuizQuestion                question;
    private PausableTimer           timer;
    private Map<Long, Integer>      answerIdToSortOrderMap;
    /**
     * A 1-based position into the question's answers; null means nothing is chosen.
     */
    private Integer                 selectedAnswerIndex = null;

    public QuestionProgress(QuizQuestion question) {
      this.question = question;
      timer = new SystemPausableTimer();
    }

    public QuizQuestion getQuestion() {
      return question;
    }

    public long getQuestionId() {
      return question.getId();
    }

    public AnswerChoice getSelectedAnswer() {
      // The stored index is 1-based, so selectAnswer(1) reads element 0. Null is returned when
      // nothing is selected or the question has no answer list.
      if (selectedAnswerIndex != null) {
        List<AnswerChoice> answers = question.getAnswers();

        if (answers != null) {
          return CollectionUtils.getOrNull(answers, selectedAnswerIndex - 1);
        }
      }

      return null;
    }

    public PausableTimer getTimer() {
      return timer;
    }

    public void updateQuestion(QuizQuestion question) {
      List<AnswerChoice> answers = question.getAnswers();

      // The first update builds a sort-order map from the incoming answers and keeps it. Later
      // updates pass their new answers and that stored map to applySortOrder.
      if (answerIdToSortOrderMap == null) {
        answerIdToSortOrderMap = AnswerSortOrders.createSortOrderMap(answers);
      } else {
        AnswerSortOrders.applySortOrder(answers, answerIdToSortOrderMap);
      }

      this.question = question;
    }

    public void selectAnswer(int answerIndex) {
      selectedAnswerIndex = answerIndex;
      question.setSelectedAnswer(getSelectedAnswer());
    }
  }

  public interface ProgressListener {
    void onProgressUpdate(
        boolean isOnInitialQuestion,
        long totalTimeMilliseconds,
        long timeOnCurrentQuestionMilliseconds
    );
  }

  /**
   * Runs on the java.util.Timer thread, so listeners are called there. Every question's timer is
   * ticked, not only the current one.
   */
  public class TickTask extends TimerTask {
    @Override
    public void run() {
      timer.tick();

      for (QuestionProgress questionProgress : questionProgresses) {
        questionProgress.getTimer().tick();
      }

      notifyListeners();
    }
  }
}
