/*
 * Holds one chat message as Gson reads or writes it, with every field tied to a JSON key through
 * SerializedName and Expose. The class defines no constructor, copy or syncWith, so instances come
 * from the implicit no-argument constructor, filled either by setters or by Gson.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopChat {
    @SerializedName(value = "created_at")
    @Expose
    private Calendar createdAt;

    @SerializedName(value = "message")
    @Expose
    private String message;

    /**
     * Primitive int, so a missing or null key in the JSON leaves it at 0.
     */
    @SerializedName(value = "number_in_chain")
    @Expose
    private int numberInChain;

    @SerializedName(value = "online_session_id")
    @Expose
    private long onlineSessionId;

    /**
     * Stays 0 when the JSON omits the key or sends null, the same as onlineSessionId and userId.
     */
    @SerializedName(value = "session_file_id")
    @Expose
    private long sessionFileId;

    @SerializedName(value = "updated_at")
    @Expose
    private Calendar updatedAt;

    /**
     * The author is carried both as a numeric id and as the uuid below, and nothing here checks
     * that the two agree.
     */
    @SerializedName(value = "user_id")
    @Expose
    private long userId;

    @SerializedName(value = "user_uuid")
    @Expose
    private String userUuid;

    /**
     * Mapped to the plain "id" key, so a JSON object's own id lands here rather than in any field
     * named id.
     */
    @SerializedName(value = "id")
    @Expose
    private long vtopChatId;


    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public String getMessage() {
        return this.message;
    }

    public int getNumberInChain() {
        return this.numberInChain;
    }

    public long getOnlineSessionId() {
        return this.onlineSessionId;
    }

    public long getSessionFileId() {
        return this.sessionFileId;
    }

    public Calendar getUpdatedAt() {
        return this.updatedAt;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserUuid() {
        return this.userUuid;
    }

    public long getVtopChatId() {
        return this.vtopChatId;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumberInChain(int numberInChain) {
        this.numberInChain = numberInChain;
    }

    public void setOnlineSessionId(long onlineSessionId) {
        this.onlineSessionId = onlineSessionId;
    }

    public void setSessionFileId(long sessionFileId) {
        this.sessionFileId = sessionFileId;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setVtopChatId(long vtopChatId) {
        this.vtopChatId = vtopChatId;
    }
}
