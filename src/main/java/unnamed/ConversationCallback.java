package unnamed;

/**
 * The outcome of creating a conversation.
 */
public interface ConversationCallback {

    void onSuccess(ChatChannel conversation);

    void onError(int errorCode, String errorMessage);
}
