/*
 * Presents a channel's Twilio members as Participant objects. It caches one TwilioParticipant per
 * member sid, so each member's user descriptor is fetched once rather than on every listing.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.twilio.chat.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger2;
import unnamed.MessageStatusListener;
import unnamed.Participant;
import unnamed.Participants;

public class TwilioParticipants implements Participants {

    private final Members members;
    private final Map<String, Participant> mapMemberToParticipant = new HashMap<>();

    public TwilioParticipants(final Members members) {
        this.members = members;
    }

    /**
     * Snapshot of the member list as an array; a null members object or a null list gives an empty
     * array.
     */
    private Member[] retrieveFullMemberArraySynchronously() {
        Member[] retVal = new Member[0];
        if (members != null) {
            List<Member> memberList = members.getMembersList();
            if (memberList != null) {
                retVal = memberList.toArray(new Member[memberList.size()]);
            }
        }
        return retVal;
    }

    @Override
    public void addByIdentity(String identity, final MessageStatusListener listener) {
        // With a null members object nothing is sent and the listener is never called. Errors are
        // logged and passed on with code 0.
        if (members != null) {
            members.addByIdentity(identity, new StatusListener(){
                @Override
                public void onError(ErrorInfo info) {
                    Logger2.debug("addByIdentity error: %d - %s", info.getCode(), info.getMessage());
                    listener.onError(0, info.getMessage());
                }

                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            });
        }
    }

    @Override
    public synchronized List<Participant> getParticipantList() {
        List<Participant> retVal = new ArrayList<>();
        if (members != null) {
            for (Member member : retrieveFullMemberArraySynchronously()) {
                Participant newParticipant;
                if (mapMemberToParticipant.containsKey(member.getSid())) {
                    newParticipant = mapMemberToParticipant.get(member.getSid());
                } else {
                    newParticipant = new TwilioParticipant(member);
                    mapMemberToParticipant.put(member.getSid(), newParticipant);
                }
                retVal.add(newParticipant);
            }
        } else {
            Logger2.warn("Twilio members is null");
        }
        return retVal;
    }
}
