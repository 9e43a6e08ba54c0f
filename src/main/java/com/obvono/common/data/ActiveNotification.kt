package com.obvono.common.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the snake_case JSON key in its SerializedName. Every value, including
 * shouldAlert and expiryDate, stays a raw string.
 */
data class ActiveNotification(
    @Expose @SerializedName("web_url") var webUrl: String,
    @Expose @SerializedName("title") var title: String,
    @Expose @SerializedName("drawer_title") var drawerTitle: String,
    @Expose @SerializedName("message") var message: String,
    @Expose @SerializedName("should_alert") var shouldAlert: String,
    @Expose @SerializedName("event_source") var eventSource: String,
    @Expose @SerializedName("expiry_date") var expiryDate: String
)
