/*
 * Supplies a SubjectSearchService built by the ServiceModule from a Subject repository. get()
 * resolves subjectRepositoryProvider, then the static providesSubjectService asks the module and
 * passes its answer through BuilderPreconditions.checkNotNullFromProvides. The repository provider
 * is called once per get(), so the service receives whatever that provider returns at that moment.
 */
package unnamed;

import com.obvono.common.data.Subject;
import javax.inject.Provider;

public final class ProvidesSubjectServiceFactory implements Provider<SubjectSearchService> {
    private final ServiceModule module;
    private final Provider<Repository<Subject>> subjectRepositoryProvider;

    public ProvidesSubjectServiceFactory(ServiceModule module, Provider<Repository<Subject>> subjectRepositoryProvider) {
        this.module = module;
        this.subjectRepositoryProvider = subjectRepositoryProvider;
    }

    @Override
    public SubjectSearchService get() {
        return providesSubjectService(module, subjectRepositoryProvider.get());
    }

    public static ProvidesSubjectServiceFactory create(ServiceModule module, Provider<Repository<Subject>> subjectRepositoryProvider) {
        return new ProvidesSubjectServiceFactory(module, subjectRepositoryProvider);
    }

    public static SubjectSearchService providesSubjectService(ServiceModule instance, Repository<Subject> subjectRepository) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSubjectService(subjectRepository));
    }
}
