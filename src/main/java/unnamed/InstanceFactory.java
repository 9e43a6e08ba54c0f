/*
 * Factory that returns the single object it was constructed with on every get call.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class InstanceFactory<T> implements Factory<T> {
    static {
        new InstanceFactory<>(null);
    }

    @Nullable
    public final T instance;

    public InstanceFactory(@Nullable T instance) {
        this.instance = instance;
    }

    /**
     * Returns a factory that will always give the same instance.
     */
    public static <T> Factory<T> of(T instance) {
        // The public constructor accepts null, but of sends the instance through
        // Checks.checkNotNull first.
        return new InstanceFactory<>(Checks.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return instance;
    }
}
