/*
 * Immutable wrapper around one contact. The adapter unwraps it to bind a row and hands the whole
 * item back to the click listener.
 */
package unnamed;

import com.obvono.common.data.MessagingContact;

/**
 * A row of the contact picker: one messaging contact.
 */
public class MessagingContactItem {

    private final MessagingContact contact;

    public MessagingContactItem(MessagingContact contact) {
        this.contact = contact;
    }

    public MessagingContact getContact() {
        return contact;
    }
}
