/*
 * Holds one of three contact choices, told apart by the constructor used: none, email, or a phone
 * by label and number. isEmail and isPhone derive the kind from whether label and value are null,
 * so setPhone can change it later. matches compares two choices by kind and, for phones, by label.
 */
package unnamed;

/**
 * How a client wants to be contacted: the account default (none chosen), the email address, or
 * one of the client's phone numbers (by its label and number).
 */
public class ContactMethod {

    private String email;
    private String label;
    private String value;
    private final boolean none;

    /** No preference chosen: the account default. */
    public ContactMethod() {
        none = true;
    }

    /** By email, at the given address. */
    public ContactMethod(String email) {
        this.email = email;
        none = false;
    }

    /** By the phone number with the given label. */
    public ContactMethod(String label, String value) {
        this.label = label;
        this.value = value;
        none = false;
    }

    public boolean isNone() {
        return none;
    }

    public boolean isDefault() {
        return none;
    }

    public boolean isEmail() {
        // A method that is not none and has neither label nor value counts as email, even if its
        // address is null; setPhone with two nulls therefore turns a phone into email.
        return !none && label == null && value == null;
    }

    public boolean isPhone() {
        return !none && !isEmail();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /** The phone number's label (its type, e.g. "Mobile"). */
    public String getType() {
        return label;
    }

    /**
     * Setting a phone on an email method keeps the stored address but makes isEmail false.
     */
    public void setPhone(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Same kind of method; two phones also need the same label (the preference is stored by
     * label). Email addresses are not compared: there is only one.
     */
    public boolean matches(ContactMethod other) {
        if (other == null || isNone() != other.isNone() || isEmail() != other.isEmail()) {
            return false;
        }
        // Two phones labelled Home and Work do not match; two email methods always match, and so
        // do two none methods.
        return !isPhone() || StringUtils.areEqual(label, other.label);
    }
}
