/*
 * Listener interface whose one method is handed a Task of TResult.
 */
package unnamed;

public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
