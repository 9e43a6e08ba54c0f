/*
 * Read-only result holding a supported flag and an error message; with no setters or constructor,
 * a new instance holds false and null until its private fields are filled by reflection.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceSupported {

    @Expose
    @SerializedName("is_supported")
    private boolean isSupported;
    @Expose
    @SerializedName("error")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSupported() {
        return isSupported;
    }
}
