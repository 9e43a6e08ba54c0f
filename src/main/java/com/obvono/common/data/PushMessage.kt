/*
 * Turns a push data Bundle into read-only fields, all set once in the init block from string
 * values under the keys in the companion object. The event source string may end in a "_silent"
 * suffix, so parseForEventSource strips it and reports silence, and EventSource.getByValue maps
 * the rest to an enum constant. isSilent combines that suffix with the separate silent key.
 * isSchedulePush and isSilentSchedulePush are computed from these fields on each read.
 */
package com.obvono.common.data

import android.os.Bundle
import java.util.Calendar
import unnamed.DateFormatUtils
import unnamed.StringUtils

/**
 * Container class for parsing GCM data payload Bundles into meaningful data.
 */
class PushMessage(gcmDataPayload: Bundle) {

    val message: String

    val eventId: Long

    val eventDate: Calendar?

    val expiryDate: String?

    val targetUserId: Long?

    val webUrl: String

    val title: String

    val drawerTitle: String

    val isShouldAlert: Boolean

    val alertOpenUrl: String

    val eventSource: EventSource?

    val isSilent: Boolean

    init {
        message = gcmDataPayload.getString(DATA_BUNDLE_KEY_MESSAGE, "")
        // A missing key passes null to parseLong; whenever the parse gives null, eventId falls
        // back to -1L rather than staying nullable.
        eventId = StringUtils.parseLong(gcmDataPayload.getString(DATA_BUNDLE_KEY_EVENT_ID, null)) ?: -1L
        // A missing key passes an empty string to parseCalendar, and eventDate is nullable to hold
        // whatever it returns.
        eventDate = DateFormatUtils.parseCalendar(gcmDataPayload.getString(DATA_BUNDLE_KEY_EVENT_DATE, ""))
        // No default is given, so expiryDate is null when the key is absent and is kept as the raw
        // string.
        expiryDate = gcmDataPayload.getString(DATA_BUNDLE_KEY_EXPIRY_DATE)
        // Unlike eventId, a null parse result is kept as null here instead of being replaced with
        // a sentinel.
        targetUserId = StringUtils.parseLong(gcmDataPayload.getString(DATA_BUNDLE_KEY_TARGET_USER_ID, null))
        webUrl = gcmDataPayload.getString(DATA_BUNDLE_KEY_WEB_URL, "")
        title = gcmDataPayload.getString(DATA_BUNDLE_KEY_TITLE, "")
        drawerTitle = gcmDataPayload.getString(DATA_BUNDLE_KEY_DRAWER_TITLE, "")
        // The "false" default means a missing key is parsed the same as an explicit "false".
        isShouldAlert = StringUtils.parseBoolean(gcmDataPayload.getString(DATA_BUNDLE_KEY_SHOULD_ALERT, "false"))
        alertOpenUrl = gcmDataPayload.getString(DATA_BUNDLE_KEY_ALERT_OPEN_URL, "")

        // One parse yields both the event source and a silent flag, so eventSource and isSilent
        // must both come from this result.
        val eventSourceHackResult = parseForEventSource(gcmDataPayload.getString(DATA_BUNDLE_KEY_EVENT_SOURCE))
        eventSource = eventSourceHackResult.eventSource
        val silentFlag = StringUtils.parseBoolean(gcmDataPayload.getString(DATA_BUNDLE_KEY_SILENT, "false"))
        // Either signal makes the push silent: "Schedule_silent" with silent="false" still gives
        // isSilent true.
        isSilent = eventSourceHackResult.isSilent || silentFlag
    }

    val isSchedulePush: Boolean
        get() = eventSource == EventSource.SCHEDULE

    /**
     * True only when the push is silent and its source resolved to SCHEDULE.
     */
    val isSilentSchedulePush: Boolean
        get() = isSilent && isSchedulePush

    override fun toString(): String {
        return "PushMessage{" +
                "message='" + message + '\''.toChar() +
                ", eventSource=" + eventSource +
                ", eventId=" + eventId +
                ", eventDate=" + eventDate +
                ", expiryDate=" + expiryDate +
                ", silent=" + isSilent +
                ", targetUserId=" + targetUserId +
                ", webUrl='" + webUrl + '\''.toChar() +
                '}'.toChar()
    }

