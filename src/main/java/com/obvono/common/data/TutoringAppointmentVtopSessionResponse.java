package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Holds only exposed String fields, with no local key, copy() or syncWith(), and unlike the other
 * models it does not implement Serializable.
 */
public class TutoringAppointmentVtopSessionResponse {
    // VTOP session info related to a single Tutoring Appointment.
    @Exposed
    @FieldKey("access_key")
    private String accessKey;

    @Exposed
    @FieldKey("client_access_key")
    private String clientAccessKey;

    @Exposed
    @FieldKey("session_uid")
    private String sessionUid;

    public String getAccessKey() { return accessKey; }
    public String getClientAccessKey() { return clientAccessKey; }
    public String getSessionUid() { return sessionUid; }

    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public void setClientAccessKey(String clientAccessKey) { this.clientAccessKey = clientAccessKey; }
    public void setSessionUid(String sessionUid) { this.sessionUid = sessionUid; }
}
