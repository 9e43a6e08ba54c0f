/*
 * Parses vt-tutor deep-link strings into an authority, a Target and optional id, animate and
 * action query values, then turns them into an Intent for the user's role. Each Target holds one
 * NavigationMeta for clients and one for tutors; toIntentForRole picks one by PartyRole, and
 * toIntent puts the id into a Bundle under that meta's id key before the meta builds the Intent. A
 * NavigationBundle pairs that Bundle with the parsed URI so per-target callbacks, such as profile
 * sub-screen selection, can add extras from the action value. String lookups in every enum here
 * ignore case and yield null when nothing matches.
 */
package com.obvono.tutoringtools.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity;

import unnamed.NavigationMeta;
import unnamed.PrincipalService;
import unnamed.StringUtils;

public class VtTutorUri {

    /**
     * URI scheme accepted by parse, compared ignoring case; the parameter names below are the
     * query keys parse reads.
     */
    public static final String SCHEME_VT_TUTOR = "vt-tutor";
    private static final String PARAM_NAME_TARGET = "target";
    private static final String PARAM_NAME_ID = "id";
    private static final String PARAM_NAME_ANIMATE = "animate";
    private static final String PARAM_NAME_ACTION = "action";

    /**
     * Non-static inner class, so it can only be created with an enclosing VtTutorUri; it still
     * carries that URI explicitly so static callbacks can read the target and action.
     */
    public class NavigationBundle {

        private final Bundle bundle;
        private final VtTutorUri tutorUriInfo;

        public NavigationBundle(Bundle bundle, VtTutorUri tutorUriInfo) {
            this.bundle = bundle;
            this.tutorUriInfo = tutorUriInfo;
        }

        public Bundle getBundle() { return bundle;}
        public VtTutorUri getTutorUriInfo() { return tutorUriInfo;}
    }

    /**
     * The only authority parse accepts; any other or missing authority makes parse return null.
     */
    public enum Authority {
        OPEN("open");

        private final String value;

        Authority(String value) {
            this.value = value;
        }

        /**
         * Case-insensitive: OPEN for open or Open, null for null or anything else.
         */
        public static Authority fromValue(String value) {
            if (value != null) {
                for (Authority authority : values()) {
                    if (value.equalsIgnoreCase(authority.getValue())) {
                        return authority;
                    }
                }
            }

            return null;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Maps the animate query value to a Boolean; parse keeps null when the value is absent or is
     * neither true nor false ignoring case, e.g. TRUE gives true, yes gives null.
     */
    public enum BooleanParam {

        TRUE("true", true),
        FALSE("false", false);

        private final String paramValue;
        private final boolean value;

        BooleanParam(String paramValue, boolean value) {
            this.paramValue = paramValue;
            this.value = value;
        }

        public static BooleanParam fromParamValue(String paramValue) {
            if (paramValue != null) {
                for (BooleanParam booleanParam : values()) {
                    if (paramValue.equalsIgnoreCase(booleanParam.getParamValue())) {
                        return booleanParam;
                    }
                }
            }

            return null;
        }

        public String getParamValue() {
            return paramValue;
        }

        public boolean getBooleanValue() {
            return value;
        }
    }

    /**
     * Each constant pairs a target query value with the navigation used for clients (first
     * NavigationMeta) and for tutors (second), e.g. tutoring_sessions goes to ActivityLog for
     * clients and ActivityLogTutor for tutors.
     */
    public enum Target {

        DASHBOARD("dashboard",
                new NavigationMeta(DrawerActivity.DrawerDestination.Dashboard, null, null, null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, null, null)),
        APPOINTMENTS("appointments",
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, "appointmentId", null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, "appointmentId", null)),
        ONLINE_SESSION("online_sessions",
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, "appointmentId", null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, "appointmentId", null)),
        INSTANT_TUTORING("instant_tutoring",
                new NavigationMeta(DrawerActivity.DrawerDestination.InstantTutoring, null, null, null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, null, null)),
        TUTORING_SESSIONS("tutoring_sessions",
                new NavigationMeta(DrawerActivity.DrawerDestination.ActivityLog, null, "sessionId", null),
                new NavigationMeta(DrawerActivity.DrawerDestination.ActivityLogTutor, null, "sessionId", null)),
        OPPORTUNITIES("opportunities",
                new NavigationMeta(DrawerActivity.DrawerDestination.Dashboard, null, null, null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Opportunity, null, null, null)),
        MESSAGES("messages",
                new NavigationMeta(DrawerActivity.DrawerDestination.Messaging, null, "messagingContactIdentity", null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Messaging, null, "messagingContactIdentity", null)),
        STUDENTS("students",
                new NavigationMeta(DrawerActivity.DrawerDestination.Dashboard, null, null, null),
                new NavigationMeta(DrawerActivity.DrawerDestination.StudentList, null, null, null)),
        /**
         * PROFILE is the one target whose metas get a callback taking a NavigationBundle: the
         * client one marks viewProfile in the bundle, the tutor one may pick a settings sub-screen
         * from the action.
         */
        PROFILE("profile",
                new NavigationMeta(DrawerActivity.DrawerDestination.Dashboard, null, null, null,
                        navigationBundle -> applyViewProfile(navigationBundle)),
                new NavigationMeta(DrawerActivity.DrawerDestination.TutorProfileSettings, null, null, null,
                        navigationBundle -> applySubScreen(navigationBundle))),
        ORDER_HOURS("order_hours",
                new NavigationMeta(DrawerActivity.DrawerDestination.Dashboard, null, null, null),
                new NavigationMeta(DrawerActivity.DrawerDestination.Schedule, null, null, null));

