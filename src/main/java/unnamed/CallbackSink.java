/*
 * Receives streamed items, a finish signal and status updates.
 */
package unnamed;

public interface CallbackSink {
    void onItem(CallbackItem item);
    void onFinish();
    void onStatus(CallbackStatus status);
}
