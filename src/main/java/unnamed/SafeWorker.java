/*
 * Runs a task on the thread that calls run and records that thread, so cancellation can decide
 * whether to interrupt it. Cleanup actions collect in one composite subscription: futures to
 * cancel, and removers that detach this worker from a parent composite or resource. An exception
 * from the task is wrapped, reported to the plugin error handler and to the thread's uncaught
 * handler, and the worker unsubscribes when run ends.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The referenced Thread is the one running run(), and it is null until run starts.
 */
public final class SafeWorker extends AtomicReference<Thread> implements Runnable, Cancellable {
    public final WorkerTask task;
    public final CompositeSubscription subscriptions;

    public SafeWorker(WorkerTask task) {
        this.task = task;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    public void addFuture(Future<?> s) {
        subscriptions.add(new FutureCanceller(s));
    }

    @Override
    public void unsubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public void addResource(ParentResource cancellableParent) {
        subscriptions.add(new ResourceRemover(this, cancellableParent));
    }

    @Override
    public void run() {
        try {
            // Recorded before the task starts, so a FutureCanceller triggered from inside the task
            // sees its own thread and does not interrupt it.
            lazySet(Thread.currentThread());
            task.call();
        } catch (Throwable t) {
            // AppRuntimeException gets a message pointing at missing onError handling, while
            // anything else is labelled fatal; both go through the same reporting.
            if (t instanceof AppRuntimeException) {
                t = new IllegalStateException("Exception thrown on Scheduler.Worker " +
                        "thread. Add `onError` handling.", t);
            } else {
                t = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker " +
                        "thread.", t);
            }
            ErrorPlugins.getInstance().getErrorHandler().handleError(t);
            Thread thread = Thread.currentThread();
            // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler
            // is set, so the live current thread always yields a handler.
            thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
        } finally {
            // Runs on success and on failure, so futures are cancelled and removers detach this
            // worker from its parents.
            unsubscribe();
        }
    }

    /** Removes the worker from its parent subscriptions once unsubscribed. */
    public static final class SubscriptionRemover extends AtomicBoolean implements Cancellable {
        public final SafeWorker parent;
        public final CompositeSubscription subscriptions;

        public SubscriptionRemover(SafeWorker parent, CompositeSubscription subscriptions) {
            this.parent = parent;
            this.subscriptions = subscriptions;
        }

        @Override
        public boolean isUnsubscribed() {
            return parent.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            // compareAndSet lets the removal happen at most once, even under repeated or
            // concurrent unsubscribe calls.
            if (compareAndSet(false, true)) {
                subscriptions.remove(parent);
            }
        }
    }

    /** Removes the worker from its parent resource once unsubscribed. */
    public static final class ResourceRemover extends AtomicBoolean implements Cancellable {
        public final SafeWorker parent;
        public final ParentResource resource;

        public ResourceRemover(SafeWorker parent, ParentResource resource) {
            this.parent = parent;
            this.resource = resource;
        }

        @Override
        public boolean isUnsubscribed() {
            return parent.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            if (compareAndSet(false, true)) {
                resource.remove(parent);
            }
        }
    }

    /** Cancels a Future submitted to an executor service on unsubscription. */
    public final class FutureCanceller implements Cancellable {
        public final Future<?> future;

        public FutureCanceller(Future<?> future) {
            this.future = future;
        }

        @Override
        public boolean isUnsubscribed() {
            return future.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // A null reference, before run starts, also counts as another thread and leads to an
            // interrupting cancel.
            if (SafeWorker.this.get() != Thread.currentThread()) {
                future.cancel(true);
            } else {
                future.cancel(false);
            }
        }
    }

    public SafeWorker(WorkerTask wrapped, CompositeSubscription parent) {
        this.task = wrapped;
        // Seeding the composite with a SubscriptionRemover means unsubscribing this worker also
        // removes it from the parent composite.
        this.subscriptions = new CompositeSubscription(new SubscriptionRemover(this, parent));
    }
}
