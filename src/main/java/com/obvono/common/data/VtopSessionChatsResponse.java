package com.obvono.common.data;

import java.util.List;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wraps the "chats" array. chatList stays null, not empty, when the key is absent.
 */
public class VtopSessionChatsResponse {

    @FieldKey("chats")
    @Exposed
    private List<VtopChat> chatList;

    public VtopSessionChatsResponse() {
        super();
    }

    public List<VtopChat> getChatList() {
        return chatList;
    }

    public void setChatList(List<VtopChat> chatList) {
        this.chatList = chatList;
    }
}
