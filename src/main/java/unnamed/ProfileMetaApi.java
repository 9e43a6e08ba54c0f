/*
 * Every method returns nothing, and its outcome comes later as an event. Each event carries either
 * the saved address or phone, or just the id of the one removed. The events are built without a
 * caller, so a subscriber can't match one to a particular request and tells them apart only by
 * type.
 */
package unnamed;

import com.obvono.common.data.Address;
import com.obvono.common.data.Phone;

/**
 * The signed-in user's addresses and phone numbers on the backend. Each change answers with one of
 * the events below or a {@link ProfileMetaError}.
 */
public interface ProfileMetaApi {

    void saveAddress(Address address);

    void deleteAddress(Address address);

    /**
     * Takes only the id, while deleteAddress takes a whole Address.
     */
    void removeAddress(long addressId);

    void updatePhone(Phone phone);

    /**
     * Takes both the Phone and a separate phoneId.
     */
    void setPrimaryPhone(Phone phone, long phoneId);

    void removePhone(long phoneId);

    class AddressAddedEvent extends BaseEvent {
        public final Address address;

        public AddressAddedEvent(Address address) {
            // No caller is passed, unlike the caller-tagged events of PrincipalService.
            this.address = address;
        }
    }

    class AddressUpdatedEvent extends BaseEvent {
        public final Address address;

        public AddressUpdatedEvent(Address address) {
            this.address = address;
        }
    }

    class AddressRemovedEvent extends BaseEvent {
        public final long addressId;

        public AddressRemovedEvent(long addressId) {
            this.addressId = addressId;
        }
    }

    class PhoneAddedEvent extends BaseEvent {
        public final Phone phone;

        public PhoneAddedEvent(Phone phone) {
            this.phone = phone;
        }
    }

    class PhoneUpdatedEvent extends BaseEvent {
        public final Phone phone;

        public PhoneUpdatedEvent(Phone phone) {
            this.phone = phone;
        }
    }

    class PhoneRemovedEvent extends BaseEvent {
        public final long phoneId;

        public PhoneRemovedEvent(long phoneId) {
            this.phoneId = phoneId;
        }
    }

    /** Code 1 is the unauthorized answer; 2 to 5 name the failed request. */
    class ProfileMetaError extends ServiceError {
        public ProfileMetaError(int errorCode, String message) {
            // The caller is always null for this error.
            super(null, errorCode, message);
        }

        @Override
        public boolean isUnauthorized() {
            // Example: code 1 gives true, while codes 2 to 5, the per-request failures, give
            // false.
            return errorCode == 1;
        }
    }
}
