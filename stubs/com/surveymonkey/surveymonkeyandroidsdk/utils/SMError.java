/*
 * Stand-in for com.surveymonkey.surveymonkeyandroidsdk.utils.SMError of the SurveyMonkey Android
 * SDK, which is not served: the error a survey screen hands back in its result ("smError"), with
 * its message.
 */
package com.surveymonkey.surveymonkeyandroidsdk.utils;

import java.io.Serializable;

public class SMError implements Serializable {

    private final String message;

    public SMError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