        private final String value;
        private final NavigationMeta clientNavigationMeta;
        private final NavigationMeta tutorNavigationMeta;

        Target(String value, NavigationMeta clientNavigationMeta, NavigationMeta tutorNavigationMeta) {
            this.value = value;
            this.clientNavigationMeta = clientNavigationMeta;
            this.tutorNavigationMeta = tutorNavigationMeta;
        }

        /**
         * Returns the first constant whose value equals the input ignoring case, or null for null
         * or unknown input.
         */
        public static Target fromValue(String value) {
            if (value != null) {
                for (Target target : values()) {
                    if (value.equalsIgnoreCase(target.getValue())) {
                        return target;
                    }
                }
            }

            return null;
        }

        /**
         * Writes viewProfile=true into the NavigationBundle's Bundle.
         */
        public static void applyViewProfile(NavigationBundle navigationBundle) {
            navigationBundle.getBundle().putBoolean("viewProfile", true);
        }

        /**
         * Delegates to ProfileSubScreen.applyLaunchSettings, which acts only when the URI's target
         * is PROFILE.
         */
        public static void applySubScreen(NavigationBundle navigationBundle) {
            ProfileSubScreen.applyLaunchSettings(navigationBundle);
        }

        public NavigationMeta getClientNavigationMeta() {
            return clientNavigationMeta;
        }

