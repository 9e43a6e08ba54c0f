/*
 * createBundle works out the occurrence start from the reminder time and picks the venue and time
 * wording. It then fills a Bundle under the PushMessage keys with the SCHEDULE source, the
 * appointment id, the start date, the title and the message.
 */
package unnamed;

import android.os.Bundle;

import com.obvono.common.data.PushMessage;
import com.obvono.common.data.TutoringAppointment;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Builds the data of an appointment reminder in the form of a schedule push message, so the alarm
 * that fires with it is shown like one.
 */
public final class ReminderBundleFactory {

    private ReminderBundleFactory() {
    }

    /**
     * @param result the occurrence reminded of: the reminder time and how many minutes before the
     *               start it is
     * @param dateFormat formats the start of the occurrence into the title
     * @param nowText the time text when the reminder is at the start itself
     * @param timeDeltaFormat the time text otherwise ("in %1$s")
     * @param messageFormat the message, from the venue text and the time text
     */
    public static Bundle createBundle(AppointmentResult result, DateFormat dateFormat, String nowText,
                                      String timeDeltaFormat, String messageFormat, String venueTextOnline,
                                      String venueTextInPerson) {
        TutoringAppointment appointment = result.getAppointment();
        // Cloned so that adding minutes leaves the result's own calendar unchanged; a reminder at
        // 9:45 with minutesAfter 15 gives a start of 10:00.
        Calendar start = (Calendar) result.getStartCalendar().clone();
        start.add(Calendar.MINUTE, result.getMinutesAfter());

        String venueText = appointment.getIsOnline() ? venueTextOnline : venueTextInPerson;
        // Only a positive offset uses the delta text, so 15 fills timeDeltaFormat with "15 min";
        // zero or a negative offset uses nowText.
        String timeText = result.getMinutesAfter() > 0
                ? String.format(timeDeltaFormat, result.getMinutesAfter() + " min")
                : nowText;

        Bundle bundle = new Bundle();
        bundle.putString(PushMessage.DATA_BUNDLE_KEY_EVENT_SOURCE, PushMessage.EventSource.SCHEDULE.getValue());
        bundle.putString(PushMessage.DATA_BUNDLE_KEY_EVENT_ID, Long.toString(appointment.getTutoringAppointmentId()));
        bundle.putString(PushMessage.DATA_BUNDLE_KEY_EVENT_DATE, DateFormatUtils.format(start));
        bundle.putString(PushMessage.DATA_BUNDLE_KEY_TITLE, dateFormat.format(start.getTime()));
        // A message already on the result wins, and the formatted venue and time text is only a
        // fallback.
        bundle.putString(PushMessage.DATA_BUNDLE_KEY_MESSAGE,
                result.getMessage() != null ? result.getMessage() : String.format(messageFormat, venueText, timeText));
        return bundle;
    }
}
