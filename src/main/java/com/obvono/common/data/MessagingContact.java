/*
 * Describes a messaging contact that Gson reads from JSON: an identity string, a display name, a
 * role, an integer avatar color and an avatar string. copy makes a new object from all five
 * fields.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagingContact {

    @SerializedName("identity")
    @Expose
    private String identity;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("role")
    @Expose
    private String role;

    @SerializedName("avatar_color")
    @Expose
    private int avatarColor;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * Leaves the strings null and avatarColor 0 until they are set.
     */
    public MessagingContact() {
    }

    public MessagingContact(String identity, String displayName, String role, int avatarColor, String avatar) {
        this.identity = identity;
        this.displayName = displayName;
        this.role = role;
        this.avatarColor = avatarColor;
        this.avatar = avatar;
    }

    /**
     * All five fields are Strings or an int, so the copy shares no mutable state with this object
     * and each can be edited on its own.
     */
    public MessagingContact copy() {
        return new MessagingContact(identity, displayName, role, avatarColor, avatar);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarColor() {
        return avatarColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getRole() {
        return role;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarColor(int avatarColor) {
        this.avatarColor = avatarColor;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
