/*
 * Wraps the contacts array of a JSON response as a list of MessagingContact objects; the getter
 * returns the held list itself, or null if nothing set it.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessengerUsersContactsResponse {

    @SerializedName("contacts")
    @Expose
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
