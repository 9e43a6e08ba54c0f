/*
 * Wrapper that a custom deserializer fills through setConference; it has no JSON annotations, so
 * the conference stays null until set.
 */
package com.obvono.common.data;

/**
 * One conference of a VTOP session as the server sends it; VtopConferenceInfoDeserializer reads
 * the conference and links its members back to it.
 */
public class VtopConferenceInfo {

    private VtopConference conference;

    public VtopConferenceInfo() {
    }

    public VtopConference getConference() {
        return conference;
    }

    public void setConference(VtopConference conference) {
        this.conference = conference;
    }
}
