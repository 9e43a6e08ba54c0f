/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Draws a publisher's or subscriber's video into a plain view; the style (scale: fit/fill) is kept. */
public class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";
    public static final String STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT";

    private final View view;
    private final java.util.Map<String, String> style = new java.util.HashMap<>();

    BaseVideoRenderer(Context context) {
        // An empty FrameLayout that never shows frames, unlike the SDK's renderers, which draw the
        // video into their view.
        this.view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public void setStyle(String key, String value) {
        style.put(key, value);
    }

    public String getStyle(String key) {
        return style.get(key);
    }
}
