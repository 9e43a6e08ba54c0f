/*
 * Callback for a stream of typed items, their completion or an error.
 */
package unnamed;

public interface ItemStreamCallback<T> {
    void onError(Throwable exception);
    void onComplete();
    void onNext(T t);
}
