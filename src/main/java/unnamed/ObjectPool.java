package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides a pool of objects for efficient reuse.
 */
public abstract class ObjectPool<T> implements Disposable {

    public Queue<T> pool;
    public final int minSize;
    public final int maxSize;
    public final long keepAliveSeconds;
    public final AtomicReference<Future<?>> resizeTask;

    /**
     * Constructs a new ObjectPool with no objects originally allocated, a minimum and maximum
     * size of 0, and a resize check every 67 seconds.
     */
    public ObjectPool() {
        this(0, 0, 67);
    }

    /**
     * Constructs an ObjectPool pre-filled with initialSize instances of a T. Every
     * keepAliveSeconds the pool is refilled towards maxSize when it holds fewer than
     * initialSize instances, or trimmed to maxSize when it holds more.
     */
    public ObjectPool(int initialSize, int maxSize, long keepAliveSeconds) {
        // prefill calls the abstract create() from this constructor, so subclass fields are not
        // yet initialized when it runs.
        this.minSize = initialSize;
        this.maxSize = maxSize;
        this.keepAliveSeconds = keepAliveSeconds;
        this.resizeTask = new AtomicReference<>();
        prefill(initialSize);
        scheduleResize();
    }

    /**
     * This replaces any existing queue. The bounded queue gets at least 1024 slots, even when
     * maxSize is 0.
     */
    public final void prefill(int numInstances) {
        if (UnsafeAccess.isUnsafeAvailable())
        {
            this.pool = new BoundedQueue<T>(Math.max(maxSize, 1024));
        }
        else
        {
            this.pool = new ConcurrentLinkedQueue<>();
        }

        for (int i = 0; i < numInstances; i++) {
            this.pool.add(create());
        }
    }

    public abstract T create();

    /**
     * This never returns null, because an empty pool falls back to create().
     */
    public T acquire() {
        T result = this.pool.poll();
        if (result == null)
            return create();
        return result;
    }

    /**
     * Null is ignored. The offer result is not checked, so an object the queue refuses is dropped.
     */
    public void release(T obj) {
        if (obj == null)
            return;

        this.pool.offer(obj);
    }

    /**
     * Loops until one task is stored in resizeTask. A caller that loses the compareAndSet race
     * cancels its own task and then sees the stored one.
     */
    public void scheduleResize() {
        while (true) {
            if (resizeTask.get() != null) // already scheduled
                return;
            Future<?> f;
            ScheduledExecutorService executor = SchedulerHolder.getExecutor();
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        int size = pool.size();
                        // Below minSize the pool is refilled up to maxSize. For example, minSize
                        // 4, maxSize 10 and size 2 add 8 objects.
                        if (size < minSize) {
                            int sizeToBeAdded = maxSize - size;
                            for (int i = 0; i < sizeToBeAdded; i++) {
                                pool.add(create());
                            }
                        } else if (size > maxSize) {
                            // Above maxSize the extra objects are polled and discarded. For
                            // example, size 12 and maxSize 10 remove 2.
                            int sizeToBeRemoved = size - maxSize;
                            for (int i = 0; i < sizeToBeRemoved; i++) {
                                pool.poll();
                            }
                        }
                    }
                };

                f = executor.scheduleAtFixedRate(runnable, keepAliveSeconds, keepAliveSeconds,
                        TimeUnit.SECONDS);
            } catch (RejectedExecutionException e) {
                // the executor did not accept the task
                ErrorReporter.reportError(e);
                // The pool keeps working without periodic resizing, and resizeTask stays null.
                return;
            }
            if (resizeTask.compareAndSet(null, f)) {
                return;
            }
            f.cancel(false);
        }
    }

    @Override
    public void shutdown() {
        // getAndSet clears the slot first, so only one shutdown call cancels the task. An
        // iteration already running is not interrupted.
        Future<?> f = resizeTask.getAndSet(null);
        if (f != null) {
            f.cancel(false);
        }
    }
}
