/*
 * Supplies the TutorApi from ServiceModule.provideVtApi. get() delegates to the static
 * provideVtApi, which passes the module's result through
 * BuilderPreconditions.checkNotNullFromProvides. Nothing is cached, so every get() calls the
 * module again.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideVtApiFactory implements Provider<TutorApi> {
    private final ServiceModule module;

    public ProvideVtApiFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public TutorApi get() {
        return provideVtApi(module);
    }

    public static ProvideVtApiFactory create(ServiceModule module) {
        return new ProvideVtApiFactory(module);
    }

    public static TutorApi provideVtApi(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.provideVtApi());
    }
}
