/*
 * Searches a conversation's participant list with CollectionUtils.findFirst, testing each
 * identity. The class has only static methods and cannot be instantiated. findByIdentity returns
 * the first exact match. findParticipant pairs the first other participant with a matching entry
 * from the given contacts.
 */
package unnamed;

import java.util.List;

/**
 * Finds participants of a conversation.
 */
public final class ParticipantLookup {

    private ParticipantLookup() {
    }

    /** The participant with this identity, or null. */
    public static Participant findByIdentity(Participants participants, String identity) {
        // Participants with a null identity are skipped, and a null identity argument never
        // matches.
        return CollectionUtils.findFirst(participants.getParticipantList(),
                (participant, index) -> participant.getIdentity() != null && participant.getIdentity().equals(identity));
    }

    /**
     * The other side of the conversation: the first participant who is not myIdentity, with the
     * contact of his identity. Null when nobody else is in it.
     */
    public static MessagingContact findParticipant(Participants participants, String myIdentity,
                                                   List<com.obvono.common.data.MessagingContact> contacts) {
        // When myIdentity is null, any participant with a non-null identity counts as the other
        // side.
        Participant other = CollectionUtils.findFirst(participants.getParticipantList(),
                (participant, index) -> participant.getIdentity() != null && !participant.getIdentity().equals(myIdentity));
        if (other == null) {
            return null;
        }
        // The contact stays null when no candidate matches, and is wrapped with the participant
        // all the same.
        com.obvono.common.data.MessagingContact contact = CollectionUtils.findFirst(contacts,
                (candidate, index) -> MessagingState.matchesIdentity(other.getIdentity(), candidate, index));
        return new MessagingContact(other, contact);
    }
}
