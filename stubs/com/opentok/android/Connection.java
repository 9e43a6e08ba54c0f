/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

/** A client's connection to a session, with the data its token carried. */
public class Connection {
    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
