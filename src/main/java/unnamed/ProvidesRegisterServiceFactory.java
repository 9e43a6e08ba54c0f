/*
 * Hands out the TutorAppDataHelper made by ServiceModule.provideTutorAppDataHelper, which takes no
 * dependencies, so the module is this factory's only state. get() delegates to provideInstance,
 * which returns the result through BuilderPreconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesRegisterServiceFactory implements Provider<TutorAppDataHelper> {
    private final ServiceModule module;

    public ProvidesRegisterServiceFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvidesRegisterServiceFactory create(ServiceModule module) {
        return new ProvidesRegisterServiceFactory(module);
    }

    /**
     * Calls the module again on each get(). Nothing is cached in this factory.
     */
    public static TutorAppDataHelper provideInstance(ServiceModule module) {
        return BuilderPreconditions.checkNotNull(module.provideTutorAppDataHelper());
    }

    @Override
    public TutorAppDataHelper get() {
        return provideInstance(module);
    }
}
