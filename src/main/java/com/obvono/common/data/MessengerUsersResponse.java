package com.obvono.common.data;

import java.util.List;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wraps the list found under "users"; it stays null if that key is absent.
 */
public class MessengerUsersResponse {

    @FieldKey("users")
    @Exposed
    private List<MessagingContact> users;

    public MessengerUsersResponse() {
    }

    public MessengerUsersResponse(List<MessagingContact> users) {
        this.users = users;
    }

    public List<MessagingContact> getUsers() {
        return users;
    }

    public void setUsers(List<MessagingContact> users) {
        this.users = users;
    }
}
