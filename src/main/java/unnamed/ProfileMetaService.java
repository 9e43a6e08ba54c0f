/*
 * Declares a batch interface for profile edits. A caller builds Operation subclasses, each holding
 * the data for one change plus an errorMessage for the user, and hands the list to
 * startOperations. Results of operations that succeed are gathered as OperationResult subclasses.
 * The run ends with one OperationFinished carrying those results, a status and errorCode saying
 * where it stopped, and the operation running at that point. Every payload field is final, so each
 * operation and result is fixed once it is built.
 */
package unnamed;

import com.obvono.common.data.Address;
import com.obvono.common.data.AvailabilityUpdateRequest;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.data.EmergencyContactUpdateRequest;
import com.obvono.common.data.NotificationSettingsResponse;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorCompanyUpdateRequest;
import com.obvono.common.data.TutorEmergencyContact;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.User;

import java.util.List;

/**
 * Saves a profile edit as a list of operations, run one after another against the services
 * that own each part; the outcome is posted as one {@link OperationFinished}.
 */
public interface ProfileMetaService {

    /**
     * Returns nothing; the caller learns the outcome only from the OperationFinished event.
     */
    void startOperations(List<Operation> operationList);

    /** One change to save; errorMessage names it to the user when it fails. */
    class Operation {
        /**
         * Read by OperationFinished.getErrorSummary when this is the operation running at the end.
         */
        public final String errorMessage;

