package com.obvono.tutoringtools.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConversationInfo;
import unnamed.MessagingService;
import unnamed.AppEventBus;
import javax.inject.Inject;
import unnamed.MessagingHost;
import unnamed.MessagingState;
import unnamed.CrossDrawerHost;
import unnamed.NotificationsService;
import javax.inject.Named;
import unnamed.StringUtils;
import unnamed.Logger2;
import unnamed.MainNavigator;

/**
 * Lists conversations, and can narrow the list to a single contact given in the launch extras. It
 * is subscribed to the bus only between onStart and onStop.
 */
public class MessagingDrawerActivity extends DrawerActivity implements MessagingHost, CrossDrawerHost {

    /**
     * The participant with which to start the new conversation.
     */
    public static final String PARAM_MESSAGING_CONTACT_IDENTITY = "messagingContactIdentity";

    /**
     * The key to extract the shouldDismissMessagingNotification parameter (a boolean true
     * if the messaging notifications should be dismissed upon load of this activity).
     */
    public static final String PARAM_SHOULD_DISMISS_MESSAGING_NOTIFICATION = "shouldDismissMessagingNotification";

    private static final String DLG_MESSAGING_UNAVAILABLE = "dlgMessagingUnavailable";

    private MessagingConversationListFragment messagingConversationListFragment;
    private MessagingState messagingContext;

    @Inject @Named("default") public MessagingService messagingService;
    @Inject public NotificationsService notificationsService;
    @Inject public AppEventBus eventBus;

