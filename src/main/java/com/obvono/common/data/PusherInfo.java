package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Holds the access token and pusher key read from the access_token and pusher_key keys.
 */
public class PusherInfo {
    @Exposed
    @FieldKey("access_token")
    private String accessToken;
    @Exposed
    @FieldKey("pusher_key")
    private String pusherKey;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPusherKey() {
        return pusherKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPusherKey(String pusherKey) {
        this.pusherKey = pusherKey;
    }
}
