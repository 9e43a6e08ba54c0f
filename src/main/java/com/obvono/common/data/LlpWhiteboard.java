/*
 * Holds one whiteboard record as Gson maps it. The record has an id, JSON and SVG content strings,
 * an active flag, an index, the online session it belongs to, creation and update times, and a
 * list of practice problem set infos. Neither constructor takes the list, so it starts as an empty
 * ArrayList and changes only through its setter.
 */
package com.obvono.common.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LlpWhiteboard {

    @SerializedName("practice_problem_sets")
    @Expose
    private List<PracticeProblemSetInfo> practiceProblemSetInfos = new ArrayList<>();

    @SerializedName("id")
    @Expose
    private long whiteboardId;

    @SerializedName("json")
    @Expose
    private String json;

    @SerializedName("svg")
    @Expose
    private String svg;

    @SerializedName("active")
    @Expose
    private boolean active;

    @SerializedName("index")
    @Expose
    private int index;

    @SerializedName("online_session_id")
    @Expose
    private long onlineSessionId;

    @SerializedName("created_at")
    @Expose
    private Calendar createdAt;

    /**
     * The Java name is updateAt while the JSON key is updated_at; getUpdateAt and setUpdateAt
     * follow the Java name.
     */
    @SerializedName("updated_at")
    @Expose
    private Calendar updateAt;

    public LlpWhiteboard() {
    }

    /**
     * The Calendar arguments are stored as given, not copied, so later changes to them show
     * through getCreatedAt and getUpdateAt.
     */
    public LlpWhiteboard(long whiteboardId, String json, String svg, boolean active, int index, long onlineSessionId, Calendar createdAt, Calendar updateAt) {
        this.whiteboardId = whiteboardId;
        this.json = json;
        this.svg = svg;
        this.active = active;
        this.index = index;
        this.onlineSessionId = onlineSessionId;
        this.createdAt = createdAt;
        this.updateAt = updateAt;
    }

    public Calendar getCreatedAt() {
        return createdAt;
    }

    public int getIndex() {
        return index;
    }

    public String getJson() {
        return json;
    }

    public long getOnlineSessionId() {
        return onlineSessionId;
    }

    /**
     * Returns the held list itself, so changes made through it change this object.
     */
    public List<PracticeProblemSetInfo> getPracticeProblemSetInfos() {
        return practiceProblemSetInfos;
    }

    public String getSvg() {
        return svg;
    }

    public Calendar getUpdateAt() {
        return updateAt;
    }

    public long getWhiteboardId() {
        return whiteboardId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setOnlineSessionId(long onlineSessionId) {
        this.onlineSessionId = onlineSessionId;
    }

    public void setPracticeProblemSetInfos(List<PracticeProblemSetInfo> practiceProblemSetInfos) {
        this.practiceProblemSetInfos = practiceProblemSetInfos;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setUpdateAt(Calendar updateAt) {
        this.updateAt = updateAt;
    }

    public void setWhiteboardId(long whiteboardId) {
        this.whiteboardId = whiteboardId;
    }
}