    /**
     * Carries the two outputs of parseForEventSource, since the suffix check and the enum lookup
     * happen in one pass.
     */
    class EventSourceHackResult(val isSilent: Boolean, val eventSource: EventSource?)

    companion object {

        const val DATA_BUNDLE_KEY_ALERT_OPEN_URL = "alert_open_url"
        const val DATA_BUNDLE_KEY_DRAWER_TITLE = "drawer_title"
        const val DATA_BUNDLE_KEY_EVENT_DATE = "event_date"
        const val DATA_BUNDLE_KEY_EVENT_ID = "event_id"
        const val DATA_BUNDLE_KEY_EVENT_SOURCE = "event_source"
        const val DATA_BUNDLE_KEY_EXPIRY_DATE = "expiry_date"
        const val DATA_BUNDLE_KEY_MESSAGE = "message"
        const val DATA_BUNDLE_KEY_SHOULD_ALERT = "should_alert"
        const val DATA_BUNDLE_KEY_SILENT = "silent"
        const val DATA_BUNDLE_KEY_TARGET_USER_ID = "target_user_id"
        const val DATA_BUNDLE_KEY_TITLE = "title"
        const val DATA_BUNDLE_KEY_WEB_URL = "web_url"

        /**
         * Suffix on an event source value that marks the push as silent.
         */
        private const val HACK_EVENT_SOURCE_SILENT_SUFFIX = "_silent"

        /**
         * Strips a trailing "_silent" suffix from the event source, marking the result as silent,
         * and looks up the matching event source.
         *
         * @param eventSourceParam
         * The string to parse.
         *
         * @return The event source parsed from the string, with the silent flag.
         */
        fun parseForEventSource(eventSourceParam: String?): EventSourceHackResult {
            var eventSourceString: String
            var eventSource: EventSource? = null
            val isSilent: Boolean
            if (eventSourceParam != null) {
                eventSourceString = eventSourceParam
                // Example: "Schedule_silent" becomes "Schedule" with isSilent true and resolves to
                // SCHEDULE; an unknown base still keeps isSilent true but yields a null source.
                if (eventSourceParam.endsWith(HACK_EVENT_SOURCE_SILENT_SUFFIX)) {
                    eventSourceString = eventSourceString.substring(0, eventSourceString.length - HACK_EVENT_SOURCE_SILENT_SUFFIX.length)
                    isSilent = true
                } else {
                    isSilent = false
                }

                // The lookup is an exact, case-sensitive match on the stripped string, so
                // "schedule" resolves to null.
                eventSource = EventSource.getByValue(eventSourceString)
            } else {
                isSilent = false
            }

            return EventSourceHackResult(isSilent, eventSource)
        }
    }

    /**
     * Enum of the possible sources of GCMs.
     */
    enum class EventSource(val value: String) {
        /**
         * These value strings, not the constant names, are what a payload's event source is
         * matched against.
         */
        SCHEDULE("Schedule"),
        ONLINE_SESSION("OnlineSession"),
        ASSIGNMENT("Assignment"),
        CLIENT("Client"),
        CLIENT_LOW_HOURS("ClientLowHours"),
        TUTOR("Tutor"),
        TUTOR_OPPORTUNITY("TutorOpportunity"),
        TUTORING_SESSION("TutoringSession"),
        TUTOR_ASSESSMENT("TutorAssessment"),
        PROFILE("Profile"),
        ANNOUNCEMENT("Announcement"),
        CLIENT_INSTANT_SESSION("ClientInstantSession"),
        NSP("NSP");

        companion object {

            /**
             * Returns the event source whose value equals the given string, or null if none does.
             */
            @JvmStatic
            fun getByValue(value: String?): EventSource? {
                if (value != null) {
                    // Linear scan returning the first constant whose value matches; the values are
                    // all distinct, so at most one can match.
                    for (e in EventSource.values()) {
                        if (value == e.value) {
                            return e
                        }
                    }
                }

                return null
            }
        }
    }
}
