/*
 * Value object describing a session. The constructor takes name, password, host name, host ID and
 * then session ID, an order that differs from the field order.
 */
package us.zoom.internal;

public class RTCConfSessionInfo {

    public String sessionHostName;
    public String sessionId;
    public String sessionName;
    public String sessionPassword;
    public int sessionHostId;

    public RTCConfSessionInfo(String sessionName, String sessionPassword, String sessionHostName, int sessionHostId, String sessionId) {
        this.sessionName = sessionName;
        this.sessionPassword = sessionPassword;
        this.sessionHostName = sessionHostName;
        this.sessionHostId = sessionHostId;
        this.sessionId = sessionId;
    }
}
