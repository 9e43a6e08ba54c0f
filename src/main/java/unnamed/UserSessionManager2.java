/*
 * Holds the app's signed-in principal in memory and routes each role-dependent request to the
 * tutor or client service, answering callers through the event bus. Role checks read the shared
 * mainPrincipal field, so what getRole, the fetch methods and the account checks do depends on the
 * last setMainPrincipal, savePrincipal, mergePrincipal or loadPrincipalForUser call. Network
 * results flow through ServiceCallback lambdas into private post methods that wrap them in events
 * tagged with the caller, and failures go through postErrorEvent. savePrincipal and mergePrincipal
 * write the principal and its phones, addresses and settings to local repositories inside one
 * transaction, while loadPrincipalForUser rebuilds it from those same repositories.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.Address;
import com.obvono.common.data.AvatarUpdateRequest;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientAddress;
import com.obvono.common.data.ClientPhone;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPhone;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsOtherLanguage;
import com.obvono.common.data.User;
import com.obvono.tutoringtools.util.ParticipantRole;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Manages session state for the principal user of the app
 */
public class UserSessionManager2 implements PrincipalService {

    /**
     * All events this class produces, including results, errors and change notices, are posted on
     * this bus rather than returned.
     */
    private final AppEventBus eventBus;
    private final ClientService clientService;
    private final TutorMeService tutorMeService;
    private final AvatarService avatarService;

    /**
     * The one piece of mutable state: every role check and getter reads it, and setMainPrincipal,
     * savePrincipal, mergePrincipal and loadPrincipalForUser replace it.
     */
    private Principal mainPrincipal;

    /**
     * Local tables for the principal's data; join rows linking a client or tutor to a phone or
     * address are kept apart from the Phone and Address rows they point to, and loadClient and
     * loadTutorMe reassemble them.
     */
    private final Repository<FeedbackType> feedbackTypeRepository;
    private final Repository<Client> clientRepository;
    private final Repository<TutorMe> tutorMeRepository;
    private final Repository<Phone> phoneRepository;
    private final Repository<Address> addressRepository;
    private final Repository<ClientPhone> clientPhoneRepository;
    private final Repository<ClientAddress> clientAddressRepository;
    private final Repository<ClientSettings> clientSettingsRepository;
    private final Repository<TutorPhone> tutorPhoneRepository;
    private final Repository<TutorAddress> tutorAddressRepository;
    private final Repository<TutorSettings> tutorSettingsRepository;
    private final Repository<TutorSettingsOtherLanguage> tutorSettingsOtherLanguageRepository;
    private final Repository<PreferredLanguage> preferredLanguageRepo;

    public UserSessionManager2(
        AppEventBus eventBus,
        ClientService clientService,
        TutorMeService tutorMeService,
        AvatarService avatarService,
        Repository<FeedbackType> feedbackTypeRepository,
        Repository<Client> clientRepository,
        Repository<TutorMe> tutorMeRepository,
        Repository<Phone> phoneRepository,
        Repository<Address> addressRepository,
        Repository<ClientPhone> clientPhoneRepository,
        Repository<ClientAddress> clientAddressRepository,
        Repository<ClientSettings> clientSettingsRepository,
        Repository<TutorPhone> tutorPhoneRepository,
        Repository<TutorAddress> tutorAddressRepository,
        Repository<TutorSettings> tutorSettingsRepository,
        Repository<TutorSettingsOtherLanguage> tutorSettingsOtherLanguageRepository,
        Repository<PreferredLanguage> preferredLanguageRepo
    ) {
        this.eventBus = eventBus;
        this.clientService = clientService;
        this.tutorMeService = tutorMeService;
        this.avatarService = avatarService;

        // Starts non-null so getMainPrincipal returns an object before any load; only
        // setMainPrincipal can later make it null.
        mainPrincipal = new Principal();

        this.feedbackTypeRepository = feedbackTypeRepository;
        this.clientRepository = clientRepository;
        this.tutorMeRepository = tutorMeRepository;
        this.phoneRepository = phoneRepository;
        this.addressRepository = addressRepository;
        this.clientPhoneRepository = clientPhoneRepository;
        this.clientAddressRepository = clientAddressRepository;
        this.clientSettingsRepository = clientSettingsRepository;
        this.tutorPhoneRepository = tutorPhoneRepository;
        this.tutorAddressRepository = tutorAddressRepository;
        this.tutorSettingsRepository = tutorSettingsRepository;
        this.tutorSettingsOtherLanguageRepository = tutorSettingsOtherLanguageRepository;
        this.preferredLanguageRepo = preferredLanguageRepo;
    }

    /**
     * Tutor is tested first, so a principal for which both isTutor and isClient hold reports
     * TUTOR; a null principal, or one that is neither, reports NEITHER.
     */
    @Override
    public PartyRole getRole() {
        PartyRole partyRole = PartyRole.NEITHER;

        if (isTutor()) {
            partyRole = PartyRole.TUTOR;
        } else if (isClient()) {
            partyRole = PartyRole.CLIENT;
        }

        return partyRole;
    }

