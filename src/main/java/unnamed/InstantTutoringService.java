package unnamed;

import com.obvono.common.analytics.AnalyticsEvent;

public interface InstantTutoringService {

  /**
   * Declares no members; it is used only as a distinct event type.
   */
  class IdleEvent extends BaseEvent {

  }

  /**
   * Each state carries an analytics flow used for reporting.
   */
  public enum RequestState {
    /**
     * This is when the service first started up (and no interactions have yet occured)
     */
    NONE(AnalyticsEvent.AnalyticsFlow.None),
    /**
     * Client has requested instant tutoring
     */
    REQUESTING(AnalyticsEvent.AnalyticsFlow.Requesting),
    /**
     * Client has placed instant tutoring
     */
    PLACED(AnalyticsEvent.AnalyticsFlow.Placed),
    /**
     * Client has assigned by instant tutoring
     */
    ASSIGNED(AnalyticsEvent.AnalyticsFlow.Assigned),
    /**
     * Instant session is ready
     */
    SESSION_READY(AnalyticsEvent.AnalyticsFlow.SessionReady),
    /**
     * Instant session has started
     */
    SESSION_STARTED(AnalyticsEvent.AnalyticsFlow.SessionStarted),
    /**
     * Client has cancelled
     */
    CANCELLED(AnalyticsEvent.AnalyticsFlow.Cancelled),
    /**
     * Request was timed out
     */
    TIMEOUT(AnalyticsEvent.AnalyticsFlow.Timeout),
    /**
     * Request failed due to error
     */
    FAILED(AnalyticsEvent.AnalyticsFlow.Failed);

    RequestState(AnalyticsEvent.AnalyticsFlow flow) {
      this.analyticsAction = flow;
    }

    public final AnalyticsEvent.AnalyticsFlow analyticsAction;

    /**
     * Returns the flow's label, not the constant name, so use name() where valueOf must read it
     * back.
     */
    public String toString() {
      return analyticsAction.getValue();
    }
  }

  /**
   * Holds both the old and the new state, so listeners see the transition and not just where it
   * ended.
   */
  public class StateChangeEvent extends BaseEvent {
    public final RequestState previousState;
    public final RequestState newState;
    public final long appointmentId;
    /**
     * Value -1 for appointmentId, meant for a state change that has no appointment.
     */
    public static long NO_APPOINTMENT_ID = -1;
    public final PlacementData peerInstantPlacementEventData;

    public StateChangeEvent(RequestState previousState,
                            RequestState newState,
                            long appointmentId,
                            PlacementData peerInstantPlacementEventData) {
      this.previousState = previousState;
      this.newState = newState;
      this.appointmentId = appointmentId;
      this.peerInstantPlacementEventData = peerInstantPlacementEventData;
    }
  }

  /**
   * Carries one of the ERROR_CODE_ values below as errorCode.
   */
  public class InstantHookupErrorEvent extends ServiceError{
    public InstantHookupErrorEvent(Object activityComponent, int errorCode, String errorMessage) {
      super(activityComponent, errorCode, errorMessage);
    }
  }

  public class InstantHookupSuccessEvent extends BaseEvent{
    public InstantHookupSuccessEvent(Object activityComponent) {
      super(activityComponent);
    }
  }
  /**
   * Distinct codes 0 to 3 that tell which operation failed.
   */
  public static int ERROR_CODE_UNAUTHORIZED = 0;
  public static int ERROR_CODE_REQUEST_INSTANT = 1;
  public static int ERROR_CODE_CANCEL_REQUEST_INSTANT = 2;
  public static int ERROR_CODE_REQUEST_INSTANT_HOOKUP = 3;

  /**
   * Starts an instant tutoring request for the subject, with what the student wants to work on.
   */
  void requestInstantTutoring(long subjectId, String goalText);

  /**
   * Cancels an existing request
   */
  void cancelRequest();

  /**
   * Stops listening for placement events of the request.
   */
  void stopListening();

  /**
   * Resets the state of this service so it is prepared to receive a new instant session.
   */
  void resetState();

  /**
   * Returns the current state of this service.
   */
  RequestState getRequestState();

  /**
   * True once the request has ended (cancelled, timed out or failed).
   */
  boolean isRequestFinished();

  /**
   * Asks to be phoned by the tutor at the given number.
   */
  void requestInstantHookup(Object from, String phoneNumber);

  /**
   * The number the last hookup was asked for.
   */
  String getHookupPhoneNumber();
}
