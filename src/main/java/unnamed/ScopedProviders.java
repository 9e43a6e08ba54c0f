/*
 * Memoizes a delegate provider with double-checked locking. The first get() calls the delegate
 * inside a lock, publishes the result through a volatile field and drops the delegate. Every later
 * get() returns that same object without locking, and scoped() never wraps a provider twice.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Wraps a provider so that its first get() result is kept and returned on every later call, for
 * the life of the component that holds it (the scoped providers of TutoringToolsComponent).
 */
public final class ScopedProviders<T> implements Provider<T> {
    /**
     * A private sentinel that no delegate can return, so a null result also counts as initialized
     * and is cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    /**
     * Volatile, so a thread that sees the stored result without locking also sees it fully built.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProviders(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> scoped(Provider<T> delegate) {
        BuilderPreconditions.checkNotNull(delegate);
        // An already scoped provider comes back as is, so wrapping twice adds no second cache.
        if (delegate instanceof ScopedProviders) {
            return delegate;
        }
        return new ScopedProviders<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                // Checked again under the lock because another thread may have stored the instance
                // between the first read and taking the lock.
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The delegate is not needed once the instance is kept.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
