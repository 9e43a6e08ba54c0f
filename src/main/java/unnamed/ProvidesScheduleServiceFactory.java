/*
 * Wires a ScheduleService from a context, an event bus, a TutorApi and ten entity repositories,
 * five for appointments and five for assignments. The factory holds the ServiceModule and one
 * provider per dependency. get() resolves all fourteen providers and feeds them to the static
 * providesScheduleService, which calls ServiceModule.provideScheduleService and returns the result
 * through BuilderPreconditions.checkNotNull. The module method is named provideScheduleService,
 * while the static wrapper here is providesScheduleService.
 */
package unnamed;

import javax.inject.Provider;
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
public final class ProvidesScheduleServiceFactory implements Provider<ScheduleService> {
  /**
   * The module whose provideScheduleService performs the actual construction.
   */
  private final ServiceModule module;

  /**
   * Resolved on every get() and passed to the module first, ahead of the event bus and the API.
   */
  private final Provider<Context> contextProvider;

  /**
   * Passed to the module as its second argument, after the context.
   */
  private final Provider<EventBus> eventBusProvider;

  /**
   * Passed as the third argument, directly before the ten repositories.
   */
  private final Provider<TutorApi> apiProvider;

  /**
   * One provider per repository type. Each has a distinct type argument, so mixing up two of them
   * fails to compile.
   */
  private final Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider;

  /**
   * The appointment group runs subject, student, tutor, client, and the assignment group runs
   * subject, student, tutor, venue. The two groups are not parallel, so a new entry must be placed
   * by matching the module's parameter list.
   */
  private final Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider;

  private final Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider;

  private final Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider;

  /**
   * Client appears only in the appointment group; its counterpart slot in the assignment group
   * holds the venue repository.
   */
  private final Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider;

  /**
   * Opens the assignment group. In get(), create and providesScheduleService it follows directly
   * after the appointment client repository.
   */
  private final Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider;

  private final Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider;

  private final Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider;

  private final Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider;

  /**
   * The last argument everywhere: in the constructor, create, get(), providesScheduleService and
   * the module call.
   */
  private final Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider;

  /**
   * Only stores the providers. None is called until get(), so building this factory resolves no
   * dependency.
   */
  public ProvidesScheduleServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<TutorApi> apiProvider,
      Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider,
      Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider,
      Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider,
      Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider,
      Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider,
      Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider,
      Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider,
      Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider,
      Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider,
      Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
    // Fields are assigned one-to-one and none is null-checked, so a null provider surfaces as a
    // NullPointerException in get().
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
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<TutorApi> apiProvider,
      Provider<Repository<TutoringAppointment>> tutoringAppointmentRepositoryProvider,
      Provider<Repository<TutoringAppointmentSubject>> tutoringAppointmentSubjectRepositoryProvider,
      Provider<Repository<TutoringAppointmentStudent>> tutoringAppointmentStudentRepositoryProvider,
      Provider<Repository<TutoringAppointmentTutor>> tutoringAppointmentTutorRepositoryProvider,
      Provider<Repository<TutoringAppointmentClient>> tutoringAppointmentClientRepositoryProvider,
      Provider<Repository<TutoringAssignment>> tutoringAssignmentRepositoryProvider,
      Provider<Repository<TutoringAssignmentSubject>> tutoringAssignmentSubjectRepositoryProvider,
      Provider<Repository<TutoringAssignmentStudent>> tutoringAssignmentStudentRepositoryProvider,
      Provider<Repository<TutoringAssignmentTutor>> tutoringAssignmentTutorRepositoryProvider,
      Provider<Repository<TutoringAssignmentVenue>> tutoringAssignmentVenueRepositoryProvider) {
    // Forwards the arguments unchanged. Adding a dependency means updating this list, the
    // constructor, the fields, get() and providesScheduleService together, at matching positions.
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

  /**
   * If any provider throws, the later providers are not called and the module is never reached, so
   * no ScheduleService is built from partial arguments.
   */
  @Override
  public ScheduleService get() {
    // Calls every provider's get() on each invocation, in field order. Whether the instances are
    // shared depends on those providers, not on this class.
    return providesScheduleService(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get(), tutoringAppointmentRepositoryProvider.get(), tutoringAppointmentSubjectRepositoryProvider.get(), tutoringAppointmentStudentRepositoryProvider.get(), tutoringAppointmentTutorRepositoryProvider.get(), tutoringAppointmentClientRepositoryProvider.get(), tutoringAssignmentRepositoryProvider.get(), tutoringAssignmentSubjectRepositoryProvider.get(), tutoringAssignmentStudentRepositoryProvider.get(), tutoringAssignmentTutorRepositoryProvider.get(), tutoringAssignmentVenueRepositoryProvider.get());
  }
}
