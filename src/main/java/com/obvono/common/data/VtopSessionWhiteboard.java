/*
 * Carries one whiteboard's content between the app and Gson as two unparsed strings.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whiteboard content: svgContentJson holds the "svg_content" JSON and
 * svgRaw holds the "raw_svg" content.
 */
public class VtopSessionWhiteboard {

    @Expose
    @SerializedName("svg_content")
    private String svgContentJson;

    @Expose
    @SerializedName("raw_svg")
    private String svgRaw;

    public VtopSessionWhiteboard() {
        super();
    }

    public String getSvgContentJson() {
        return svgContentJson;
    }

    public String getSvgRaw() {
        return svgRaw;
    }

    public void setSvgContentJson(String svgContentJson) {
        this.svgContentJson = svgContentJson;
    }

    public void setSvgRaw(String svgRaw) {
        this.svgRaw = svgRaw;
    }

    /**
     * Takes the content JSON first and the raw SVG second. Both are Strings, so swapped arguments
     * compile and land in the wrong fields. The no-arg constructor is the one Gson uses when
     * parsing.
     */
    public VtopSessionWhiteboard(String svgContentJson, String svgRaw) {
        this.svgContentJson = svgContentJson;
        this.svgRaw = svgRaw;
    }
}
