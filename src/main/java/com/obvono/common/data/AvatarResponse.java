/*
 * Read-only holder filled by Gson; either URL stays null when its key is absent from the reply.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's avatar after a read or an upload: the picture's URL and the profile page's URL.
 */
public class AvatarResponse {

    @Expose
    @SerializedName("avatar_url")
    private String avatarUrl;

    @Expose
    @SerializedName("profile_url")
    private String profileUrl;

    public String getAvatarUrl() { return avatarUrl; }
    public String getProfileUrl() { return profileUrl; }
}
