/*
 * Separator entry in a chat list, holding a label and an int text color; its type is fixed to
 * Separator.
 */
package com.obvono.tutoringtools.data;

public class ChatItemSeparator extends ChatItem {
    private int textColor;
    private String message;

    public ChatItemSeparator(int textColor, String message) {
        super(ChatItemType.Separator);
        this.textColor = textColor;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getTextColor() { return textColor; }
}
