/*
 * Declares one abstract entry point per injectable activity, fragment, dialog, view, service,
 * adapter or conversation type, plus getters for shared objects. It then layers inject overloads
 * on top so a caller can write inject(this) and the Java compiler picks the entry point from the
 * argument's static type. Every default method only forwards, so all injection behaviour lives in
 * whatever implements the abstract methods. createUserDao is the one factory here, and
 * AppInfo.setUserId loads the signed-in User through it. Adding an injectable type takes two
 * edits: an abstract entry point and an overload that calls it.
 */
package unnamed;

import com.obvono.common.data.User;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.llp.controls.LlpChatView;
import com.obvono.tutoringtools.llp.controls.PracticeSetBrowseView;
import com.obvono.tutoringtools.llp.controls.PracticeSetView;
import com.obvono.tutoringtools.messaging.domain.impl.TwilioConversation;
import com.obvono.tutoringtools.messaging.services.impl.InNotificationMessageReplyIntentService;
import com.obvono.tutoringtools.push.GeneralVtPushHandlerIntentService;
import com.obvono.tutoringtools.push.MessagingNewMessagePushHandlerIntentService;
import com.obvono.tutoringtools.push.VtFirebaseMessagingService;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;
import com.obvono.tutoringtools.ui.activity.AppointmentCreateOrUpdateActivity;
import com.obvono.tutoringtools.ui.activity.AvatarCropActivity;
import com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.CompanionWhatsActivity;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;
import com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity;
import com.obvono.tutoringtools.ui.activity.OnBoardActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionRequestHelpFormActivity;
import com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.ScheduleDetailsActivity;
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.ImageOverlayActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugKotlinActivity;
import com.obvono.tutoringtools.ui.activity.debug.DebugLaunchPadActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.ui.activity.tutor.OpportunityRouterActivity;
import com.obvono.tutoringtools.ui.activity.tutor.PreferencesTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ReferralActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity;
import com.obvono.tutoringtools.ui.dialog.AboutDialog;
import com.obvono.tutoringtools.ui.dialog.CreateBookmarkDialog;
import com.obvono.tutoringtools.ui.dialog.ImpersonateStartDialog;
import com.obvono.tutoringtools.ui.dialog.InstantHookupDialog;
import com.obvono.tutoringtools.ui.dialog.InstantWaitingTutorBioDialog;
import com.obvono.tutoringtools.ui.dialog.MessagingContactDialog;
import com.obvono.tutoringtools.ui.dialog.PasswordChangeDialog;
import com.obvono.tutoringtools.ui.dialog.ProfileNonClientDialog;
import com.obvono.tutoringtools.ui.dialog.SendFeedbackDialog;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.ui.fragment.DashboardNonClientFragment;
import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationFragment;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardRegisterFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardSignInFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringStartFragment;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringWaitingFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestTutorStudentViewFragment;
import com.obvono.tutoringtools.ui.fragment.client.ProfileClientFragment;
import com.obvono.tutoringtools.ui.fragment.client.TutorDetailsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.AdditionalDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.AssessmentTestViewFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.EmergencyContactTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.NotificationsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PersonalInfoTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorAddQuestionsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ScoresTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.StatementTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringAssessmentsFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.TutoringSubjectsFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * What the app's classes ask of the dependency graph: the entry points TutoringToolsComponent
 * implements, and the inject(this) overloads and getters its callers use, each handing on to the
 * matching entry point.
 */
