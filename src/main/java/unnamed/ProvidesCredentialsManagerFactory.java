/*
 * Supplies a CredentialsManager from ServiceModule.providesCredentialsManager, which takes no
 * arguments, so the factory holds only the module. Every get() calls the module again, and its
 * result goes through BuilderPreconditions.checkNotNullFromProvides. Nothing is cached here.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesCredentialsManagerFactory implements Provider<CredentialsManager> {
    private final ServiceModule module;

    public ProvidesCredentialsManagerFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public CredentialsManager get() {
        return providesCredentialsManager(module);
    }

    public static ProvidesCredentialsManagerFactory create(ServiceModule module) {
        return new ProvidesCredentialsManagerFactory(module);
    }

    public static CredentialsManager providesCredentialsManager(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCredentialsManager());
    }
}
