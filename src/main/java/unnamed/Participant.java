/*
 * Gives a conversation member's identity string and the provider-side info about its user.
 */
package unnamed;

/**
 * A member of a conversation.
 */
public interface Participant {

    String getIdentity();

    ParticipantInfo getParticipantInfo();
}
