package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * The user's avatar after a read or an upload: the picture's URL and the profile page's URL.
 */
public class AvatarResponse {

    @Exposed
    @FieldKey("avatar_url")
    private String avatarUrl;

    @Exposed
    @FieldKey("profile_url")
    private String profileUrl;

    public String getAvatarUrl() { return avatarUrl; }
    public String getProfileUrl() { return profileUrl; }
}