        public Operation(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    class UpdateAddressOperation extends Operation {
        /**
         * Holds the whole Address; ProfileMetaApi.saveAddress treats an address id of 0 as new and
         * any other id as a change.
         */
        public final Address address;

        public UpdateAddressOperation(String errorMessage, Address address) {
            super(errorMessage);
            this.address = address;
        }
    }

    class DeleteAddressOperation extends Operation {
        /**
         * Holds a full Address, while RemoveAddressOperation holds only the id;
         * ProfileMetaApi.deleteAddress reads just the id from its Address.
         */
        public final Address address;

        public DeleteAddressOperation(String errorMessage, Address address) {
            super(errorMessage);
            this.address = address;
        }
    }

    class RemoveAddressOperation extends Operation {
        public final long addressId;

        public RemoveAddressOperation(String errorMessage, long addressId) {
            super(errorMessage);
            this.addressId = addressId;
        }
    }

    class UpdatePhoneOperation extends Operation {
        /**
         * ProfileMetaApi.updatePhone treats a phone id of 0 as new and answers with an added
         * event.
         */
        public final Phone phone;

        public UpdatePhoneOperation(String errorMessage, Phone phone) {
            super(errorMessage);
            this.phone = phone;
        }
    }

    class SetPrimaryPhoneOperation extends Operation {
        /**
         * Holds only the Phone, while ProfileMetaApi.setPrimaryPhone also takes a separate
         * phoneId.
         */
        public final Phone phone;

        public SetPrimaryPhoneOperation(String errorMessage, Phone phone) {
            super(errorMessage);
            this.phone = phone;
        }
    }

    class RemovePhoneOperation extends Operation {
        public final long phoneId;

        public RemovePhoneOperation(String errorMessage, long phoneId) {
            super(errorMessage);
            this.phoneId = phoneId;
        }
    }

    class UpdateClientSettingsOperation extends Operation {
        /**
         * Holds a whole ClientSettings object rather than an update request.
         */
        public final ClientSettings clientSettings;

        public UpdateClientSettingsOperation(String errorMessage, ClientSettings clientSettings) {
            super(errorMessage);
            this.clientSettings = clientSettings;
        }
    }

    class UpdateAccountOperation extends Operation {
        /**
         * Holds the names, email and password together, while UpdateNameOperation holds only the
         * two names.
         */
        public final String firstName;
        public final String lastName;
        public final String email;
        public final String password;

        public UpdateAccountOperation(String errorMessage, String firstName, String lastName, String email, String password) {
            super(errorMessage);
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.password = password;
        }
    }

    class UpdateNameOperation extends Operation {
        public final String firstName;
        public final String lastName;

        public UpdateNameOperation(String errorMessage, String firstName, String lastName) {
            super(errorMessage);
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    class UpdateTutorMeSettingsOperation extends Operation {
        /**
         * The tutor operations below each hold a request object built by the caller, not the
         * entity itself.
         */
        public final TutorSettingsUpdateRequest tutorMeUpdateSettingsRequest;

        public UpdateTutorMeSettingsOperation(String errorMessage, TutorSettingsUpdateRequest tutorMeUpdateSettingsRequest) {
            super(errorMessage);
            this.tutorMeUpdateSettingsRequest = tutorMeUpdateSettingsRequest;
        }
    }

    class UpdateTutorMeCompanyOperation extends Operation {
        public final TutorCompanyUpdateRequest tutorMeCompanyUpdateRequest;

        public UpdateTutorMeCompanyOperation(String errorMessage, TutorCompanyUpdateRequest tutorMeCompanyUpdateRequest) {
            super(errorMessage);
            this.tutorMeCompanyUpdateRequest = tutorMeCompanyUpdateRequest;
        }
    }

    class UpdateEmergencyContactOperation extends Operation {
        public final EmergencyContactUpdateRequest tutorMeEmergencyContactUpdateRequest;

        public UpdateEmergencyContactOperation(String errorMessage, EmergencyContactUpdateRequest tutorMeEmergencyContactUpdateRequest) {
            super(errorMessage);
            this.tutorMeEmergencyContactUpdateRequest = tutorMeEmergencyContactUpdateRequest;
        }
    }

    class UpdateNotificationSettingsOperation extends Operation {
        public final NotificationSettingsUpdateRequest tutorMeNotificationSettingsUpdateRequest;

        public UpdateNotificationSettingsOperation(String errorMessage, NotificationSettingsUpdateRequest tutorMeNotificationSettingsUpdateRequest) {
            super(errorMessage);
            this.tutorMeNotificationSettingsUpdateRequest = tutorMeNotificationSettingsUpdateRequest;
        }
    }

    class UpdatePersonalStatementOperation extends Operation {
        /**
         * A bare String, unlike the neighbouring tutor operations, which hold request objects.
         */
        public final String tutorMePersonalStatement;

        public UpdatePersonalStatementOperation(String errorMessage, String tutorMePersonalStatement) {
            super(errorMessage);
            this.tutorMePersonalStatement = tutorMePersonalStatement;
        }
    }

    class UpdateAvailabilityOperation extends Operation {
        /**
         * The request sent; the matching AvailabilityResult holds a list of periods instead.
         */
        public final AvailabilityUpdateRequest availabilityUpdateRequest;

        public UpdateAvailabilityOperation(String errorMessage, AvailabilityUpdateRequest availabilityUpdateRequest) {
            super(errorMessage);
            this.availabilityUpdateRequest = availabilityUpdateRequest;
        }
    }

    /** What a successful operation returned. */
    class OperationResult {
    }

    class AddressAddedResult extends OperationResult {
        /**
         * The same payload as ProfileMetaApi.AddressAddedEvent, but kept in the run's results list
         * rather than posted on its own.
         */
        public final Address address;

        public AddressAddedResult(Address address) {
            this.address = address;
        }
    }

    class AddressUpdatedResult extends OperationResult {
        public final Address address;

        public AddressUpdatedResult(Address address) {
            this.address = address;
        }
    }

    class AddressRemovedResult extends OperationResult {
        /**
         * Holds only the id, as AddressRemovedEvent does.
         */
        public final long addressId;

        public AddressRemovedResult(long addressId) {
            this.addressId = addressId;
        }
    }

    class PhoneAddedResult extends OperationResult {
        public final Phone phone;

        public PhoneAddedResult(Phone phone) {
            this.phone = phone;
        }
    }

    class PhoneUpdatedResult extends OperationResult {
        public final Phone phone;

        public PhoneUpdatedResult(Phone phone) {
            this.phone = phone;
        }
    }

    class PhoneRemovedResult extends OperationResult {
        /**
         * Holds only the id, as PhoneRemovedEvent does.
         */
        public final long phoneId;

        public PhoneRemovedResult(long phoneId) {
            this.phoneId = phoneId;
        }
    }

    class UserResult extends OperationResult {
        /**
         * Holds the whole User rather than single changed fields.
         */
        public final User user;

        public UserResult(User user) {
            this.user = user;
        }
    }

    class TutorMeResult extends OperationResult {
        /**
         * Holds the whole TutorMe, not just the part that changed.
         */
        public final TutorMe tutorMe;

        public TutorMeResult(TutorMe tutorMe) {
            this.tutorMe = tutorMe;
        }
    }

    class ClientSettingsResult extends OperationResult {
        public final ClientSettings clientSettings;

        public ClientSettingsResult(ClientSettings clientSettings) {
            this.clientSettings = clientSettings;
        }
    }

    class TutorSettingsResult extends OperationResult {
        public final TutorSettings tutorSettings;

        public TutorSettingsResult(TutorSettings tutorSettings) {
            this.tutorSettings = tutorSettings;
        }
    }

    class TutorCompanyResult extends OperationResult {
        public final TutorCompany tutorCompany;

        public TutorCompanyResult(TutorCompany tutorCompany) {
            this.tutorCompany = tutorCompany;
        }
    }

    class NotificationSettingsResult extends OperationResult {
        public final NotificationSettingsResponse notificationSettingsResponse;

        public NotificationSettingsResult(NotificationSettingsResponse notificationSettingsResponse) {
            this.notificationSettingsResponse = notificationSettingsResponse;
        }
    }

    class PersonalStatementResult extends OperationResult {
        /**
         * A String, matching the payload of UpdatePersonalStatementOperation.
         */
        public final String personalStatement;

        public PersonalStatementResult(String personalStatement) {
            this.personalStatement = personalStatement;
        }
    }

    class EmergencyContactResult extends OperationResult {
        public final TutorEmergencyContact tutorEmergencyContact;

        public EmergencyContactResult(TutorEmergencyContact tutorEmergencyContact) {
            this.tutorEmergencyContact = tutorEmergencyContact;
        }
    }

    class AvailabilityResult extends OperationResult {
        /**
         * A list of day-of-week periods, not the AvailabilityUpdateRequest that was sent.
         */
        public final List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList;

        public AvailabilityResult(List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList) {
            this.dayOfWeekTimePeriodList = dayOfWeekTimePeriodList;
        }
    }

    /**
     * The end of a run. status 1 comes from the run itself (errorCode 0 success, 1 unauthorized, 2
     * an operation it can't run); 2 to 6 name the failing source (profile meta, client, user, tutor,
     * principal) with that source's errorCode. errorMessage is the source's message,
     * currentOperation the operation that was running.
     */
    class OperationFinished extends BaseEvent {
        public final int status;
        public final int errorCode;
        public final String errorMessage;
        public final List<OperationResult> results;
        /**
         * May be null; getErrorSummary then returns null.
         */
        public final Operation currentOperation;

        public OperationFinished(int status, int errorCode, String errorMessage, List<OperationResult> results,
                Operation currentOperation) {
            this.status = status;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            // The results list is stored by reference, not copied.
            this.results = results;
            this.currentOperation = currentOperation;
        }

        public boolean isSuccess() {
            // Both parts must match: status 1 with errorCode 0 is a success, but status 2 with
            // errorCode 0 is not.
            return status == 1 && errorCode == 0;
        }

        public boolean isUnauthorized() {
            // Only the run's own code counts: status 2 with errorCode 1, a ProfileMetaError's
            // unauthorized code, still gives false here.
            return status == 1 && errorCode == 1;
        }

        /** Which change failed, in the words of its operation. */
        public String getErrorSummary() {
            // Returns null when no operation was recorded, so a caller showing this text needs its
            // own fallback.
            return currentOperation == null ? null : currentOperation.errorMessage;
        }
    }
}
