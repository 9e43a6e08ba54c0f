package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Read-only result with no setters, so its values can only arrive through the annotated fields.
 */
public class DeviceSupported {

    @Exposed
    @FieldKey("is_supported")
    private boolean isSupported;
    @Exposed
    @FieldKey("error")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSupported() {
        return isSupported;
    }
}
