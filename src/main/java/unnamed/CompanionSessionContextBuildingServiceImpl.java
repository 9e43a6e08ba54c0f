package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.VtopSession;

/**
 * Builds what a companion device needs to join the session its user is in right now: finds the
 * active session, then asks the session itself whether it runs on the live learning platform or
 * as a classic online session, and answers with the matching context.
 */
public class CompanionSessionContextBuildingServiceImpl implements CompanionSessionContextBuildingService {

    private final EventBus eventBus;
    private final TutorApi api;
    private final PrincipalService principalService;
    private final String unauthorizedErrorMessage;

    public CompanionSessionContextBuildingServiceImpl(EventBus eventBus, TutorApi api, PrincipalService principalService,
                                                      String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.principalService = principalService;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    @Override
    public void start(final Object initiator) {
        api.fetchActiveSession(activeSession -> onActiveSession(initiator, activeSession), errorCallback(initiator));
    }

    private void onActiveSession(final Object initiator, final ActiveSessionResponse activeSession) {
        if (activeSession == null || StringUtils.isEmpty(activeSession.getSessionUid())) {
            eventBus.post(new FailureEvent(initiator, "No active session"));
            return;
        }
        final String memberId = activeSession.getSessionMemberId() == null ? null : String.valueOf(activeSession.getSessionMemberId());
        api.getVtopSession(activeSession.getSessionUid(), memberId, activeSession.getAccessKey(),
                vtopSession -> eventBus.post(new ContextBuiltEvent(initiator, buildContext(activeSession, vtopSession))),
                errorCallback(initiator));
    }

    private Object buildContext(ActiveSessionResponse activeSession, VtopSession vtopSession) {
        if (vtopSession.getLlpFrontend()) {
            LlpSessionContext context = new LlpSessionContext(activeSession.getSessionUid(), activeSession.getAccessKey(),
                    activeSession.getSessionMemberId() == null ? 0L : activeSession.getSessionMemberId(),
                    null, false, true);
            context.setVtopSession(vtopSession);
            context.setTutor(principalService.isTutor());
            return context;
        }
        return new OnlineSessionContext(activeSession.getSessionUid(), activeSession.getAccessKey(),
                activeSession.getSessionMemberId());
    }

    private TutorApi.ErrorCallback errorCallback(final Object initiator) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new FailureEvent(initiator, error));
            }

            @Override
            public void onUnauthorized() {
                eventBus.post(new FailureEvent(initiator, unauthorizedErrorMessage));
            }
        };
    }
}
