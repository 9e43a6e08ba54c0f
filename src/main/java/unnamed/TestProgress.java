/*
 * Keeps a fixed sequence of quiz questions, a cursor over them and the answer chosen for each, and
 * times the test with a clock that runs on the main thread. start, pause, resume and stop move the
 * test between running, paused and stopped, and keep two totals: runTime for running spans and
 * pausedTime for paused spans. Both totals come from SystemClock.elapsedRealtime, so changes to
 * the wall clock do not affect them. While the test runs, a Runnable reposts itself every second
 * and pushes the totals to each Listener. Each answer is stamped with the running time, and
 * getResults turns those stamps into ProblemRespondentAnswer records.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obvono.common.data.ProblemRespondentAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * A test being taken: its questions in order, the current one, the answer picked for each and the
 * time taken. While it runs, listeners are told the running time once a second; the time while
 * paused is counted apart.
 */
public class TestProgress {

    public interface Listener {
        void onTimerUpdate(boolean isRunning, long duration, long pausedTime);
    }

    private static final long TICK_MS = 1000;

    /** One question of the test and the answer picked for it. */
    public class QuestionState {
        private final QuizQuestion question;
        private AnswerChoice selectedAnswer;
        /**
         * Running time in milliseconds from getDuration when the answer was picked; it stays 0
         * until an answer is picked.
         */
        private long answeredAt;

        QuestionState(QuizQuestion question) {
            this.question = question;
        }

        public QuizQuestion getQuestion() {
            return question;
        }

        public AnswerChoice getSelectedAnswer() {
            return selectedAnswer;
        }

        /** Picks the answer at the page's answer index (counted from 1); an unknown index picks nothing. */
        public void selectAnswer(int answerIndex) {
            // Every answer is checked, so if two answers share an index the last one wins; picking
            // again overwrites both the answer and its time.
            for (AnswerChoice answer : question.getAnswers()) {
                if (answer.getIndex() == answerIndex) {
                    selectedAnswer = answer;
                    answeredAt = getDuration();
                }
            }
        }

        /** Puts the picked answer into the question, so its page shows it. */
        public void commit(QuizQuestion target) {
            target.setSelectedAnswer(selectedAnswer);
        }
    }

    private final List<QuestionState> questions = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so ticks and listener calls run on the main thread whichever
     * thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks in pause can find and cancel the
     * pending tick.
     */
    private final Runnable tick = this::onTick;
    private int currentIndex;
    private boolean running;
    private boolean stopped;
    private long startedAt;
    private long runTime;
    private long pausedAt;
    private long pausedTime;

    public TestProgress(List<QuizQuestion> questionList) {
        for (QuizQuestion question : questionList) {
            questions.add(new QuestionState(question));
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * runTime and pausedTime are kept, so starting after stop carries on from the earlier totals;
     * only stopped is reset.
     */
    public void start() {
        stopped = false;
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (running) {
            // Folds the open span into runTime before running goes false, because getDuration adds
            // the open span only while running. Example: started at 0 and paused at 5000 gives
            // runTime 5000.
            runTime += SystemClock.elapsedRealtime() - startedAt;
            running = false;
            pausedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(tick);
            // Sent after running is false, so listeners get isRunning false and the frozen
            // duration.
            notifyListeners();
        }
    }

    public void resume() {
        if (!running && !stopped) {
            // Continuing the example, resuming at 8000 adds 3000 to pausedTime, and getDuration at
            // 10000 returns 5000 + 2000 = 7000.
            pausedTime += SystemClock.elapsedRealtime() - pausedAt;
            running = true;
            startedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stop() {
        // pause runs first so the open span is counted and the tick is cancelled; if the test is
        // already paused, pause does nothing and only stopped changes.
        pause();
        stopped = true;
    }

    /** Running time in milliseconds, not counting pauses. */
    public long getDuration() {
        return runTime + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    private void onTick() {
        // Reposts only while running, so the loop ends once the test is paused or stopped.
        if (running) {
            notifyListeners();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void notifyListeners() {
        // Iterates over a copy so a listener may add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onTimerUpdate(running, getDuration(), pausedTime);
        }
    }

    public QuestionState getCurrent() {
        // Null only for an empty test; otherwise currentIndex stays within 0..size-1, because next
        // and previous check the ends before moving.
        return questions.isEmpty() ? null : questions.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public boolean isFirst() {
        return currentIndex == 0;
    }

    public boolean isLast() {
        // With no questions, size - 1 is -1, so this is true and next returns null; isFirst is
        // true as well.
        return currentIndex >= questions.size() - 1;
    }

    /** Moves to the next question and returns it; at the last question nothing moves and null is returned. */
    public QuestionState next() {
        if (isLast()) {
            return null;
        }
        currentIndex++;
        return getCurrent();
    }

    public QuestionState previous() {
        if (isFirst()) {
            return null;
        }
        currentIndex--;
        return getCurrent();
    }

    public int getAnsweredCount() {
        int count = 0;
        for (QuestionState state : questions) {
            if (state.selectedAnswer != null) {
                count++;
            }
        }
        return count;
    }

    /** The results stay hidden until every question has an answer. */
    public boolean isResultsHidden() {
        // An empty test has 0 of 0 answered, so its results are not hidden.
        return getAnsweredCount() < questions.size();
    }

    /** One answer per answered question, with the running time (in seconds) at which it was picked. */
    public List<ProblemRespondentAnswer> getResults() {
        List<ProblemRespondentAnswer> results = new ArrayList<>();
        for (QuestionState state : questions) {
            if (state.selectedAnswer != null) {
                ProblemRespondentAnswer answer = new ProblemRespondentAnswer();
                answer.setProblemQuestionId(state.question.getId());
                answer.setProblemQuestionAnswerId(state.selectedAnswer.getId());
                answer.setCorrectAnswer(state.selectedAnswer.isCorrect());
                // Integer division drops the fraction: an answer picked at 7999 ms is reported as
                // 7 seconds.
                answer.setCompletionTime(state.answeredAt / 1000);
                results.add(answer);
            }
        }
        return results;
    }
}
