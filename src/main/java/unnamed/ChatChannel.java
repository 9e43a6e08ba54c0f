/*
 * Declares a chat channel: its message items and participants, two identifying strings, listener
 * registration, and join, typing, identity and destroy operations, several of which report through
 * a MessageStatusListener.
 */
package unnamed;

public interface ChatChannel {
    MessageItems getMessageItems();

    Participants getParticipants();

    String getUniqueName();

    String getIdentifier();

    void addListener(ChatListener chatListener);

    void removeListener(ChatListener chatListener);

    void stopListening();

    void join(MessageStatusListener messageStatusListener);

    void typing();

    void addIdentityByVtApi(String str, MessageStatusListener messageStatusListener);

    void destroy(MessageStatusListener messageStatusListener);
    /**
     * Receives message item changes and participant additions, updates and removals from a channel
     * it was added to.
     */
    public interface ChatListener {
        void onMessageItemsChanged(MessageItem messageItem);

        void onParticipantUpdated(Participant participant);

        void onParticipantAdded(Participant participant);

        void onParticipantRemoved(Participant participant);
    }

}