    /**
     * Replaces the principal in memory only; unlike savePrincipal nothing is persisted, and a null
     * argument is accepted.
     */
    @Override
    public void setMainPrincipal(Principal mainPrincipal) {
        this.mainPrincipal = mainPrincipal;
    }

    /**
     * Clear the in-memory representation of the main principal
     */
    @Override
    public void clearPrincipal() {
        // Clears the existing object in place, so code holding a reference from getMainPrincipal
        // sees the cleared state too; a null field is replaced by a fresh Principal instead.
        if (mainPrincipal != null) {
            mainPrincipal.clear();
        } else {
            mainPrincipal = new Principal();
        }
    }

    /**
     * Save the main principal and persist its data to the local database.
     *
     * @param principal A new or updated main principal
     */
    @Override
    public void savePrincipal(final Principal principal) {
        // A null principal is ignored, leaving both memory and the database as they were.
        if (principal == null) {
            return;
        }

        mainPrincipal = principal;

        // Runs after the assignment, so even if persisting throws, the in-memory principal is
        // already the new one.
        persistPrincipal(principal);
    }

    /**
     * The current principal's role decides which side of newP is read, and only the fields copied
     * below change; for example a current tutor keeps its own ids, addresses and settings and
     * takes just the active flag and the pending document title and URL.
     */
    @Override
    public void mergePrincipal(final Principal newP) {

        if (newP == null) {
            return;
        }

        // Dereferenced without a null check, so a main principal must be present; if newP lacks
        // the part matching the current role, nothing is copied but the current principal is still
        // saved below.
        final Principal currentP = getMainPrincipal();

        if (currentP.isTutor()) {
            final TutorMe currentTutOrMe = currentP.getTutorMe();
            final TutorMe tutorMe = newP.getTutorMe();

            // some fields that are really updatable:
            if (currentTutOrMe != null && tutorMe != null) {
                currentTutOrMe.setAccountActive(tutorMe.getAccountActive());
                currentTutOrMe.setPendingSignDocTitle(tutorMe.getPendingSignDocTitle());
                currentTutOrMe.setPendingSignDocUrl(tutorMe.getPendingSignDocUrl());
            }

            currentP.setTutorMe(currentTutOrMe);

        } else if (currentP.isClient()) {
            final Client currentClient = currentP.getClient();
            final Client client = newP.getClient();

            // some fields that are really updatable:
            if (currentClient != null && client != null) {
                currentClient.setAccountActive(client.getAccountActive());
                currentClient.setPendingTosUrl(client.getPendingTosUrl());
                currentClient.setCreditableInstantTrialMins(client.getCreditableInstantTrialMins());
            }

            currentP.setClient(currentClient);
        }

        // Persists the merged current principal, not newP, through savePrincipal.
        savePrincipal(currentP);
    }

    @Override
    public Principal getMainPrincipal() {
        return mainPrincipal;
    }

    /**
     * Find out if the principal is a Client. You can get the client using the
     * getClient method, but you should check if this method returns a value
     * before proceeding to use the object that getClient returns
     *
     * @return Flag for whether the UserSessionManager object's application
     * has a client or not
     */
    @Override
    public boolean isClient() {
        return (mainPrincipal != null && mainPrincipal.isClient());
    }

    /**
     * Find out if the principal is a Tutor. You can get the tutor using the
     * getTutor method, but you should check if this method returns a value
     * before proceeding to use the object that getTutor returns
     *
     * @return Flag for whether the UserSessionManager object's application
     * has a tutor or not
     */
    @Override
    public boolean isTutor() {
        return (mainPrincipal != null && mainPrincipal.isTutor());
    }

    /**
     * Both getters return null when no principal is set, otherwise whatever the principal holds
     * for that role, which may itself be null.
     */
    @Override
    public TutorMe getTutorMe() {
        return mainPrincipal == null ? null : mainPrincipal.getTutorMe();
    }

    @Override
    public Client getClient() {
        return mainPrincipal == null ? null : mainPrincipal.getClient();
    }

    /**
     * A tutor who is on a free trial or whose account is inactive lands on ActivityLogTutor, any
     * other tutor on Schedule, and clients and role-less users on Dashboard.
     */
    @Override
    public MainNavigator.DrawerDestination getDrawerSection() {
        if (isTutor()) {
            if (isOnFreeTrial() || !isAccountActive()) {
                return MainNavigator.DrawerDestination.ActivityLogTutor;
            }

            return MainNavigator.DrawerDestination.Schedule;
        }

        return MainNavigator.DrawerDestination.Dashboard;
    }

