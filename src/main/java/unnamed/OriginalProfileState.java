/*
 * Captures a profile's starting address, phone list, preferred language and contact method so
 * edited values can be compared against them later. The constructor sets defaults first, then
 * overrides them from the client's first address, copies of its phones and its first settings
 * entry. The change checks compare against these snapshots.
 */
package unnamed;

import android.widget.EditText;

import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * retains the state of the original profile
 */
public class OriginalProfileState extends FormField {

  private EditableAddress originalProfileAddress = new EditableAddress();

  private List<Phone> originalPhoneList = new ArrayList<>();

  private long originalLanguageCode;

  private ContactMethod originalContactMethod;

  public OriginalProfileState(final User user, final TutorMe crmUser, final Client client,
                              EditText firstName,  EditText lastName, EditText email,  Address defaultAddress) {
    super.init(user, crmUser, firstName, lastName, email);
    // The default address applies unless the client has at least one address, which overwrites it.
    originalProfileAddress.populateFrom(defaultAddress);
    // This language code is kept when there is no client or no settings entry.
    originalLanguageCode = 1;
    originalContactMethod = new ContactMethod();
    if (client != null) {
      List<Phone> clientPhoneList = ClientUtils.getPhones(client);
      List<Address> clientAddress = ClientUtils.getAddresses(client);
      if (clientAddress != null && !clientAddress.isEmpty()) {
        originalProfileAddress.populateFrom(clientAddress.get(0));
      }
      if (clientPhoneList != null && !clientPhoneList.isEmpty()) {
        for (Phone phone : clientPhoneList) {
          // Phones are copied field by field, so later edits to the client's phone objects don't
          // alter the snapshot.
          Phone phoneCopy = new Phone();
          phoneCopy.setPhoneId(phone.getPhoneId());
          phoneCopy.setValue(phone.getValue());
          phoneCopy.setLabel(phone.getLabel());
          originalPhoneList.add(phoneCopy);
        }
      }
      List<ClientSettings> settingsList = client.getClientSettingss();
      if (settingsList != null && !settingsList.isEmpty()) {
        ClientSettings settings = settingsList.get(0);
        originalLanguageCode = settings.getPreferredLanguageId();
        String preferredContact = settings.getPreferredContact();
        // A preferred contact other than "Email" is read as a phone label; if no copied phone has
        // that label, the empty ContactMethod stays. A null or "Email" preference uses the
        // defaults' contact method.
        if (preferredContact != null && !preferredContact.equals("Email")) {
          // we have to look through available phones for this one
          for (Phone phone : originalPhoneList) {
            String label = phone.getLabel();
            if (label != null && label.equals(preferredContact)) {
              originalContactMethod = new ContactMethod(label, phone.getValue());
              break;
            }
          }
        } else {
          originalContactMethod = new ContactMethod(getDefaults().getContactMethod());
        }
      }
    }
  }

  public ContactMethod getOriginalContactMethod() {
    return originalContactMethod;
  }

  public long getOriginalLanguageCode() {
    return originalLanguageCode;
  }

  public List<Phone> getOriginalPhoneList() {
    return originalPhoneList;
  }

  public EditableAddress getOriginalProfileAddress() {
    return originalProfileAddress;
  }

  public boolean isProfileAddressChanged(EditableAddress address) {
    return originalProfileAddress.hasChanged(address);
  }

  //TODO:  HAVE TO REVIEW IF THIS IS IN APPROPRIATE LOCATION
  public boolean isPhoneListChanged(final List<Phone> phoneList) {
    // A different count is a change, and no entries are compared.
    if (phoneList.size() != originalPhoneList.size()) {
      return true;
    } else {
      for (int i =0; i < phoneList.size(); i++) {
        final Phone newInfo = phoneList.get(i);
        final Phone oldInfo = originalPhoneList.get(i);
        // Entries are compared by index, so reordering counts as a change; a null label or value
        // in the new entry never counts, e.g. clearing a label from "Home" to null returns false.
        if ((newInfo.getLabel() != null && !newInfo.getLabel().equals(oldInfo.getLabel())) ||
            (newInfo.getValue() != null && !newInfo.getValue().equals(oldInfo.getValue()))) {
          return true;
        }
      }
    }
    return false;
  }
}
