/*
 * Turns a Calendar moment into the day and time texts of a chat row, and answers small lookups
 * about messages and participants. getDateLabel checks the moment against now and against the
 * calendar DateFormatUtils.addDays gives for -1, both through isSameDay, and formats the time
 * apart from the day. No state is kept, so the clock is read afresh on every call.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date labels of chat rows, and who wrote a message.
 */
public final class DateLabelUtils {

    private DateLabelUtils() {
    }

    /** True when identity wrote the message. */
    public static boolean isSentBy(MessageItem message, String identity) {
        // A null identity never matches, even for a message whose author is also null.
        return identity != null && identity.equals(message.getAuthor());
    }

    /** The message with this id in the list, or null. */
    public static MessageItem findMessageItem(List<MessageItem> messageItems, String messageId) {
        // Items with a null id are passed over, so a null messageId matches nothing.
        return CollectionUtils.findFirst(messageItems,
                (messageItem, index) -> messageItem.getMessageId() != null && messageItem.getMessageId().equals(messageId));
    }

    /**
     * The day line and the time of a moment: the day is todayText or yesterdayText for those days,
     * else formatted with dateFormat; the time follows the device's 12/24-hour setting.
     */
    public static Pair<String, String> getDateLabel(Context context, String todayText, String yesterdayText,
                                                    String dateFormat, Calendar calendar) {
        String day;
        if (isSameDay(calendar, Calendar.getInstance())) {
            day = todayText;
        } else if (isSameDay(calendar, DateFormatUtils.addDays(Calendar.getInstance(), -1))) {
            day = yesterdayText;
        } else {
            day = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(calendar.getTime());
        }
        return new Pair<>(day, DateFormat.getTimeFormat(context).format(calendar.getTime()));
    }

    /**
     * Only year and day of year are compared, each in its calendar's own time zone, so 00:01 and
     * 23:59 of one date match while 31 December and 1 January differ.
     */
    static boolean isSameDay(Calendar one, Calendar other) {
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** The display name of the contact the participant is, or its identity when no contact matches. */
    public static String getDisplayName(Participant participant, MessagingState state) {
        if (participant == null) {
            return null;
        }
        if (state != null) {
            // The first contact in the state's order whose identity equals the participant's wins;
            // a participant with a null identity matches none and gets its null identity back.
            for (com.obvono.common.data.MessagingContact contact : state.getContacts()) {
                if (participant.getIdentity() != null && participant.getIdentity().equals(contact.getIdentity())) {
                    return contact.getDisplayName();
                }
            }
        }
        return participant.getIdentity();
    }
}
