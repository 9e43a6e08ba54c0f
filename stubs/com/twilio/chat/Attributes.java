/*
 * Stand-in for com.twilio.chat.Attributes of Twilio Programmable Chat (not served here): the JSON
 * attributes of a message or user.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class Attributes {

    private final JSONObject jsonObject;

    public Attributes(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
