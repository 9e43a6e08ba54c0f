/*
 * Gson target for a reply carrying chats under the key chats. The list is null, not empty, when
 * the key is missing.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionChatsResponse {

    @SerializedName("chats")
    @Expose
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
