/*
 * Tracks one impersonation session in two fields and reports lookups over an EventBus.
 * canImpersonate asks the API to impersonate and stores the target email and acting user only on
 * success; getImpersonationSession copies both into a new session object, and onImpersonationEnded
 * refreshes the API session and clears them. onImpersonationError fetches details for an email and
 * posts an info event or an error event carrying the initiator.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.common.data.ImpersonationInfo;
import com.obvono.common.data.User;

public class ImpersonationManager implements ImpersonationService {

    private final TutorApi api;
    private String currentImpersonatedEmail = null;
    private User currentImpersonatingUser = null;
    private final EventBus eventBus;
    private final String unauthorizedErrorMessage;

    public ImpersonationManager(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    private void postImpersonationEvent(Object initiator, ImpersonationInfo impersonationInfo) {
        eventBus.post(new ImpersonationService.ImpersonationInfoEvent(initiator, impersonationInfo));
    }

    @Override
    public void onImpersonationEnded() {
        // The API session is refreshed first; the fields are cleared afterwards unless that call
        // throws.
        api.refreshSession();
        currentImpersonatingUser = null;
        currentImpersonatedEmail = null;
    }

    @Override
    public void onImpersonationError(final Object initiator, String targetEmail) {
        // Each callback posts one event with the same initiator: an info event on success, or an
        // error event with ERROR_CODE_CHECK_IMPERSONATE and the API's message on error.
        api.getImpersonationInfo(targetEmail, response -> postImpersonationEvent(initiator, response), new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new ImpersonationService.ImpersonationErrorEvent(
                        initiator, ERROR_CODE_CHECK_IMPERSONATE, error
                ));
            }

            @Override
            public void onUnauthorized() {
                // Unauthorized responses use the message given to the constructor instead of a
                // text from the API.
                eventBus.post(new ImpersonationService.ImpersonationErrorEvent(
                        initiator, ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage
                ));
            }
        });
    }

    @Override
    public boolean canImpersonate(User user, String targetEmail) {
        // State is recorded only when impersonation is on. A refusal leaves any earlier session
        // fields untouched.
        boolean impersonating = api.impersonate(targetEmail);
        if (impersonating) {
            currentImpersonatedEmail = targetEmail;
            currentImpersonatingUser = user;
        }
        return impersonating;
    }

    @Override
    public ImpersonationService.ImpersonationSession getImpersonationSession() {
        // A new object on each call; before any successful impersonation or after one ends, both
        // values are null.
        return new ImpersonationService.ImpersonationSession(currentImpersonatedEmail, currentImpersonatingUser);
    }
}
