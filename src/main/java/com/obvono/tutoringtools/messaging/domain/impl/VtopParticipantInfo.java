/*
 * Exposes a MessagingContact as ParticipantInfo: the display name serves as the friendly name, and
 * the identity is also available. Each is null when the contact is null, and attributes are always
 * null.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.obvono.common.data.MessagingContact;

import org.json.JSONObject;

import unnamed.ParticipantInfo;

public class VtopParticipantInfo implements ParticipantInfo {
    private MessagingContact messagingContact;

    public VtopParticipantInfo(MessagingContact messagingContact) {
        this.messagingContact = messagingContact;
    }

    @Override
    public JSONObject getAttributes() {
        return null;
    }

    @Override
    public String getFriendlyName() {
        return (messagingContact == null) ? null : messagingContact.getDisplayName();
    }

    /**
     * Not an interface override; it returns the same identity as VtopParticipant.getIdentity for
     * the same contact.
     */
    public String getIdentity() {
        return (messagingContact == null) ? null : messagingContact.getIdentity();
    }
}
