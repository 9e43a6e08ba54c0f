/*
 * Callbacks with no return values, so the implementing screen carries out the opening or the retry
 * itself.
 */
package unnamed;

/**
 * The screen holding the conversation list: it opens the conversation picked and retries when
 * messaging was unavailable.
 */
public interface MessagingHost {

    void openConversation(ConversationInfo conversationInfo);

    void onRetry();
}
