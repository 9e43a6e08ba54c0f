/*
 * Drives one instant tutoring request as a small state machine. requestInstantTutoring registers
 * for bus events, posts REQUESTING and creates a desired placement through TutorApi. Once the
 * placement exists, the peer channel subscribes to it and announces that the client is waiting.
 * The channel's events then move the state to PLACED, ASSIGNED, SESSION_READY or TIMEOUT, and
 * every move goes through changeState, which posts the old and new state. stopListening
 * disconnects and unregisters, and resetState clears the request; requestInstantHookup sends the
 * current placement id and answers through its own success and error events.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.DesiredPlacementSubject;

import java.util.Collections;

/**
 * A client's instant (right now) tutoring request: places it with the backend, follows it on the
 * request's realtime channel (a tutor found, assigned, the session ready, or the time run out) and
 * reports each change of state as a {@link InstantTutoringService.StateChangeEvent}. When no tutor
 * could be had, the client can leave a phone number to be called back on (the hookup).
 */
public class InstantHookupServiceImpl implements InstantTutoringService {

    private final EventBus eventBus;
    private final TutorApi api;
    private final InstantTutoringEvents instantPeerDataService;
    private final String unauthorizedErrorMessage;

    /**
     * Starts at NONE; only changeState and resetState change it.
     */
    private RequestState state = RequestState.NONE;
    /**
     * Zero until the backend returns the placement, and again after resetState. cancelRequest
     * reads zero as nothing to cancel with the backend yet.
     */
    private long desiredPlacementId;
    private String hookupPhoneNumber;

    public InstantHookupServiceImpl(EventBus eventBus, TutorApi api, InstantTutoringEvents instantPeerDataService,
                                    String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.instantPeerDataService = instantPeerDataService;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    /**
     * Posts even when the new state equals the old one, so subscribers see every call.
     */
    private void changeState(RequestState newState, long appointmentId, PlacementData placementData) {
        RequestState previousState = state;
        state = newState;
        eventBus.post(new StateChangeEvent(previousState, newState, appointmentId, placementData));
    }

    /** While the request is placed and waits for a tutor or a session. */
    private boolean isRequestRunning() {
        // Every other state, NONE included, counts as not running, so isRequestFinished is true
        // before any request is made.
        return state == RequestState.REQUESTING || state == RequestState.PLACED || state == RequestState.ASSIGNED;
    }

    @Override
    public void requestInstantTutoring(long subjectId, String goalText) {
        DesiredPlacementSubject subject = new DesiredPlacementSubject();
        subject.setDesiredPlacementSubjectId(subjectId);
        DesiredPlacement request = new DesiredPlacement();
        request.setRightNow(true);
        request.setGoalsNotes(goalText);
        request.setDesiredPlacementSubjects(Collections.singletonList(subject));

        // Registered only once, because registering the same subscriber twice makes this EventBus
        // throw.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        changeState(RequestState.REQUESTING, StateChangeEvent.NO_APPOINTMENT_ID, null);
        api.createDesiredPlacement(request, placement -> {
            long placementId = placement.getDesiredPlacementId();
            // The client cancelled while the create call was in flight, when cancelRequest still
            // saw no placement id, so the new placement is cancelled here instead of followed.
            // Example: in REQUESTING, cancelRequest sets CANCELLED with id 0; the placement then
            // arrives and is cancelled at once.
            if (state != RequestState.REQUESTING) {
                cancelDesiredPlacement(placementId);
                return;
            }
            desiredPlacementId = placementId;
            instantPeerDataService.subscribeToDesiredPlacement(desiredPlacementId);
            instantPeerDataService.sendClientWaiting();
        }, new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                changeState(RequestState.FAILED, StateChangeEvent.NO_APPOINTMENT_ID, null);
            }

            @Override
            public void onUnauthorized() {
                // An unauthorized answer ends the request as FAILED, the same as any other error.
                changeState(RequestState.FAILED, StateChangeEvent.NO_APPOINTMENT_ID, null);
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (!isRequestRunning()) {
            return;
        }
        if (desiredPlacementId != 0) {
            cancelDesiredPlacement(desiredPlacementId);
        }
        // CANCELLED is posted without waiting for the backend; a failed cancel is only logged.
        changeState(RequestState.CANCELLED, StateChangeEvent.NO_APPOINTMENT_ID, null);
    }

    private void cancelDesiredPlacement(long placementId) {
        api.cancelDesiredPlacement(placementId, response -> Logger2.debug("instant request %d cancelled", placementId),
                new TutorApi.ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        Logger2.error("instant request not cancelled: %s", error);
                    }

                    @Override
                    public void onUnauthorized() {
                        Logger2.error("instant request not cancelled: unauthorized");
                    }
                });
    }

    @Override
    public void stopListening() {
        // Leaves the state and placement id as they are; resetState is what clears them.
        instantPeerDataService.disconnect();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void resetState() {
        // No state event is posted for this reset, and the hookup phone number is kept.
        state = RequestState.NONE;
        desiredPlacementId = 0;
    }

    @Override
    public RequestState getRequestState() {
        return state;
    }

    @Override
    public boolean isRequestFinished() {
        return !isRequestRunning();
    }

    @Override
    public void requestInstantHookup(final Object from, String phoneNumber) {
        hookupPhoneNumber = phoneNumber;
        // The number is stored before the call answers, so getHookupPhoneNumber returns it even if
        // the request fails. from is echoed in both result events so the caller can recognise its
        // own answer.
        api.requestInstantHookup(desiredPlacementId, phoneNumber,
                response -> eventBus.post(new InstantHookupSuccessEvent(from)),
                new TutorApi.ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        eventBus.post(new InstantHookupErrorEvent(from, ERROR_CODE_REQUEST_INSTANT_HOOKUP, error));
                    }

                    @Override
                    public void onUnauthorized() {
                        // Unauthorized answers carry the message given to the constructor instead
                        // of a server error text.
                        eventBus.post(new InstantHookupErrorEvent(from, ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage));
                    }
                });
    }

    @Override
    public String getHookupPhoneNumber() {
        return hookupPhoneNumber;
    }

    @Subscribe
    public void onEvent(InstantTutoringEvents.PlacementMadeEvent event) {
        changeState(RequestState.PLACED, StateChangeEvent.NO_APPOINTMENT_ID, event.placementData);
    }

    @Subscribe
    public void onEvent(InstantTutoringEvents.AssignmentMadeEvent event) {
        changeState(RequestState.ASSIGNED, StateChangeEvent.NO_APPOINTMENT_ID, event.placementData);
    }

    @Subscribe
    public void onEvent(InstantTutoringEvents.SessionReadyEvent event) {
        // A ready event without a session still moves the state to SESSION_READY, with no
        // appointment id.
        changeState(RequestState.SESSION_READY,
                event.session == null ? StateChangeEvent.NO_APPOINTMENT_ID : event.session.getTutoringAppointmentId(), null);
    }

    @Subscribe
    public void onEvent(InstantTutoringEvents.InstantTimeoutEvent event) {
        changeState(RequestState.TIMEOUT, StateChangeEvent.NO_APPOINTMENT_ID, null);
    }
}
