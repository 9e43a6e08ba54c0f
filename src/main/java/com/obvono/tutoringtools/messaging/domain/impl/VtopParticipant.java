/*
 * Wraps a MessagingContact as a Participant, and builds a VtopParticipantInfo from the same
 * contact at construction. The identity is read from the contact and is null when the contact is
 * null. The consumption index and timestamp are always null, and getId simply returns getIdentity.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.obvono.common.data.MessagingContact;

import unnamed.Participant;
import unnamed.ParticipantInfo;

public class VtopParticipant implements Participant {
    private MessagingContact messagingContact;
    private ParticipantInfo participantInfo;

    public VtopParticipant(MessagingContact messagingContact) {
        this.messagingContact = messagingContact;
        // Built even for a null contact; the info object handles null itself.
        this.participantInfo = new VtopParticipantInfo(messagingContact);
    }

    public Long getLastConsumedMessageIndex() {
        return null;
    }

    public String getLastConsumptionTimestamp() {
        return null;
    }

    public String getId() {
        return getIdentity();
    }

    @Override
    public String getIdentity() {
        return (messagingContact == null) ? null : messagingContact.getIdentity();
    }

    @Override
    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }
}
