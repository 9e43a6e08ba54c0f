/*
 * Turns the signed-in client's API calls into bus events. Each public method starts one TutorApi
 * call and gives it two callbacks: a success lambda that posts the result event, and an error
 * callback that posts a ClientError carrying the caller's initiator. fetchClient chains up to four
 * calls, each stage starting the next from its success callback, and attaches the extra lists to
 * the same Client object before posting it. Each method has its own fixed error code, and every
 * unauthorized answer is reported as code 6 with the message given at construction. Callers get
 * nothing back directly; subscribers match answers to requests by the initiator.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientAddress;
import com.obvono.common.data.ClientPhone;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.Phone;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in client's requests. Each answer is posted on the bus as the matching
 * {@link ClientService} event, or a {@link ClientService.ClientError}, tagged with the initiator.
 */
public class ClientServiceImpl implements ClientService {

    private final EventBus eventBus;
    private final TutorApi api;
    /**
     * Text posted with every code 6 error, whichever request was unauthorized, in place of any
     * message from the server.
     */
    private final String unauthorizedErrorMessage;

    public ClientServiceImpl(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    /**
     * A failure at any stage, including the first getClient call, posts one ClientError with code
     * 1 and ends the chain, so no ClientServiceResult is posted for that request.
     */
    @Override
    public void fetchClient(final Object initiator, boolean includeOnline, final boolean includeAddresses,
                            final boolean includePhones, final boolean includeSettings) {
        // The parts asked for are fetched one after another (addresses, phones, settings) and the
        // client is posted once the last of them is attached.
        api.getClient(client -> loadAddresses(initiator, client, includeAddresses, includePhones, includeSettings),
                errorCallback(initiator, 1));
    }

    /**
     * Second stage. When addresses are skipped it goes straight on to phones, so the order
     * addresses, phones, settings holds for any mix of flags. For example, with only
     * includeSettings true the calls are getClient, then getClientSettings, then the post.
     */
    private void loadAddresses(Object initiator, Client client, boolean includeAddresses, boolean includePhones,
                               boolean includeSettings) {
        if (includeAddresses) {
            api.listAddresses(addresses -> {
                attachAddresses(client, addresses);
                loadPhones(initiator, client, includePhones, includeSettings);
            }, errorCallback(initiator, 1));
        } else {
            loadPhones(initiator, client, includePhones, includeSettings);
        }
    }

    private void loadPhones(Object initiator, Client client, boolean includePhones, boolean includeSettings) {
        if (includePhones) {
            api.listPhones(phones -> {
                attachPhones(client, phones);
                loadSettings(initiator, client, includeSettings);
            }, errorCallback(initiator, 1));
        } else {
            loadSettings(initiator, client, includeSettings);
        }
    }

    private void loadSettings(Object initiator, Client client, boolean includeSettings) {
        if (includeSettings) {
            api.getClientSettings(settings -> {
                attachSettings(client, settings);
                // Posting only here or in the else branch gives exactly one result per successful
                // request, and only after every part asked for is attached.
                eventBus.post(new ClientServiceResult(initiator, client));
            }, errorCallback(initiator, 1));
        } else {
            eventBus.post(new ClientServiceResult(initiator, client));
        }
    }

    /**
     * Wraps each Address in a ClientAddress that links both ids and both objects, so the link can
     * be read from either side. A null list leaves the client's current addresses untouched and
     * the chain still goes on. Otherwise any existing list is replaced, not added to, and an empty
     * list sets an empty list.
     */
    private static void attachAddresses(Client client, List<Address> addresses) {
        if (addresses == null) return;
        List<ClientAddress> clientAddresses = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            ClientAddress clientAddress = new ClientAddress();
            clientAddress.setAddressId(address.getAddressId());
            clientAddress.setAddress(address);
            clientAddress.setClientId(client.getClientId());
            clientAddress.setClient(client);
            clientAddresses.add(clientAddress);
        }
        client.setClientAddresss(clientAddresses);
    }

