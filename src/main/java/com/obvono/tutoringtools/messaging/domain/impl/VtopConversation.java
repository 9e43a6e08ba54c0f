/*
 * Implements ChatChannel for a vtop session described by a SessionAppointmentInfo. Every name-like
 * getter resolves to the session uid, and most channel operations do nothing. Message items and
 * participants are not created here and stay null until their setters are called.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import unnamed.ChatChannel;
import unnamed.MessageItems;
import unnamed.MessageStatusListener;
import unnamed.Participants;
import unnamed.SessionAppointmentInfo;

public class VtopConversation implements ChatChannel {

    private VtopMessageItems messageItems;
    private VtopParticipants participants;
    private SessionAppointmentInfo sessionAppointmentInfo;

    public VtopConversation(final SessionAppointmentInfo sessionAppointmentInfo) {
        this.sessionAppointmentInfo = sessionAppointmentInfo;
    }

    @Override
    public void addIdentityByVtApi(String identity, final MessageStatusListener statusListener) {

    }

    @Override
    public void addListener(ChatListener listener) {

    }

    /**
     * Throws rather than doing nothing, unlike the other unsupported operations in this class.
     */
    public void declineInvitation() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public void destroy(final MessageStatusListener messageStatusListener) {

    }

    @Override
    public String getIdentifier() {
        // Null unless both the session info and its vtop session are present.
        String retVal = null;
        if (sessionAppointmentInfo != null && sessionAppointmentInfo.getVtopSession() != null) {
            retVal = sessionAppointmentInfo.getVtopSession().getSessionUid();
        }
        return retVal;
    }

    @Override
    public MessageItems getMessageItems() {
        return messageItems;
    }

    /**
     * Name, unique name and identifier are the same value, so all three are null together.
     */
    public String getName() {
        return getIdentifier();
    }

    @Override
    public Participants getParticipants() {
        return participants;
    }

    @Override
    public String getUniqueName() {
        return getIdentifier();
    }

    @Override
    public void join(final MessageStatusListener messageStatusListener) {

    }

    public void leave(final MessageStatusListener messageStatusListener) {

    }

    @Override
    public void removeListener(ChatListener chatListener) {

    }

    public void setMessageItems(VtopMessageItems messageItems) {
        this.messageItems = messageItems;
    }

    public void setParticipants(VtopParticipants participants) {
        this.participants = participants;
    }

    @Override
    public void stopListening() {

    }

    @Override
    public void typing() {
    }
}
