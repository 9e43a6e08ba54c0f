/*
 * Runs a list of profile-change operations one at a time. Each operation goes to the profile-meta,
 * user, client or tutor service, and the run waits for that service's success or error event on
 * the app event bus before moving on. startOperations copies the list into a queue, registers on
 * the bus and dispatches the first operation; each success event records a result and dispatches
 * the next one. Once the queue is empty, the principal is reloaded and saved first if any result
 * came through handlePrincipalResult; otherwise the run finishes at once. Every ending goes
 * through finishOperations, which unregisters and posts one OperationFinished with the status,
 * error code, message, collected results and the operation in flight.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;

public class ProfileUpdateProcessor implements BusSubscriber, ProfileMetaService {
    private final ProfileMetaApi profileMetaService;
    private final PrincipalService principalService;
    private final UserService userService;
    private final ClientService clientService;
    private final TutorMeService tutorMeService;
    private final AppEventBus eventBus;
    /**
     * Sent with status 1 and error code 1 whenever any service's error event says it is
     * unauthorized.
     */
    private final String unauthorizedErrorMessage;

    /**
     * Per-run state that initializeQueue rebuilds; it stays null until startOperations has run,
     * and addResult and the event handlers assume a run has started.
     */
    private Queue<Operation> queueOfOperations;
    /**
     * Set by handlePrincipalResult and cleared at the start of each run; it decides whether an
     * empty queue triggers a principal reload.
     */
    private boolean hasPrincipalBeenUpdated;
    /**
     * The operation most recently polled; it becomes null once the queue runs dry, so
     * OperationFinished carries the failing operation on an error and null on a normal finish.
     */
    private Operation currentOperation;
    private List<OperationResult> listOfOperationsResults;

    public ProfileUpdateProcessor(
            AppEventBus eventBus,
            ProfileMetaApi profileMetaService,
            PrincipalService principalService,
            UserService userService,
            ClientService clientService,
            TutorMeService tutorMeService,
            String unauthorizedErrorMessage) {
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
        this.eventBus = eventBus;
        this.profileMetaService = profileMetaService;
        this.principalService = principalService;
        this.userService = userService;
        this.clientService = clientService;
        this.tutorMeService = tutorMeService;
    }

    @Override
    public void startOperations(List<Operation> operationList) {
        // Each call starts a fresh run and replaces the queue, results and flag of any earlier
        // run.
        initializeQueue(operationList);
    }

    /**
     * This is the success path for every operation: the result is recorded and the next operation
     * is dispatched from inside the event handler, so the chain only advances when an event
     * arrives.
     */
    public final void addResult(OperationResult operationResult) {
        listOfOperationsResults.add(operationResult);		// add operation news to results List
        processNextOperation();
    }

    /**
     * Used for results from the profile-meta, client and tutor services. The flag must be set
     * before addResult, because addResult may reach the empty queue and read the flag straight
     * away.
     */
    public final void handlePrincipalResult(OperationResult operationResult) {		// principal is reloaded once the queue is empty
        hasPrincipalBeenUpdated = true;
        addResult(operationResult);							// add operation news to results List
    }

    /**
     * Unregistering first means service events that arrive after the run is reported no longer
     * reach this object. Status 1 with error code 0 means success, error code 1 means unauthorized
     * and error code 2 means an unknown operation type; statuses 2 to 6 name the service whose
     * error event ended the run.
     */
    public final void finishOperations(int rawStatus, int rawErrorCode, String rawErrorMessage) {
        eventBus.unregister(this);						// unsubscribe
        eventBus.post(new OperationFinished(rawStatus, rawErrorCode, rawErrorMessage, listOfOperationsResults, currentOperation));
    }

    public final void reportUnauthorized() {
        finishOperations(1, 1, unauthorizedErrorMessage);
    }

    /**
     * Unlike the client and tutor calls, the profile-meta calls do not receive this object; the
     * run continues only when a matching bus event arrives.
     */
    public final void removeAddress(RemoveAddressOperation removeAddressOperation) {
        profileMetaService.removeAddress(removeAddressOperation.addressId);
    }

    public final void removePhone(RemovePhoneOperation removePhoneOperation) {
        profileMetaService.removePhone(removePhoneOperation.phoneId);
    }

    public final void saveAddress(UpdateAddressOperation updateAddressOperation) {
        profileMetaService.saveAddress(updateAddressOperation.address);
    }

    public final void updatePhone(UpdatePhoneOperation updatePhoneOperation) {
        profileMetaService.updatePhone(updatePhoneOperation.phone);
    }

    /**
     * The branch is chosen by runtime type in a fixed order, so a class that passes more than one
     * instanceof test goes to the first match. Any other type ends the whole run with status 1 and
     * error code 2, for example with the message "Invalid data operation: Foo" for a class named
     * Foo, and the rest of the queue is left unprocessed.
     */
    public final void dispatchOperation(Operation operation) {
        if (operation instanceof UpdateAddressOperation) {
            saveAddress((UpdateAddressOperation) operation);

        } else if (operation instanceof DeleteAddressOperation) {
            deleteAddress((DeleteAddressOperation) operation);

        } else if (operation instanceof RemoveAddressOperation) {
            removeAddress((RemoveAddressOperation) operation);

        } else if (operation instanceof UpdatePhoneOperation) {
            updatePhone((UpdatePhoneOperation) operation);

        } else if (operation instanceof SetPrimaryPhoneOperation) {
            setPrimaryPhone((SetPrimaryPhoneOperation) operation);

        } else if (operation instanceof RemovePhoneOperation) {
            removePhone((RemovePhoneOperation) operation);

        } else if (operation instanceof UpdateClientSettingsOperation) {
            updateClientSettings((UpdateClientSettingsOperation) operation);	// UpdateClientSettingsOperation

        } else if (operation instanceof UpdateAccountOperation) {
            updateAccount((UpdateAccountOperation) operation);			// UpdateAccountOperation

        } else if (operation instanceof UpdateNameOperation) {
            updateName((UpdateNameOperation) operation);				// UpdateNameOperation

        } else if (operation instanceof UpdateTutorMeSettingsOperation) {
            updateTutorMeSettings((UpdateTutorMeSettingsOperation) operation);	// UpdateTutorMeSettingsOperation

        } else if (operation instanceof UpdateTutorMeCompanyOperation) {
            updateTutorMeCompany((UpdateTutorMeCompanyOperation) operation);	// UpdateTutorMeCompanyOperation

        } else if (operation instanceof UpdateEmergencyContactOperation) {
            updateEmergencyContact((UpdateEmergencyContactOperation) operation);	// UpdateEmergencyContactOperation

        } else if (operation instanceof UpdateNotificationSettingsOperation) {
            updateNotificationSettings((UpdateNotificationSettingsOperation) operation);	// UpdateNotificationSettingsOperation

        } else if (operation instanceof UpdatePersonalStatementOperation) {
            updatePersonalStatement((UpdatePersonalStatementOperation) operation);		// UpdatePersonalStatementOperation

        } else if (operation instanceof UpdateAvailabilityOperation) {
            updateAvailability((UpdateAvailabilityOperation) operation);				// UpdateAvailabilityOperation

        } else {
            finishOperations(1, 2, String.format("Invalid data operation: %s", operation.getClass().getSimpleName()));
        }
    }

    public final void deleteAddress(DeleteAddressOperation deleteAddressOperation) {
        profileMetaService.deleteAddress(deleteAddressOperation.address);
    }

    public final void updateClientSettings(UpdateClientSettingsOperation updateClientSettingsOperation) {
        clientService.updateClientSettings(this, updateClientSettingsOperation.clientSettings);
    }

    public final void setPrimaryPhone(SetPrimaryPhoneOperation setPrimaryPhoneOperation) {
        // The phone id is read from the same phone object, so phone must be non-null.
        profileMetaService.setPrimaryPhone(setPrimaryPhoneOperation.phone, setPrimaryPhoneOperation.phone.getPhoneId());
    }

    public final void updateAvailability(UpdateAvailabilityOperation updateAvailabilityOperation) {
        tutorMeService.updateAvailability(this, updateAvailabilityOperation.availabilityUpdateRequest);
    }

    public final void updateTutorMeCompany(UpdateTutorMeCompanyOperation updateTutorMeCompanyOperation) {
        tutorMeService.updateCompany(this, updateTutorMeCompanyOperation.tutorMeCompanyUpdateRequest);
    }

    @Subscribe
    public void onEvent(PrincipalService.PrincipalEvent principalEvent) {
        principalService.savePrincipal(principalEvent.principal);
        finishOperations(1, 0, "");
    }

    public final void updateEmergencyContact(UpdateEmergencyContactOperation updateEmergencyContactOperation) {
        tutorMeService.updateEmergencyContact(this, updateEmergencyContactOperation.tutorMeEmergencyContactUpdateRequest);
    }

    public final void updateNotificationSettings(UpdateNotificationSettingsOperation updateNotificationSettingsOperation) {
        tutorMeService.updateNotificationSettings(this, updateNotificationSettingsOperation.tutorMeNotificationSettingsUpdateRequest);
    }

    public final void updatePersonalStatement(UpdatePersonalStatementOperation updatePersonalStatementOperation) {
        tutorMeService.updatePersonalStatement(this, updatePersonalStatementOperation.tutorMePersonalStatement);
    }

    public final void updateTutorMeSettings(UpdateTutorMeSettingsOperation updateTutorMeSettingsOperation) {
        tutorMeService.updateSettings(this, updateTutorMeSettingsOperation.tutorMeUpdateSettingsRequest);
    }

    public final void updateName(UpdateNameOperation updateNameOperation) {
        userService.updateName(updateNameOperation.firstName, updateNameOperation.lastName);
    }

    public final void updateAccount(UpdateAccountOperation updateAccountOperation) {
        userService.updateProfile(updateAccountOperation.firstName, updateAccountOperation.lastName, updateAccountOperation.email, updateAccountOperation.password);
    }

    /**
     * poll returns null on an empty queue instead of throwing, and that null signals the end of
     * the run. Example: with two queued operations whose events are UserUpdated and then
     * AddressUpdatedEvent, the first event adds a UserResult and dispatches the second operation.
     * The second event sets the flag and adds its result, which empties the queue, so loadUserData
     * runs and the PrincipalEvent handler finishes the run with both results.
     */
    public final void processNextOperation() {
        Operation operation = queueOfOperations.poll();	// grab the next operation, if any

        currentOperation = operation;
        if (operation != null) {
            dispatchOperation(operation);		// dispatchOperation to next operation

        } else {
            // The reload happens only if some result touched principal data; an empty starting
            // list never sets the flag, so it finishes at once with status 1, error 0 and an empty
            // results list.
            if (hasPrincipalBeenUpdated) {
                principalService.loadUserData(this);

            } else {
                finishOperations(1, 0, "");
            }
        }
    }

    /**
     * Registration comes before the first dispatch so that events posted for that operation reach
     * this subscriber. The queue is a copy, so later changes to the caller's list do not affect
     * the run, and the results list is presized to the number of operations.
     */
    public final void initializeQueue(List<Operation> operationsList) {
        eventBus.register(this);
        listOfOperationsResults = new ArrayList<>(operationsList.size());
        queueOfOperations = new LinkedList<>(operationsList);
        hasPrincipalBeenUpdated = false;
        processNextOperation();
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.AddressAddedEvent addressAddedEvent) {
        handlePrincipalResult(new AddressAddedResult(addressAddedEvent.address));
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.AddressUpdatedEvent addressUpdatedEvent) {
        handlePrincipalResult(new AddressUpdatedResult(addressUpdatedEvent.address));
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.AddressRemovedEvent addressRemovedEvent) {
        handlePrincipalResult(new AddressRemovedResult(addressRemovedEvent.addressId));
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.PhoneAddedEvent phoneAddedEvent) {
        handlePrincipalResult(new PhoneAddedResult(phoneAddedEvent.phone));
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.PhoneUpdatedEvent phoneUpdatedEvent) {
        handlePrincipalResult(new PhoneUpdatedResult(phoneUpdatedEvent.phone));
    }

    @Subscribe
    public void onEvent(final ProfileMetaApi.PhoneRemovedEvent phoneRemovedEvent) {
        handlePrincipalResult(new PhoneRemovedResult(phoneRemovedEvent.phoneId));
    }

    /**
     * User and TutorMe updates use addResult instead of handlePrincipalResult, so on their own
     * they do not trigger a principal reload at the end.
     */
    @Subscribe
    public void onEvent(final UserService.UserUpdated userLoadedEvent) {
        addResult(new UserResult(userLoadedEvent.user));
    }

    @Subscribe
    public void onEvent(final UserService.TutorMeUpdated tutorMeLoadedEvent) {
        addResult(new TutorMeResult(tutorMeLoadedEvent.tutorMe));
    }

    @Subscribe
    public void onEvent(final ClientService.ClientSettingsLoadedEvent clientSettingsLoadedEvent) {
        handlePrincipalResult(new ClientSettingsResult(clientSettingsLoadedEvent.clientSettings));
    }

    @Subscribe
    public void onEvent(TutorMeService.SettingsResult tutorSettingsLoadedEvent) {
        handlePrincipalResult(new TutorSettingsResult(tutorSettingsLoadedEvent.tutorSettings));
    }

    @Subscribe
    public void onEvent(TutorMeService.CompanyResult tutorCompanyLoadedEvent) {
        handlePrincipalResult(new TutorCompanyResult(tutorCompanyLoadedEvent.tutorCompany));
    }

    @Subscribe
    public void onEvent(TutorMeService.NotificationSettingsUpdateResult notificationSettingsLoadedEvent) {
        handlePrincipalResult(new NotificationSettingsResult(notificationSettingsLoadedEvent.notificationSettingsResponse));
    }

    @Subscribe
    public void onEvent(TutorMeService.PersonalStatementUpdateResult personalStatementLoadedEvent) {
        handlePrincipalResult(new PersonalStatementResult(personalStatementLoadedEvent.personalStatement));
    }

    @Subscribe
    public void onEvent(TutorMeService.EmergencyContactUpdateResult emergencyContactLoadedEvent) {
        handlePrincipalResult(new EmergencyContactResult(emergencyContactLoadedEvent.tutorEmergencyContact));
    }

    @Subscribe
    public void onEvent(TutorMeService.AvailabilityResult availabilityLoadedEvent) {
        handlePrincipalResult(new AvailabilityResult(availabilityLoadedEvent.dayOfWeekTimePeriodList));
    }

    /**
     * Every service error handler ends the run at once and leaves any queued operations undone. An
     * unauthorized error is reported the same way for every service; other errors carry the
     * service's own status, here 3, along with its error code and message.
     */
    @Subscribe
    public void onEvent(ClientService.ClientError clientError) {
        if (clientError.isUnauthorized()) {
            reportUnauthorized();

        } else {
            finishOperations(3, clientError.errorCode, clientError.message);
        }
    }

    /**
     * Status 5 marks tutor service errors.
     */
    @Subscribe
    public void onEvent(TutorMeService.TutorError tutorError) {
        if (tutorError.isUnauthorized()) {
            reportUnauthorized();

        } else {
            finishOperations(5, tutorError.errorCode, tutorError.message);
        }
    }

    /**
     * Status 4 marks user service errors.
     */
    @Subscribe
    public void onEvent(UserService.ErrorOccurred userError) {
        if (userError.isUnauthorized()) {
            reportUnauthorized();

        } else {
            finishOperations(4, userError.errorCode, userError.message);
        }
    }

    /**
     * Status 2 marks profile-meta errors.
     */
    @Subscribe
    public void onEvent(ProfileMetaApi.ProfileMetaError profileMetaError) {
        if (profileMetaError.isUnauthorized()) {
            reportUnauthorized();

        } else {
            finishOperations(2, profileMetaError.errorCode, profileMetaError.message);
        }
    }

    /**
     * Status 6 marks principal errors, such as a failed reload after the queue is empty, when
     * currentOperation is already null.
     */
    @Subscribe
    public void onEvent(PrincipalService.ErrorEvent errorEvent) {
        if (errorEvent.isUnauthorized()) {
            reportUnauthorized();

        } else {
            finishOperations(6, errorEvent.errorCode, errorEvent.message);
        }
    }
}
