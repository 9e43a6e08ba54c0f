/*
 * Exposes a fetched Twilio UserDescriptor as ParticipantInfo, reading attributes, friendly name
 * and identity from the descriptor on each call.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.UserDescriptor;

import org.json.JSONObject;

import unnamed.ParticipantInfo;

public class TwilioParticipantInfo implements ParticipantInfo {

    private UserDescriptor userDescriptor;

    public TwilioParticipantInfo(UserDescriptor userDescriptor) {
        this.userDescriptor = userDescriptor;
    }

    @Override
    public JSONObject getAttributes() {
        // Unwraps the descriptor's Attributes into the JSON object it holds.
        return userDescriptor.getAttributes().getJSONObject();
    }

    @Override
    public String getFriendlyName() {
        return userDescriptor.getFriendlyName();
    }

    public String getIdentity() {
        return userDescriptor.getIdentity();
    }

}
