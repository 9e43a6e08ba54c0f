/*
 * Chat entry naming a user, optionally with a Calendar and a flag for whether it heads a message
 * sent by the current user.
 */
package com.obvono.tutoringtools.data;

import java.util.Calendar;

public class ChatItemUser extends ChatItem {
    private final String userName;
    private final Calendar calendar;
    /**
     * Boxed so it can be null; unboxing a null result of getForMessageSentByMe into a boolean
     * throws NullPointerException.
     */
    private final Boolean forMessageSentByMe;

    /**
     * Leaves calendar and forMessageSentByMe null.
     */
    public ChatItemUser(String userName) {
        this(userName, null, null);
    }

    public ChatItemUser(String userName, Calendar calendar, Boolean forMessageSentByMe){
        super(ChatItemType.User);
        this.userName = userName;
        this.calendar = calendar;
        this.forMessageSentByMe = forMessageSentByMe;
    }
    public Calendar getCalendar() { return calendar;}

    public String getUserName() {
        return userName;
    }

    public Boolean getForMessageSentByMe() {
        return forMessageSentByMe;
    }

    @Override
    public String toString() {
        return "ChatItemUser{" +
                "userName='" + userName + '\'' +
                ", calendar=" + calendar +
                ", forMessageSentByMe=" + forMessageSentByMe +
                '}';
    }
}
