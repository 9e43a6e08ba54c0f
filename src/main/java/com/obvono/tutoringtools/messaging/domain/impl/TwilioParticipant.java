/*
 * Wraps a Twilio chat Member as a Participant. Identity, sid and consumption fields are read live
 * from the member on each call. The user descriptor is fetched once on the shared application
 * thread pool during construction and stored as TwilioParticipantInfo when it arrives.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.UserDescriptor;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.Logger2;
import unnamed.Participant;
import unnamed.ParticipantInfo;

public class TwilioParticipant implements Participant {

    private final Member member;
    private TwilioParticipantInfo participantInfo;
    /**
     * Prevents a second descriptor fetch from starting while one is running; either callback
     * clears it.
     */
    private boolean isLoadingUserDescriptor = false;

    public TwilioParticipant(final Member member) {
        this.member = member;
        retrieveAndSetParticipantInfoAsync();
    }

    /**
     * On error the info stays unset, and a null descriptor on success also leaves it unset; in the
     * code here only the constructor calls this method, so there is no later retry.
     */
    private void retrieveAndSetParticipantInfoAsync() {
        if (!isLoadingUserDescriptor) {
            isLoadingUserDescriptor = true;
            TutoringToolsApplication.Companion.getThreadPoolExecutor().execute(() -> {
                Logger2.debug("Running a thread");
                    member.getUserDescriptor(new CallbackListener<UserDescriptor>() {
                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            Logger2.error("retrieveAndSetParticipantInfoAsync... error getting user descriptor: %d - %s",
                                    errorInfo.getCode(), errorInfo.getMessage());
                            isLoadingUserDescriptor = false;
                        }

                        @Override
                        public void onSuccess(UserDescriptor userDescriptor) {
                            Logger2.debug("retrieveAndSetParticipantInfoAsync... success!");
                            if (userDescriptor != null) {
                                participantInfo = new TwilioParticipantInfo(userDescriptor);
                            }
                            isLoadingUserDescriptor = false;
                        }
                    });
            });
        } else {
            Logger2.debug("retrieveAndSetParticipantInfoAsync... skip already loading");
            // skip without blocking if we are concurrently retrieving participant info
        }
    }

    public String getId() {
        return member.getSid();
    }

    @Override
    public String getIdentity() {
        return member.getIdentity();
    }

    public Long getLastConsumedMessageIndex() {
        return member.getLastConsumedMessageIndex();
    }

    public String getLastConsumptionTimestamp() {
        return member.getLastConsumptionTimestamp();
    }

    @Override
    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }
}
