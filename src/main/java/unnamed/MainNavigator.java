/*
 * Defines the navigation contract and its names. Destination lists the screens a request can open,
 * the TARGET_ strings name the drawer features, and DrawerDestination pairs each of those strings
 * with a drawer item id. An implementer starts a Destination's screen with a Bundle of arguments,
 * either plainly through navigateTo or with an extra Integer through launchNavTarget.
 */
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

    // Drawer features (the drawer activities' targets)

    String TARGET_DASHBOARD = "Dashboard";
    /**
     * The string values are what gets matched, and they need not equal the constant or enum name.
     * For example, StudentList uses "Students" and TutorProfileSettings uses "TutorSettings".
     */
    String TARGET_SCHEDULE = "Schedule";
    String TARGET_MESSAGING = "Messaging";
    String TARGET_ACTIVITY_LOG = "ActivityLog";
    String TARGET_OPPORTUNITY = "Opportunity";
    String TARGET_STUDENTS = "Students";
    String TARGET_TUTOR_PROFILE_SETTINGS = "TutorSettings";
    String TARGET_ACTIVITY_LOG_TUTOR = "ActivityLogTutor";
    String TARGET_INSTANT_TUTORING = "InstantTutoring";
    String TARGET_COMPANION_MODE = "CompanionMode";
    String TARGET_NSP = "NSPPage";

    /** The drawer's sections, each with its target name and drawer item id. */
    enum DrawerDestination {

        /**
         * The declaration order, with InstantTutoring first, is the order values() and ordinal()
         * give. The drawer ids are not contiguous (0, 1, 3, 4, 7, 8, 9, 11, 14, 20, 21), so an
         * entry must be found by its id value, not by its position.
         */
        InstantTutoring(TARGET_INSTANT_TUTORING, 14),
        Dashboard(TARGET_DASHBOARD, 0),
        Messaging(TARGET_MESSAGING, 4),
        Schedule(TARGET_SCHEDULE, 1),
        ActivityLog(TARGET_ACTIVITY_LOG, 3),
        ActivityLogTutor(TARGET_ACTIVITY_LOG_TUTOR, 11),
        Opportunity(TARGET_OPPORTUNITY, 7),
        StudentList(TARGET_STUDENTS, 8),
        TutorProfileSettings(TARGET_TUTOR_PROFILE_SETTINGS, 9),
        CompanionMode(TARGET_COMPANION_MODE, 20),
        NSPPage(TARGET_NSP, 21);

        private String targetName;

        private int drawerId;

        DrawerDestination(String targetName, int drawerId) {
            this.targetName = targetName;
            this.drawerId = drawerId;
        }

        public int getDrawerId() {
            return drawerId;
        }

        public String getTargetName() {
            return targetName;
        }

    }

    /**
     * Unlike launchNavTarget, this takes no flags or request code.
     */
    void navigateTo(Destination destination, Bundle arguments);

    /** Starts the destination's screen; the Integer is the intent flags or request code, or null. */
    void launchNavTarget(Destination destination, Bundle arguments, Integer optional);
}
