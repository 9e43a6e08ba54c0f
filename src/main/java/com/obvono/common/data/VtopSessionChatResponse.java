/*
 * Gson target for a reply holding a single chat object under the key chat; getChat returns null
 * when that key is absent.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionChatResponse {

    @SerializedName("chat")
    @Expose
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
