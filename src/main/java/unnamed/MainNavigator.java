package unnamed;

import android.os.Bundle;

/**
 * A screen that can take the user to one of the app's destinations (the drawer activities).
 * Fragments reach it through their host activity.
 */
public interface MainNavigator {

    /** Where a navigation request goes; passed in intents as a Serializable ("NavTarget"). */
    enum Destination {
        CreateOrUpdateAppointment,
        EditAvailability,
        InstantTutoringStart,
        InstantTutoringWaiting,
        InvoiceSession,
        MessagingConversation,
        OnlineSession,
        OrderHours,
        PendingDocument,
        ProfileSettings,
        RequestTutor,
        ScheduleDetails,
        SessionDetails,
        StudentDetails,
        StudentLegal,
        TutorAvailability,
        TutorFeedback,
        TutorProfile
    }

    void navigateTo(Destination destination, Bundle arguments);

    /** Starts the destination's screen; the Integer is the intent flags or request code, or null. */
    void launchNavTarget(Destination destination, Bundle arguments, Integer optional);
}
