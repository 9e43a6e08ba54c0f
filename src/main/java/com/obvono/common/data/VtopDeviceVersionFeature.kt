package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/**
 * VTOP device version feature response object data type: a feature name and whether it is enabled.
 */
data class VtopDeviceVersionFeature(
    @Exposed
    @FieldKey("name")
    val name: String,
    @Exposed
    @FieldKey("is_enabled")
    val isEnabled: Boolean
)
