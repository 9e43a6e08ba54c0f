/*
 * Indexes are returned as Long rather than long, so an implementation can answer null and callers
 * must check for it. Loading earlier messages and sending report their outcome through a
 * MessageStatusListener instead of a return value.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * The messages of a conversation held on this device, how far the user has read them, and sending.
 */
public interface MessageItems {

    void addNewMessageItem(MessageItem messageItem);

    void advanceLastConsumedMessageIndex(long index);

    Long getEarliestLocalMessageIndex();

    Long getLastConsumedMessageIndex();

    List<MessageItem> getMessageItemList();

    void loadMessagesBefore(long index, MessageStatusListener listener);

    void sendMessage(String message, JSONObject attributes, MessageStatusListener listener);

    void sendMessage(String message, MessageStatusListener listener);

    void setAllMessagesConsumed();
}
