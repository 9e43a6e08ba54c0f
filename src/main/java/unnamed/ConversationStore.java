/*
 * Contract for a chat-channel store: list channels, look one up by id, add one, apply an indexed
 * action thread-safely, create by id with a callback, and refresh from a provider.
 */
package unnamed;

import java.util.List;

public interface ConversationStore
{
    List<ChatChannel> getConversationList(
    );

    ChatChannel getConversation(
            String id
    );

    void addNewConversation(
            ChatChannel newConversation
    );

    void threadSafeIterateAndApplyPredicate(
            CollectionUtils.IndexedAction<ChatChannel> action
    );

    void createConversation(
            String conversationId,
            ConversationCallback callback
    );

    void refreshConversationsFromProvider(
    );
}
