package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * The answer to asking for a messaging token: the access token the chat client signs in with.
 */
public class MessengerUsersTokenResponse {

    @FieldKey("token")
    @Exposed
    private String token;

    public String getToken() {
        return token;
    }
}
