/*
 * Carries an access token and a pusher key read from the access_token and pusher_key keys, with
 * setters so either can be replaced after deserialization.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PusherInfo {
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("pusher_key")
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
