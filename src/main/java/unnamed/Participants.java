/*
 * Lists a conversation's members, and adds one by identity, reporting through a
 * MessageStatusListener.
 */
package unnamed;

import java.util.List;

/**
 * The members of a conversation.
 */
public interface Participants {

    void addByIdentity(String identity, MessageStatusListener listener);

    List<Participant> getParticipantList();
}
