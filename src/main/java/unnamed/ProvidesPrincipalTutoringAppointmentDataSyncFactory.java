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
import org.greenrobot.eventbus.EventBus;

public final class ProvidesPrincipalTutoringAppointmentDataSyncFactory implements Provider2<DataSync<Principal>> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<CalendarService> calendarServiceProvider;
    private final Provider2<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider;
    private final Provider2<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider;
    private final Provider2<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider;
    private final Provider2<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider;
    private final Provider2<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider;
    private final Provider2<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider;
    private final Provider2<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider;
    private final Provider2<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider;
    private final Provider2<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider;
    private final Provider2<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider;

    public ProvidesPrincipalTutoringAppointmentDataSyncFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<CalendarService> calendarServiceProvider, Provider2<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider, Provider2<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider, Provider2<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider, Provider2<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider, Provider2<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider, Provider2<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider, Provider2<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider, Provider2<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider, Provider2<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider, Provider2<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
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

    @Override
    public DataSync<Principal> get() {
        return providesPrincipalTutoringAppointmentDataSync(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), principalServiceProvider.get(), calendarServiceProvider.get(), tutoringAppointmentRepositoryProvider.get(), tutoringAppointmentSubjectRepositoryProvider.get(), tutoringAppointmentStudentRepositoryProvider.get(), tutoringAppointmentTutorRepositoryProvider.get(), tutoringAppointmentClientRepositoryProvider.get(), tutoringAssignmentRepositoryProvider.get(), tutoringAssignmentSubjectRepositoryProvider.get(), tutoringAssignmentStudentRepositoryProvider.get(), tutoringAssignmentTutorRepositoryProvider.get(), tutoringAssignmentVenueRepositoryProvider.get());
    }

    public static ProvidesPrincipalTutoringAppointmentDataSyncFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<CalendarService> calendarServiceProvider, Provider2<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider, Provider2<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider, Provider2<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider, Provider2<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider, Provider2<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider, Provider2<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider, Provider2<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider, Provider2<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider, Provider2<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider, Provider2<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
        return new ProvidesPrincipalTutoringAppointmentDataSyncFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, principalServiceProvider, calendarServiceProvider, tutoringAppointmentRepositoryProvider, tutoringAppointmentSubjectRepositoryProvider, tutoringAppointmentStudentRepositoryProvider, tutoringAppointmentTutorRepositoryProvider, tutoringAppointmentClientRepositoryProvider, tutoringAssignmentRepositoryProvider, tutoringAssignmentSubjectRepositoryProvider, tutoringAssignmentStudentRepositoryProvider, tutoringAssignmentTutorRepositoryProvider, tutoringAssignmentVenueRepositoryProvider);
    }

    public static DataSync<Principal> providesPrincipalTutoringAppointmentDataSync(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, PrincipalService principalService, CalendarService calendarService, Repository<TutoringAppointment> tutoringAppointmentRepository, Repository<TutoringAppointmentSubject> tutoringAppointmentSubjectRepository, Repository<TutoringAppointmentStudent> tutoringAppointmentStudentRepository, Repository<TutoringAppointmentTutor> tutoringAppointmentTutorRepository, Repository<TutoringAppointmentClient> tutoringAppointmentClientRepository, Repository<TutoringAssignment> tutoringAssignmentRepository, Repository<TutoringAssignmentSubject> tutoringAssignmentSubjectRepository, Repository<TutoringAssignmentStudent> tutoringAssignmentStudentRepository, Repository<TutoringAssignmentTutor> tutoringAssignmentTutorRepository, Repository<TutoringAssignmentVenue> tutoringAssignmentVenueRepository) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPrincipalTutoringAppointmentDataSync(application, eventBus, vtApi, sharedPreferencesHelper, principalService, calendarService, tutoringAppointmentRepository, tutoringAppointmentSubjectRepository, tutoringAppointmentStudentRepository, tutoringAppointmentTutorRepository, tutoringAppointmentClientRepository, tutoringAssignmentRepository, tutoringAssignmentSubjectRepository, tutoringAssignmentStudentRepository, tutoringAssignmentTutorRepository, tutoringAssignmentVenueRepository));
    }
}
