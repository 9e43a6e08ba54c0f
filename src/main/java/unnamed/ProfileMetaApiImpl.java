/*
 * Turns each ProfileMetaApi call into one TutorApi request. On success the request's callback
 * posts the matching event on the EventBus, and on failure it goes through errorCallback.
 * errorCallback fixes a code for each kind of request: 2 for saving an address, 3 for removing
 * one, 4 for saving a phone or changing the primary one, and 5 for removing a phone. An
 * unauthorized answer always posts code 1 with the message given at construction. Nothing is
 * returned to the caller, so only EventBus subscribers learn the outcome.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.Address;
import com.obvono.common.data.Phone;

/**
 * Adds, changes and removes the signed-in user's addresses and phone numbers on the backend. Each
 * outcome is posted as the matching {@link ProfileMetaApi} event or a
 * {@link ProfileMetaApi.ProfileMetaError}.
 */
public class ProfileMetaApiImpl implements ProfileMetaApi {

    private final EventBus eventBus;
    private final TutorApi api;
    private final String unauthorizedErrorMessage;

    public ProfileMetaApiImpl(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    /** An address without an id is new and is created; one with an id is changed. */
    @Override
    public void saveAddress(Address address) {
        // Example: an address with id 0 goes to createAddress, and on success an AddressAddedEvent
        // is posted holding the address handed to the callback, not the one passed in.
        if (address.getAddressId() == 0) {
            api.createAddress(address, added -> eventBus.post(new AddressAddedEvent(added)), errorCallback(2));
        } else {
            api.updateAddress(address, updated -> eventBus.post(new AddressUpdatedEvent(updated)), errorCallback(2));
        }
    }

    @Override
    public void deleteAddress(Address address) {
        // Only the id is read from the Address, so this is the same request as removeAddress.
        removeAddress(address.getAddressId());
    }

    @Override
    public void removeAddress(final long addressId) {
        // The event carries the id passed in, captured by the lambda; the response itself is not
        // read.
        api.deleteAddress(addressId, response -> eventBus.post(new AddressRemovedEvent(addressId)), errorCallback(3));
    }

    /** A phone without an id is new, so its answer is an added event; otherwise an updated one. */
    @Override
    public void updatePhone(final Phone phone) {
        // isNew is worked out before the request, so the kind of event follows the phone as it was
        // when the call was made.
        final boolean isNew = phone.getPhoneId() == 0;
        api.updatePhone(phone,
                saved -> eventBus.post(isNew ? new PhoneAddedEvent(saved) : new PhoneUpdatedEvent(saved)),
                errorCallback(4));
    }

    @Override
    public void setPrimaryPhone(Phone phone, long phoneId) {
        // Always answered with PhoneUpdatedEvent, never PhoneAddedEvent.
        api.updatePhoneForUser(phone, phoneId, updated -> eventBus.post(new PhoneUpdatedEvent(updated)), errorCallback(4));
    }

    @Override
    public void removePhone(final long phoneId) {
        api.deletePhone(phoneId, response -> eventBus.post(new PhoneRemovedEvent(phoneId)), errorCallback(5));
    }

    private TutorApi.ErrorCallback errorCallback(final int errorCode) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                // The TutorApi error text is passed through unchanged as the message.
                eventBus.post(new ProfileMetaError(errorCode, error));
            }

            @Override
            public void onUnauthorized() {
                // The fixed message replaces any server text, and code 1 is what
                // ProfileMetaError.isUnauthorized checks for.
                eventBus.post(new ProfileMetaError(1, unauthorizedErrorMessage));
            }
        };
    }
}
