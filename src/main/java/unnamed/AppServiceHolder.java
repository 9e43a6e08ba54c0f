package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the app-wide SessionManager, set on first access.
 */
public final class AppServiceHolder {
    public static final AppServiceHolder INSTANCE = new AppServiceHolder();
    public final AtomicReference<SessionManager> sessionRef = new AtomicReference<>();

    public static AppServiceHolder getInstance() {
        return INSTANCE;
    }

    /**
     * compareAndSet keeps the first value set, so every caller gets the same instance.
     */
    public SessionManager getSession() {
        if (sessionRef.get() == null) {
            sessionRef.compareAndSet(null, SessionManager.instance);
        }
        return sessionRef.get();
    }
}
