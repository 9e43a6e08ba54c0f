/*
 * Wraps the users array of a JSON response as a list of MessagingContact objects, the same contact
 * type the contacts response uses.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessengerUsersResponse {

    @SerializedName("users")
    @Expose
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
