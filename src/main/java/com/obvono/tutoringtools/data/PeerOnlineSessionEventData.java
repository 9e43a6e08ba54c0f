/*
 * Gson-mapped event from a peer in an online session, carrying an action string, a selected page,
 * an uploaded image URL and a value under the JSON keys named in the annotations, plus an event
 * type derived from the action.
 */
package com.obvono.tutoringtools.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeerOnlineSessionEventData {
    /**
     * Wire names differ from constant names in places: PAGE_SELECTED matches selected_page.
     */
    public enum OnlineSessionEventType {
        ADDED_PAGE("added_page"),
        PAGE_SELECTED("selected_page"),
        UPLOAD_IMAGE("upload_image");
        public String actionName;
        OnlineSessionEventType(String actionName) {
            this.actionName = actionName;
        }
    }

    private OnlineSessionEventType onlineSessionEventType;

    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("selectPage")
    private int selectPage;
    @Expose
    @SerializedName("url")
    private String urlOfImageUploaded;
    @Expose
    @SerializedName("value")
    private int value;

    public String getAction() {
        return action;
    }

    public OnlineSessionEventType getOnlineSessionEventType() {
        return onlineSessionEventType;
    }

    public int getSelectPage() {
        return selectPage;
    }

    public String getUrlOfImageUploaded() {
        return urlOfImageUploaded;
    }

    public int getValue() {
        return value;
    }

    /**
     * Case-insensitive match on actionName, e.g. Upload_Image gives UPLOAD_IMAGE; a null or
     * unknown action leaves the current type unchanged.
     */
    public void setOnlineSessionEventType(String action) {
        for (OnlineSessionEventType onlineSessionEventType : OnlineSessionEventType.values()) {
            if (onlineSessionEventType.actionName.equalsIgnoreCase(action)) {
                this.onlineSessionEventType = onlineSessionEventType;
            }
        }
    }
}