    /**
     * Same wrapping as attachAddresses, for phones; null leaves the existing phone links in place.
     */
    private static void attachPhones(Client client, List<Phone> phones) {
        if (phones == null) return;
        List<ClientPhone> clientPhones = new ArrayList<>(phones.size());
        for (Phone phone : phones) {
            ClientPhone clientPhone = new ClientPhone();
            clientPhone.setPhoneId(phone.getPhoneId());
            clientPhone.setPhone(phone);
            clientPhone.setClientId(client.getClientId());
            clientPhone.setClient(client);
            clientPhones.add(clientPhone);
        }
        client.setClientPhones(clientPhones);
    }

    private static void attachSettings(Client client, ClientSettings settings) {
        if (settings == null) return;
        // The settings are stamped with this client's id before being stored as a one-element
        // list, the shape ClientUtils.getSettings reads back by taking the first entry.
        settings.setClientId(client.getClientId());
        client.setClientSettingss(Collections.singletonList(settings));
    }

    @Override
    public void fetchOnlineAppointments(final Object initiator, OnlineAppointmentsRequest request) {
        // 401 is the expired sign-in; 426 (the backend wants a newer app) is told apart as 17.
        api.findOnlineAppointments(request,
                appointments -> eventBus.post(new ClientSessionListServiceResult(initiator,
                        TutoringAppointmentHelper.wrapAll(appointments))),
                (code, message) -> {
                    if (code == RetrofitWrapper.UNAUTHORIZED_CODE) {
                        eventBus.post(new ClientError(initiator, 6, unauthorizedErrorMessage));
                    } else if (code == RetrofitWrapper.NEEDS_UPDATE_CODE) {
                        eventBus.post(new ClientError(initiator, 17, message));
                    } else {
                        // Every other code is posted as 16 with the server's message.
                        eventBus.post(new ClientError(initiator, 16, message));
                    }
                });
    }

    @Override
    public void fetchActiveSession(final Object initiator) {
        api.fetchActiveSession(response -> eventBus.post(new ClientActiveSessionServiceResult(initiator, response)),
                errorCallback(initiator, 18));
    }

    @Override
    public void fetchAppointments(final Object initiator) {
        // This call gets a (code, message) callback instead of errorCallback, so unauthorized is
        // recognised by comparing the code with UNAUTHORIZED_CODE; every other code posts 2.
        api.getUpcomingTutoringAppointments(
                appointments -> eventBus.post(new ClientAppointmentsServiceResult(initiator, appointments)),
                (code, message) -> eventBus.post(code == RetrofitWrapper.UNAUTHORIZED_CODE
                        ? new ClientError(initiator, 6, unauthorizedErrorMessage)
                        : new ClientError(initiator, 2, message)));
    }

    @Override
    public void requestClientStudents(final Object initiator) {
        api.getClientStudents(students -> eventBus.post(new ClientStudentsEvent(initiator, students)),
                errorCallback(initiator, 3));
    }

    @Override
    public void saveSessionFeedback(final Object initiator, long tutoringSessionId, int rating, String comment) {
        // Success is reported as a ClientSavedEvent without the response; failures post 4.
        api.rateTutoringSession(tutoringSessionId, rating, comment,
                response -> eventBus.post(new ClientSavedEvent(initiator)),
                errorCallback(initiator, 4));
    }

    @Override
    public void updateClientSettings(final Object initiator, ClientSettings clientSettings) {
        // The event carries the settings the API returned, not the clientSettings passed in;
        // failures post 5.
        api.updateClientSettings(clientSettings,
                settings -> eventBus.post(new ClientSettingsLoadedEvent(initiator, settings)),
                errorCallback(initiator, 5));
    }

    /**
     * Builds the error callback shared by most requests. errorCode is used only for ordinary
     * errors, while onUnauthorized always posts code 6 with unauthorizedErrorMessage. For example,
     * errorCallback(initiator, 3) posts (initiator, 3, error) for a server error and (initiator,
     * 6, the configured message) for an expired sign-in.
     */
    private TutorApi.ErrorCallback errorCallback(final Object initiator, final int errorCode) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new ClientError(initiator, errorCode, error));
            }

            @Override
            public void onUnauthorized() {
                eventBus.post(new ClientError(initiator, 6, unauthorizedErrorMessage));
            }
        };
    }
}
