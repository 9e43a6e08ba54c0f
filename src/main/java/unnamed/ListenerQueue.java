/*
 * Collects completion listeners under one lock and hands each of them the finished result, with
 * dispatch draining the queue one listener at a time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/** A queue of listeners that need to be executed when the continuation is completed  */
public final class ListenerQueue<TResult> {
  public final Object lock = new Object();
  public boolean hasDispatched;
  public Queue<CompletionListener<TResult>> pendingListeners;

  public final void enqueue(CompletionListener<TResult> listener) {
    synchronized (this.lock) {
      if (this.pendingListeners == null) {
        this.pendingListeners = new ArrayDeque<>();
      }
      this.pendingListeners.add(listener);
    }
  }

  public final void dispatch(Continuation2<TResult> result) {
    synchronized (this.lock) {
      // hasDispatched stops a second drain from running at the same time. Listeners run outside
      // the lock, and any enqueued during a drain are still polled before it ends.
      if (this.pendingListeners == null || this.hasDispatched) {
        return;
      }
      this.hasDispatched = true;
    }
    while (true) {
      CompletionListener<TResult> listener;
      synchronized (this.lock) {
        listener = this.pendingListeners.poll();
        if (listener == null) {
          this.hasDispatched = false;
          return;
        }
      }
      listener.onComplete(result);
    }
  }
}
