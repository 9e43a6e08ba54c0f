package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * An online session's configuration (tabs, boards, pages) as the JSON text under "config".
 */
public class VtopSessionConfig {

    @Exposed
    @FieldKey("config")
    private String configJson;

    public VtopSessionConfig(String configJson) {
        this.configJson = configJson;
    }

    public String getConfigJson() {
        return configJson;
    }
}
