/*
 * Turns one callback-based api request into bus events. The success callback posts a
 * SessionUrlsEvent, and the two error paths each post a LedgerErrorEvent with its own code. The
 * requester is captured in the callbacks as the event's from field. Nothing is kept between calls,
 * so concurrent loads are told apart only by that tag.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.SessionUrlsResponse;
import com.obvono.common.data.TutoringSession;

/**
 * The ledger service: looks up what the backend keeps for a past session and reports it on the bus,
 * tagged with the object that asked.
 */
public class LedgerServiceImpl implements LedgerService {

    private final EventBus eventBus;
    private final TutorApi api;
    private final Repository<ClientLedger> ledgerRepository;
    private final Repository<TutoringSession> sessionRepository;

    /**
     * Passed in rather than read from resources. It is the message of every unauthorized error
     * this class posts.
     */
    private final String unauthorizedErrorMessage;

    public LedgerServiceImpl(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage,
                           Repository<ClientLedger> ledgerRepository,
                           Repository<TutoringSession> sessionRepository) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
        this.ledgerRepository = ledgerRepository;
        this.sessionRepository = sessionRepository;
    }

    /**
     * The result comes only through the bus; a subscriber should compare the event's from with
     * itself.
     */
    @Override
    public void loadSessionUrls(final Object from, long tutoringSessionId) {
        // A failure is tagged 2, an expired sign-in 1 with the message the app shows for it.
        api.getSessionUrls(tutoringSessionId,
                sessionUrls -> eventBus.post(new SessionUrlsEvent(from, sessionUrls)),
                new TutorApi.ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        // The server's error text is passed on as given.
                        eventBus.post(new LedgerErrorEvent(from, 2, error));
                    }

                    @Override
                    public void onUnauthorized() {
                        // The stored message replaces any server text, so the user sees the app's
                        // own wording for an expired sign-in.
                        eventBus.post(new LedgerErrorEvent(from, 1, unauthorizedErrorMessage));
                    }
                });
    }
}
