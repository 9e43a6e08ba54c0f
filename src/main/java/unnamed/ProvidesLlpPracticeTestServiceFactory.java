/*
 * Supplies VtopProblemApi by passing a TutorApi from its provider to
 * ServiceModule.providesLlpPracticeTestService. get resolves the TutorApi on every call and
 * delegates to the static providesLlpPracticeTestService. That static method also serves callers
 * with an instance in hand, and routes the result through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesLlpPracticeTestServiceFactory implements Provider<VtopProblemApi> {
    private final ServiceModule module;
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesLlpPracticeTestServiceFactory(ServiceModule module, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public VtopProblemApi get() {
        return providesLlpPracticeTestService(module, vtApiProvider.get());
    }

    public static ProvidesLlpPracticeTestServiceFactory create(ServiceModule module, Provider<TutorApi> vtApiProvider) {
        return new ProvidesLlpPracticeTestServiceFactory(module, vtApiProvider);
    }

    public static VtopProblemApi providesLlpPracticeTestService(ServiceModule instance, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesLlpPracticeTestService(vtApi));
    }
}
