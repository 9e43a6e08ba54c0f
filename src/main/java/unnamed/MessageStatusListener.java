/*
 * Success carries nothing; failure carries a numeric code and a message.
 */
package unnamed;

/**
 * The outcome of a messaging call that has no result: sending, joining, adding a participant,
 * deleting a conversation.
 */
public interface MessageStatusListener {

    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