    @Override
    public void loadUserData(final Object caller) {
        // Anything that is not a tutor, including a principal with no role, takes the client
        // branch, so fetchClient is called even for NEITHER.
        final PartyRole partyRole = isTutor() ? PartyRole.TUTOR : PartyRole.CLIENT;

        if (partyRole == PartyRole.TUTOR) {
            // Success posts a PrincipalEvent for the caller built from the fetched data;
            // mainPrincipal is not changed here and stays as it was until a save or merge.
            tutorMeService.loadTutorMe(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postTutorMeEvent(caller, result),
                    error -> onTutorMeFailure(caller, error)
                ),
                true, true, true, true
            );
        } else {
            clientService.fetchClient(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postClientEvent(caller, result),
                    error -> onClientFailure(caller, error)
                ),
                true, true, true, true
            );
        }
    }

    @Override
    public void uploadAvatar(final Object caller, final AvatarUpdateRequest request, final Bitmap uploadBitmap) {
        if (isTutor()) {
            avatarService.uploadTutorAvatar(caller, request, uploadBitmap);
        } else if (isClient()) {
            avatarService.uploadClientAvatar(caller, request, uploadBitmap);
        }
    }

    /**
     * The fetch methods share one pattern: the role picks the service, the success lambda casts
     * the result and posts an event tagged with caller, and the failure lambda routes to
     * postErrorEvent. With neither role nothing is requested and the caller gets no event.
     */
    @Override
    public void fetchOnlineAppointments(final Object caller, final OnlineAppointmentsRequest request) {
        if (this.isTutor()) {
            tutorMeService.loadOnlineAppointments(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postTutorSessionList(caller, result),
                    error  -> onTutorSessionListFailure(caller, error)
                ),
                request
            );
        } else if (this.isClient()) {
            clientService.fetchOnlineAppointments(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postClientSessionList(caller, result),
                    error  -> onClientSessionListFailure(caller, error)
                ),
                request
            );
        }
    }

    /**
     * Same routing as fetchOnlineAppointments; answers arrive as ActiveSessionEvent or ErrorEvent.
     */
    @Override
    public void requestActiveSession(final Object caller) {

        if (this.isTutor()) {
            tutorMeService.loadActiveSession(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postTutorActiveSession(caller, result),
                    error  -> onTutorActiveSessionFailure(caller, error)
                )
            );
        } else if (this.isClient()) {
            clientService.fetchActiveSession(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postClientActiveSession(caller, result),
                    error  -> onClientActiveSessionFailure(caller, error)
                )
            );
        }
    }

    /**
     * Same routing again; answers arrive as AppointmentsEvent or ErrorEvent.
     */
    @Override
    public void fetchAppointments(final Object caller) {

        if (this.isTutor()) {
            tutorMeService.loadTutorAppointments(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postTutorAppointments(caller, result),
                    error  -> onTutorAppointmentsFailure(caller, error)
                )
            );
        } else if (this.isClient()) {
            clientService.fetchAppointments(
                new ServiceCallback(eventBus, ThreadMode.POSTING,
                    result -> postClientAppointments(caller, result),
                    error  -> onClientAppointmentsFailure(caller, error)
                )
            );
        }
    }

    /**
     * Unlike loadUserData this answers no caller: results go to notifyTutorChanged or
     * notifyClientChanged, which post a sticky PrincipalChangedEvent only when a tracked field
     * differs from the in-memory data.
     */
    @Override
    public void refreshUserData() {
        if (isTutor()) {
            tutorMeService.loadTutorMe(
                new ServiceCallback(eventBus, ThreadMode.POSTING, this::onTutorMeResult, null),
                true, false, false, false
            );
        } else if (isClient()) {
            clientService.fetchClient(
                new ServiceCallback(eventBus, ThreadMode.POSTING, this::onClientResult, null),
                true, false, false, false
            );
        }
    }

    @Override
    public void fetchFeedbackTypes(final Object caller) {
        // A user with neither role falls back to ParticipantRole.User rather than skipping the
        // query.
        final ParticipantRole participantRole;

        // participantRole can be Client, Tutor, or User
        if (isTutor()) {
            participantRole = ParticipantRole.Tutor;
        } else if (isClient()) {
            participantRole = ParticipantRole.Client;
        }
        else {
            participantRole = ParticipantRole.User;
        }

        // Accumulates every batch the observable emits; the single FeedbackTypesEvent is posted
        // only on completion, so a stream of two lists with 3 and 2 types yields one event with 5.
        final List<FeedbackType> finalFeedbackSubjects = new ArrayList<>();

        // Both subscription and observation run on the io scheduler, so the events below are
        // posted from an io thread, not from the caller's thread.
        feedbackTypeRepository.observeWhere(DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_USER_TYPE + "=" + participantRole.getValue())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<List<FeedbackType>>() {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    Logger2.error("queryToListObservable error: %s:%s", throwable.getClass().getName(), throwable.getMessage());
                    // On error the caller gets only this ErrorEvent and never a
                    // FeedbackTypesEvent, even if some batches had already arrived.
                    eventBus.post(new PrincipalService.ErrorEvent(caller, false, 1, 5, throwable.getMessage()));
                }

                @Override
                public void onCompleted() {
                    eventBus.post(new PrincipalService.FeedbackTypesEvent(caller, finalFeedbackSubjects));
                }

                @Override
                public void onNext(List<FeedbackType> feedbackTypeList) {
                    finalFeedbackSubjects.addAll(feedbackTypeList);
                }
            });
    }

    /**
     * Rebuilds the principal from the local database only, with no network call; the result
     * replaces mainPrincipal directly and is not saved back.
     */
    @Override
    public void loadPrincipalForUser(final User user) {
        // A null user resolves to NEITHER, so getUserId is never reached for it and the principal
        // stays the empty one built below.
        final PartyRole partyRole = resolveRole(user);

        // main principal may be a client
        Principal newMainPrincipal = new Principal();
        if (partyRole == PartyRole.CLIENT) {
            Client newSubject = loadClient(user.getUserId());
            // If no stored row exists, loadClient returns null and that null is passed to the
            // Principal constructor as is.
            newMainPrincipal = new Principal(newSubject);
        } else if (partyRole == PartyRole.TUTOR) {
            TutorMe newSubject = loadTutorMe(user.getUserId());
            newMainPrincipal = new Principal(newSubject);
        }

        mainPrincipal = newMainPrincipal;
    }

    /**
     * @param user An instance of @see User
     * @return Whether this user is a CLIENT or TUTOR or NEITHER
     */
    @Override
    public PartyRole resolveRole(User user) {
        // Starts at NEITHER and changes only for the two recognized role kinds; a null user, a
        // null role, a null resolved kind or any other kind all yield NEITHER.
        PartyRole partyRole = PartyRole.NEITHER;
        if (user != null && user.getRole() != null) {
            final UserRoles.RoleKind roleKind = RoleResolver.resolve(user);
            if (roleKind != null) {
                if (roleKind == UserRoles.RoleKind.CLIENT_ROLE) {
                    partyRole = PartyRole.CLIENT;
                }
                else if (roleKind == UserRoles.RoleKind.TUTOR_ROLE) {
                    partyRole = PartyRole.TUTOR;
                }
            }
        }

        return partyRole;
    }

    /**
     * False when there is no principal, when the role's data is missing, or when the principal has
     * neither role.
     */
    @Override
    public boolean isAccountActive() {

        if (isTutor() && getTutorMe() != null) {
            return getTutorMe().getAccountActive();
        } else if (isClient() && getClient() != null) {
            return getClient().getAccountActive();
        }

        return false;
    }

    /**
     * Uses the same ClientUtils.isOnTrial check that isOnFreeTrial applies to clients, but answers
     * false for anyone without client data.
     */
    @Override
    public boolean isClientInstantTrialEligible() {
        final Client client = getClient();
        if (client == null) {
            return false;
        }

        return ClientUtils.isOnTrial(client);
    }

    @Override
    public Integer getInstantTrialMinutes() {
        final Client client = getClient();
        // Returns null rather than zero when there are no positive minutes: 15 gives 15, while 0
        // or a negative count gives null.
        if (client != null && client.getCreditableInstantTrialMins() > 0) {
            return client.getCreditableInstantTrialMins();
        }

        return null;
    }

    /**
     * Clears pending document links on the in-memory object only; nothing is persisted, so a later
     * loadPrincipalForUser reads the old values back unless the principal is saved first.
     */
    @Override
    public void clearPendingDocuments() {
        if (isTutor() && getTutorMe() != null) {
            getTutorMe().setPendingSignDocTitle(null);
            getTutorMe().setPendingSignDocUrl(null);
        } else if (isClient() && getClient() != null) {
            getClient().setPendingTosUrl(null);
        }
    }

    @Override
    public boolean isOnFreeTrial() {
        if (isTutor()) {
            return TutorUtils.isOnTrial(getTutorMe());
        } else if (isClient()) {
            return ClientUtils.isOnTrial(getClient());
        }
        return false;
    }

    /**
     * Swaps the tutor data in memory without persisting it; with no principal the call is dropped.
     */
    @Override
    public void updateTutorMe(TutorMe tutorMe) {
        if (mainPrincipal != null) {
            mainPrincipal.setTutorMe(tutorMe);
        }
    }

    /**
     * Both referral URLs come only from tutor data, so a principal without tutor data gets null
     * from each.
     */
    @Override
    public String getClientReferralUrl() {
        final TutorMe tutorMe = getTutorMe();

        if (tutorMe != null) {
            return RetrofitWrapper.Companion.buildUrl(tutorMe.getClientReferralLink());
        }

        return null;
    }

    @Override
    public String getTutorReferralUrl() {
        final TutorMe tutorMe = getTutorMe();

        if (tutorMe != null) {
            return RetrofitWrapper.Companion.buildUrl(tutorMe.getTutorReferralLink());
        }

        return null;
    }

    /**
     * True when either built URL is non-empty.
     */
    @Override
    public boolean hasReferralLink() {
        return StringUtils.isNotEmpty(getTutorReferralUrl()) || StringUtils.isNotEmpty(getClientReferralUrl());
    }

    // invoked upon refreshUserData
    private void onTutorMeResult(ServiceResult serviceResult) {
        // Each result handler casts to the result type its service produces; a result of any other
        // type would throw ClassCastException inside the callback.
        final TutorMe tutorMe = ((TutorMeService.TutorMeResult) serviceResult).tutorMe;
        notifyTutorChanged(tutorMe);
    }

    // invoked upon refreshUserData
    private void onClientResult(ServiceResult serviceResult) {
        final Client client = ((ClientService.ClientServiceResult) serviceResult).client;
        notifyClientChanged(client);
    }

    // loadUserData subscriber
    private void postTutorMeEvent(Object caller, ServiceResult serviceResult) {
        // Wraps the fresh TutorMe in a new Principal for the event instead of merging it into
        // mainPrincipal.
        final TutorMe tutorMe = ((TutorMeService.TutorMeResult) serviceResult).tutorMe;
        eventBus.post(new PrincipalEvent(caller, new Principal(tutorMe)));
    }
    // loadUserData helper
    private void onTutorMeFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // loadUserData subscriber
    private void postClientEvent(Object caller, ServiceResult serviceResult) {
        Client client = ((ClientService.ClientServiceResult) serviceResult).client;
        eventBus.post(new PrincipalEvent(caller, new Principal(client)));
    }
    // loadUserData helper
    private void onClientFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // fetchAppointments subscriber
    private void postTutorAppointments(final Object caller, final ServiceResult serviceResult) {
        eventBus.post(new AppointmentsEvent(caller,
                ((TutorMeService.TutorAppointmentsResult) serviceResult).appointments));
    }

    // fetchAppointments helper
    private void onTutorAppointmentsFailure(final Object caller, final ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // fetchAppointments subscriber
    private void postClientAppointments(Object caller, ServiceResult serviceResult) {
        eventBus.post(new AppointmentsEvent(caller,
                ((ClientService.ClientAppointmentsServiceResult) serviceResult).appointments));
    }

    // fetchAppointments helper
    private void onClientAppointmentsFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // requestActiveSession subscriber for successful response
    private void postTutorActiveSession(final Object caller, final ServiceResult serviceResult) {
        eventBus.post(new ActiveSessionEvent(caller,
                ((TutorMeService.TutorActiveSessionResult) serviceResult).activeSessionResponse));
    }

    // requestActiveSession helper for failure response
    private void onTutorActiveSessionFailure(final Object caller, final ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // requestActiveSession subscriber for successful response
    private void postClientActiveSession(Object caller, ServiceResult serviceResult) {
        eventBus.post(new ActiveSessionEvent(caller,
                ((ClientService.ClientActiveSessionServiceResult) serviceResult).activeSessionResponse));
    }

    // requestActiveSession helper for failure response
    private void onClientActiveSessionFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // fetchOnlineAppointments subscriber
    private void postTutorSessionList(Object caller, ServiceResult serviceResult) {
        eventBus.post(new SessionListEvent(caller,
                ((TutorMeService.TutorSessionListResult) serviceResult).sessionAppointmentInfoList));
    }
    // fetchOnlineAppointments helper
    private void onTutorSessionListFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    // fetchOnlineAppointments subscriber
    private void postClientSessionList(Object caller, ServiceResult serviceResult) {
        eventBus.post(new SessionListEvent(caller,
                ((ClientService.ClientSessionListServiceResult) serviceResult).sessionAppointmentInfoList));
    }

    // fetchOnlineAppointments helper
    private void onClientSessionListFailure(Object caller, ServiceError serviceError) {
        postErrorEvent(caller, serviceError);
    }

    /**
     * Post an ErrorEvent for a tutor or client service error; the known
     * account error codes are mapped to their own event codes.
     *
     * @param caller The object that started the request
     * @param error  The service error
     */
    public final void postErrorEvent(Object caller, ServiceError error) {
        // Only tutor and client error types produce an event; any other ServiceError is dropped
        // and the caller hears nothing.
        if (error instanceof TutorMeService.TutorError) {
            TutorMeService.TutorError tutorError = (TutorMeService.TutorError) error;

            // Tutor codes 36 and 37 map to the same non-recoverable event values (1, 6 and 1, 7)
            // as client codes 17 and 18 below, so both roles reach subscribers identically.
            if (tutorError.errorCode == 36) {
                eventBus.post(new ErrorEvent(caller, false, 1, 6, tutorError.message));

            } else if (tutorError.errorCode == 37) {
                eventBus.post(new ErrorEvent(caller, false, 1, 7, tutorError.message));

            } else {
                // Other tutor errors keep their own code and recoverable flag with 2 as the third
                // argument, while client errors use 3, so a code 40 from each side gives (2, 40)
                // and (3, 40).
                eventBus.post(new ErrorEvent(caller, tutorError.isRecoverable(), 2, tutorError.errorCode, tutorError.message));
            }
        } else if (error instanceof ClientService.ClientError) {
            ClientService.ClientError clientError = (ClientService.ClientError) error;

            if (clientError.errorCode == 17) {
                eventBus.post(new ErrorEvent(caller, false, 1, 6, clientError.message));

            } else if (clientError.errorCode == 18) {
                eventBus.post(new ErrorEvent(caller, false, 1, 7, clientError.message));

            } else {
                eventBus.post(new ErrorEvent(caller, clientError.isRecoverable(), 3, clientError.errorCode, clientError.message))
                ;
            }
        }
    }

    /**
     * Every repository write in saveToRepositories runs inside one transaction opened on
     * clientRepository.
     */
    public final void persistPrincipal(final Principal principal) {
        clientRepository.beginTransaction();
        try {
            saveToRepositories(principal);
            // Reached only if all saves return normally; endTransaction in the finally block runs
            // either way, so a throw skips marking success.
            clientRepository.setTransactionSuccessful();
        } finally {
            clientRepository.endTransaction();
        }
    }

    /**
     * Compares incoming client data with the in-memory client and posts a sticky
     * PrincipalChangedEvent carrying the new data when it differs; mainPrincipal itself is not
     * updated here.
     */
    public final void notifyClientChanged(final Client client) {
        // Ignored unless the current principal is a client, so a tutor principal never posts a
        // client change.
        if (!isClient() || client == null) {
            return;
        }

        final Client currentClient = getClient();

        // Compare the fields that can change, such as the account status
        final String currentTosUrl = currentClient.getPendingTosUrl();
        final String newTosUrl = client.getPendingTosUrl();

        final int currentCreditableMins = currentClient.getCreditableInstantTrialMins();
        final int newCreditableMins = client.getCreditableInstantTrialMins();

        // Changed when the active flag differs, or when the pending terms URL (compared ignoring
        // case, with null treated as empty) or the trial minutes differ; URLs null and empty with
        // 10 minutes on both sides and equal flags give no change, while 10 versus 0 minutes gives
        // a change.
        boolean statusChanged = (currentClient.getAccountActive() != client.getAccountActive()) ||
                !((StringUtils.nullToEmpty(currentTosUrl)).equalsIgnoreCase(StringUtils.nullToEmpty(newTosUrl)) &&
                currentCreditableMins == newCreditableMins);

        if (statusChanged) {
            Logger2.info("PrincipalState - current client state has changed");
            eventBus.postSticky(new PrincipalChangedEvent(new Principal(client)));
        } else {
            Logger2.info("PrincipalState - current client state hasn't changed");
        }
    }

    public final void notifyTutorChanged(final TutorMe tutorMe) {
        if (!isTutor() || tutorMe == null) {
            return;
        }

        final TutorMe currentTutorMe = getTutorMe();

        // Compare the fields that can change, such as the account status
        final String currentSignDocUrl = currentTutorMe.getPendingSignDocUrl();
        final String newSignDocUrl = tutorMe.getPendingSignDocUrl();

        // The tutor check covers only the active flag and the pending signing document URL; the
        // document title and every other field are ignored, so a title change alone posts nothing.
        boolean statusChanged = (currentTutorMe.getAccountActive() != tutorMe.getAccountActive()) ||
                !((StringUtils.nullToEmpty(currentSignDocUrl)).equalsIgnoreCase(StringUtils.nullToEmpty(newSignDocUrl)));

        if (statusChanged) {
            Logger2.info("PrincipalState - current tutor state has changed");
            eventBus.postSticky(new PrincipalChangedEvent(new Principal(tutorMe)));
        } else {
            Logger2.info("PrincipalState - current tutor state hasn't changed");
        }
    }

    // Both the client and the tutor are saved when present.

    @Override
    public void saveToRepositories(final Principal principal) {
        // Each present part is written as its own row first, then its phones, addresses and
        // settings.
        final Client client = principal.getClient();
        if (client != null) {

            QueryUtil.persist(clientRepository, client);

            saveClientPhones(client);
            saveClientAddresses(client);
            saveClientSettings(client);
        }

        final TutorMe tutorMe = principal.getTutorMe();
        if (tutorMe != null) {
            QueryUtil.persist(tutorMeRepository, tutorMe);

            saveTutorPhones(tutorMe);
            saveTutorAddresses(tutorMe);
            saveTutorSettings(tutorMe);
        }
    }

    /**
     * A null or empty address list leaves the stored join and address rows untouched, so a client
     * whose addresses drop to none keeps the old ones in the database.
     */
    public final void saveClientAddresses(final Client client) {

        final List<ClientAddress> clientAddresses = client.getClientAddresss();
        if (clientAddresses != null && !clientAddresses.isEmpty()) {
            // Each linked Address is taken from its join row. The client's join rows are replaced
            // (they have no id of their own to match on); addresses are inserted or updated.
            final List<Address> addresses = CollectionUtils.map(clientAddresses, ClientAddress::getAddress);
            QueryUtil.updateWhere(clientAddressRepository, DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID + "=?", new String[]{String.valueOf(client.getClientId())}, clientAddresses);
            QueryUtil.insertAll(addressRepository, addresses);
        }
    }

    /**
     * Same scheme as saveClientAddresses: join rows are replaced by client id, Phone rows written
     * through insertAll, and an empty or null list writes nothing.
     */
    public final void saveClientPhones(final Client client) {

        final List<ClientPhone> clientPhones = client.getClientPhones();

        if (clientPhones != null && !clientPhones.isEmpty()) {
            final List<Phone> phones = CollectionUtils.map(clientPhones, ClientPhone::getPhone);
            QueryUtil.updateWhere(clientPhoneRepository, DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID + "=?", new String[]{String.valueOf(client.getClientId())}, clientPhones);
            QueryUtil.insertAll(phoneRepository, phones);
        }
    }

    /**
     * Stores only the first settings entry: rows for this client id are deleted and that entry is
     * inserted, so a list of three keeps just element 0. A null or empty list, or a null first
     * element, leaves stored settings alone.
     */
    public final void saveClientSettings(final Client client) {

        final List<ClientSettings> clientSettingsList = client.getClientSettingss();

        if (clientSettingsList != null && clientSettingsList.size() > 0 && clientSettingsList.get(0) != null) {
            clientSettingsRepository.delete(DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID + "=" + client.getClientId(), null);
            clientSettingsRepository.insert(clientSettingsList.get(0));
        }
    }

    /**
     * Tutor counterpart of saveClientAddresses, keyed by tutor id.
     */
    public final void saveTutorAddresses(final TutorMe tutorMe) {

        final List<TutorAddress> tutorAddresses = tutorMe.getTutorAddresss();

        if (tutorAddresses != null && !tutorAddresses.isEmpty()) {
            final List<Address> addresses = CollectionUtils.map(tutorAddresses, TutorAddress::getAddress);
            QueryUtil.updateWhere(tutorAddressRepository, DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID + "=?", new String[]{String.valueOf(tutorMe.getTutorMeId())}, tutorAddresses);
            QueryUtil.insertAll(addressRepository, addresses);
        }
    }

    /**
     * Tutor counterpart of saveClientPhones, keyed by tutor id.
     */
    public final void saveTutorPhones(final TutorMe tutorMe) {

        final List<TutorPhone> tutorPhones = tutorMe.getTutorPhones();

        if (tutorPhones != null && !tutorPhones.isEmpty()) {
            final List<Phone> phones = CollectionUtils.map(tutorPhones, TutorPhone::getPhone);
            QueryUtil.updateWhere(tutorPhoneRepository, DatabaseSchema.TUTOR_PHONE_FIELD_NAME_TUTOR_ID + "=?", new String[]{String.valueOf(tutorMe.getTutorMeId())}, tutorPhones);
            QueryUtil.insertAll(phoneRepository, phones);
        }
    }

    public final void saveTutorSettings(final TutorMe tutorMe) {
        final List<TutorSettings> tutorSettingsList = tutorMe.getTutorSettingss();

        // only the first settings object is stored
        if (tutorSettingsList != null && tutorSettingsList.size() > 0 && tutorSettingsList.get(0) != null) {

            // The delete and insert below follow the client settings scheme: the tutor's old row
            // goes and this one is inserted.
            final TutorSettings settings = tutorSettingsList.get(0);

            // delete old tutor settings:
            tutorSettingsRepository.delete(DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID + "=" + tutorMe.getTutorMeId(), null);

            // store new:
            tutorSettingsRepository.insert(settings);

            // link each OtherLanguage to the tutor
            final List<TutorSettingsOtherLanguage> otherLanguages = settings.getTutorSettingsOtherLanguages();

            if(otherLanguages != null) {
                for(TutorSettingsOtherLanguage otherLanguage : otherLanguages) {
                    // Stamping the tutor id makes each written language row match the tutor-id
                    // filter that loadTutorSettings reads with; the objects are changed in place,
                    // so the in-memory settings carry the id too.
                    otherLanguage.setTutorId(tutorMe.getTutorMeId());
                }
            }

            // replace the tutor's stored other languages
            QueryUtil.updateWhere(tutorSettingsOtherLanguageRepository, DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID + "=" + tutorMe.getTutorMeId(),  otherLanguages);
        }
    }

    /**
     * Reads a client by user id and reassembles its graph: one settings entry, the address and
     * phone join rows, then the Address and Phone each join row points to. Returns null, with no
     * further queries, when no client row matches.
     */
    public final Client loadClient(final long userId) {
        // load from repository:
        final Client client = QueryUtil.findFirst(clientRepository, DatabaseSchema.CLIENT_FIELD_NAME_USER_ID + "=" + userId);
        if (client != null) {
            List<ClientSettings> settings = new ArrayList<>(1);
            ClientSettings settingObj = QueryUtil.findFirst(clientSettingsRepository, DatabaseSchema.CLIENT_SETTINGS_FIELD_NAME_CLIENT_ID + "=" + client.getClientId());
            // The list always gets one element, which is null when no settings row exists;
            // saveClientSettings skips a null first element, so such a client round-trips without
            // settings.
            settings.add(settingObj);
            client.setClientSettingss(settings);

            client.setClientAddresss(clientAddressRepository.findWhere(DatabaseSchema.CLIENT_ADDRESS_FIELD_NAME_CLIENT_ID + "=" + client.getClientId()));
            client.setClientPhones(clientPhoneRepository.findWhere(DatabaseSchema.CLIENT_PHONE_FIELD_NAME_CLIENT_ID + "=" + client.getClientId()));

            // Must follow the two findWhere calls above, since it walks the join lists they set.
            resolveClientContacts(client);
        }

        return client;
    }

    /**
     * Load the PreferredLanguage by it's id from the list of all PreferredLanguage
     *
     * @param preferredLanguageList A list of PreferedLanguage to search from
     * @param preferredLanguageId The id of the PreferredLanguage to load
     */
    public final PreferredLanguage findPreferredLanguage(List<PreferredLanguage> preferredLanguageList, final long preferredLanguageId) {

        // Returns the entry whose id equals preferredLanguageId as picked by CollectionUtils.find,
        // e.g. id 4 in a list with ids 1, 4 and 7 gives the entry with id 4.
        return CollectionUtils.find(preferredLanguageList, (preferredLanguage, index) -> matchesLanguageId(preferredLanguageId, preferredLanguage, index));
    }

    /**
     * The index argument is unused. It exists only to fit the CollectionUtils.find predicate shape.
     */
    public static boolean matchesLanguageId(final long preferredLanguageId, final PreferredLanguage preferredLanguage, final int index) {
        return preferredLanguage.getPreferredLanguageId() == preferredLanguageId;
    }

    /**
     * Tutor counterpart of loadClient: the same graph rebuilt by tutor id, except settings come
     * through loadTutorSettings so their other languages are attached too.
     */
    public final TutorMe loadTutorMe(final long userId) {

        // load from repository:
        final TutorMe tutorMe = QueryUtil.findFirst(tutorMeRepository, DatabaseSchema.TUTOR_ME_FIELD_NAME_USER_ID + "=" + userId);
        if (tutorMe != null) {
            List<TutorSettings> settings = new ArrayList<>(1);
            // Null when no settings row exists, giving a one-element list holding null, which
            // saveTutorSettings later skips.
            TutorSettings settingObj = loadTutorSettings(tutorMe.getTutorMeId());
            settings.add(settingObj);
            tutorMe.setTutorSettingss(settings);

            tutorMe.setTutorAddresss(tutorAddressRepository.findWhere(DatabaseSchema.TUTOR_ADDRESS_FIELD_NAME_TUTOR_ID + "=" + tutorMe.getTutorMeId()));
            tutorMe.setTutorPhones(tutorPhoneRepository.findWhere(DatabaseSchema.TUTOR_PHONE_FIELD_NAME_TUTOR_ID + "=" + tutorMe.getTutorMeId()));

            resolveTutorContacts(tutorMe);
        }

        return tutorMe;
    }

    /**
     * Finds the tutor's settings row and attaches its other languages, each joined to its
     * PreferredLanguage from a full table read; returns null with no further queries when no
     * settings row exists.
     */
    public final TutorSettings loadTutorSettings(final long tutorId) {
        final TutorSettings settings = QueryUtil.findFirst(tutorSettingsRepository, DatabaseSchema.TUTOR_SETTINGS_FIELD_NAME_TUTOR_ID + "=" + tutorId);

        if (settings != null) {
            // now load tutor settings other languages
            final List<TutorSettingsOtherLanguage> otherLanguages =
                    tutorSettingsOtherLanguageRepository.findWhere(DatabaseSchema.TUTOR_SETTINGS_OTHER_LANGUAGE_FIELD_NAME_TUTOR_ID + "=" + tutorId);

            // now we need to load all PreferredLanguage from db and find the relevant one for each settings to set in it
            final List<PreferredLanguage> preferredLanguageList = preferredLanguageRepo.getAll();
            // If getAll returns null, the other languages are kept but their PreferredLanguage
            // stays unset. If no id matches, the value is whatever CollectionUtils.find returns for
            // no match.
            if(preferredLanguageList != null) {
                // The PreferredLanguage table is read once and then searched per language, so 5
                // other languages cost one table read plus 5 list scans.
                for (TutorSettingsOtherLanguage otherLanguage : otherLanguages) {
                    otherLanguage.setPreferredLanguage(
                        findPreferredLanguage(preferredLanguageList, otherLanguage.getPreferredLanguageId())
                    );
                }
            }

            // Set whether or not preferred languages were resolved above.
            settings.setTutorSettingsOtherLanguages(otherLanguages);
        }

        return settings;
    }

    /**
     * Fills each join row's Address and Phone with one findById per row, so 3 addresses and 2
     * phones cost 5 lookups; the join lists must already be set, as loadTutorMe does before
     * calling it.
     */
    public final void resolveTutorContacts(final TutorMe tutor) {
        for (TutorAddress tutorAddress : tutor.getTutorAddresss()) {
            final Address address = addressRepository.findById(tutorAddress.getAddressId());
            tutorAddress.setAddress(address);
        }

        for (TutorPhone tutorPhone : tutor.getTutorPhones()) {
            final Phone phone = phoneRepository.findById(tutorPhone.getPhoneId());
            tutorPhone.setPhone(phone);
        }
    }

    /**
     * Client counterpart of resolveTutorContacts; loadClient sets the join lists before calling
     * it.
     */
    public final void resolveClientContacts(final Client client) {
        for (ClientAddress clientAddress : client.getClientAddresss()) {
            final Address address = addressRepository.findById(clientAddress.getAddressId());
            clientAddress.setAddress(address);
        }

        for (ClientPhone clientPhone : client.getClientPhones()) {
            final Phone phone = phoneRepository.findById(clientPhone.getPhoneId());
            clientPhone.setPhone(phone);
        }
    }
}
