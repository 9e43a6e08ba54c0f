/*
 * Drawer screen that lists messaging conversations in a MessagingConversationListFragment. It
 * reads an optional contact identity from the launching intent. On each start or StateChangedEvent
 * it refreshes: it initializes MessagingService when uninitialized or after a failed init, and
 * otherwise requests a context. Events answering its own requests fill the fragment, passing the
 * pending contact identity once so the fragment can reload it. Selecting a conversation stores it
 * in the service as current and navigates to the conversation screen.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.fragment.MessagingConversationListFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.CallRequester;
import unnamed.ConversationInfo;
import unnamed.DrawerCallbacks;
import unnamed.EventRegistrar;
import unnamed.Logger;
import unnamed.MessagingContext;
import unnamed.MessagingService;
import unnamed.NavigationListener;
import unnamed.NotificationHelper;
import unnamed.StringUtils;

public class MessagingDrawerActivity extends DrawerActivity
        implements CallRequester,
                    DrawerCallbacks,
                    NavigationListener {
    @Inject
    public EventRegistrar eventRegistrar;
    @Inject
    public MessagingService messagingService2;
    @Inject
    public NotificationHelper notificationHelper;

    private MessagingConversationListFragment conversationListFragment;
    private MessagingContext messagingContext;
    /**
     * Pending contact from the launching intent; the first context response consumes and clears
     * it.
     */
    private String contactIdentity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.MessagingConversationList);

        super.onCreate(savedInstanceState);

        // On redirect, all setup below is skipped. Injected fields stay null, which is why onStart
        // and onStop check eventRegistrar, and why onStart checks needsRedirect before refreshing.
        if (needsRedirect()) {
            return;
        }

        setContentView(R.layout.activity_messaging_services);
        ButterKnife.bind(this);
        TutoringToolsApplication.getInstance().inject(this);
        setupDrawer(DrawerActivity.DrawerItem.Messaging);
        initNavigation();

        setToolbarTitle(R.string.tutor_updates);

        conversationListFragment = new MessagingConversationListFragment();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String contactIdentity = extras.getString("messagingContactIdentity", null);
            // An identity of "0", even with surrounding spaces, counts as no contact: " 0 " is
            // ignored while "12" is kept.
            if (contactIdentity != null && !contactIdentity.trim().equals("0")) {
                this.contactIdentity = contactIdentity;
            }
            // The messaging notification is dismissed only when the launcher asked for it through
            // this extra.
            if (extras.getBoolean("shouldDismissMessagingNotification", false)) {
                notificationHelper.dismissMessagingNotification();
            }
        }

        handleIntent(getIntent());

        getSupportFragmentManager().beginTransaction().b(R.id.activity_messaging_conversation_container, conversationListFragment).b();
    }

    private void handleIntent(Intent intent) {
        String action = StringUtils.emptyIfNull(intent.getAction());
        Logger.debug("intent action: %s", action);

        if (action.equals(messagingService2.messagingProviderNotificationIntentAction())) {
            intent.getExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleCrossDrawerNavigation() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lasts only from start to stop, so replies that arrive while stopped are
        // missed; refreshUnreadBadge issues a fresh request on each start.
        if (eventRegistrar != null) eventRegistrar.register(this);

        if (!needsRedirect()) {
            refreshUnreadBadge();
        }
    }

    @Override
    public void onStop() {
        if (eventRegistrar != null) eventRegistrar.unregister(this);
        super.onStop();
    }

    /**
     * Shows progress, then either starts init, whose success event leads to requestContext, or
     * requests the context at once. The progress is hidden by the response or by an error that is
     * not retried.
     */
    private void refreshUnreadBadge() {
        showProgress(R.string.progress_wait);

        if (messagingService2.isUninitialized() || messagingService2.didFailLastInitialization()) {
            Logger.debug("calling messagingService.init...");

            if (messagingService2.didFailLastInitialization()) {
                handleCrossDrawerNavigation();
            }

            messagingService2.init(this);
        }
        else {
            Logger.debug("request");
            messagingService2.requestContext(this);
        }
    }

    private void openTutorStatsWeb() {
        // On failure the user can retry: Yes refreshes again, and No clears the fragment's list by
        // passing nulls.
        TwoOptionDialog.newInstance(new TwoOptionDialog.TwoOptionDialogListener() {
            @Override
            public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
                refreshUnreadBadge();
            }

            @Override
            public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
                conversationListFragment.updateConversations(null, null, null);
            }
        }, R.string.tutor_updates,
                R.string.check_conversations_error,
                R.string.try_again,
                R.string.cancel)
        .show(getSupportFragmentManager(), "dlgMessagingUnavailable");
    }

    //region event handlers
    @Override
    public void onConversationSelected(ConversationInfo conversationInfo) {
        // The selection travels through the service rather than the intent; the conversation
        // screen reads it from there when it gets no contact identity.
        messagingService2.setCurrentConversationInfo(conversationInfo);
        navigateTo(ActivityNavigator.NavigationTarget.MessagingConversation, null);
    }

    @Override
    public void onRetryRequested() {
        refreshUnreadBadge();
    }

    @Override
    public void onNavigationRequested(Bundle extras, ActivityNavigator.NavigationTarget target) {
        // Only conversation navigation is honoured; any other target is ignored.
        if (target == ActivityNavigator.NavigationTarget.MessagingConversation) {
            navigateTo(ActivityNavigator.NavigationTarget.MessagingConversation, extras);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.InitSuccessEvent event)
    {
        if (event.isRequestedBy(this))
            messagingService2.requestContext(this);
        else
            Logger.debug("ignoring init success, initiated elsewhere");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.InitErrorEvent event)
    {
        if (event.isRequestedBy(this)) {
            Logger.error("Messaging service init error: %d - %s", event.errorCode, event.errorMessage);

            hideProgress();

            openTutorStatsWeb();
        }
        else
            Logger.debug("ignoring init error, initiated elsewhere");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextResponseEvent event)
    {
        if (event.isRequestedBy(this)) {
            // The identity is handed over only once. It is cleared before the fragment is updated,
            // so later refreshes on restart or state change do not reload it.
            final String reloadIdentity = contactIdentity;
            contactIdentity = null; // clear it immediately
            hideProgress();
            messagingContext = event.context;
            conversationListFragment.updateConversations(messagingContext, null, reloadIdentity);
        }
        else
            Logger.debug("ignoring request response, initiated elsewhere");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextErrorEvent event)
    {
        if (event.isRequestedBy(this)) {
            Logger.error("Request messaging context error: %d - %s", event.errorCode, event.errorMessage);

            // error code 7 after a failed initialization is retried by initializing again
            if (event.errorCode == 7 && messagingService2.didFailLastInitialization()) {
                handleCrossDrawerNavigation();
                messagingService2.init(this);
            }
            else {
                // Every other error, including code 7 without a failed init, goes straight to the
                // retry dialog.
                hideProgress();
                openTutorStatsWeb();
            }
        }
        else
            Logger.debug("ignoring request error, initiated elsewhere");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.StateChangedEvent event)
    {
        // Any service state change triggers a refresh, even one this activity did not request;
        // unlike the other handlers, this one does not check isRequestedBy.
        refreshUnreadBadge();
    }
    //endregion
}
