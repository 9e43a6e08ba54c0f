package com.obvono.common.data

import android.net.Uri

/**
 * Provides the key-value pairs for building the device versions query parameters.
 */
data class VtopDeviceVersionsRequest(
    val deviceType: String?,
    val platform: String?,
    val version: String?
) {

    /**
     * Skipping null values keeps absent fields out of the query entirely instead of sending an
     * empty parameter.
     */
    private fun appendIfNotNull(builder: Uri.Builder, key: String, value: String?) {
        if (value != null) {
            builder.appendQueryParameter(key, value)
        }
    }

    /**
     * Builds the query parameters from the non-null fields of the data object.
     */
    fun toQueryParams(): String {
        val builder = Uri.Builder()
        appendIfNotNull(builder, "device_type", deviceType)
        appendIfNotNull(builder, "platform", platform)
        appendIfNotNull(builder, "version", version)
        // With no scheme or authority set, this yields only the encoded query part, e.g.
        // "?platform=android", or an empty string when all fields are null.
        return builder.toString()
    }
}
