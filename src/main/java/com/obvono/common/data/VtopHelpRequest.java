/*
 * Gathers what a session member reports when asking for help and turns it into a Gson JsonObject:
 * six issue flags, free-text notes, a contact phone number and the session member id. Fields are
 * filled either through the full constructor or through the no-arg constructor and setters, and
 * then toJsonObject builds the payload. The flags and the id are always written, while notes and
 * phone number appear only when they hold text.
 */
package com.obvono.common.data;

import com.google.gson.JsonObject;
import unnamed.StringUtils;

// a request from a user for help with something during a session
public class VtopHelpRequest {
    /**
     * Every flag starts false, so an instance built with the no-arg constructor reports no issues
     * until a setter turns one on.
     */
    private boolean fileUploadIssue = false;
    private boolean otherIssue = false;
    private boolean screenShareIssue = false;
    private boolean audioIssue = false;
    private boolean videoIssue = false;
    private boolean networkIssue = false;

    private String notes;
    private String phoneNumber;
    /**
     * Boxed, so it stays null after the no-arg constructor until setSessionMemberId is called.
     */
    private Long sessionMemberId;

    public VtopHelpRequest(
        boolean fileUploadIssue,
        boolean otherIssue,
        boolean screenShareIssue,
        boolean audioIssue,
        boolean videoIssue,
        boolean networkIssue,
        String notes,
        String phoneNumber,
        Long sessionMemberId
    ) {
        this.fileUploadIssue = fileUploadIssue;
        this.otherIssue = otherIssue;
        this.screenShareIssue = screenShareIssue;
        this.audioIssue = audioIssue;
        this.videoIssue = videoIssue;
        this.networkIssue = networkIssue;
        this.notes = notes;
        this.phoneNumber = phoneNumber;
        this.sessionMemberId = sessionMemberId;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public Long getSessionMemberId() {
        return this.sessionMemberId;
    }

    public boolean isAudioIssue() {
        return this.audioIssue;
    }

    public boolean isFileUploadIssue() {
        return this.fileUploadIssue;
    }

    public boolean isNetworkIssue() {
        return this.networkIssue;
    }

    public boolean isOtherIssue() {
        return this.otherIssue;
    }

    public boolean isScreenShareIssue() {
        return this.screenShareIssue;
    }

    public boolean isVideoIssue() {
        return this.videoIssue;
    }

    public void setAudioIssue(boolean audioIssue) {
        this.audioIssue = audioIssue;
    }

    public void setFileUploadIssue(boolean fileUploadIssue) {
        this.fileUploadIssue = fileUploadIssue;
    }

    public void setNetworkIssue(boolean networkIssue) {
        this.networkIssue = networkIssue;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOtherIssue(boolean otherIssue) {
        this.otherIssue = otherIssue;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setScreenShareIssue(boolean screenShareIssue) {
        this.screenShareIssue = screenShareIssue;
    }

    public void setSessionMemberId(Long sessionMemberId) {
        this.sessionMemberId = sessionMemberId;
    }

    public void setVideoIssue(boolean videoIssue) {
        this.videoIssue = videoIssue;
    }

    /**
     * Builds a new JsonObject on each call, so later setter calls do not change objects already
     * returned. Keys are written in snake case; for example, screenShareIssue becomes
     * screen_share_issue.
     */
    public JsonObject toJsonObject() {
        final JsonObject jsonObject = new JsonObject();
        // Written even when the id is null, in which case Gson stores a JSON null under
        // session_member_id.
        jsonObject.addProperty("session_member_id", this.sessionMemberId);
        jsonObject.addProperty("file_upload_issue", this.fileUploadIssue);
        jsonObject.addProperty("other_issue", this.otherIssue);
        jsonObject.addProperty("screen_share_issue", this.screenShareIssue);
        jsonObject.addProperty("audio_issue", this.audioIssue);
        jsonObject.addProperty("video_issue", this.videoIssue);
        jsonObject.addProperty("network_issue", this.networkIssue);

        // Notes are left out entirely when null or when StringUtils.isNotEmpty rejects them, so
        // the payload then has no notes key at all. A request with null notes and a null phone
        // number yields exactly seven keys: session_member_id plus the six flags.
        if (this.notes != null) {
            if (StringUtils.isNotEmpty(this.notes)) {
                jsonObject.addProperty("notes", this.notes);
            }
        }
        // The phone number goes out under contact_phone_number, not phone_number. The same rule
        // applies: no key is written unless the value is non-null and passes
        // StringUtils.isNotEmpty.
        if (this.phoneNumber != null) {
            if (StringUtils.isNotEmpty(this.phoneNumber)) {
                if (StringUtils.isNotEmpty(this.phoneNumber)) {
                    jsonObject.addProperty("contact_phone_number", this.phoneNumber);
                }
            }
        }
        return jsonObject;
    }

    public VtopHelpRequest() {
    }
}
