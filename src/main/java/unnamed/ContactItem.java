/*
 * Wraps one contact for ContactsAdapter and derives its initials and tint from that contact on
 * every call; nothing is cached.
 */
package unnamed;

import com.obvono.common.data.MessagingContact;

/**
 * A row of ContactsAdapter: a messaging contact with the initials and tint shown when it has no
 * avatar.
 */
public class ContactItem {

    private final MessagingContact messagingContact;

    public ContactItem(MessagingContact messagingContact) {
        this.messagingContact = messagingContact;
    }

    public MessagingContact getMessagingContact() {
        return messagingContact;
    }

    public String getInitials() {
        // The empty default means a blank name gives empty initials rather than a placeholder.
        return ContactFilter.initialsOf(messagingContact.getDisplayName(), "");
    }

    public int getColor() {
        // Returns the contact's colour as stored, with no fallback when it is 0.
        return messagingContact.getAvatarColor();
    }
}
