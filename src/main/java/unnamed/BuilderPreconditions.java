/*
 * Null checks that fail fast with different exceptions, so a null from a required input, from a
 * provides method, or from an unset builder part can be told apart.
 */
package unnamed;

/**
 * Null checks used while building the component and by the factories for what the module provides.
 */
public final class BuilderPreconditions {
    private BuilderPreconditions() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Bare exception with no message, for plain required arguments.
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            // Names the missing type by its canonical name, e.g. "unnamed.BackendUrl must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
