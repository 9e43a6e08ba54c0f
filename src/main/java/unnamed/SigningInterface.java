/*
 * Receives calls from script running in a WebView page and turns them into app work. The two
 * loading calls only write debug log lines, while the two signing calls each post a new,
 * field-less event on the shared AppEventBus. No state is kept between calls, and whatever listens
 * on the bus decides what each event does.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The "Android" object the pending-document page calls: its script reports ajax loading and the
 * outcome of signing, which is posted on the event bus for the signing screen.
 */
public class SigningInterface {

    private final AppEventBus eventBus;

    public SigningInterface(AppEventBus eventBus) {
        this.eventBus = eventBus;
    }

    @JavascriptInterface
    public void loading() {
        Logger2.debug("Pending document: loading");
    }

    @JavascriptInterface
    public void stoppedLoading() {
        Logger2.debug("Pending document: stopped loading");
    }

    /**
     * A fresh instance is posted on every call, so a page that reports twice yields two events.
     */
    @JavascriptInterface
    public void signingCompleted() {
        eventBus.post(new SigningCompletedEvent());
    }

    @JavascriptInterface
    public void signingNotReady() {
        eventBus.post(new SigningNotReadyEvent());
    }

    /** The page reports the document signed. */
    public static class SigningCompletedEvent extends ServiceResult {
    }

    /** The page reports the document cannot be signed yet. */
    public static class SigningNotReadyEvent extends ServiceResult {
    }
}
