/*
 * Bridges a practice test web page to native code: each method marked JavascriptInterface can be
 * called from the page's script and forwards its argument to every registered Listener, in the
 * order they were added. The list is a CopyOnWriteArrayList, so a screen can add or remove itself
 * on the UI thread while a JavaScript-thread call is looping over the listeners. That loop runs
 * over the list as it was when the loop began, so a change shows from the next call on.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The object a practice test page reaches as "Android" (see QuizHtmlBuilder.buildScripts): the
 * answer picked, the page loaded, and the tutor's add/remove, reveal answer, reveal explanation and
 * reveal question toggles go to the listeners. Calls come on the WebView's JavaScript thread.
 */
public class PracticeTestJavascriptInterface {

    /** Each screen takes the callbacks its page has. */
    public interface Listener {
        default void onAnswerSelected(int answerIndex) { }

        default void onRefreshRequested() { }

        default void onConfirmResult(boolean isAdd) { }

        default void onAnswerFlagChanged(boolean enabled) { }

        default void onExplanationFlagChanged(boolean enabled) { }

        default void onRevealConfirmed(boolean reveal) { }

        default void onAnswerRevealedJs(int position) { }

        default void onExplanationRevealedJs(int position) { }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public PracticeTestJavascriptInterface(Context context) {
    }

    public void addListener(Listener listener) {
        // Adding the same listener twice makes it get every call twice; each removeListener call
        // drops only one of those entries.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @JavascriptInterface
    public void selectAnswer(int answerIndex) {
        for (Listener listener : listeners) {
            listener.onAnswerSelected(answerIndex);
        }
    }

    @JavascriptInterface
    public void pageLoaded() {
        for (Listener listener : listeners) {
            listener.onRefreshRequested();
        }
    }

    @JavascriptInterface
    public void addRemoveToggled(boolean isAdd) {
        for (Listener listener : listeners) {
            listener.onConfirmResult(isAdd);
        }
    }

    @JavascriptInterface
    public void tutorRevealAnswerToggled(boolean active) {
        for (Listener listener : listeners) {
            listener.onAnswerFlagChanged(active);
        }
    }

    @JavascriptInterface
    public void tutorRevealExplanationToggled(boolean active) {
        for (Listener listener : listeners) {
            listener.onExplanationFlagChanged(active);
        }
    }

    @JavascriptInterface
    public void tutorRevealQuestionToggled(boolean active) {
        // The reveal-question toggle reaches listeners as onRevealConfirmed, not as a callback
        // named after the toggle.
        for (Listener listener : listeners) {
            listener.onRevealConfirmed(active);
        }
    }
}
