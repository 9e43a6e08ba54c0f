/*
 * Turns the stored start and end hours into a text like "9am - 5pm". Each hour is set on a
 * calendar in the stored zone, then formatted in the caller's zone, or in the stored zone when the
 * caller passes null.
 */
package unnamed

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class HourRangeFormatter(
    private val startHour: Int,
    private val endHour: Int,
    private val timezone: TimeZone
) {
    fun formatRange(zone: TimeZone?): String {
        val startCal = DateFormatUtils.setHourAndMinute(Calendar.getInstance(timezone), startHour, 0)
        val endCal = DateFormatUtils.setHourAndMinute(Calendar.getInstance(timezone), endHour, 0)

        val startFormatted = formatHour(pattern = "ha", calendar = startCal, zone = zone ?: timezone)
        val endFormatted = formatHour(pattern = "ha", calendar = endCal, zone = zone ?: timezone)

        return "$startFormatted - $endFormatted"
    }

    fun formatHour(pattern: String, calendar: Calendar, zone: TimeZone): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = zone
            dateFormatSymbols = DateFormatSymbols(Locale.getDefault()).apply {
                // Swaps the locale's markers so the 'a' field prints lowercase am or pm; with
                // equal zones, hour 13 formats as 1pm.
                amPmStrings = arrayOf("am", "pm")
            }
        }
        return formatter.format(calendar.time)
    }
}
