package com.obvono.common.data

import unnamed.Exposed
import unnamed.FieldKey

/**
 * Each property maps to the snake_case JSON key in its FieldKey. Every value, including
 * shouldAlert and expiryDate, stays a raw string.
 */
data class ActiveNotification(
    @Exposed @FieldKey("web_url") var webUrl: String,
    @Exposed @FieldKey("title") var title: String,
    @Exposed @FieldKey("drawer_title") var drawerTitle: String,
    @Exposed @FieldKey("message") var message: String,
    @Exposed @FieldKey("should_alert") var shouldAlert: String,
    @Exposed @FieldKey("event_source") var eventSource: String,
    @Exposed @FieldKey("expiry_date") var expiryDate: String
)
