/*
 * Binds four EditText views to an emergency contact's name, phone, email and relationship, seeding
 * each view with the contact's current value. Each field is registered with the FormField base
 * under a private string key. Every getter and every fill check looks its field up again by that
 * same key, so the keys must stay unique and unchanged.
 */
package unnamed;

import android.widget.EditText;

import com.obvono.common.data.TutorEmergencyContact;

public class EmergencyContactForm extends FormField {
    private static String KEY_CONTACT_NAME = "contactname";
    private static String KEY_CONTACT_EMAIL = "contactemail";
    private static String KEY_CONTACT_PHONE = "contactphone";
    private static String KEY_CONTACT_RELATIONSHIP = "contactrelationship";

    /**
     * The four views map in order to name, phone, email and relationship, and a null contact seeds
     * all four with empty strings.
     */
    public EmergencyContactForm(TutorEmergencyContact tutorEmergencyContact, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        addField(KEY_CONTACT_NAME, editText, tutorEmergencyContact != null ? tutorEmergencyContact.getName() : "");
        // Only the phone field is registered with the extra true argument.
        addField(KEY_CONTACT_PHONE, editText2, tutorEmergencyContact != null ? tutorEmergencyContact.getPhone() : "", true);
        addField(KEY_CONTACT_EMAIL, editText3, tutorEmergencyContact != null ? tutorEmergencyContact.getEmail() : "");
        addField(KEY_CONTACT_RELATIONSHIP, editText4, tutorEmergencyContact != null ? tutorEmergencyContact.getRelationship() : "");
    }

    public FieldValue getNameField() {
        return getField(KEY_CONTACT_NAME);
    }

    public FieldValue getPhoneField() {
        return getField(KEY_CONTACT_PHONE);
    }

    public FieldValue getEmailField() {
        return getField(KEY_CONTACT_EMAIL);
    }

    public FieldValue getRelationshipField() {
        return getField(KEY_CONTACT_RELATIONSHIP);
    }

    /**
     * Each fill check returns the stored field's isChanged result rather than testing the view's
     * text directly.
     */
    public boolean isNameFilled() {
        return getField(KEY_CONTACT_NAME).isChanged();
    }

    public boolean isPhoneFilled() {
        return getField(KEY_CONTACT_PHONE).isChanged();
    }

    public boolean isEmailFilled() {
        return getField(KEY_CONTACT_EMAIL).isChanged();
    }

    public boolean isRelationshipFilled() {
        return getField(KEY_CONTACT_RELATIONSHIP).isChanged();
    }
}