public interface AppComponent {
    /**
     * The abstract entry points start here. A concrete implementer must provide every one of them,
     * so a new entry point needs an implementation as well as a matching inject overload further
     * down. Without the overload, inject(this) on the new type either fails to compile or silently
     * resolves to the overload of a listed supertype.
     */
    void injectOnlineSessionActivity(OnlineSessionActivity activity);
    void injectActivityLogListTutorFragment(ActivityLogListTutorFragment fragment);
    void injectPracticeTestFragment(PracticeTestFragment fragment);
    void injectAvatarCropActivity(AvatarCropActivity activity);
    void injectPracticeSetBrowseView(PracticeSetBrowseView view);
    void injectProfileNonClientDialog(ProfileNonClientDialog dialog);
    void injectVtFirebaseMessagingService(VtFirebaseMessagingService service);
    void injectReminderSchedulingIntentService(ReminderSchedulingIntentService service);
    void injectAppointmentCreateOrUpdateFragment(AppointmentCreateOrUpdateFragment fragment);
    void injectPracticeSetView(PracticeSetView view);
    void injectMessagingDrawerActivity(MessagingDrawerActivity activity);
    void injectTutoringPreferencesFragment(PreferencesTutorActivity.TutoringPreferencesFragment fragment);
    void injectOnlineSessionCompanionActivity(OnlineSessionCompanionActivity activity);
    void injectAboutDialog(AboutDialog dialog);
    void injectDebugLaunchPad(DebugLaunchPadActivity activity);
    void injectProfileClientFragment(ProfileClientFragment fragment);
    void injectCreateBookmark(CreateBookmarkDialog dialog);
    /**
     * The getters expose shared objects to code that fetches them on demand instead of having
     * fields filled by an entry point. This one returns the push notification manager, whose type
     * comes from the common services package rather than the app's own.
     */
    VtPushNotificationManager getVtPushNotificationManager();
    void injectAdditionalDetailsFragment(AdditionalDetailsTutorFragment fragment);
    void injectInstantTutoringStartFragment(InstantTutoringStartFragment fragment);
    void injectScheduleDetails(ScheduleDetailsActivity activity);
    void injectScheduleListFragment(ScheduleListFragment fragment);
    /**
     * getAnalyticsTracker near the end simply returns this call, so both names reach the same
     * implementation. Changing the return type here changes both.
     */
    AnalyticsTracker getAnalyticsService();
    void injectReferral(ReferralActivity activity);
    void injectAccountFragment(AddressDialogFragment fragment);
    void injectOnlineSessionService(ConferenceServiceImpl service);
    void injectTutoringSubjectsFragment(TutoringSubjectsFragment fragment);
    void injectPracticeTestTutorFragment(PracticeTestTutorFragment fragment);
    void injectPendingDocumentActivity(PendingDocumentToSignActivity activity);
    void injectVideoFragment(VideoFragment fragment);
    void injectPracticeTestAddQuestionsFragment(PracticeTestTutorAddQuestionsFragment fragment);
    void injectOnboardRegisterFragment(OnboardRegisterFragment fragment);
    void injectDebugKotlin(DebugKotlinActivity activity);
    void injectOpportunityRouterActivity(OpportunityRouterActivity activity);
    void injectAssessmentTestViewActivity(AssessmentTestViewActivity activity);
    void injectOnlineSessionRequestHelpFormActivity(OnlineSessionRequestHelpFormActivity activity);
    void injectDocumentEditor(DocumentEditorFragment fragment);
    void injectEmergencyContactTutorFragment(EmergencyContactTutorFragment fragment);
    void injectInNotificationReply(InNotificationMessageReplyIntentService service);
    void injectTwilioConversation(TwilioConversation conversation);
    void injectNotificationsTutorFragment(NotificationsTutorFragment fragment);
    void injectAppointmentCreateOrUpdateActivity(AppointmentCreateOrUpdateActivity activity);
    void injectCompanionWhatsActivity(CompanionWhatsActivity activity);
    void injectMessagingContactDialog(MessagingContactDialog dialog);
    void injectLlpOnlineSession(LlpOnlineSessionActivity activity);
    void injectSessionDetailsActivity(SessionDetailsActivity activity);
    void injectMessagingNewMessagePushHandlerIntentService(MessagingNewMessagePushHandlerIntentService service);
    /**
     * This is the only MessagingService getter in the interface, so code that needs messaging
     * without being injected goes through it.
     */
    MessagingService getDefaultMessagingService();
    /**
     * Returns the greenrobot EventBus type itself, not the app's AppEventBus interface. Callers of
     * this getter therefore work against the library's register, post and sticky API directly.
     */
    EventBus getEventBus();
    void injectOnlineSessionWorkboardFragment(OnlineSessionWorkboardFragment fragment);
    void injectMainActivity(MainActivity activity);
    void injectGeneralVtPushHandlerIntentService(GeneralVtPushHandlerIntentService service);
    void injectScheduleRequestsFragment(SchedulePageKeyedItemSource fragment);
    void injectInvoiceSession(InvoiceSessionActivity activity);
    void injectCustomUriHandler(WebProvidedScreenFragment handler);
    void injectOnlineSessionLaunchActivity(OnlineSessionLaunchActivity activity);
    void injectMessagingConversationList(MessagingConversationListFragment fragment);
    void injectInstantTutoringDrawer(InstantTutoringDrawerActivity activity);
    void injectAssessmentTestViewFragment(AssessmentTestViewFragment fragment);
    void injectStatementTutorFragment(StatementTutorFragment fragment);
    /**
     * The parameter is fully qualified because SessionListAdapter is not imported. Writing the
     * full name pins it to the com.obvono.tutoringtools.ui.adapter class.
     */
    void injectAdapterMembers(com.obvono.tutoringtools.ui.adapter.SessionListAdapter adapter);
    void injectTutoringAssessmentsFragment(TutoringAssessmentsFragment fragment);
    void injectScoresTutorFragment(ScoresTutorFragment fragment);
    void injectSessionTutorFeedback(SessionTutorFeedbackActivity activity);
    void injectSendFeedback(SendFeedbackDialog dialog);
    void injectCompanionLaunchActivity(CompanionLaunchActivity activity);
    void injectOnlineSessionChatFragment(OnlineSessionChatFragment fragment);
    void injectRecommendActivity(RecommendActivity activity);
    void injectScheduleBaseFragment(BaseScheduleFragment fragment);
    void injectInstantTutoringWaiting(InstantTutoringWaitingFragment fragment);
    void injectImpersonateStart(ImpersonateStartDialog dialog);
    void injectOnBoardActivity(OnBoardActivity activity);
    void injectStudentListDrawer(StudentListDrawerActivity activity);
    void injectPracticeTestStudentView(PracticeTestTutorStudentViewFragment fragment);
    void injectDebugActivity(DebugActivity activity);
    void injectActivityLogTutorDrawer(ActivityLogTutorDrawerActivity activity);
    void injectImageOverlay(ImageOverlayActivity activity);
    void injectDrawer(DrawerActivity activity);
    void injectActivityLogDetails(ActivityLogDetailsTutorFragment fragment);
    void injectScheduleDetailsFragment(ScheduleDetailsFragment fragment);
    void injectMessagingConversation(MessagingConversationActivity activity);
    void injectTutoringSession(com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment fragment);
    void injectTutorAvailabilityActivity(TutorAvailabilityActivity activity);
    void injectDashboardDrawer(DashboardDrawerActivity activity);
    /**
     * AppPreferences is handed out by getter only. No entry point or overload receives it, so the
     * interface offers no way to inject anything into it.
     */
    AppPreferences getSharedPreferencesHelper();
    void injectUserAwareComponent(ZoomAudioVisualServiceImpl component);
    void injectInstantHookup(InstantHookupDialog dialog);
    void injectInstantTutoring(InstantTutoringFragment fragment);
    void injectPasswordChange(PasswordChangeDialog dialog);
    void injectInstantWaitingTutorBio(InstantWaitingTutorBioDialog dialog);
    void injectScheduleDrawer(ScheduleDrawerActivity activity);
    void injectClientInfoFragment(ActivityLogFragment fragment);
    NotificationsService getNotificationsManager();
    void injectTutorDetailsFragment(TutorDetailsFragment fragment);
    void injectVTActivityEntry(VTActivity activity);
    void injectStudentDetailsTutor(StudentDetailsTutorActivity activity);
    void injectPlatformFragmentEntry(DashboardFragment fragment);
    void injectMessagingConversationFragmentEntry(MessagingConversationFragment fragment);
    void injectLlpChatViewEntry(LlpChatView view);
    void injectPersonalInfoTutorFragment(PersonalInfoTutorFragment fragment);
    void injectOnboardSignIn(OnboardSignInFragment fragment);
    void injectAvailabilityEdit(AvailabilityEditActivity activity);
    void injectDashboardNonClientFragment(DashboardNonClientFragment fragment);
    /**
     * NonInjectedScreen goes through the same forwarding as every other type: the last inject
     * overload below calls this method.
     */
    void injectNonInjectedScreen(NonInjectedScreen screen);

