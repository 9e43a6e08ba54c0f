package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;
import com.google.gson.Gson;
import unnamed.GsonProvider;
import com.google.gson.JsonElement;

/**
 * Outgoing chat payload, turned to JSON through the shared Gson instance from GsonProvider.
 */
public class VtopChatPostRequest {
    /**
     * A single static instance serves every request; the GsonProvider configuration decides which
     * fields are written and under what names.
     */
    private static final Gson gson = GsonProvider.getGson();

    @FieldKey(value = "message")
    @Exposed
    private String message;

    @FieldKey(value = "socket_id")
    @Exposed
    private String socketId;

    @FieldKey(value = "user_uuid")
    @Exposed
    private String userUuid;

    public String getMessage() {
        return this.message;
    }

    public String getSocketId() {
        return this.socketId;
    }

    public String getUserUuid() {
        return this.userUuid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    /**
     * Serializes the current field values. Null fields may be left out or written, depending on
     * how the shared Gson is set up.
     */
    public String toJson() {
        return gson.toJson(this);
    }

    public JsonElement toJsonElement() {
        return gson.toJsonTree(this);
    }
}
