/*
 * Turns a chat conversation and the messaging state into what the list and chat screens display.
 * countUnread and toChatItems share isUnread, so the unread count and each message's unread flag
 * follow the same rule. buildConversationInfo and toChatItems both work on the index-sorted copy
 * made by sortedMessages, and initialsOf also serves ContactItem. All methods are static and keep
 * no state.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.data.ChatItem;
import com.obvono.tutoringtools.data.ChatItemDate;
import com.obvono.tutoringtools.data.ChatItemMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * What the messaging screens show of a conversation: whether it is with one of the user's
 * contacts, its row in the conversation list, its unread count and its chat rows.
 */
public final class ContactFilter {

    /**
     * Private, as the class has only static methods.
     */
    private ContactFilter() {
    }

    /** True when someone in the conversation is one of the contacts. */
    public static boolean isActiveContact(ChatChannel conversation, List<MessagingContact> contacts) {
        // Stops at the first participant matching any contact; an empty participant or contact
        // list gives false.
        for (Participant participant : conversation.getParticipants().getParticipantList()) {
            for (MessagingContact contact : contacts) {
                if (MessagingState.matchesIdentity(participant.getIdentity(), contact, 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The messages the user has not read: the others' messages after his read mark. */
    public static int countUnread(ChatChannel conversation, String myIdentity) {
        MessageItems messageItems = conversation.getMessageItems();
        // A null read mark means nothing has been read, so every message from someone else counts.
        Long lastConsumed = messageItems.getLastConsumedMessageIndex();
        int unread = 0;
        // With read mark 4 and messages 3, 5 and 6 from others plus 7 from the user, messages 5
        // and 6 count, giving 2.
        for (MessageItem messageItem : messageItems.getMessageItemList()) {
            if (isUnread(messageItem, lastConsumed, myIdentity)) {
                unread++;
            }
        }
        return unread;
    }

    static boolean isUnread(MessageItem messageItem, Long lastConsumed, String myIdentity) {
        // The user's own messages are never unread, whatever their index.
        return !DateLabelUtils.isSentBy(messageItem, myIdentity)
                && (lastConsumed == null || messageItem.getMessageIndex() > lastConsumed);
    }

    /** The conversation's messages by index, oldest first. */
    static List<MessageItem> sortedMessages(ChatChannel conversation) {
        // Sorts a copy, so the conversation's own list keeps its order; Long.compare avoids the
        // overflow that subtracting two indices could give.
        List<MessageItem> messages = new ArrayList<>(conversation.getMessageItems().getMessageItemList());
        Collections.sort(messages, (lhs, rhs) -> Long.compare(lhs.getMessageIndex(), rhs.getMessageIndex()));
        return messages;
    }

    /**
     * The conversation's row: the other participant's contact (name, role, avatar, initials on his
     * colour; the defaults when he is not a contact), the last message and when it came (a time
     * today, yesterdayText yesterday, else the date).
     */
    public static ConversationInfo buildConversationInfo(Context context, ChatChannel conversation, MessagingState state,
                                                   String yesterdayText, String defaultRoleText,
                                                   String defaultInitialsText) {
        String myIdentity = state.getMyIdentity();
        // The unread count is set when the info is created, before any other field is filled.
        ConversationInfo info = new ConversationInfo(conversation.getIdentifier(), countUnread(conversation, myIdentity));

        unnamed.MessagingContact other = ParticipantLookup.findParticipant(conversation.getParticipants(), myIdentity,
                state.getContacts());
        // findParticipant returns the package's own MessagingContact type; its getParticipant
        // gives the common contact, which can be null even when a participant was found.
        MessagingContact contact = other == null ? null : other.getParticipant();
        if (contact != null) {
            info.userName = contact.getDisplayName();
            info.userType = NameUtil.isBlank(contact.getRole()) ? defaultRoleText : contact.getRole();
            info.userAvatarUrl = contact.getAvatar();
            info.initials = initialsOf(contact.getDisplayName(), defaultInitialsText);
            // An avatar colour of 0 counts as unset, and the colour then comes from
            // ColorUtils.hashColor on the name.
            info.initialsBGColor = contact.getAvatarColor() != 0 ? contact.getAvatarColor() : ColorUtils.hashColor(info.userName);
        } else {
            // With no other participant the name is empty; otherwise the participant's raw
            // identity stands in for the name.
            info.userName = other == null ? "" : other.getMessagingIdentity().getIdentity();
            info.userType = defaultRoleText;
            info.initials = defaultInitialsText;
            info.initialsBGColor = ColorUtils.hashColor(info.userName);
        }

        List<MessageItem> messages = sortedMessages(conversation);
        if (!messages.isEmpty()) {
            // The last element of the sorted copy has the highest index and is taken as the latest
            // message.
            MessageItem last = messages.get(messages.size() - 1);
            info.lastMessage = last.getMessageBody();
            info.isReply = DateLabelUtils.isSentBy(last, myIdentity);
            Calendar when = last.getTimeStampAsCalendar();
            // A message with no timestamp leaves lastContact untouched; today is checked before
            // yesterday, and yesterday is today's date moved back one day.
            if (when != null) {
                if (DateLabelUtils.isSameDay(when, Calendar.getInstance())) {
                    info.lastContact = DateFormat.getTimeFormat(context).format(when.getTime());
                } else if (DateLabelUtils.isSameDay(when, DateFormatUtils.addDays(Calendar.getInstance(), -1))) {
                    info.lastContact = yesterdayText;
                } else {
                    info.lastContact = DateFormat.getDateFormat(context).format(when.getTime());
                }
            }
        }
        return info;
    }

    /** The first letters of the first two words of the name, or the default for a blank name. */
    static String initialsOf(String name, String defaultInitials) {
        if (NameUtil.isBlank(name)) {
            return defaultInitials;
        }
        StringBuilder initials = new StringBuilder();
        // "  green apple tree " is trimmed and split on runs of whitespace into three words,
        // giving "GA"; words after the second letter add nothing.
        for (String word : name.trim().split("\\s+")) {
            if (initials.length() < 2 && !word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /**
     * The chat rows of the conversation, oldest first: each message, sent by the user or not and
     * unread or not, after a date row wherever the day changes.
     */
    public static List<ChatItem> toChatItems(ChatChannel conversation, MessagingState state) {
        String myIdentity = state.getMyIdentity();
        Long lastConsumed = conversation.getMessageItems().getLastConsumedMessageIndex();
        List<ChatItem> items = new ArrayList<>();
        Calendar previous = null;
        for (MessageItem message : sortedMessages(conversation)) {
            Calendar when = message.getTimeStampAsCalendar();
            // A date row goes in before the first dated message and whenever a message falls on
            // another day than the last date row; undated messages get no date row and leave
            // previous as it was. Messages on Monday, Monday, Tuesday give date, message, message,
            // date, message.
            if (when != null && (previous == null || !DateLabelUtils.isSameDay(previous, when))) {
                items.add(new ChatItemDate(when));
                previous = when;
            }
            // Each row carries its own sent-by-user and unread flags, worked out by the same rules
            // as countUnread.
            items.add(new ChatItemMessage(DateLabelUtils.isSentBy(message, myIdentity), message,
                    isUnread(message, lastConsumed, myIdentity)));
        }
        return items;
    }
}
