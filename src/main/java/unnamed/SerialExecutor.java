/*
 * Runs submitted tasks one at a time on a delegate executor. execute wraps each task in a
 * SerialTask and queues it, and hands a task to the delegate only when none is active. Each
 * finished task calls scheduleNext, which polls the next task or sets active back to null so the
 * following execute starts at once.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Executor ensuring that all Runnables submitted are executed in order. */
public class SerialExecutor implements Executor {
    public final ArrayDeque<SerialTask> tasks;
    public final Executor delegate;
    public final Object lock;
    public volatile Runnable active;

    public SerialExecutor(Executor executor) {
        this.delegate = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public boolean hasPendingTasks() {
        synchronized(this.lock) {
            return !this.tasks.isEmpty();
        }
    }

    public void scheduleNext() {
        synchronized(this.lock) {
            if ((this.active = this.tasks.poll()) != null) {
                this.delegate.execute(this.active);
            }

        }
    }

    public void execute(Runnable r) {
        synchronized(this.lock) {
            this.tasks.add(new SerialTask(this, r));
            if (this.active == null) {
                this.scheduleNext();
            }

        }
    }

    public static class SerialTask implements Runnable {
        public final SerialExecutor outer;
        public final Runnable runnable;

        public SerialTask(SerialExecutor outer, Runnable runnable) {
            this.outer = outer;
            this.runnable = runnable;
        }

        /**
         * The finally block keeps the chain going even when the task throws, and without it the
         * queue would stall with active still set.
         */
        public void run() {
            try {
                this.runnable.run();
            } finally {
                this.outer.scheduleNext();
            }

        }
    }
}