    // If the bundle is provided with a specific contact to start a conversation with.
    private String startConversationWithContactWithThisIdentity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.MessagingConversationList);
        super.onCreate(savedInstanceState);

        // When the base class is forwarding to another screen, setup stops here and nothing is
        // injected, which is why onStart checks the same condition.
        if (isNavigatingToSecondaryActivity()) {
            return;
        }

        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);

        TutoringToolsApplication.getAppComponent().inject(this);

        setupDrawer(DrawerDestination.Messaging);
        setupCustomActionBar();

        setTitleFromResource(R.string.title_messaging);

        // create fragments
        messagingConversationListFragment = new MessagingConversationListFragment();

        // parameterize this activity
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // if this activity is being started to show a single conversation with a single contact only
            String contactIdentity = bundle.getString(PARAM_MESSAGING_CONTACT_IDENTITY, null);
            // An identity of "0", even with spaces around it, is treated as no contact and leaves
            // the list unfiltered.
            if (contactIdentity != null && !contactIdentity.trim().equals("0")) {
                startConversationWithContactWithThisIdentity = contactIdentity;
            }

            // if this activity is being started following a click on a messaging notification
            // dismiss all the existing notifications
            boolean shouldDismissMessagingNotification = bundle.getBoolean(PARAM_SHOULD_DISMISS_MESSAGING_NOTIFICATION, false);
            if (shouldDismissMessagingNotification) {
                // Only dismisses when the flag is explicitly true; a missing flag counts as false.
                notificationsService.cancelMessagingNotification();
            }
        }

        handleIntent(getIntent());

        // Replaces the container fragment on every create, so any restored instance is swapped for
        // the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, messagingConversationListFragment).commit();
    }

    public final void handleIntent(Intent intent) {
        String intentActionString = StringUtils.orEmpty(intent.getAction());
        Logger2.debug("intent action: %s", intentActionString);

        if (intentActionString.equals(messagingService.messagingProviderNotificationIntentAction())) {
            // The extras are read here but the result is not used, so a provider notification
            // action currently has no effect beyond the log.
            intent.getExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.Initialized evt) {
        // event for a request issued elsewhere should be ignored
        if (evt.isTargetedAt(this)) {
            messagingService.requestContext(this);
        } else {
            Logger2.debug("ignoring init success, initiated elsewhere");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Register before requesting, so the reply event cannot arrive while this activity is
        // unsubscribed.
        if (eventBus != null) eventBus.register(this);

        // get the contacts which the calling user is able to chat with
        if (!isNavigatingToSecondaryActivity()) {
            requestMessagingContext();
        }
    }

    @Override
    public void onStop() {
        if (eventBus != null) eventBus.unregister(this);

        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ProviderError evt) {
        if (evt.isTargetedAt(this)) {
            Logger2.error("Messaging service init error: %d - %s", evt.errorCode, evt.message);

            hideProgressDialog();
            showMessagingUnavailableDialog();
        } else {
            Logger2.debug("ignoring init error, initiated elsewhere");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextAvailable evt) {
        // event for a request issued elsewhere should be ignored
        if (evt.isTargetedAt(this)) {

            // consume the pending contact identity so it is only used once
            String contactIdentityFilter = startConversationWithContactWithThisIdentity;
            // Cleared before loading, so a later refresh (retry or ContextRequestedEvent) shows
            // the full list instead of the filtered one.
            startConversationWithContactWithThisIdentity = null;

            // request is over, stop the spinner
            hideProgressDialog();

            // keep track of the context, it holds the available contacts
            messagingContext = evt.messagingContext;

            // FILTER THE CONTACTS IF THERE IS A SINGLE CONTACT TO START A CONVERSATION OVER
            messagingConversationListFragment.loadConversations(messagingContext, null, contactIdentityFilter);
        } else {
            Logger2.debug("ignoring request response, initiated elsewhere");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.RequestContextErrorEvent evt) {
        // event for a request issued elsewhere should be ignored
        if (evt.isTargetedAt(this)) {
            Logger2.error("Request messaging context error: %d - %s", evt.errorCode, evt.message);
            // Unlike the conversation screen, only code 7 with a failed last init is retried
            // silently; anything else shows the dialog.
            if (evt.errorCode == MessagingService.ERROR_CODE_GET_CONTEXT_FAILED_INIT && messagingService.didFailLastInitialization()) {
                // no need to show user, just try to re-login or re-init
                resetFailedInitialization();
                messagingService.init(this);
            } else {
                hideProgressDialog();
                showMessagingUnavailableDialog();
            }
        } else {
            Logger2.debug("ignoring request error, initiated elsewhere");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextRequestedEvent evt) {
        // This is not filtered by target, so a context request posted by any screen makes this
        // list reload.
        requestMessagingContext();
    }

    @Override
    public void openConversation(ConversationInfo conversationInfo) {
        // Hands the conversation info to the service; the conversation screen reads it there when
        // no contact identity is supplied, and clears it when it finishes.
        messagingService.setCurrentConversationInfo(conversationInfo);
        navigateTo(MainNavigator.Destination.MessagingConversation, null);
    }

    public final void requestMessagingContext() {
        // show spinner
        showProgressDialog(R.string.progress_loading);

        // Initialises when never initialised or when the last init failed, so a later
        // InitSuccessEvent triggers the context request; otherwise it requests directly.
        if (messagingService.isUninitialized() || messagingService.didFailLastInitialization()) {
            // trigger init
            Logger2.debug("calling messagingService.init...");

            if (messagingService.didFailLastInitialization()) resetFailedInitialization();
            messagingService.init(this);
        } else {
            Logger2.debug("request");
            // send request context
            messagingService.requestContext(this);
        }
    }

    public final void resetFailedInitialization() {
        // No-op.
    }

    // Show the messaging unavailable dialog. Yes to retry, No to cancel.
    public final void showMessagingUnavailableDialog() {
        TwoOptionDialog d = TwoOptionDialog.create(
                new TwoOptionDialog.ChoiceListener() {
                    @Override
                    public void onYes(TwoOptionDialog dialog) {
                        dialog.dismiss();
                        requestMessagingContext();
                    }

                    @Override
                    public void onNo(TwoOptionDialog dialog) {
                        dialog.dismiss();
                        // Cancel loads an empty list instead of leaving the screen, so the drawer
                        // stays usable.
                        messagingConversationListFragment.loadConversations(null, null, null);
                    }
                },
                getString(R.string.title_messaging),
                getString(R.string.message_messaging_not_available),
                getString(R.string.button_retry),
                getString(R.string.button_cancel)
        );

        d.show(getSupportFragmentManager(), DLG_MESSAGING_UNAVAILABLE);
    }

    @Override
    public void onRetry() {
        requestMessagingContext();
    }

    @Override
    public void navigateCrossDrawer(Bundle data, MainNavigator.Destination destination) {
        // Only conversation navigation is forwarded, and other destinations are ignored.
        if (destination == MainNavigator.Destination.MessagingConversation) {
            navigateTo(MainNavigator.Destination.MessagingConversation, data);
        }
    }
}
