package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wraps the single "chat" object of a response. chat stays null when the key is absent.
 */
public class VtopSessionChatResponse {

    @FieldKey("chat")
    @Exposed
    private VtopChat chat;

    public VtopSessionChatResponse() {
        super();
    }

    public VtopChat getChat() {
        return chat;
    }

    public void setChat(VtopChat chat) {
        this.chat = chat;
    }
}
