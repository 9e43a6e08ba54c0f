package unnamed;

import android.util.Pair;

import com.obvono.tutoringtools.data.ChatItem;
import com.obvono.tutoringtools.data.ChatItemMessage;

import java.util.Calendar;
import java.util.List;

/**
 * Where the unread messages of a chat list are, for its "new messages" separator.
 */
public final class UnreadUtils {

    private UnreadUtils() {
    }

    /** How many message rows are unread, and the position of the first (-1 when none is). */
    public static Pair<Integer, Integer> countUnread(List<ChatItem> items) {
        int count = 0;
        int first = -1;
        for (int position = 0; position < items.size(); position++) {
            ChatItem item = items.get(position);
            if (item instanceof ChatItemMessage && ((ChatItemMessage) item).isUnread()) {
                if (first == -1) {
                    first = position;
                }
                count++;
            }
        }
        return new Pair<>(count, first);
    }

    /**
     * Where the separator goes for the first unread row (-1 for none), and when that message came
     * (null when it has no time).
     */
    public static Pair<Integer, Calendar> insertInfo(int firstUnreadPosition, List<ChatItem> items) {
        if (firstUnreadPosition == -1) {
            return new Pair<>(-1, null);
        }
        ChatItemMessage first = (ChatItemMessage) items.get(firstUnreadPosition);
        return new Pair<>(firstUnreadPosition, first.getMessageItem().getTimeStampAsCalendar());
    }

    /** The position of the message row with this message index, or null. */
    public static Integer findIndex(List<ChatItem> items, long messageIndex) {
        for (int position = 0; position < items.size(); position++) {
            ChatItem item = items.get(position);
            if (item instanceof ChatItemMessage
                    && ((ChatItemMessage) item).getMessageItem().getMessageIndex() == messageIndex) {
                return position;
            }
        }
        return null;
    }
}
