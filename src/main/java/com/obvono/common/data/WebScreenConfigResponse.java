/*
 * Filled by a custom deserializer through setScreens; getScreens returns the stored map itself,
 * not a copy.
 */
package com.obvono.common.data;

import java.util.Map;

/**
 * The web screen configuration response: screen id to its configuration. Read by
 * WebScreenConfigResponseDeserializer; screens stays null when the response has none.
 */
public class WebScreenConfigResponse {

    private Map<String, WebScreenConfig> screens;

    public WebScreenConfigResponse() {
    }

    public Map<String, WebScreenConfig> getScreens() {
        return screens;
    }

    public void setScreens(Map<String, WebScreenConfig> screens) {
        this.screens = screens;
    }
}
