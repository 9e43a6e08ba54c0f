/*
 * Carries one math_text value between the app and Gson as an unparsed string.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the "math_text" field; mathTextJson holds the math text JSON.
 */
public class VtopSessionMathText {

    @Expose
    @SerializedName("math_text")
    private String mathTextJson;

    public VtopSessionMathText() {
        super();
    }

    public String getMathTextJson() {
        return mathTextJson;
    }

    public void setMathTextJson(String mathTextJson) {
        this.mathTextJson = mathTextJson;
    }

    /**
     * Because the field is a String, Gson reads math_text only when it arrives as a JSON string
     * value. The text is stored as is, without being parsed.
     */
    public VtopSessionMathText(String mathTextJson) {
        this.mathTextJson = mathTextJson;
    }
}
