/*
 * Remembers each form field's EditText with its starting value, keyed by name in insertion order,
 * so a screen can ask which fields the user changed and what they now hold. init loads the
 * profile's name and email fields, and it must run before their getters, which otherwise return
 * null. partitionPhones works on its own: it compares two phone lists by id to tell a save what to
 * insert, delete and update.
 */
package unnamed;

import android.widget.EditText;

import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The state of a form's text fields as they were loaded: each field keeps its EditText and the
 * value it started with, so a screen can tell which fields the user changed and read their values.
 */
public class FormField {

    private final Map<String, FieldValue> fields = new LinkedHashMap<>();

    public void addField(String key, EditText editText, String originalValue) {
        addField(key, editText, originalValue, false);
    }

    /** A phone field compares its digits only, so formatting the number is no change. */
    public void addField(String key, EditText editText, String originalValue, boolean phone) {
        // A repeated key replaces the earlier field, and the LinkedHashMap keeps that key's first
        // position.
        fields.put(key, new FieldValue(editText, originalValue, phone));
    }

    public FieldValue getField(String key) {
        return fields.get(key);
    }

    private String originalEmail;

    /**
     * A profile form's name and email fields, loaded from the user (else the tutor record): the
     * first, last name and email fields.
     */
    public void init(User user, TutorMe crmUser, EditText firstName, EditText lastName, EditText email) {
        String first = user != null ? user.getFirstName() : crmUser != null ? crmUser.getFirstName() : null;
        String last = user != null ? user.getLastName() : crmUser != null ? crmUser.getLastName() : null;
        // Email comes only from the user. With only a tutor record it starts empty, so any typed
        // email counts as a change.
        originalEmail = user != null ? user.getEmail() : null;
        addField("firstName", firstName, first);
        addField("lastName", lastName, last);
        addField("email", email, originalEmail);
    }

    public FieldValue getFirstName() {
        return getField("firstName");
    }

    public FieldValue getLastName() {
        return getField("lastName");
    }

    public FieldValue getEmail() {
        return getField("email");
    }

    /** True when the first name, last name or email changed (they are saved together). */
    public boolean isNameChanged() {
        // Throws NullPointerException if init has not run, since the three fields are then
        // missing.
        return getFirstName().isChanged() || getLastName().isChanged() || getEmail().isChanged();
    }

    /** The values the form started from. */
    public Defaults getDefaults() {
        return new Defaults();
    }

    /** The form's starting values: the loaded email is the default way to be contacted. */
    public class Defaults {
        public String getContactMethod() {
            // Read when called, so a Defaults made before init still sees the email that init
            // loads later.
            return originalEmail;
        }
    }

    /**
     * Splits the difference between the phones as loaded and as they are now: phones without an id
     * (added here) are inserted, loaded phones no longer present are deleted, and phones whose
     * label or number changed are updated.
     */
    public static void partitionPhones(List<Phone> original, List<Phone> current,
                                       List<Phone> inserted, List<Phone> deleted, List<Phone> updated) {
        for (Phone phone : current) {
            // Id 0 marks a phone added in this form. Example: original [1 Home 111, 2 Work 222]
            // and current [1 Home 999, 0 Cell 333] give inserted [Cell], updated [1] and deleted
            // [2].
            if (phone.getPhoneId() == 0) {
                inserted.add(phone);
                continue;
            }
            // A current phone with a nonzero id that is absent from original ends up in no list.
            for (Phone old : original) {
                if (old.getPhoneId() == phone.getPhoneId()) {
                    if (!Objects.equals(old.getLabel(), phone.getLabel())
                            || !Objects.equals(old.getValue(), phone.getValue())) {
                        updated.add(phone);
                    }
                    break;
                }
            }
        }
        // The output lists are only appended to, so callers pass empty lists to get just this
        // difference.
        for (Phone old : original) {
            boolean kept = false;
            for (Phone phone : current) {
                if (phone.getPhoneId() == old.getPhoneId()) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                deleted.add(old);
            }
        }
    }

    /** One field: its current value, and whether it differs from the loaded one. */
    public static class FieldValue {
        private final EditText editText;
        private final String originalValue;
        private final boolean phone;

        FieldValue(EditText editText, String originalValue, boolean phone) {
            this.editText = editText;
            // A null start becomes empty, so an empty field over a null value is not a change.
            this.originalValue = originalValue == null ? "" : originalValue;
            this.phone = phone;
        }

        public String getValue() {
            return editText.getText().toString().trim();
        }

        /** True when the user changed the field. */
        public boolean isChanged() {
            if (phone) {
                // Only digits are compared on both sides. Example: "(555) 123-4567" edited to
                // "555-123-4567" is no change, while any changed digit is.
                return !getValue().replaceAll("[^0-9]", "").equals(originalValue.replaceAll("[^0-9]", ""));
            }
            // Both sides are trimmed, so added outer spaces are no change, but a change of case
            // still counts.
            return !getValue().equals(originalValue.trim());
        }
    }
}
