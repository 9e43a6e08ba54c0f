/*
 * Holds the one string parsed from the "token" key; getToken returns null when the reply lacks it.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to asking for a messaging token: the access token the chat client signs in with.
 */
public class MessengerUsersTokenResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