        public NavigationMeta getTutorNavigationMeta() {
            return tutorNavigationMeta;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Maps the action query value of a profile link to a ProfileSettingsActivity screen, e.g.
     * action=scores selects TUTOR_SCORES.
     */
    public enum ProfileSubScreen {

        PERSONAL_INFO("personal_info", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_PERSONAL_INFO),
        ADDITIONAL_DETAILS("additional_details", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_ADDITIONAL_DETAILS),
        STATEMENT("statement", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_STATEMENT),
        NOTIFICATION_SETTINGS("notification_settings", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_NOTIFICATION_SETTINGS),
        EMERGENCY_CONTACT("emergency_contact", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_EMERGENCY_CONTACT),
        SCORES("scores", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_SCORES),
        SUBJECTS("subjects", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_SUBJECTS),
        ASSESSMENTS("assessments", ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_ASSESSMENTS);

        private final String value;
        private final ProfileSettingsActivity.ProfileSettingsScreen subScreenValue;

        ProfileSubScreen(String value, ProfileSettingsActivity.ProfileSettingsScreen subScreenValue) {
            this.value = value;
            this.subScreenValue = subScreenValue;
        }

        public static ProfileSubScreen fromValue(String value) {
            if (value != null) {
                for (ProfileSubScreen profileSubScreen : values()) {
                    if (value.equalsIgnoreCase(profileSubScreen.getValue())) {
                        return profileSubScreen;
                    }
                }
            }

            return null;
        }

        /**
         * Null when the parameter is null or names no sub-screen.
         */
        public static ProfileSettingsActivity.ProfileSettingsScreen subScreenForParam(String subScreenParam) {
            ProfileSubScreen subScreenValue = fromValue(subScreenParam);

            return subScreenValue == null ? null : subScreenValue.getSubScreenValue();
        }

        /**
         * For a PROFILE link whose action names a sub-screen, stores that screen under
         * profileSettingsEnumValueToLaunchOnLoad and sets the finish flag; for any other target or
         * an unknown action the bundle is left untouched. Example: action=Statement matches
         * STATEMENT ignoring case, so TUTOR_STATEMENT is stored.
         */
        public static void applyLaunchSettings(NavigationBundle navigationBundle) {
            VtTutorUri tutorUriInfo = navigationBundle.getTutorUriInfo();
            Bundle bundle = navigationBundle.getBundle();

            if (tutorUriInfo.getTarget() == Target.PROFILE) {
                ProfileSettingsActivity.ProfileSettingsScreen subScreen = ProfileSubScreen.subScreenForParam(tutorUriInfo.getAction());

                if (subScreen != null) {
                    bundle.putSerializable("profileSettingsEnumValueToLaunchOnLoad", subScreen);
                    bundle.putBoolean("profileSettingsShouldFinishLaunchingActivityOnEnumLaunch", true);
                }
            }
        }

        public String getValue() {
            return value;
        }

        public ProfileSettingsActivity.ProfileSettingsScreen getSubScreenValue() {
            return subScreenValue;
        }
    }

    /**
     * Parsed parts of the link; target, id, animate and action may each be null after parse, while
     * authority is non-null.
     */
    private Authority authority;
    private Target target;
    private String id;
    private Boolean animate;
    private String action;

    public VtTutorUri(Authority authority, Target target, String id, Boolean animate, String action) {
        this.authority = authority;
        this.target = target;
        this.id = id;
        this.animate = animate;
        this.action = action;
    }

    /**
     * Null when the URI or its authority is null; otherwise the case-insensitive Authority match,
     * which may itself be null.
     */
    public static Authority parseAuthority(Uri uri) {
        return (uri == null || uri.getAuthority() == null)
                ? null
                : Authority.fromValue(uri.getAuthority());
    }

    /**
     * Returns null without a query string; otherwise the value Uri.getQueryParameter gives for the
     * name, null when the key is absent.
     */
    public static String getQueryParam(Uri uri, String paramName) {
        return (uri == null || uri.getQuery() == null)
                ? null
                : uri.getQueryParameter(paramName);
    }

    /**
     * Returns null for a null string, a scheme other than vt-tutor, or an authority other than
     * open; unknown target or animate values do not fail the parse but become null. Example:
     * authority open with query target=Messages, id=42 and animate=yes gives OPEN, MESSAGES, id
     * 42, null animate and null action.
     */
    public static VtTutorUri parse(String uri) {
        if (uri != null) {
            Uri vtTutorUri = Uri.parse(uri);

            if (vtTutorUri != null
                    && vtTutorUri.getScheme() != null
                    && vtTutorUri.getScheme().equalsIgnoreCase(SCHEME_VT_TUTOR)) {

                Authority authority = parseAuthority(vtTutorUri);
                Target target = Target.fromValue(getQueryParam(vtTutorUri, PARAM_NAME_TARGET));
                String id = getQueryParam(vtTutorUri, PARAM_NAME_ID);
                BooleanParam animate = BooleanParam.fromParamValue(getQueryParam(vtTutorUri, PARAM_NAME_ANIMATE));
                String action = getQueryParam(vtTutorUri, PARAM_NAME_ACTION);

                // Authority is the only part that must resolve; everything else is optional.
                if (authority != null) {
                    return new VtTutorUri(authority,
                            target,
                            id,
                            animate == null ? null : animate.getBooleanValue(),
                            action);
                }
            }
        }

        return null;
    }

    /**
     * Puts the id, if any, into a new Bundle under the key the meta's getIdParamName gives and
     * records that in setIdentity, then hands the bundle, wrapped with this URI, to the meta's
     * buildIntent.
     */
    public final Intent toIntent(Context context, NavigationMeta navigationMeta) {
        Bundle bundle = new Bundle();

        boolean setIdentity = false;

        if (id != null) {
            setIdentity = true;
            bundle.putString(navigationMeta.getIdParamName(), id);
        }

        return navigationMeta != null
                ? navigationMeta.buildIntent(context, new NavigationBundle(bundle, this), setIdentity)
                : null;
    }

    /**
     * Any role other than TUTOR, including null, gets the client navigation.
     */
    public Intent toIntentForRole(Context context, PrincipalService.PartyRole role) {
        return role == PrincipalService.PartyRole.TUTOR
                ? toIntent(context, target.getTutorNavigationMeta())
                : toIntent(context, target.getClientNavigationMeta());
    }

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public Target getTarget() {
        return target;
    }

    /**
     * True only for an online_sessions link with a non-blank id per StringUtils.isBlank.
     */
    public boolean hasOnlineSessionId() {
        return target == Target.ONLINE_SESSION && !StringUtils.isBlank(id);
    }
}
