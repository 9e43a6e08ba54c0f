/*
 * Stand-in for com.twilio.chat.UserDescriptor of Twilio Programmable Chat (not served here): a chat
 * user as the replacement chat service (ChatService) knows it. Users have no friendly name of their
 * own there, so it is the identity.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class UserDescriptor {

    private final String identity;

    UserDescriptor(String identity) {
        this.identity = identity;
    }

    /**
     * Always empty, while Twilio's holds the attributes stored for the user.
     */
    public Attributes getAttributes() {
        return new Attributes(new JSONObject());
    }

    public String getFriendlyName() {
        return identity;
    }

    public String getIdentity() {
        return identity;
    }
}
