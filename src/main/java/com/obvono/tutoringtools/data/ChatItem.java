/*
 * Base type for chat list entries: each subclass passes its matching ChatItemType to this
 * constructor, so readers can switch on type before casting.
 */
package com.obvono.tutoringtools.data;

public class ChatItem {
    public ChatItemType type;

    public ChatItem(ChatItemType type) {
        this.type = type;
    }

    public ChatItemType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ChatItem{" +
                "type=" + type +
                '}';
    }

    public enum ChatItemType {
        Date,
        User,
        Message,
        Separator;
    }
}
