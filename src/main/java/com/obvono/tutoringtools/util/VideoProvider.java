/*
 * Names the video providers, each paired with a fixed API identifier string.
 */
package com.obvono.tutoringtools.util;

public enum VideoProvider {
    OpenTok("tokbox"),
    Zoom("zoom");

    public final String apiIdentifier;

    VideoProvider(String apiIdentifier) {
        this.apiIdentifier = apiIdentifier;
    }
}