    /**
     * The overloads start here. Java chooses one at compile time from the argument's declared
     * type, so inject(this) inside OnlineSessionActivity lands here. A bare inject(null) does not
     * compile, because the null literal matches all of these unrelated parameter types at once and
     * the call is ambiguous.
     */
    default void inject(OnlineSessionActivity activity) {
        injectOnlineSessionActivity(activity);
    }

    default void inject(ActivityLogListTutorFragment fragment) {
        injectActivityLogListTutorFragment(fragment);
    }

    default void inject(PracticeTestFragment fragment) {
        injectPracticeTestFragment(fragment);
    }

    default void inject(AvatarCropActivity activity) {
        injectAvatarCropActivity(activity);
    }

    /**
     * An argument declared as a broad type such as View, Activity or Object matches none of these
     * overloads unless that declared type is one of the listed types or a subtype of one. In that
     * case the code must pass the concrete type, or cast to it, before calling inject.
     */
    default void inject(PracticeSetBrowseView view) {
        injectPracticeSetBrowseView(view);
    }

    default void inject(ProfileNonClientDialog dialog) {
        injectProfileNonClientDialog(dialog);
    }

    default void inject(VtFirebaseMessagingService service) {
        injectVtFirebaseMessagingService(service);
    }

    default void inject(ReminderSchedulingIntentService service) {
        injectReminderSchedulingIntentService(service);
    }

