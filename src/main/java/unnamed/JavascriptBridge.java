/*
 * Forwards two page callbacks to at most one listener. The listener can be swapped at any time
 * through attach and detach, and callbacks that come while none is attached are dropped.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The object a quiz page reaches as "Android": it reports the answer clicked and that the page has
 * loaded to the attached listener. Calls come on the WebView's JavaScript thread.
 */
public class JavascriptBridge {

    public interface Listener {
        void onAnswerClicked(int answerIndex);

        void onLoadFinished();
    }

    /**
     * Each bridge method reads this once into a local. A detach between the null check and the
     * call therefore cannot turn into a null dereference.
     */
    private Listener listener;

    public JavascriptBridge(Context context) {
    }

    /**
     * Replaces any earlier listener; only the latest one receives callbacks.
     */
    public void attach(Listener listener) {
        this.listener = listener;
    }

    /** Detaches the listener if it is the one attached. */
    public void detach(Listener listener) {
        // Compares by identity, so a listener that has already been replaced cannot clear its
        // successor by detaching late.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @JavascriptInterface
    public void selectAnswer(int answerIndex) {
        Listener current = listener;
        if (current != null) {
            current.onAnswerClicked(answerIndex);
        }
    }

    @JavascriptInterface
    public void pageLoaded() {
        Listener current = listener;
        if (current != null) {
            current.onLoadFinished();
        }
    }
}
