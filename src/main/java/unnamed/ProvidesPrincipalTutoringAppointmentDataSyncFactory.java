/*
 * Supplies a DataSync<Principal> to the injector by handing construction to
 * ServiceModule.providesPrincipalTutoringAppointmentDataSync. The constructor and create only
 * store the module and sixteen providers, so nothing is resolved until get() is called. Each get()
 * resolves every provider once, in argument order, and passes the instances to the static
 * providesPrincipalTutoringAppointmentDataSync. That method calls the module and returns its
 * result through BuilderPreconditions.checkNotNullFromProvides. This class caches no instance, so
 * any sharing of the DataSync comes from the module or from whatever wraps this factory.
 */
package unnamed;

import android.content.Context;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentSubject;
import com.obvono.common.data.TutoringAssignmentTutor;
import com.obvono.common.data.TutoringAssignmentVenue;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Final, with only final fields, so a factory's wiring never changes after construction and every
 * get() reaches the same module and the same providers.
 */
public final class ProvidesPrincipalTutoringAppointmentDataSyncFactory implements Provider<DataSync<Principal>> {
    /**
     * Held directly rather than through a Provider, so every get() calls the method on this one
     * module object.
     */
    private final ServiceModule module;
    /**
     * Context, event bus, API, preferences, principal service and calendar service are each
     * resolved from their provider on every get(), never at construction.
     */
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;
    /**
     * Named sharedPreferencesHelperProvider but typed Provider<AppPreferences>; the type, not the
     * name, decides what reaches the module.
     */
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<CalendarService> calendarServiceProvider;
    /**
     * Ten repository providers follow: five for appointment entity types and five for assignment
     * entity types. Each type appears only once and every type argument differs, so swapping two
     * of them in the constructor, create or get() fails to compile.
     */
    private final Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider;
    private final Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider;
    private final Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider;
    private final Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider;
    private final Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider;
    private final Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider;
    private final Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider;
    private final Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider;
    private final Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider;
    private final Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider;

    /**
     * Only assigns fields and checks nothing. A null provider is noticed only when get() calls it,
     * and it then throws a NullPointerException.
     */
    public ProvidesPrincipalTutoringAppointmentDataSyncFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<PrincipalService> principalServiceProvider, Provider<CalendarService> calendarServiceProvider, Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider, Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider, Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider, Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider, Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider, Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider, Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider, Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider, Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider, Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.calendarServiceProvider = calendarServiceProvider;
        this.tutoringAppointmentRepositoryProvider = tutoringAppointmentRepositoryProvider;
        this.tutoringAppointmentSubjectRepositoryProvider = tutoringAppointmentSubjectRepositoryProvider;
        this.tutoringAppointmentStudentRepositoryProvider = tutoringAppointmentStudentRepositoryProvider;
        this.tutoringAppointmentTutorRepositoryProvider = tutoringAppointmentTutorRepositoryProvider;
        this.tutoringAppointmentClientRepositoryProvider = tutoringAppointmentClientRepositoryProvider;
        this.tutoringAssignmentRepositoryProvider = tutoringAssignmentRepositoryProvider;
        this.tutoringAssignmentSubjectRepositoryProvider = tutoringAssignmentSubjectRepositoryProvider;
        this.tutoringAssignmentStudentRepositoryProvider = tutoringAssignmentStudentRepositoryProvider;
        this.tutoringAssignmentTutorRepositoryProvider = tutoringAssignmentTutorRepositoryProvider;
        this.tutoringAssignmentVenueRepositoryProvider = tutoringAssignmentVenueRepositoryProvider;
    }

    /**
     * Each call produces whatever the module returns for freshly resolved arguments, so two calls
     * may yield two different DataSync objects unless the providers or the module share them.
     */
    @Override
    public DataSync<Principal> get() {
        // Java evaluates the arguments left to right, so the providers are called in field order.
        // If one throws, the later providers are not called, the module is never reached and no
        // DataSync is built.
        return providesPrincipalTutoringAppointmentDataSync(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), principalServiceProvider.get(), calendarServiceProvider.get(), tutoringAppointmentRepositoryProvider.get(), tutoringAppointmentSubjectRepositoryProvider.get(), tutoringAppointmentStudentRepositoryProvider.get(), tutoringAppointmentTutorRepositoryProvider.get(), tutoringAppointmentClientRepositoryProvider.get(), tutoringAssignmentRepositoryProvider.get(), tutoringAssignmentSubjectRepositoryProvider.get(), tutoringAssignmentStudentRepositoryProvider.get(), tutoringAssignmentTutorRepositoryProvider.get(), tutoringAssignmentVenueRepositoryProvider.get());
    }

    /**
     * Behaves the same as the constructor, with the same seventeen arguments in the same order,
     * and adds no checks or caching.
     */
    public static ProvidesPrincipalTutoringAppointmentDataSyncFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<PrincipalService> principalServiceProvider, Provider<CalendarService> calendarServiceProvider, Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider, Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider, Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider, Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider, Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider, Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider, Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider, Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider, Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider, Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
        return new ProvidesPrincipalTutoringAppointmentDataSyncFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, principalServiceProvider, calendarServiceProvider, tutoringAppointmentRepositoryProvider, tutoringAppointmentSubjectRepositoryProvider, tutoringAppointmentStudentRepositoryProvider, tutoringAppointmentTutorRepositoryProvider, tutoringAppointmentClientRepositoryProvider, tutoringAssignmentRepositoryProvider, tutoringAssignmentSubjectRepositoryProvider, tutoringAssignmentStudentRepositoryProvider, tutoringAssignmentTutorRepositoryProvider, tutoringAssignmentVenueRepositoryProvider);
    }

    /**
     * Lets a caller that already holds every resolved instance build the DataSync without a
     * factory. Its parameters pass one-to-one, in the same order, to the module method, so a new
     * dependency must be added at matching positions here, in get(), in the constructor and in
     * create.
     */
    public static DataSync<Principal> providesPrincipalTutoringAppointmentDataSync(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, PrincipalService principalService, CalendarService calendarService, Repository<TutoringAppointment> tutoringAppointmentRepository, Repository<TutoringAppointmentSubject> tutoringAppointmentSubjectRepository, Repository<TutoringAppointmentStudent> tutoringAppointmentStudentRepository, Repository<TutoringAppointmentTutor> tutoringAppointmentTutorRepository, Repository<TutoringAppointmentClient> tutoringAppointmentClientRepository, Repository<TutoringAssignment> tutoringAssignmentRepository, Repository<TutoringAssignmentSubject> tutoringAssignmentSubjectRepository, Repository<TutoringAssignmentStudent> tutoringAssignmentStudentRepository, Repository<TutoringAssignmentTutor> tutoringAssignmentTutorRepository, Repository<TutoringAssignmentVenue> tutoringAssignmentVenueRepository) {
        // A null instance throws a NullPointerException before the module is called. Otherwise the
        // module's return value reaches the caller only by way of
        // BuilderPreconditions.checkNotNullFromProvides, so any handling of a null result lives
        // there.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPrincipalTutoringAppointmentDataSync(application, eventBus, vtApi, sharedPreferencesHelper, principalService, calendarService, tutoringAppointmentRepository, tutoringAppointmentSubjectRepository, tutoringAppointmentStudentRepository, tutoringAppointmentTutorRepository, tutoringAppointmentClientRepository, tutoringAssignmentRepository, tutoringAssignmentSubjectRepository, tutoringAssignmentStudentRepository, tutoringAssignmentTutorRepository, tutoringAssignmentVenueRepository));
    }
}
