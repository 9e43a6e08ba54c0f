/*
 * Static helpers that read a Client's linked lists and flags. They unwrap its phone and address
 * link objects into plain lists, take its single settings record, and decide whether support can
 * be called or the client is on trial. The list helpers always return a new list, which is empty
 * when the client has none.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientAddress;
import com.obvono.common.data.ClientPhone;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * ClientUtils contains utility functions related to clients.
 */
public class ClientUtils {

    /**
     * Support can be called when the device can place calls and the principal's client has a
     * jurisdiction with a support number.
     */
    public static boolean canCallSupport(Context context, PrincipalService principalService) {
        Client client = principalService.getClient();
        // The checks run in this order so the jurisdiction is known to be non-null before its
        // number is read, and the package manager is asked only when a number exists.
        return client != null
                && client.getJurisdiction() != null
                && StringUtils.isNotEmpty(client.getJurisdiction().getClientPhoneNumberIntl())
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The client's phones, in list order; entries without a phone are skipped.
     */
    public static List<Phone> getPhones(Client client) {
        List<Phone> phones = new ArrayList<>();
        if (client.getClientPhones() != null) {
            for (ClientPhone clientPhone : client.getClientPhones()) {
                if (clientPhone.getPhone() != null) {
                    phones.add(clientPhone.getPhone());
                }
            }
        }
        return phones;
    }

    /**
     * The client's addresses, in list order; entries without an address are skipped.
     */
    public static List<Address> getAddresses(Client client) {
        List<Address> addresses = new ArrayList<>();
        if (client.getClientAddresss() != null) {
            for (ClientAddress clientAddress : client.getClientAddresss()) {
                if (clientAddress.getAddress() != null) {
                    addresses.add(clientAddress.getAddress());
                }
            }
        }
        return addresses;
    }

    /**
     * The client's settings, or null when it has none.
     */
    public static ClientSettings getSettings(Client client) {
        List<ClientSettings> settings = client.getClientSettingss();
        // Only the first entry is used, matching fetchClient, which stores settings as a
        // one-element list; an empty list is treated the same as null.
        return settings == null || settings.isEmpty() ? null : settings.get(0);
    }

    /**
     * A client is on trial while it has creditable instant-tutoring trial minutes left.
     */
    public static boolean isOnTrial(Client client) {
        // A null client is not on trial, and zero or negative minutes count as no trial; one
        // minute left is enough.
        return client != null && client.getCreditableInstantTrialMins() > 0;
    }
}
