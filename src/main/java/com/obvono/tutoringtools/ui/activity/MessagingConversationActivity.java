package com.obvono.tutoringtools.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactFilter;
import unnamed.ChannelTopics;
import unnamed.ChatChannel;
import unnamed.ConversationInfo;
import unnamed.ConversationCallback;
import unnamed.MessagingService;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.MessagingState;
import javax.inject.Named;

/**
 * Shows one conversation, chosen either by a contact identity passed in the extras or saved state,
 * or by conversation info handed over through the messaging service; the messaging context request
 * is re-sent on every resume.
 */
public class MessagingConversationActivity extends VTActivity {

    /* The contact with which to start the new conversation. */
    public static final String PARAM_MESSAGING_CONTACT_IDENTITY = "messagingContactIdentity";

    private static final String DLG_MESSAGING_UNAVAILABLE = "dlgMessagingUnavailable";

    private MessagingConversationFragment messagingConversationFragment;
    private MessagingState messagingContext;

    @Inject @Named("default") public MessagingService messagingService;
    @Inject public EventBus eventBus;

    private ConversationInfo conversationInfo;
    private String messageContactIdentity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);
        TutoringToolsApplication.getAppComponent().inject(this);
        // Registered here; VTActivity.onDestroy unregisters it again.
        eventBus.register(this);

        setupActionBar();
        // The fragment must exist before any RequestContextSuccessEvent arrives, because
        // showConversation writes straight into it.
        addConversationFragment();

        // Runs after injection so that messagingService is set when the service-provided
        // conversation info is checked.
        resolveConversationSource(savedInstanceState, getIntent().getExtras());
    }

    public final void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitleFromResource(R.string.title_messaging);
    }

    /**
     * Adds the conversation fragment that displays the actual messages
     */
    public final void addConversationFragment() {
        messagingConversationFragment = new MessagingConversationFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, messagingConversationFragment)
                .commit();
    }

    /**
     * This function resolves how the conversation has been given to the activity. It can be
     * given either as an identity or a conversation info object that contains the other
     * participant.
     *
     * When the messaging service posts the RequestContextSuccessEvent, we are able to find the
     * conversation info and show it.
     */
    public final void resolveConversationSource(Bundle savedInstanceState, Bundle extras) {

        // Saved state wins over the launch extras, so after recreation the identity saved in
        // onSaveInstanceState is used, even when it was saved as null.
        Bundle sourceBundle = savedInstanceState != null ? savedInstanceState : extras;
        if (sourceBundle != null) {
            messageContactIdentity = sourceBundle.getString(PARAM_MESSAGING_CONTACT_IDENTITY, null);
        }

        /*
         * In the case where no contact identity was given, we expect that the
         * conversation info object was provided through the MessagingService
         * service, and we will yank it out from that guy.
         *
         * It is important that we tell the MessagingService service to forget about
         * that current object when this activity finishes
         */
        if (messageContactIdentity == null) {
            Logger2.info("No message contact identity passed in, we're now expecting the conversation info to be included in the message service");
            // The null check guards the case where injection left the service unset; without info
            // or an identity, the OK button finishes the activity.
            if (messagingService != null && messagingService.hasCurrentConversationInfo()) {
                // conversation info is available
                conversationInfo = messagingService.getCurrentConversationInfo();

            } else {
                // conversation info is NOT available
                Logger2.error("Messaging Conversation Activity is expecting message contact identity from bundle or conversation info from service, but neither was provided");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.title_messaging));
                builder.setMessage(getString(R.string.message_create_conversation_error));
                builder.setPositiveButton(getString(R.string.button_ok), (dialog, id) -> dismissAndFinish(dialog, id));
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    private void dismissAndFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * Searches the conversation info list for the conversation with the given identifier.
     */
    public static ConversationInfo findConversationInfoByIdentity(List<ConversationInfo> data, String conversationIdentity) {
        for (ConversationInfo conversationInfo : data) {
            // Compares with equals on the stored identifier, so an entry whose identifier is null
            // would throw; a null conversationIdentity just matches nothing.
            if (conversationInfo.getId().equals(conversationIdentity)) {
                return conversationInfo;
            }
        }
        // Returns null both when the list is empty and when no entry matches.
        return null;
    }

    public static ConversationInfo findConversationInfoForContact(List<ConversationInfo> conversations, MessagingState context, String contactIdentity) {
        ChatChannel channel = ChannelTopics.findConversationWithParticipant(context.getConversations(), contactIdentity);
        // Two steps: first find the channel that has the contact as a participant, then map the
        // channel identifier back to its display info.
        return channel != null ? findConversationInfoByIdentity(conversations, channel.getIdentifier()) : null;
    }

    public static ConversationInfo resolveConversationInfo(Context context, MessagingState contactsContext, String contactIdentity) {
        // A null context gives null, which the caller treats as "no existing conversation" and may
        // then create one.
        if (contactsContext != null) {
            List<ConversationInfo> conversations = ChannelTopics.buildConversationInfos(context,
                    contactsContext.getConversations(),
                    contactsContext,
                    context.getString(R.string.date_yesterday),
                    context.getString(R.string.default_role_text),
                    context.getString(R.string.default_initials_text));
            return findConversationInfoForContact(conversations, contactsContext, contactIdentity);
        } else {
            return null;
        }
    }

    // Show the messaging unavailable dialog. Yes to retry, No to cancel.
    public final void showMessagingUnavailableDialog() {
        TwoOptionDialog dialog = TwoOptionDialog.create(
                new TwoOptionDialog.ChoiceListener() {
                    @Override
                    public void onYes(TwoOptionDialog dialog) {
                        dialog.dismiss();
                        // Retry shows the spinner again and asks for the context again; the
                        // success or error event decides what happens next.
                        requestMessagingContext();
                    }

                    @Override
                    public void onNo(TwoOptionDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                },
                getString(R.string.title_messaging),
                getString(R.string.message_messaging_not_available),
                getString(R.string.button_retry),
                getString(R.string.button_cancel)
        );

        dialog.show(getSupportFragmentManager(), DLG_MESSAGING_UNAVAILABLE);
    }

    /**
     * Called before re-init when the last init failed; it deliberately does nothing here.
     */
    public final void resetFailedInitialization() {
        // No-op.
    }

    @Override
    public void onDestroy() {
        // Forget the conversation info handed over through the messaging service once the screen
        // finishes; a screen recreated (e.g. on rotation) reads it again.
        if (messagingService != null && isFinishing()) {
            // Clears the handed-over conversation info so that a later screen opened without an
            // identity does not pick up a stale conversation.
            messagingService.clearCurrentConversationInfo();
        }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextAvailable evt) {
        // event for a request issued elsewhere should be ignored
        if (evt.isTargetedAt(this)) {

            // keep track of the context, it holds the participating users
            messagingContext = evt.messagingContext;

            // request is over, stop the spinner
            hideProgressDialog();

            /*
             * Complete the conversation info resolution by looking it up in the local
             * state object. We expect that if the conversation info wasn't already given
             * to this activity to be shown, the contact identity IS valid.
             */
            if (conversationInfo == null && messageContactIdentity != null) {
                // An existing conversation with the contact is reused; a new one is created only
                // when none is found.
                if (getApplicationContext() != null) {
                    conversationInfo = resolveConversationInfo(this, messagingContext, messageContactIdentity);
                }
            }

            if (conversationInfo != null) {
                showConversation(conversationInfo);
            } else {
                // Reached with a null messageContactIdentity only when the handed-over info was
                // missing, and then hasContact gets null.
                String myIdentity = messagingContext.getMyIdentity();
                String contactIdentity = messageContactIdentity;

                if (messagingContext.hasContact(contactIdentity)) {
                    // The new conversation name joins both identities, for example "u1 > u2" for
                    // my identity u1 and contact u2.
                    ChannelTopics.createConversation(messagingContext.getConversations(), String.format("%s > %s", myIdentity, contactIdentity), contactIdentity, new ConversationCallback() {
                        /*
                         * Results are handled on the UI thread.
                         */
                        @Override
                        public void onSuccess(ChatChannel conversation) {
                            // The callback may run off the main thread, so all UI work is posted
                            // back to it.
                            runOnUiThread(() -> createAndShowConversation(conversation));
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Logger2.error("setup new conversation error (id:%s contact-id:%s): %d - %s", myIdentity, contactIdentity, errorCode, errorMessage);
                            runOnUiThread(() -> showConversationCreateError());
                        }

                        private void showConversationCreateError() {
                            DialogUtils.showAlertDialogWithOption(MessagingConversationActivity.this,
                                    getString(R.string.message_create_message),
                                    getString(R.string.message_create_conversation_error),
                                    true);
                        }

                        private void createAndShowConversation(ChatChannel conversation) {
                            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                    .category(AnalyticsEvent.AnalyticsCategory.MessagingContactSelection)
                                    .action(AnalyticsEvent.Action.Add)
                                    .label(AnalyticsEvent.AnalyticsLabel.Value, conversation.getIdentifier())
                                    .build());

                            // display the new conversation
                            showConversation(ContactFilter.buildConversationInfo(getApplicationContext(),
                                    conversation,
                                    messagingContext,
                                    getString(R.string.date_yesterday),
                                    getString(R.string.default_role_text),
                                    getString(R.string.default_initials_text)));
                        }
                    });
                } else {
                    // this contact is not known to me... SHOW ERROR AND KICK OUT
                    DialogUtils.showOrUpdateToast(null, this, getString(R.string.message_create_conversation_error), Toast.LENGTH_LONG);

                    // An unknown contact closes the screen after the toast, since there is nothing
                    // to show.
                    finish();
                }
            }
        } else {
            Logger2.debug("ignoring request response, initiated elsewhere");
        }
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
    public void onEvent(MessagingService.RequestContextErrorEvent evt) {
        // event for a request issued elsewhere should be ignored
        if (evt.isTargetedAt(this)) {
            Logger2.error("Request messaging context error: %d - %s", evt.errorCode, evt.message);
            // Error codes 7 and 8 are retried silently by re-initialising the service; every other
            // code shows the retry/cancel dialog. The spinner stays up during the silent retry.
            if (evt.errorCode == MessagingService.ERROR_CODE_GET_CONTEXT_FAILED_INIT || evt.errorCode == MessagingService.ERROR_CODE_GET_CONTEXT_UNINITIALIZED) {
                // no need to show user, just try to re-login or re-init
                if (messagingService.didFailLastInitialization()) {
                    resetFailedInitialization();
                }
                messagingService.init(this);
            } else {
                hideProgressDialog();
                showMessagingUnavailableDialog();
            }
        } else {
            Logger2.debug("ignoring request error, initiated elsewhere");
        }
    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause so the service sees the screen as hidden as
        // early as possible.
        if (messagingService != null) messagingService.setContextIsConversationScreenShowing(false);

        super.onPause();
    }

    @Override
    public void onResume() {
        // kick off request
        requestMessagingContext();

        if (messagingService != null) {
            messagingService.setContextIsConversationScreenShowing(true);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Persists only the identity and not the handed-over info; after recreation without an
        // identity, the info comes from the service again, which keeps it until this screen
        // finishes.
        bundle.putString(PARAM_MESSAGING_CONTACT_IDENTITY, messageContactIdentity);
        // call superclass to save any view hierarchy
        super.onSaveInstanceState(bundle);
    }

    public final void requestMessagingContext() {
        // show spinner
        showProgressDialog(R.string.progress_loading);

        Logger2.debug("Requesting context");
        // This always sends requestContext and never init first; if the service is not ready,
        // recovery depends on the error-code branch in the error handler.
        messagingService.requestContext(this);
    }

    public final void showConversation(ConversationInfo conversationInfo) {
        // Requires the context from the latest success event, since the fragment is updated with
        // both the context and the info.
        setLastTitle(conversationInfo.userName);
        messagingConversationFragment.updateConversation(messagingContext, conversationInfo);
    }
}