    default void inject(AppointmentCreateOrUpdateFragment fragment) {
        injectAppointmentCreateOrUpdateFragment(fragment);
    }

    default void inject(PracticeSetView view) {
        injectPracticeSetView(view);
    }

    default void inject(MessagingDrawerActivity activity) {
        injectMessagingDrawerActivity(activity);
    }

    /**
     * The nested fragment is named through its outer class PreferencesTutorActivity. The outer
     * activity has no overload of its own in this list, so injecting the activity and injecting
     * its fragment are separate calls.
     */
    default void inject(PreferencesTutorActivity.TutoringPreferencesFragment fragment) {
        injectTutoringPreferencesFragment(fragment);
    }

    default void inject(OnlineSessionCompanionActivity activity) {
        injectOnlineSessionCompanionActivity(activity);
    }

    default void inject(AboutDialog dialog) {
        injectAboutDialog(dialog);
    }

    default void inject(DebugLaunchPadActivity activity) {
        injectDebugLaunchPad(activity);
    }

    default void inject(ProfileClientFragment fragment) {
        injectProfileClientFragment(fragment);
    }

    default void inject(CreateBookmarkDialog dialog) {
        injectCreateBookmark(dialog);
    }

    default void inject(AdditionalDetailsTutorFragment fragment) {
        injectAdditionalDetailsFragment(fragment);
    }

    default void inject(InstantTutoringStartFragment fragment) {
        injectInstantTutoringStartFragment(fragment);
    }

    default void inject(ScheduleDetailsActivity activity) {
        injectScheduleDetails(activity);
    }

    default void inject(ScheduleListFragment fragment) {
        injectScheduleListFragment(fragment);
    }

    default void inject(ReferralActivity activity) {
        injectReferral(activity);
    }

    /**
     * Forwards AddressDialogFragment to injectAccountFragment. The entry point's name does not
     * follow the type it fills, so find an entry point by its parameter type, not its name.
     */
    default void inject(AddressDialogFragment fragment) {
        injectAccountFragment(fragment);
    }

    /**
     * ConferenceServiceImpl is routed to injectOnlineSessionService. That entry point is matched
     * by its parameter type alone, like the other entry points whose names differ from their
     * argument's class.
     */
    default void inject(ConferenceServiceImpl service) {
        injectOnlineSessionService(service);
    }

    default void inject(TutoringSubjectsFragment fragment) {
        injectTutoringSubjectsFragment(fragment);
    }

    default void inject(PracticeTestTutorFragment fragment) {
        injectPracticeTestTutorFragment(fragment);
    }

    default void inject(PendingDocumentToSignActivity activity) {
        injectPendingDocumentActivity(activity);
    }

    default void inject(VideoFragment fragment) {
        injectVideoFragment(fragment);
    }

    default void inject(PracticeTestTutorAddQuestionsFragment fragment) {
        injectPracticeTestAddQuestionsFragment(fragment);
    }

    default void inject(OnboardRegisterFragment fragment) {
        injectOnboardRegisterFragment(fragment);
    }

    default void inject(DebugKotlinActivity activity) {
        injectDebugKotlin(activity);
    }

    default void inject(OpportunityRouterActivity activity) {
        injectOpportunityRouterActivity(activity);
    }

    default void inject(AssessmentTestViewActivity activity) {
        injectAssessmentTestViewActivity(activity);
    }

