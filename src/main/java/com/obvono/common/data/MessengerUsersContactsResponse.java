package com.obvono.common.data;

import java.util.List;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wraps the list found under "contacts"; it stays null if that key is absent.
 */
public class MessengerUsersContactsResponse {

    @FieldKey("contacts")
    @Exposed
    private List<MessagingContact> contacts;

    public MessengerUsersContactsResponse() {
    }

    public MessengerUsersContactsResponse(List<MessagingContact> contacts) {
        this.contacts = contacts;
    }

    public List<MessagingContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<MessagingContact> contacts) {
        this.contacts = contacts;
    }
}
