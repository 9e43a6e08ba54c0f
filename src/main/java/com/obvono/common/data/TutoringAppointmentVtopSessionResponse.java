/*
 * Holds the three strings that Gson maps from the access_key, client_access_key and session_uid
 * JSON keys for a tutoring appointment session. It has only the default constructor and plain
 * accessors, with no copy or sync logic and no Serializable marker.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAppointmentVtopSessionResponse {
    // VTOP session info related to a single Tutoring Appointment.
    @Expose
    @SerializedName("access_key")
    private String accessKey;

    @Expose
    @SerializedName("client_access_key")
    private String clientAccessKey;

    @Expose
    @SerializedName("session_uid")
    private String sessionUid;

    public String getAccessKey() { return accessKey; }
    public String getClientAccessKey() { return clientAccessKey; }
    public String getSessionUid() { return sessionUid; }

    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public void setClientAccessKey(String clientAccessKey) { this.clientAccessKey = clientAccessKey; }
    public void setSessionUid(String sessionUid) { this.sessionUid = sessionUid; }
}
