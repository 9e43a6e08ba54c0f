/*
 * Builds the body for posting a chat message from three string fields mapped to JSON keys. toJson
 * and toJsonElement turn it into JSON through one Gson instance that all instances share.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import unnamed.GsonProvider;
import com.google.gson.JsonElement;

public class VtopChatPostRequest {
    /**
     * Fetched once when the class is initialised and shared by all instances. Gson skips static
     * fields by default, so this field does not appear in the output.
     */
    private static final Gson gson = GsonProvider.getGson();

    @SerializedName(value = "message")
    @Expose
    private String message;

    @SerializedName(value = "socket_id")
    @Expose
    private String socketId;

    @SerializedName(value = "user_uuid")
    @Expose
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
     * Output follows the shared Gson's settings, such as whether null fields are written.
     */
    public String toJson() {
        return gson.toJson(this);
    }

    /**
     * Uses the same mapping as toJson but returns a tree that can be changed or nested before it
     * is written.
     */
    public JsonElement toJsonElement() {
        return gson.toJsonTree(this);
    }
}
