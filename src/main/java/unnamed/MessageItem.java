/*
 * Exposes a message only through getters, so each provider's implementation can keep its own
 * storage and types.
 */
package unnamed;

import java.util.Calendar;

/**
 * One message of a conversation, whatever provider carries it.
 */
public interface MessageItem {

    String getAuthor();

    String getConversationId();

    String getMessageBody();

    String getMessageId();

    long getMessageIndex();

    Calendar getTimeStampAsCalendar();
}