    default void inject(OnlineSessionRequestHelpFormActivity activity) {
        injectOnlineSessionRequestHelpFormActivity(activity);
    }

    default void inject(DocumentEditorFragment fragment) {
        injectDocumentEditor(fragment);
    }

    default void inject(EmergencyContactTutorFragment fragment) {
        injectEmergencyContactTutorFragment(fragment);
    }

    default void inject(InNotificationMessageReplyIntentService service) {
        injectInNotificationReply(service);
    }

    default void inject(TwilioConversation conversation) {
        injectTwilioConversation(conversation);
    }

    default void inject(NotificationsTutorFragment fragment) {
        injectNotificationsTutorFragment(fragment);
    }

    default void inject(AppointmentCreateOrUpdateActivity activity) {
        injectAppointmentCreateOrUpdateActivity(activity);
    }

    default void inject(CompanionWhatsActivity activity) {
        injectCompanionWhatsActivity(activity);
    }

    default void inject(MessagingContactDialog dialog) {
        injectMessagingContactDialog(dialog);
    }

    default void inject(LlpOnlineSessionActivity activity) {
        injectLlpOnlineSession(activity);
    }

    default void inject(SessionDetailsActivity activity) {
        injectSessionDetailsActivity(activity);
    }

    default void inject(MessagingNewMessagePushHandlerIntentService service) {
        injectMessagingNewMessagePushHandlerIntentService(service);
    }

    default void inject(OnlineSessionWorkboardFragment fragment) {
        injectOnlineSessionWorkboardFragment(fragment);
    }

    default void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    default void inject(GeneralVtPushHandlerIntentService service) {
        injectGeneralVtPushHandlerIntentService(service);
    }

    /**
     * SchedulePageKeyedItemSource is routed to injectScheduleRequestsFragment under a parameter
     * called fragment. Both names stay as they are; the argument type is what selects this
     * overload.
     */
    default void inject(SchedulePageKeyedItemSource fragment) {
        injectScheduleRequestsFragment(fragment);
    }

    default void inject(InvoiceSessionActivity activity) {
        injectInvoiceSession(activity);
    }

    /**
     * WebProvidedScreenFragment is routed to injectCustomUriHandler, with the parameter named
     * handler.
     */
    default void inject(WebProvidedScreenFragment handler) {
        injectCustomUriHandler(handler);
    }

    default void inject(OnlineSessionLaunchActivity activity) {
        injectOnlineSessionLaunchActivity(activity);
    }

    default void inject(MessagingConversationListFragment fragment) {
        injectMessagingConversationList(fragment);
    }

    default void inject(InstantTutoringDrawerActivity activity) {
        injectInstantTutoringDrawer(activity);
    }

    default void inject(AssessmentTestViewFragment fragment) {
        injectAssessmentTestViewFragment(fragment);
    }

    default void inject(StatementTutorFragment fragment) {
        injectStatementTutorFragment(fragment);
    }

    default void inject(com.obvono.tutoringtools.ui.adapter.SessionListAdapter adapter) {
        injectAdapterMembers(adapter);
    }

    default void inject(TutoringAssessmentsFragment fragment) {
        injectTutoringAssessmentsFragment(fragment);
    }

    default void inject(ScoresTutorFragment fragment) {
        injectScoresTutorFragment(fragment);
    }

    default void inject(SessionTutorFeedbackActivity activity) {
        injectSessionTutorFeedback(activity);
    }

    default void inject(SendFeedbackDialog dialog) {
        injectSendFeedback(dialog);
    }

    default void inject(CompanionLaunchActivity activity) {
        injectCompanionLaunchActivity(activity);
    }

    default void inject(OnlineSessionChatFragment fragment) {
        injectOnlineSessionChatFragment(fragment);
    }

    default void inject(RecommendActivity activity) {
        injectRecommendActivity(activity);
    }

    /**
     * If a type with its own overload here also extends another listed type, inject(this) picks
     * the most specific overload, and only that entry point runs. The supertype's entry point is
     * never reached through that call, so anything it sets must also be set by the subtype's entry
     * point.
     */
    default void inject(BaseScheduleFragment fragment) {
        injectScheduleBaseFragment(fragment);
    }

    default void inject(InstantTutoringWaitingFragment fragment) {
        injectInstantTutoringWaiting(fragment);
    }

    default void inject(ImpersonateStartDialog dialog) {
        injectImpersonateStart(dialog);
    }

