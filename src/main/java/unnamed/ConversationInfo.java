package unnamed;

/**
 * One row of the conversation list: the conversation with a contact, shown with the contact's name,
 * role and avatar (or initials on a coloured circle), the last message, when it came and how many
 * messages are unread. Built by {@link ContactFilter#buildConversationInfo}.
 */
public class ConversationInfo {

    public String userName;
    public String userType;
    public String lastContact;
    public String lastMessage;
    /** The last message is the user's own. */
    public boolean isReply;
    public String userAvatarUrl;
    public String initials;
    public int initialsBGColor;

    private final String id;
    private final int unreadCount;
    /** Set while the unread badge should bounce on its next draw. */
    private boolean shouldBounce;

    public ConversationInfo(String id, int unreadCount) {
        this.id = id;
        this.unreadCount = unreadCount;
    }

    /** The conversation's identifier. */
    public String getId() {
        return id;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean shouldBounce() {
        return shouldBounce;
    }

    public void setShouldBounce(boolean shouldBounce) {
        this.shouldBounce = shouldBounce;
    }
}
