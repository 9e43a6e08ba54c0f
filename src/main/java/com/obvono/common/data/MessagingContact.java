package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Contact entry used in the messenger user and contact lists.
 */
public class MessagingContact {

    @FieldKey("identity")
    @Exposed
    private String identity;

    @FieldKey("display_name")
    @Exposed
    private String displayName;

    @FieldKey("role")
    @Exposed
    private String role;

    /**
     * Stored as a plain int; it defaults to 0 when the key is absent.
     */
    @FieldKey("avatar_color")
    @Exposed
    private int avatarColor;

    @FieldKey("avatar")
    @Exposed
    private String avatar;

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
     * Copies all five fields; the strings are shared with the copy rather than duplicated.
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
