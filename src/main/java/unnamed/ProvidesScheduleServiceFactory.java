package unnamed;

import org.greenrobot.eventbus.EventBus;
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

/**
 * Builds a new ScheduleService on every get(). Nothing is cached here, so each call asks the
 * module again and re-reads every provider.
 */
public final class ProvidesScheduleServiceFactory implements Provider2<ScheduleService> {
  /**
   * The module whose provideScheduleService performs the actual construction.
   */
  private final ServiceModule module;

  private final Provider2<Context> contextProvider;

  private final Provider2<EventBus> eventBusProvider;

  private final Provider2<TutorApi> apiProvider;

  /**
   * One provider per repository type. Each has a distinct type argument, so mixing up two of them
   * fails to compile.
   */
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

  /**
   * Only stores the providers. None is called until get(), so building this factory resolves no
   * dependency.
   */
  public ProvidesScheduleServiceFactory(ServiceModule module,
      Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider,
      Provider2<TutorApi> apiProvider,
      Provider2<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider,
      Provider2<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider,
      Provider2<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider,
      Provider2<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider,
      Provider2<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider,
      Provider2<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider,
      Provider2<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider,
      Provider2<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider,
      Provider2<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider,
      Provider2<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.apiProvider = apiProvider;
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
   * Equivalent to the constructor. The arguments pass through in the same order.
   */
  public static ProvidesScheduleServiceFactory create(ServiceModule module,
      Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider,
      Provider2<TutorApi> apiProvider,
      Provider2<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider,
      Provider2<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider,
      Provider2<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider,
      Provider2<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider,
      Provider2<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider,
      Provider2<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider,
      Provider2<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider,
      Provider2<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider,
      Provider2<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider,
      Provider2<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
    return new ProvidesScheduleServiceFactory(module, contextProvider, eventBusProvider, apiProvider,
        tutoringAppointmentRepositoryProvider, tutoringAppointmentSubjectRepositoryProvider,
        tutoringAppointmentStudentRepositoryProvider, tutoringAppointmentTutorRepositoryProvider,
        tutoringAppointmentClientRepositoryProvider, tutoringAssignmentRepositoryProvider,
        tutoringAssignmentSubjectRepositoryProvider, tutoringAssignmentStudentRepositoryProvider,
        tutoringAssignmentTutorRepositoryProvider, tutoringAssignmentVenueRepositoryProvider);
  }

  /**
   * Lets a caller that already holds resolved instances build the service without providers. The
   * module method is called with the repositories in parameter order.
   */
  public static ScheduleService providesScheduleService(ServiceModule instance, Context context,
      EventBus eventBus, TutorApi api,
      Repository<TutoringAppointment> appointmentRepository,
      Repository<TutoringAppointmentSubject> appointmentSubjectRepository,
      Repository<TutoringAppointmentStudent> appointmentStudentRepository,
      Repository<TutoringAppointmentTutor> appointmentTutorRepository,
      Repository<TutoringAppointmentClient> appointmentClientRepository,
      Repository<TutoringAssignment> assignmentRepository,
      Repository<TutoringAssignmentSubject> assignmentSubjectRepository,
      Repository<TutoringAssignmentStudent> assignmentStudentRepository,
      Repository<TutoringAssignmentTutor> assignmentTutorRepository,
      Repository<TutoringAssignmentVenue> assignmentVenueRepository) {
    // The module's result is returned only after passing BuilderPreconditions.checkNotNull.
    return BuilderPreconditions.checkNotNull(instance.provideScheduleService(context, eventBus, api, appointmentRepository, appointmentSubjectRepository, appointmentStudentRepository, appointmentTutorRepository, appointmentClientRepository, assignmentRepository, assignmentSubjectRepository, assignmentStudentRepository, assignmentTutorRepository, assignmentVenueRepository));
  }

  @Override
  public ScheduleService get() {
    // Calls every provider's get() on each invocation, in field order. Whether the instances are
    // shared depends on those providers, not on this class.
    return providesScheduleService(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get(), tutoringAppointmentRepositoryProvider.get(), tutoringAppointmentSubjectRepositoryProvider.get(), tutoringAppointmentStudentRepositoryProvider.get(), tutoringAppointmentTutorRepositoryProvider.get(), tutoringAppointmentClientRepositoryProvider.get(), tutoringAssignmentRepositoryProvider.get(), tutoringAssignmentSubjectRepositoryProvider.get(), tutoringAssignmentStudentRepositoryProvider.get(), tutoringAssignmentTutorRepositoryProvider.get(), tutoringAssignmentVenueRepositoryProvider.get());
  }
}
