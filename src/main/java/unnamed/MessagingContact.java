/*
 * Pairs a channel Participant with the user's matching contact, each kept as given. The getter
 * names are crossed: getParticipant returns the contact, and getMessagingIdentity returns the
 * Participant.
 */
package unnamed;

/**
 * The other side of a conversation: the channel's participant who is not the user, with the
 * user's contact of the same identity (null when the contact list lacks him). Found by
 * {@link ParticipantLookup#findParticipant}.
 */
public class MessagingContact {

    private final Participant participant;
    private final com.obvono.common.data.MessagingContact contact;

    public MessagingContact(Participant participant, com.obvono.common.data.MessagingContact contact) {
        this.participant = participant;
        this.contact = contact;
    }

    /** The contact: identity, name, role, avatar. */
    public com.obvono.common.data.MessagingContact getParticipant() {
        return contact;
    }

    /** The channel member. */
    public Participant getMessagingIdentity() {
        return participant;
    }

    public String getDisplayName() {
        // When contact is null the raw identity is shown, so participant must then be non-null.
        return contact != null ? contact.getDisplayName() : participant.getIdentity();
    }
}
