/*
 * Creates daemon threads named by a prefix plus a running counter, and also offers a factory that
 * refuses to create any thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A named {@link java.util.concurrent.ThreadFactory} implementation
*/
public final class NamedThreadFactory extends AtomicLong
                                         implements ThreadFactory {

    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable target) {
        // The inherited AtomicLong is the counter, so names start at prefix plus 1 and stay unique
        // per factory: the prefix "worker-" gives worker-1, then worker-2.
        Thread thread = new Thread(target, namePrefix + incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }

    public static final ThreadFactory NO_THREADS_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            throw new AssertionError("No threads allowed.");
        }
    };
}
