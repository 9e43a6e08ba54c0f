/*
 * Keeps the configuration as unparsed JSON text; readers must parse getConfigJson themselves, and
 * it is null when the key is missing.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An online session's configuration (tabs, boards, pages) as the JSON text under "config".
 */
public class VtopSessionConfig {

    @Expose
    @SerializedName("config")
    private String configJson;

    public VtopSessionConfig(String configJson) {
        this.configJson = configJson;
    }

    public String getConfigJson() {
        return configJson;
    }
}
