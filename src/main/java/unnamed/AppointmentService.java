/*
 * Implements ScheduleService by combining remote TutorApi calls with local repository tables for
 * appointments and assignments, and reports most results by posting events on AppEventBus instead
 * of returning them. API success callbacks first change local rows (save with children, delete
 * with children, or store a response code) and then post an event. Error callbacks post an
 * ErrorEvent with an operation-specific code, or an unauthorized event carrying the configured
 * message. Local list reads go through queryAppointments, which gathers rows on the io scheduler
 * and hands the complete list to a listener that loads child relations and posts. Appointment rows
 * carry a working flag: flag 1 marks rows handled by saveAppointment, getCurrentAppointment and
 * refresh, while the list queries filter on flag 0.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentClientRatingResponse;
import com.obvono.common.data.TutoringAppointmentCreateRequest;
import com.obvono.common.data.TutoringAppointmentDeleteResponse;
import com.obvono.common.data.TutoringAppointmentRespondResponse;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.common.data.TutoringAppointmentUpdateRequest;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentSubject;
import com.obvono.common.data.TutoringAssignmentTutor;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.util.TutoringAppointmentUtil;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AppointmentService implements ScheduleService
{

	/**
	 * Prefix for the log lines written when a principal is neither tutor nor client.
	 */
	private static final String TAG = "ScheduleService";

	private final AppEventBus eventBus;
	private final TutorApi api;
	/**
	 * Sent as the message of every unauthorized ErrorEvent, paired with ERROR_CODE_UNAUTHORIZED in
	 * postUnauthorizedEvent.
	 */
	private final String unauthorizedErrorMessage;
	/**
	 * Parent appointment table; the four repositories below hold its child rows, keyed by the
	 * appointment id column.
	 */
	private final Repository<TutoringAppointment> apptRepo;
	private final Repository<TutoringAppointmentSubject> apptSubjectRepo;
	private final Repository<TutoringAppointmentStudent> apptStudentRepo;
	private final Repository<TutoringAppointmentTutor> apptTutorRepo;
	private final Repository<TutoringAppointmentClient> apptClientRepo;
	/**
	 * Parent assignment table; the four repositories below hold its child rows, keyed by
	 * assignment id and read only in loadAssignmentDetails.
	 */
	private final Repository<TutoringAssignment> assignmentRepo;
	private final Repository<TutoringAssignmentSubject> assignmentSubjectRepo;
	private final Repository<TutoringAssignmentStudent> assignmentStudentRepo;
	private final Repository<TutoringAssignmentTutor> assignmentTutorRepo;
	private final Repository<TutoringAssignmentVenue> assignmentVenueRepo;
	/**
	 * Event source for callbacks that get no initiator from the caller; set to this service in the
	 * constructor.
	 */
	private final Object initiator;

	public AppointmentService(AppEventBus eventBus,
							  TutorApi api,
							  String unauthorizedErrorMessage,
							  Repository<TutoringAppointment> apptRepo,
							  Repository<TutoringAppointmentSubject> apptSubjectRepo,
							  Repository<TutoringAppointmentStudent> apptStudentRepo,
							  Repository<TutoringAppointmentTutor> apptTutorRepo,
							  Repository<TutoringAppointmentClient> apptClientRepo,
							  Repository<TutoringAssignment> assignmentRepo,
							  Repository<TutoringAssignmentSubject> assignmentSubjectRepo,
							  Repository<TutoringAssignmentStudent> assignmentStudentRepo,
							  Repository<TutoringAssignmentTutor> assignmentTutorRepo,
							  Repository<TutoringAssignmentVenue> assignmentVenueRepo)
	{
		this.eventBus = eventBus;
		this.api = api;
		this.unauthorizedErrorMessage = unauthorizedErrorMessage;
		this.apptRepo = apptRepo;
		this.apptSubjectRepo = apptSubjectRepo;
		this.apptStudentRepo = apptStudentRepo;
		this.apptTutorRepo = apptTutorRepo;
		this.apptClientRepo = apptClientRepo;
		this.assignmentRepo = assignmentRepo;
		this.assignmentSubjectRepo = assignmentSubjectRepo;
		this.assignmentStudentRepo = assignmentStudentRepo;
		this.assignmentTutorRepo = assignmentTutorRepo;
		this.assignmentVenueRepo = assignmentVenueRepo;
		// Assigned last, so every field is set by the time the instance is used as an initiator.
		this.initiator = this;
	}

	/**
	 * Callback for a deletion API call.
	 */
	private void onAppointmentDeleted(final long apptSeriesId, TutoringAppointmentDeleteResponse data)
	{
		// Rows are removed before ClearEvent is posted, so subscribers that react by reading the
		// repository no longer find them; the response data is not used.
		deleteAppointment(apptSeriesId);
		postCancelEvent();
	}

	/**
	 * Delete an appointment record and its child rows for a given ID.
	 */
	public final void deleteAppointment(final long apptSeriesId)
	{
		// setTransactionSuccessful is reached only when both the parent delete and the child
		// delete return normally; endTransaction runs in the finally block in either case, so the
		// transaction is always closed.
		apptRepo.beginTransaction();
		try
		{
			// Delete the matching parent record.
			apptRepo.delete(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + apptSeriesId, null);
			// Child rows are matched by the same id and deleted inside the same transaction as the
			// parent row.
			TutoringAppointmentHelper.deleteChildRows(apptSeriesId, apptSubjectRepo, apptStudentRepo, apptTutorRepo, apptClientRepo);
			apptRepo.setTransactionSuccessful();
		}
		finally
		{
			apptRepo.endTransaction();
		}
	}

	/**
	 * Post a simple event for cancel operations.
	 */
	public final void postCancelEvent()
	{
		eventBus.post(new ClearEvent());
	}

	/**
	 * Handle a response from an API call to update an existing object:
	 * save it with its children and post it.
	 */
	private void onAppointmentUpdated(final TutoringAppointment data)
	{
		// Parent and children are stored before UpdatedEvent is posted, so listeners that reload
		// from the repository see the new values.
		TutoringAppointmentHelper.saveWithChildren(
				data, this.apptRepo, this.apptSubjectRepo,
				this.apptStudentRepo, this.apptTutorRepo, this.apptClientRepo);
		postUpdatedAppointment(data);
	}

	/**
	 * Post an appointment created event.
	 */
	public final void postAppointmentEvent(TutoringAppointment data)
	{
		eventBus.post(new CreatedEvent(data));
	}

	/**
	 * Handle a response from an API call to create a new object:
	 * save it with its children and post it.
	 */
	private void onAppointmentCreated(final TutoringAppointment data)
	{
		// Same order as the update path: save first, then post CreatedEvent with the object
		// returned by the API.
		TutoringAppointmentHelper.saveWithChildren(data, this.apptRepo, this.apptSubjectRepo, this.apptStudentRepo, this.apptTutorRepo, this.apptClientRepo);
		postAppointmentEvent(data);
	}

	/**
	 * Post an error event.
	 */
	public final void postErrorEvent(Object initiator, int errorCode, String errMsg)
	{
		eventBus.post(new ErrorEvent(initiator, errorCode, errMsg));
	}

	/**
	 * Post an unauthorized event.
	 */
	public final void postUnauthorizedEvent(Object initiator)
	{
		this.postErrorEvent(initiator, ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage);
	}

	@Override
	public TutoringAppointment getAppointmentById(long tutoringAppointmentId)
	{
		return apptRepo.findById(tutoringAppointmentId);
	}

	/**
	 * Uses only the first row of the result; with no rows, or a first row without a scheduled
	 * start (toScheduledEntry then returns null), a ScheduleInfoEvent with a null entry is still
	 * posted.
	 */
	private void onNextAppointmentQueried(List<TutoringAppointment> results)
	{
		UpcomingAppointment scheduledEntry = null;
		if (results != null && results.size() > 0)
		{
			TutoringAppointment appt = results.get(0);
			loadAppointmentRelations(appt);
			scheduledEntry = toScheduledEntry(appt);
		}
		postNextAppointment(initiator, scheduledEntry);
	}

	@Override
	public void confirmAppointment(long tutoringAppointmentId)
	{
		// Reads only the local non-working row with this id and makes no API call; the answer
		// arrives asynchronously as a ScheduleInfoEvent from onNextAppointmentQueried.
		String whereClause = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "="
				+ tutoringAppointmentId + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=0";
		queryAppointments(
				whereClause,
				ERROR_CODE_GET_APPOINTMENTS_BY_ID,
				this::onNextAppointmentQueried);
	}

	@Override
	public TutoringAppointment getCurrentAppointment()
	{
		// Selects working rows ordered by row id descending, so when several exist the most
		// recently inserted one is returned; relations are loaded only for that row.
		List<TutoringAppointment> workingCollection = apptRepo.query(true, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=1",
				null, null, null, DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_DB_ROW_ID + " desc", null);
		TutoringAppointment result = null;
		if (workingCollection.size() > 0)
		{
			result = workingCollection.get(0);
			loadAppointmentRelations(result);
		}
		return result;
	}

	@Override
	public TutoringAppointment getAppointmentFromApi(Long tutoringAppointmentId)
	{
		// Reads only local rows; no API request is made here.
		if (tutoringAppointmentId == null)
		{
			return null;
		}
		TutoringAppointment apptObj = apptRepo.findById(tutoringAppointmentId);
		// A start time is required because the sibling filter below compares against the encoded
		// scheduled start.
		if (apptObj == null || apptObj.getScheduledStart() == null)
		{
			return null;
		}

		loadAppointmentRelations(apptObj);
		// Looks for other unfinished appointments of the same tutor and student that start later.
		// Example: appointment 5 starts at 10:00 and appointment 6, same pair, starts at 11:00
		// with session not ended, so 5 gets a sibling and null is returned. Relations are loaded
		// on the row before this check, even when null is returned.
		final String filter = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID + "=" + apptObj.getTutorId() + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID + "=" + apptObj.getTutoringAppointmentStudentId() + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "!=" + apptObj.getTutoringAppointmentId() + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START + " > " + ValueEncoder.encodeCalendar(apptObj.getScheduledStart()) + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED + " = 0";

		final List<TutoringAppointment> siblings = apptRepo.findWhere(filter);
		if (siblings.size() > 0)
		{
			return null;
		}
		else
		{
			return apptObj;
		}
	}

	@Override
	public void getAppointmentsForRange(final Object initiator, final long tutorMeId, final Calendar calendarRangeStart, final Calendar calendarRangeEnd)
	{
		// On success, posts a BusyListEvent carrying the caller's initiator; failures go through
		// createErrorCallback and use ERROR_CODE_GET_BUSY_STATE.
		api.getTutoringAppointmentBusyTimes(tutorMeId, calendarRangeStart, calendarRangeEnd, response -> postRangeAppointmentsResult(initiator, response), createErrorCallback(initiator));
	}

	@Override
	public void respondToRequest(final PrincipalService.PartyRole role, final long tutoringAppointmentId, final long tutoringAppointmentRequestorId, final TutoringAppointmentUtil.Response response)
	{
		// On success, onResponseSaved records the code locally. On failure, the error code is
		// chosen from the response value below, and the event carries this service as initiator,
		// not a caller-supplied one.
		api.respondToTutoringAppointment(tutoringAppointmentId, tutoringAppointmentRequestorId, response.getCode(),
				data -> onResponseSaved(tutoringAppointmentId, role, response, tutoringAppointmentRequestorId, data),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						final int errorCode;
						// CONFIRMED, DECLINED and DECLINED_ACKNOWLEDGED each get their own code;
						// any other response falls back to the generic respond code.
						if (response == TutoringAppointmentUtil.Response.CONFIRMED)
						{
							errorCode = ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_CONFIRM;
						}
						else if (response == TutoringAppointmentUtil.Response.DECLINED)
						{
							errorCode = ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_DECLINE;
						}
						else if (response == TutoringAppointmentUtil.Response.DECLINED_ACKNOWLEDGED)
						{
							errorCode = ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_DECLINE_ACKNOWLEDGE;
						}
						else
						{
							errorCode = ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND;
						}
						getEventBus(AppointmentService.this).post(new ErrorEvent(AppointmentService.getInitiator(AppointmentService.this), errorCode, errMsg));
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

	/**
	 * Handle a response from the API: store the response code on the local
	 * appointment for the given role and post the result.
	 */
	private void onResponseSaved(
			long tutoringAppointmentId,
			PrincipalService.PartyRole role,
			TutoringAppointmentUtil.Response response,
			long tutoringAppointmentResponseId,
			TutoringAppointmentRespondResponse data)
	{
		// When no local row has this id, only the event is posted. A TUTOR role writes the tutor
		// response field, a CLIENT role the student response field; any other role updates the row
		// unchanged. The fourth parameter receives the requestor id passed to respondToRequest and
		// is forwarded in the event.
		TutoringAppointment localAppt = apptRepo.findById(tutoringAppointmentId);
		if (localAppt != null)
		{
			if (role == PrincipalService.PartyRole.TUTOR)
			{
				localAppt.setTutorResponse(response.getCode());
			}
			else if (role == PrincipalService.PartyRole.CLIENT)
			{
				localAppt.setStudentResponse(response.getCode());
			}
			apptRepo.update(localAppt);
		}
		eventBus.post(new RespondRequestEvent(tutoringAppointmentId, tutoringAppointmentResponseId, response));
	}

	@Override
	public void getAppointmentsBySeriesId(Principal principal, long seriesId)
	{
		// Combines the principal filter with the series id and the non-working flag;
		// handleFirstWorkingAppointment then picks one occurrence and posts an
		// AppointmentLoadedEvent.
		final String finalFilter = buildPrincipalFilter(principal) + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SERIES_ID + "=" + seriesId + " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=0";
		queryAppointments(finalFilter, ERROR_CODE_GET_APPOINTMENTS_BY_SERIES_ID, this::handleFirstWorkingAppointment);
	}

	/**
	 * Build the filter selecting the appointments of the given principal;
	 * an unknown principal type matches nothing.
	 */
	public final String buildPrincipalFilter(Principal principal)
	{
		// Example: a tutor principal with id 42 yields the tutor id column followed by "=42". The
		// "1=0" fallback matches no row, but keeps the SQL valid when callers append " AND ..." to
		// it.
		final String filter;
		if (principal.isTutor())
		{
			filter = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID + "=" + principal.getTutorMe().getTutorMeId();
		}
		else if (principal.isClient())
		{
			filter = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID + "=" + principal.getClient().getClientId();
		}
		else
		{
			Logger2.e(TAG + ".getAppointmentsForCalendar was provided a principal with an invalid principal type");
			filter = "1=0";
		}
		return filter;
	}

	/**
	 * Handle the result of a reminder query: find the next occurrence
	 * (with 15 as the minutes argument), load its relations and post it.
	 */
	private void handleReminderQuery(List<TutoringAppointment> apptsNoParents)
	{
		// The helper may return null, or a result without an appointment; the ReminderEvent is
		// posted in every case, so listeners must handle a null result.
		AppointmentResult result = TutoringAppointmentHelper.findNextOccurrence(apptsNoParents, DateFormatUtils.now(), 15);
		if (result != null)
		{
			TutoringAppointment appt = result.getAppointment();
			if (appt != null)
			{
				loadAppointmentRelations(appt);
			}
		}
		postReminder(result);
	}

	/**
	 * Static accessor used from the anonymous callback classes to reach the private initiator
	 * field.
	 */
	public static Object getInitiator(AppointmentService instance)
	{
		return instance.initiator;
	}

	/**
	 * Returns right away. Rows are collected and the listener is called on the io scheduler, not
	 * on the calling thread. A new accumulator is created per call, so concurrent queries do not
	 * share results.
	 */
	public final void queryAppointments(String filter, int onQueryErrorErrorCode, AppointmentListener listener)
	{
		List<TutoringAppointment> appointmentList = new ArrayList<>();
		apptRepo.observeWhere(filter)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Subscriber<List<TutoringAppointment>>()
				{
					@Override
					public void onError(Throwable e)
					{
						// On error the listener is never called; only an ErrorEvent with the
						// caller-supplied code reports the failure.
						e.printStackTrace();
						String msg = String.format("queryToListObservable error: %s:%s", e.getClass().getName(), e.getMessage());
						Logger2.e("Error %s", msg);
						AppointmentService.postError(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this),
								onQueryErrorErrorCode, msg);
					}

					@Override
					public void onNext(List<TutoringAppointment> appointments)
					{
						// onNext may be called more than once, so batches are appended instead of
						// replacing the list.
						appointmentList.addAll(appointments);
					}

					@Override
					public void onCompleted()
					{
						// The listener receives the full combined list once the observable
						// completes; it may be empty but is not null.
						listener.onLoaded(appointmentList);
					}
				});
	}

	/**
	 * Static wrapper that lets the anonymous callbacks post errors through a given instance.
	 */
	public static void postError(AppointmentService instance, Object initiator, int errorCode, String msg)
	{
		instance.postErrorEvent(initiator, errorCode, msg);
	}

	/**
	 * Callback for queryAppointments; it is called on an io thread with the complete result list.
	 */
	public interface AppointmentListener
	{
		void onLoaded(List<TutoringAppointment> results);
	}

	/**
	 * Post the given reminder value.
	 */
	public final void postReminder(AppointmentResult result)
	{
		// Reminders always carry this service as initiator.
		eventBus.post(new ReminderEvent(this.initiator, result));
	}

	@Override
	public void rateAppointment(long tutoringAppointmentId, boolean showUp)
	{
		// Calls the API cancel endpoint with the show-up flag. On success, the local row with this
		// appointment id and its children are deleted and a ClearEvent is posted; on failure,
		// local data is left as it was.
		api.cancelTutoringAppointment(
				tutoringAppointmentId,
				showUp,
				data -> onAppointmentDeleted(tutoringAppointmentId, data),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_DELETE_APPOINTMENT, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

	@Override
	public void createAppointment(TutoringAppointmentCreateRequest request)
	{
		// Nothing is stored locally until the API returns the created appointment; a failure posts
		// ERROR_CODE_CREATE_APPOINTMENT only.
		api.createTutoringAppointment(
				request,
				data -> onAppointmentCreated(data),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_CREATE_APPOINTMENT, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

	@Override
	public void updateAppointment(TutoringAppointmentUpdateRequest request)
	{
		// Local rows change only after the API returns the updated object, which replaces the
		// stored copy along with its children.
		api.updateTutoringAppointment(
				request,
				data -> onAppointmentUpdated(data),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_UPDATE_APPOINTMENT, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

	public static void postUnauthorized(AppointmentService instance, Object initiator)
	{
		instance.postUnauthorizedEvent(initiator);
	}

	@Override
	public void cancelAppointment(long tutoringAppointmentId)
	{
		// Local-only change with no event. Once the session-ended flag is set, the row drops out
		// of the sibling filter in getAppointmentFromApi and matches the ended filter in
		// getAppointmentsBetween. An unknown id is ignored.
		final TutoringAppointment res = apptRepo.findById(tutoringAppointmentId);
		if (res != null)
		{
			res.setIsSessionEnded(true);
			apptRepo.update(res);
		}
	}

	@Override
	public void declineAppointment(final long tutoringAppointmentId)
	{
		// Fetches the appointment from the API and posts it in an AppointmentEvent without storing
		// it locally.
		api.getTutoringAppointment(
				tutoringAppointmentId,
				response -> postFetchedAppointment(response),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_GET_TUTORING_APPOINTMENT_BY_ID_FROM_API, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

	/**
	 * Post an appointment fetched from the API.
	 */
	public final void postFetchedAppointment(TutoringAppointment appt)
	{
		eventBus.post(new AppointmentEvent(appt));
	}

	@Override public void deliverResult(final Object initiator)
	{
		// Both the success event and the error events carry the caller's initiator here, unlike
		// the callbacks that use this service's own initiator.
		api.getTutoringAssignments(true, response -> postAppointmentList(initiator, response),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								initiator, ERROR_CODE_GET_ASSIGNMENTS_FROM_API, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, initiator);
					}
				});
	}

	/**
	 * Shared by both busy-time requests, so any failure from either reports
	 * ERROR_CODE_GET_BUSY_STATE; the message is also logged before the event is posted.
	 */
	public final TutorApi.ErrorCallback createErrorCallback(final Object initiator)
	{
		return new TutorApi.ErrorCallback()
		{
			@Override
			public void onError(String errMsg)
			{
				Logger2.e(errMsg);
				postError(AppointmentService.this, initiator,
						ERROR_CODE_GET_BUSY_STATE, errMsg);
			}

			@Override
			public void onUnauthorized()
			{
				postUnauthorized(AppointmentService.this, initiator);
			}
		};
	}

	public static AppEventBus getEventBus(AppointmentService instance)
	{
		return instance.eventBus;
	}

	public static String getUnauthorizedErrorMessage(AppointmentService instance)
	{
		return instance.unauthorizedErrorMessage;
	}

	@Override
	public String formatDate(Calendar calendar)
	{
		// Uses the device's default time zone ID; the pattern produces an abbreviated month name
		// followed by the unpadded day of month.
		String utcId = TimeZone.getDefault().getID();
		return DateFormatUtils.format(calendar, "MMM d", utcId);
	}

	@Override
	public void refresh()
	{
		// Removes every working row; no event is posted, and rows with flag 0 are untouched.
		final String whereClause = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=1";
		apptRepo.delete(whereClause, null);
	}

	@Override
	public void getAppointmentsForCalendar(Object initiator, long tutorMeId, final Calendar calendarRangeStart, final Calendar calendarRangeEnd)
	{
		// Same flow as getAppointmentsForRange but with the tutor-specific busy-time endpoint;
		// results arrive as a BusyListEvent.
		api.getTutoringAppointmentBusyTimesForTutor(tutorMeId, calendarRangeStart, calendarRangeEnd, response -> postRangeAppointments(initiator, response), createErrorCallback(initiator));
	}

	@Override
	public void loadBusyState(Object initiator, Principal principal)
	{
		// Reads the principal's non-working rows locally; handleCalendarAppointments then posts
		// them as sorted entries under the caller's initiator.
		String filterField = "";
		long userId = 0;
		if (principal.isTutor())
		{
			filterField = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID;
			userId = principal.getTutorMe().getTutorMeId();
		}
		else if (principal.isClient())
		{
			filterField = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID;
			userId = principal.getClient().getClientId();
		}
		else
		{
			Logger2.e(TAG + ".getAppointmentsForCalendar was provided a principal with an invalid principal type");
		}

		final String filter = filterField + "=" + userId
				+ " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=0";
		queryAppointments(filter, ERROR_CODE_GET_APPOINTMENTS_FOR_CALENDAR, appointments -> handleCalendarAppointments(initiator, appointments));
	}

	/**
	 * Handle the calendar appointment query result.
	 */
	private void handleCalendarAppointments(Object initiator, List<TutoringAppointment> entities)
	{
		// Relations are attached before conversion so that each UpcomingAppointment references an
		// appointment with its children set; duplicate series are kept.
		attachRelationsToAll(entities);
		postCalendarEntries(initiator, toScheduleEntries(entities, false));
	}

	/**
	 * Loads each child table once, so a list of any length costs four queries, instead of the four
	 * per appointment that loadAppointmentRelations would issue; the join happens in memory.
	 */
	public final void attachRelationsToAll(List<TutoringAppointment> entities)
	{
		List<TutoringAppointmentStudent> studentRelos = apptStudentRepo.getAll();
		List<TutoringAppointmentTutor> tutorRelos = apptTutorRepo.getAll();
		List<TutoringAppointmentClient> clientRelos = apptClientRepo.getAll();
		List<TutoringAppointmentSubject> subjectRelos = apptSubjectRepo.getAll();
		for (TutoringAppointment tutoringAppointment : entities)
		{
			attachRelations(tutoringAppointment, studentRelos, tutorRelos, clientRelos, subjectRelos);
		}
	}

	public final void attachRelations(final TutoringAppointment appt,
								 List<TutoringAppointmentStudent> studentRelos,
								 List<TutoringAppointmentTutor> tutorRelos,
								 List<TutoringAppointmentClient> clientRelos,
								 List<TutoringAppointmentSubject> subjectRelos)
	{
		if (appt != null)
		{
			appt.setTutoringAppointmentStudent(RelationJoiner.joinStudent(appt, studentRelos));
			appt.setTutoringAppointmentTutor(RelationJoiner.joinTutor(appt, tutorRelos));
			appt.setTutoringAppointmentClient(RelationJoiner.joinClient(appt, clientRelos));
			final List<TutoringAppointmentSubject> subjects = RelationJoiner.joinSubjects(appt, subjectRelos);
			// The first joined subject becomes the single subject, or null when none match;
			// joinSubjects must return a non-null list because size() is called on it.
			appt.setTutoringAppointmentSubject(subjects.size() > 0 ? subjects.get(0) : null);
			appt.setTutoringAppointmentSubjects(subjects);
		}
	}

	@Override
	public List<TutoringAppointment> getAppointmentsBetween(long clientStudentId, long tutorId)
	{
		// Synchronous read of rows whose session-ended flag is 1 that match both ids, newest
		// scheduled start first.
		final String filter = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_STUDENT_ID + "=" + clientStudentId
				+ " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTORING_APPOINTMENT_SUBJECT_ID + "=" + tutorId
				+ " AND "
				+ DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_SESSION_ENDED + "=1";

		return apptRepo.query(true, filter, null, null, null,
				DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_SCHEDULED_START + " DESC", null);
	}

	/**
	 * Store a working appointment as the only working one and keep its new row id.
	 */
	@Override
	public TutoringAppointment saveAppointment(TutoringAppointment appointment)
	{
		// Only working appointments are written; any other appointment is returned unchanged
		// without touching the database.
		if (appointment.getIsWorking())
		{
			// Deleting existing working rows first means this path leaves at most one working row;
			// the row id returned by insert is stored on the object.
			apptRepo.delete(DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=1", null);
			appointment.setDbRowId(apptRepo.insert(appointment));
		}
		return appointment;
	}

	/**
	 * Convert a set of appointments into a list of UpcomingAppointment entries (visual
	 * representations).
	 */
	public List<UpcomingAppointment> toScheduleEntries(List<TutoringAppointment> appointments, boolean removeDuplicateSeries)
	{
		// Appointments without a scheduled start are dropped. The rest are sorted by start
		// ascending before the optional series filter, so that filter keeps the earliest entry of
		// each series. Example: series 7 at 9:00 and 10:00 and series 8 at 9:30 leave 9:00 (series
		// 7) and 9:30 (series 8).
		List<UpcomingAppointment> res = new ArrayList<>(appointments.size());
		for (final TutoringAppointment appt : appointments)
		{
			final UpcomingAppointment scheduledEntry = toScheduledEntry(appt);
			if (scheduledEntry != null)
			{
				res.add(scheduledEntry);
			}
		}
		sortByStart(res);
		final List<UpcomingAppointment> filteredResults;
		if (removeDuplicateSeries)
		{
			filteredResults = removeDuplicateSeries(res);
		}
		else
		{
			filteredResults = res;
		}
		return filteredResults;
	}

	/**
	 * Returns null when the appointment has no scheduled start; otherwise the entry's next event
	 * is that start time.
	 */
	public UpcomingAppointment toScheduledEntry(TutoringAppointment appt)
	{
		UpcomingAppointment scheduledEntry = null;
		if (appt.getScheduledStart() != null)
		{
			scheduledEntry = new UpcomingAppointment();
			scheduledEntry.setTutoringAppointment(appt);
			scheduledEntry.setNextEvent(appt.getScheduledStart());
		}
		return scheduledEntry;
	}


	/**
	 * Post the busy times fetched for getAppointmentsForCalendar.
	 */
	private void postRangeAppointments(Object initiator, List response)
	{
		// Same event type as postRangeAppointmentsResult; listeners tell the two requests apart
		// only by initiator.
		eventBus.post(new BusyListEvent(initiator, response));
	}

	/**
	 * Post the busy times fetched for getAppointmentsForRange.
	 */
	private void postRangeAppointmentsResult(Object initiator, List response)
	{
		eventBus.post(new BusyListEvent(initiator, response));
	}

	/**
	 * Post an event with the calendar scheduledEntries.
	 */
	public final void postCalendarEntries(Object initiator, List<UpcomingAppointment> res)
	{
		eventBus.post(new ScheduleInfosEvent(initiator, res));
	}

	/**
	 * Post an event with the 'next' appointment.
	 */
	public final void postNextAppointment(Object initiator, UpcomingAppointment scheduledEntry)
	{
		eventBus.post(new ScheduleInfoEvent(initiator, scheduledEntry));
	}

	/**
	 * Post an event with the handled appointment results.
	 */
	public final void postWorkingAppointment(TutoringAppointment result)
	{
		eventBus.post(new AppointmentLoadedEvent(this.initiator, result));
	}

	/**
	 * A missing start counts as 0 ms, so such entries sort before any real time; Long.compare
	 * avoids the overflow a subtraction could cause.
	 */
	public static int compareByStart(final UpcomingAppointment lhs, final UpcomingAppointment rhs)
	{
		final Calendar start1 = lhs.getNextEvent();
		final Calendar start2 = rhs.getNextEvent();
		return Long.compare(start1 == null ? 0 : start1.getTimeInMillis(), start2 == null ? 0 : start2.getTimeInMillis());
	}

	public final void sortByStart(List<UpcomingAppointment> scheduledEntries)
	{
		// Sorts in place; List.sort is stable, so entries with equal starts keep their input
		// order.
		scheduledEntries.sort((lhs, rhs) -> compareByStart(lhs, rhs));
	}

	// Keep only the first entry of each appointment series.
	public final List<UpcomingAppointment> removeDuplicateSeries(List<UpcomingAppointment> apptsNoParents)
	{
		List<UpcomingAppointment> res = new ArrayList<>();
		Set<Long> seriesIdsUsed = new HashSet<>();
		for (UpcomingAppointment obj : apptsNoParents)
		{
			// The appointment must be set on every entry, and its series id is compared as a boxed
			// Long in the set. Input order is preserved and the input list is not changed.
			long seriesId = obj.getTutoringAppointment().getTutoringAppointmentSeriesId();
			if (!seriesIdsUsed.contains(seriesId))
			{
				res.add(obj);
				seriesIdsUsed.add(seriesId);
			}
		}
		return res;
	}

	/**
	 * Post an event with the assignments fetched from the API.
	 */
	private void postAppointmentList(Object initiator, List assignments)
	{
		// AssignmentsEvent carries the raw API result; assignments read from the database use
		// AssignmentsListEvent instead.
		eventBus.post(new AssignmentsEvent(initiator, assignments));
	}

	/**
	 * Post an event with the assignments loaded from the database.
	 */
	public final void postAssignmentList(Object initiator, List<TutoringAssignment> assignments)
	{
		eventBus.post(new AssignmentsListEvent(initiator, assignments));
	}

	@Override
	public void fetchAssignments(Principal principal)
	{
		// Rows are filtered by tutor or client id and collected on the io scheduler. After
		// completion, each assignment's children are loaded on that same thread, and the list is
		// posted with this service as initiator.
		final String filter;
		if (principal.isTutor())
		{
			filter = DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_TUTOR_ME_ID + "=" + principal.getTutorMe().getTutorMeId();
		}
		else if (principal.isClient())
		{
			filter = DatabaseSchema.TUTORING_ASSIGNMENT_FIELD_NAME_CLIENT_ID + "=" + principal.getClient().getClientId();
		}
		else
		{
			filter = "=0";
			Logger2.e(TAG + ".getAppointmentAssignments was provided a principal with an invalid principal type");
		}

		List<TutoringAssignment> resultList = new ArrayList<>();
		assignmentRepo.observeWhere(filter).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Subscriber<List<TutoringAssignment>>()
				{
					@Override
					public void onNext(List<TutoringAssignment> entities)
					{
						resultList.addAll(entities);
					}

					@Override
					public void onCompleted()
					{
						// Relations are loaded only after all batches have arrived, with four
						// child queries per assignment.
						for (final TutoringAssignment assignment : resultList)
						{
							loadAssignmentRelations(AppointmentService.this, assignment);
						}

						postAssignmentResult(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this), resultList);
					}

					@Override
					public void onError(Throwable e)
					{
						e.printStackTrace();
						String msg = String.format("queryToListObservable error: %s:%s", e.getClass().getName(), e.getMessage());
						Logger2.e("Error: %s", msg);
						// On error no list event is posted, only an ErrorEvent with
						// ERROR_CODE_GET_ASSIGNMENTS.
						postError(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_GET_ASSIGNMENTS, msg);
					}
				});
	}

	public static void postAssignmentResult(AppointmentService instance, Object initiator, List resultList)
	{
		instance.postAssignmentList(initiator, resultList);
	}

	/**
	 * Find the next occurrence, load its related records and expose it to
	 * the UI through an event (see {@link AppointmentLoadedEvent}).
	 */
	private void handleFirstWorkingAppointment(List<TutoringAppointment> appointments)
	{
		// The third argument is 0 here, while the reminder path passes 15. An
		// AppointmentLoadedEvent is posted even when nothing was found, carrying null.
		final AppointmentResult result = TutoringAppointmentHelper.findNextOccurrence(appointments, DateFormatUtils.now(), 0);
		TutoringAppointment finishedAppt = null;
		if (result != null)
		{
			finishedAppt = result.getAppointment();
			if (finishedAppt != null)
			{
				loadAppointmentRelations(finishedAppt);
			}
		}
		postWorkingAppointment(finishedAppt);
	}

	/**
	 * Post an appointment updated event.
	 */
	public final void postUpdatedAppointment(final TutoringAppointment appt)
	{
		eventBus.post(new UpdatedEvent(appt));
	}

	/**
	 * Static wrapper used from the fetchAssignments subscriber to reach the instance method.
	 */
	public static void loadAssignmentRelations(AppointmentService instance, TutoringAssignment assignment)
	{
		instance.loadAssignmentDetails(assignment);
	}

	/**
	 * Student and tutor take only the first matching child row; subjects and venues keep every
	 * match, and may be empty lists.
	 */
	public final void loadAssignmentDetails(final TutoringAssignment assignment)
	{
		final TutoringAssignmentStudent studentObject = QueryUtil.findFirst(assignmentStudentRepo,
				DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + assignment.getTutoringAssignmentId());
		final TutoringAssignmentTutor tutorObject = QueryUtil.findFirst(assignmentTutorRepo,
				DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + assignment.getTutoringAssignmentId());
		final List<TutoringAssignmentSubject> subjectObjects = assignmentSubjectRepo.findWhere(DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "="
				+ assignment.getTutoringAssignmentId());
		final List<TutoringAssignmentVenue> venueObjects = assignmentVenueRepo.findWhere(DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID
				+ "=" + assignment.getTutoringAssignmentId());
		assignment.setTutoringAssignmentStudent(studentObject);
		assignment.setTutoringAssignmentTutor(tutorObject);
		assignment.setTutoringAssignmentSubjects(subjectObjects);
		assignment.setTutoringAssignmentVenues(venueObjects);
	}

	/**
	 * Issues four queries for one appointment. The first subject found is also stored as the
	 * single subject, or null when the appointment has no subject rows.
	 */
	public final void loadAppointmentRelations(final TutoringAppointment appt)
	{
		final TutoringAppointmentStudent studentObject = QueryUtil.findFirst(apptStudentRepo,
				DatabaseSchema.TUTORING_APPOINTMENT_STUDENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appt.getTutoringAppointmentId());
		final TutoringAppointmentTutor tutorObject = QueryUtil.findFirst(apptTutorRepo,
				DatabaseSchema.TUTORING_APPOINTMENT_TUTOR_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appt.getTutoringAppointmentId());
		final TutoringAppointmentClient clientObject = QueryUtil.findFirst(apptClientRepo,
				DatabaseSchema.TUTORING_APPOINTMENT_CLIENT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "=" + appt.getTutoringAppointmentId());
		final List<TutoringAppointmentSubject> subjectObjects = apptSubjectRepo.findWhere(DatabaseSchema.TUTORING_APPOINTMENT_SUBJECT_FIELD_NAME_TUTORING_APPOINTMENT_ID + "="
				+ appt.getTutoringAppointmentId());
		final TutoringAppointmentSubject subjectObject = subjectObjects.size() > 0 ? subjectObjects.get(0) : null;
		appt.setTutoringAppointmentStudent(studentObject);
		appt.setTutoringAppointmentTutor(tutorObject);
		appt.setTutoringAppointmentClient(clientObject);
		appt.setTutoringAppointmentSubjects(subjectObjects);
		appt.setTutoringAppointmentSubject(subjectObject);
	}

	/**
	 * Same principal selection as loadBusyState, restricted to non-working rows;
	 * handleReminderQuery turns the result into a ReminderEvent.
	 */
	@Override
	public void loadNextReminder(Principal principal)
	{
		final String filterField;
		final long userId;
		if (principal.isTutor())
		{
			filterField = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_TUTOR_ID;
			userId = principal.getTutorMe().getTutorMeId();
		}
		else if (principal.isClient())
		{
			filterField = DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_CLIENT_ID;
			userId = principal.getClient().getClientId();
		}
		else
		{
			filterField = "";
			userId = 0;
			Logger2.e(TAG + ".queryForNextAppointmentReminder was provided a principal with an invalid principal type");
		}

		final String finalFilter = filterField + "=" + userId + " AND " + DatabaseSchema.TUTORING_APPOINTMENT_FIELD_NAME_IS_WORKING + "=0";
		queryAppointments(finalFilter, ERROR_CODE_GET_APPOINTMENTS_FOR_REMINDER, this::handleReminderQuery);
	}

	/**
	 * Handle the response of a rating request.
	 */
	private void onRatingSubmitted(TutoringAppointmentClientRatingResponse data)
	{
		// The response content is not used; only the fact of success is posted.
		postRatingEvent();
	}

	/**
	 * Post the event telling that a rating was submitted.
	 */
	public final void postRatingEvent()
	{
		eventBus.post(new EmptyEvent());
	}

	@Override
	public void handleFailure(final long tutoringAppointmentId, final int tutoringRoomId, final String tutoringRoomToken, final boolean markTutorConnected)
	{
		// Sends the room id, room token and connection flag to the API rating endpoint; local rows
		// are not changed. Success posts an EmptyEvent, and failure posts
		// ERROR_CODE_PUT_TUTORING_APPOINTMENT_CLIENT_RATING.
		api.rateTutoringAppointment(
				tutoringAppointmentId,
				tutoringRoomId,
				tutoringRoomToken,
				markTutorConnected,
				data -> onRatingSubmitted(data),
				new TutorApi.ErrorCallback()
				{
					@Override
					public void onError(String errMsg)
					{
						postError(AppointmentService.this,
								AppointmentService.getInitiator(AppointmentService.this),
								ERROR_CODE_PUT_TUTORING_APPOINTMENT_CLIENT_RATING, errMsg);
					}

					@Override
					public void onUnauthorized()
					{
						postUnauthorized(AppointmentService.this, AppointmentService.getInitiator(AppointmentService.this));
					}
				});
	}

}
