/*
 * Records the values a tutor profile form started from and says, per section, whether the edited
 * values differ. Text fields go through the inherited addField and getField, keyed by the
 * constants below. Gender, company type, the two addresses and the phone list are held here. The
 * is...Changed methods compare each of them with the current editor value passed in. Every final
 * field is set once in the constructor.
 */
package unnamed;

import android.widget.EditText;

import com.obvono.common.data.GenderOption;
import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutor's personal info as it was loaded (name and login, gender, company, addresses and phone
 * numbers), to tell which sections the user changed. Phone numbers are kept formatted as the list
 * shows them.
 */
public class PersonalInfoFormState extends FormField {
    /**
     * Each key pairs an EditText with its original value in the inherited field map, and the
     * getters below read the same keys back.
     */
    private static final String KEY_FIRST_NAME = "firstname";
    private static final String KEY_LAST_NAME = "lastname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_COMPANY_NAME = "companyname";
    private static final String KEY_COMPANY_TAX = "companytax";

    private final String gender;
    private final long companyTypeId;
    private final EditableAddress primaryAddress = new EditableAddress();
    private final EditableAddress secondaryAddress = new EditableAddress();
    private final boolean hadSecondaryAddress;
    private final List<Phone> originalPhones = new ArrayList<>();

    /**
     * user, tutorMe and tutorCompany are dereferenced and must not be null. A null genderOption
     * stores a null gender.
     */
    public PersonalInfoFormState(User user, EditText firstName, EditText lastName, EditText email, TutorMe tutorMe,
                                 GenderOption genderOption, TutorCompany tutorCompany,
                                 EditText companyName, EditText companyTax) {
        addField(KEY_FIRST_NAME, firstName, tutorMe.getFirstName());
        addField(KEY_LAST_NAME, lastName, tutorMe.getLastName());
        addField(KEY_EMAIL, email, user.getEmail());
        addField(KEY_COMPANY_NAME, companyName, tutorCompany.getTutorCompanyName());
        addField(KEY_COMPANY_TAX, companyTax, tutorCompany.getTaxNumber());
        gender = genderOption == null ? null : genderOption.getName();
        companyTypeId = tutorCompany.getTutorCompanyType();

        // Without a primary address the field stays a freshly built EditableAddress, so
        // isAddressChanged compares the editor against that empty state.
        TutorAddress primary = TutorUtils.findPrimaryAddress(tutorMe);
        if (primary != null) {
            primaryAddress.populateFrom(primary.getAddress());
        }
        TutorAddress secondary = TutorUtils.findSecondaryAddress(tutorMe);
        // Kept apart because secondaryAddress is always a non-null object and cannot tell on its
        // own whether the tutor had one.
        hadSecondaryAddress = secondary != null;
        if (secondary != null) {
            secondaryAddress.populateFrom(secondary.getAddress());
        }

        // A null list leaves originalPhones empty. Each number is rewritten through setValue
        // before it is kept, so the stored Phone objects carry the formatted value.
        List<Phone> phones = TutorUtils.collectPhones(tutorMe);
        if (phones != null) {
            for (Phone phone : phones) {
                phone.setValue(StringUtils.formatPhoneNumber(phone.getValue()));
                originalPhones.add(phone);
            }
        }
    }

    public FieldValue getFirstNameField() {
        return getField(KEY_FIRST_NAME);
    }

    public FieldValue getLastNameField() {
        return getField(KEY_LAST_NAME);
    }

    public FieldValue getEmailField() {
        return getField(KEY_EMAIL);
    }

    public FieldValue getCompanyNameField() {
        return getField(KEY_COMPANY_NAME);
    }

    public FieldValue getCompanyTaxField() {
        return getField(KEY_COMPANY_TAX);
    }

    public boolean isNameChanged() {
        // The email is counted as part of the name section.
        return getFirstNameField().isChanged() || getLastNameField().isChanged() || getEmailField().isChanged();
    }

    public boolean isGenderChanged(GenderOption selected) {
        String name = selected == null ? null : selected.getName();
        // A null selection counts as a change only when a gender was loaded. Both null gives
        // false, and equal names give false.
        return name == null ? gender != null : !name.equals(gender);
    }

    /** The company's type, name or tax number changed. */
    public boolean isCompanyTypeChanged(long selectedTypeId) {
        return selectedTypeId != companyTypeId || getCompanyNameField().isChanged() || getCompanyTaxField().isChanged();
    }

    public boolean isAddressChanged(EditableAddress primary, EditableAddress secondary) {
        // Each editor address is compared with its loaded snapshot through
        // EditableAddress.hasChanged; one differing address is enough.
        return primary.hasChanged(primaryAddress) || secondary.hasChanged(secondaryAddress);
    }

    public boolean hadSecondaryAddress() {
        return hadSecondaryAddress;
    }

    /**
     * Returns the list itself, not a copy. Changes made to it also change the baseline that
     * isPhoneListChanged compares against.
     */
    public List<Phone> getOriginalPhones() {
        return originalPhones;
    }

    public boolean isPhoneListChanged(List<Phone> phones) {
        List<Phone> deleted = new ArrayList<>();
        List<Phone> inserted = new ArrayList<>();
        List<Phone> updated = new ArrayList<>();
        // partitionPhones fills the three lists from the loaded and the current phones. Note the
        // argument order: inserted, then deleted, then updated.
        partitionPhones(originalPhones, phones, inserted, deleted, updated);
        return !(inserted.isEmpty() && deleted.isEmpty() && updated.isEmpty());
    }
}
