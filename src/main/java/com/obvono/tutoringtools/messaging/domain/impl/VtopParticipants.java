/*
 * Builds a conversation's participant list by wrapping each MessagingContact in a VtopParticipant,
 * in input order. The list cannot grow through this class, because adding by identity throws.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.obvono.common.data.MessagingContact;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.MessageStatusListener;
import unnamed.Participant;
import unnamed.Participants;

public class VtopParticipants implements Participants {
    public static final String VARSITY_TUTORS_VTOP_PARTICIPANT_ID = "_obvono_";
    private List<Participant> participantList;

    public VtopParticipants(List<MessagingContact> principals) {
        this.participantList = CollectionUtils.transform(principals, (MessagingContact p) -> new VtopParticipant(p));
    }

    @Override
    public void addByIdentity(String identity, MessageStatusListener messageStatusListener) {
        throw new RuntimeException("Not supported");
    }

    @Override
    public List<Participant> getParticipantList() {
        // Returns the stored list itself, not a copy.
        return participantList;
    }
}
