/*
 * Gson target describing one file of a session: its id, filename, url and creation time, each read
 * from the key named in its @SerializedName.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionFileResponse {

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Gson's built-in Calendar adapter reads and writes an object with year, month, dayOfMonth,
     * hourOfDay, minute and second fields. A created_at sent in any other form needs an adapter
     * registered on the Gson instance that parses this class.
     */
    @SerializedName("created_at")
    @Expose
    private Calendar createdAt;

    @SerializedName("id")
    @Expose
    private long vtopSessionFileResponseId;

    @SerializedName("filename")
    @Expose
    private String filename;

    public VtopSessionFileResponse() {
        super();
    }

    public Calendar getCreatedAt() {
        return createdAt;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public long getVtopSessionFileResponseId() {
        return vtopSessionFileResponseId;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVtopSessionFileResponseId(long vtopSessionFileResponseId) {
        this.vtopSessionFileResponseId = vtopSessionFileResponseId;
    }

}