    default void inject(OnBoardActivity activity) {
        injectOnBoardActivity(activity);
    }

    default void inject(StudentListDrawerActivity activity) {
        injectStudentListDrawer(activity);
    }

    default void inject(PracticeTestTutorStudentViewFragment fragment) {
        injectPracticeTestStudentView(fragment);
    }

    default void inject(DebugActivity activity) {
        injectDebugActivity(activity);
    }

    default void inject(ActivityLogTutorDrawerActivity activity) {
        injectActivityLogTutorDrawer(activity);
    }

    default void inject(ImageOverlayActivity activity) {
        injectImageOverlay(activity);
    }

    default void inject(DrawerActivity activity) {
        injectDrawer(activity);
    }

    default void inject(ActivityLogDetailsTutorFragment fragment) {
        injectActivityLogDetails(fragment);
    }

    default void inject(ScheduleDetailsFragment fragment) {
        injectScheduleDetailsFragment(fragment);
    }

    default void inject(MessagingConversationActivity activity) {
        injectMessagingConversation(activity);
    }

    /**
     * The fully qualified name ties this overload to the ScheduleCalendarFragment in
     * com.obvono.tutoringtools.ui.fragment. It is forwarded to injectTutoringSession.
     */
    default void inject(com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment fragment) {
        injectTutoringSession(fragment);
    }

    default void inject(TutorAvailabilityActivity activity) {
        injectTutorAvailabilityActivity(activity);
    }

    default void inject(DashboardDrawerActivity activity) {
        injectDashboardDrawer(activity);
    }

    /**
     * ZoomAudioVisualServiceImpl is routed to injectUserAwareComponent, with the parameter named
     * component.
     */
    default void inject(ZoomAudioVisualServiceImpl component) {
        injectUserAwareComponent(component);
    }

    default void inject(InstantHookupDialog dialog) {
        injectInstantHookup(dialog);
    }

    default void inject(InstantTutoringFragment fragment) {
        injectInstantTutoring(fragment);
    }

    default void inject(PasswordChangeDialog dialog) {
        injectPasswordChange(dialog);
    }

    default void inject(InstantWaitingTutorBioDialog dialog) {
        injectInstantWaitingTutorBio(dialog);
    }

    default void inject(ScheduleDrawerActivity activity) {
        injectScheduleDrawer(activity);
    }

    /**
     * ActivityLogFragment is routed to injectClientInfoFragment.
     */
    default void inject(ActivityLogFragment fragment) {
        injectClientInfoFragment(fragment);
    }

    default void inject(TutorDetailsFragment fragment) {
        injectTutorDetailsFragment(fragment);
    }

    default void inject(VTActivity activity) {
        injectVTActivityEntry(activity);
    }

    default void inject(StudentDetailsTutorActivity activity) {
        injectStudentDetailsTutor(activity);
    }

    /**
     * DashboardFragment is routed to injectPlatformFragmentEntry. It is one of the entry points
     * ending in Entry, which the shown code reaches only through its overload.
     */
    default void inject(DashboardFragment fragment) {
        injectPlatformFragmentEntry(fragment);
    }

    default void inject(MessagingConversationFragment fragment) {
        injectMessagingConversationFragmentEntry(fragment);
    }

    default void inject(LlpChatView view) {
        injectLlpChatViewEntry(view);
    }

    default void inject(PersonalInfoTutorFragment fragment) {
        injectPersonalInfoTutorFragment(fragment);
    }

    default void inject(OnboardSignInFragment fragment) {
        injectOnboardSignIn(fragment);
    }

    default void inject(AvailabilityEditActivity activity) {
        injectAvailabilityEdit(activity);
    }

    default void inject(DashboardNonClientFragment fragment) {
        injectDashboardNonClientFragment(fragment);
    }

    default void inject(NonInjectedScreen screen) {
        injectNonInjectedScreen(screen);
    }

    /**
     * This is the second name for the analytics getter. It adds nothing beyond returning
     * getAnalyticsService's result, so the two can never disagree.
     */
    default AnalyticsTracker getAnalyticsTracker() {
        return getAnalyticsService();
    }

    /**
     * A factory rather than an injection. AppInfo.setUserId calls it on every lookup it makes and
     * runs findById on the result. Whether each call builds a new repository is left to the
     * implementation.
     */
    Repository<User> createUserDao();
}
