/*
 * Holds one process-wide set of three schedulers, created lazily by getInstance and published
 * through an atomic reference. Each scheduler comes from the plugin configuration when it provides
 * one, and otherwise from a SchedulerConfig factory. shutdownExecutors stops those schedulers that
 * are gy2 instances.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A singleton wrapper class used as central
 * management for the application's schedulers.
 */
public final class RxSchedulers {
    public static final AtomicReference<RxSchedulers> instanceRef = new AtomicReference<>();
    public final ey2 diskIoExecutor;
    public final ey2 networkExecutor;
    public final ey2 mainThreadExecutor;

    public RxSchedulers() {
        // Each field takes the configured scheduler when its getter returns non-null, so
        // configuration must be in place before the first getInstance call to have any effect on
        // the cached instance.
        SchedulerConfig plugins = ErrorPlugins.getInstance().getSchedulerConfig();

        ey2 ioScheduler = plugins.getIoScheduler();
        this.diskIoExecutor = ioScheduler != null ? ioScheduler : SchedulerConfig.createIoScheduler();

        ey2 computationScheduler = plugins.getComputationScheduler();
        this.networkExecutor = computationScheduler != null ? computationScheduler
                : SchedulerConfig.createComputationScheduler();

        ey2 singleScheduler = plugins.getSingleScheduler();
        this.mainThreadExecutor = singleScheduler != null ? singleScheduler
                : SchedulerConfig.createSingleScheduler();
    }

    public static RxSchedulers getInstance() {
        while (true) {
            RxSchedulers instance = instanceRef.get();
            if (instance != null) {
                return instance;
            }
            else {
                // Several threads may build instances at once, but compareAndSet lets only the
                // first publish. Each loser shuts down its own schedulers and loops back to return
                // the winner.
                RxSchedulers newInstance = new RxSchedulers();

                if (instanceRef.compareAndSet(null, newInstance)) {
                    return newInstance;
                }

                newInstance.shutdownExecutors();
            }
        }
    }

    public static ey2 getMainExecutor(){
        return getInstance().mainThreadExecutor;
    }

    public synchronized void shutdownExecutors() {
        if (this.diskIoExecutor instanceof gy2) {
            ((gy2) this.diskIoExecutor).shutdown();
        }

        if (this.networkExecutor instanceof gy2) {
            ((gy2) this.networkExecutor).shutdown();
        }

        if (this.mainThreadExecutor instanceof gy2) {
            ((gy2) this.mainThreadExecutor).shutdown();
        }
    }
}
