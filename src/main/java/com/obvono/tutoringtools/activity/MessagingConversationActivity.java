/*
 * Screen that shows one messaging conversation inside a MessagingConversationFragment. On creation
 * it picks where the conversation comes from: a contact identity from saved state or intent
 * extras, otherwise the conversation the service holds as current. On every resume it requests a
 * messaging context from MessagingService while showing progress. Replies arrive as main-thread
 * bus events and are acted on only when this activity made the request. A context response finds
 * or creates the conversation and hands it to the fragment; init and context errors either
 * re-initialize the service or offer a retry dialog.
 */
package com.obvono.tutoringtools.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.fragment.MessagingConversationFragment;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.CallRequester;
import unnamed.ConversationFactory;
import unnamed.ConversationInfo;
import unnamed.ConversationUtils;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.Logger;
import unnamed.MessagingContact;
import unnamed.MessagingContext;
import unnamed.MessagingService;
import unnamed.ResultCallbacks;

/**
 * Implements CallRequester so it can pass itself to MessagingService as the requester and
 * recognise its own replies through isRequestedBy.
 */
public class MessagingConversationActivity extends VTActivity
        implements CallRequester
{
    @Inject
    public EventRegistrar eventRegistrar;
    @Inject
    public MessagingService messagingService;

    private MessagingConversationFragment conversationFragment;
    /**
     * Contact to open, read from saved state or intent extras under messagingContactIdentity; null
     * when the conversation comes from the service instead.
     */
    private String contactIdentity;
    private MessagingContext messagingContext;
    /**
     * Conversation to show. It is set at creation from the service, or looked up by
     * contactIdentity once a context arrives.
     */
    private ConversationInfo conversationInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging_conversation);
        final TutoringToolsApplication app = TutoringToolsApplication.getInstance();
        // Injection must come before register and restoreContactIdentity, both of which use the
        // injected eventRegistrar and messagingService.
        app.inject(this);

        eventRegistrar.register(this);

        setupToolbar();
        // The fragment is created here, before any context arrives, so showConversation always has
        // a fragment to fill.
        addConversationFragment();
        restoreContactIdentity(savedInstanceState, getIntent().getExtras());
    }

    //region lifecycle
    @Override
    public void onResume()
    {
        // The context is requested on each resume, not only at creation, so it is fetched again
        // whenever the user returns; the response leads to showConversation.
        requestMessagingContext();
        if (messagingService != null)
            messagingService.setContextIsConversationScreenShowing(true);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        if (messagingService != null)
            messagingService.setContextIsConversationScreenShowing(false);

        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        eventRegistrar.unregister(this);
        // Kept while the screen is only recreated (e.g. on rotation), which reads it again.
        if (messagingService != null && isFinishing())
            messagingService.clearCurrentConversationInfo();

        super.onDestroy();
    }
    //endregion lifecycle

    private void requestMessagingContext()
    {
        // This progress is hidden when the matching context response arrives, or when an error
        // that is not retried does.
        showProgress(R.string.progress_wait);
        Logger.debug("Requesting context");
        messagingService.requestContext(this);
    }

    /**
     * Saved state takes priority over intent extras: after recreation, the bundle from
     * onSaveInstanceState is used even if the intent also carries an identity. Without an identity
     * the service's current conversation is used; if there is none either, an alert whose OK
     * button finishes the activity is shown.
     */
    private void restoreContactIdentity(Bundle savedInstanceState, Bundle intentExtras)
    {

        Bundle contactBundle = savedInstanceState;
        if (contactBundle == null)
        {
            contactBundle = intentExtras;
        }

        if (contactBundle != null)
        {
            // A missing key yields null, which falls through to the service lookup below.
            this.contactIdentity = contactBundle.getString("messagingContactIdentity", null);
        }

        if (this.contactIdentity == null)
        {
            Logger.info("No message contact identity passed in, we're now expecting the conversation info to be included in the message service");

            if (messagingService != null && messagingService.hasCurrentConversationInfo())
            {
                conversationInfo = messagingService.getCurrentConversationInfo();
            }
            else
            {
                Logger.error("Messaging Conversation Activity is expecting message contact identity from bundle or conversation info from service, but neither was provided");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.tutor_updates));
                builder.setMessage(getString(R.string.something_went_wrong_general));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // contactIdentity is saved even when null. A conversation taken from the service is not
        // written to the bundle, so after recreation it can only be read from the service again.
        outState.putString("messagingContactIdentity", contactIdentity);
        super.onSaveInstanceState(outState);
    }

    private void setupToolbar()
    {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.a(true);
        }
        setToolbarTitle(R.string.tutor_updates);
    }

    private void addConversationFragment()
    {
        conversationFragment = new MessagingConversationFragment();
        getSupportFragmentManager().beginTransaction().b(R.id.activity_messaging_conversation_container, conversationFragment).b();
    }

    /**
     * Yes dismisses the dialog and requests the context again, showing progress anew; No dismisses
     * it and finishes the activity.
     */
    private void showUnavailableDialog()
    {
        TwoOptionDialog.newInstance(new TwoOptionDialog.TwoOptionDialogListener()
        {
            @Override
            public void onYes(TwoOptionDialog dialog)
            {
                dialog.dismiss();

                requestMessagingContext();
            }

            @Override
            public void onNo(TwoOptionDialog dialog)
            {
                dialog.dismiss();
                finish();
            }
        }, R.string.tutor_updates,
                R.string.check_conversations_error,
                R.string.try_again,
                R.string.cancel)
                .show(getSupportFragmentManager(), "dlgMessagingUnavailable");
    }

    private void resetFailedInit()
    {
    }

    //region event handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.InitSuccessEvent event)
    {
        // This activity only starts init after a context error with code 7 or 8. Once init
        // succeeds the context is requested again, and the answer goes to the ContextResponseEvent
        // handler.
        if (event.isRequestedBy(this))
        {
            messagingService.requestContext(this);
        }
        else
            Logger.debug("ignoring init success, initiated elsewhere");
    }

    private void showConversation(ConversationInfo conversationInfo)
    {
        setToolbarTitleText(conversationInfo.title);
        conversationFragment.setConversation(messagingContext, conversationInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextResponseEvent event)
    {
        if (event.isRequestedBy(this))
        {
            // Stored before use because showConversation and the creation callback read
            // messagingContext.
            messagingContext = event.context;

            hideProgress();

            // An existing conversationInfo, whether from the service or an earlier response, is
            // not looked up again; only a known identity triggers the search.
            if (conversationInfo == null && contactIdentity != null)
            {
                conversationInfo = findConversation(this, messagingContext, this.contactIdentity);
            }

            if (conversationInfo != null)
            {
                showConversation(conversationInfo);
            }
            else
            {
                final String myId = messagingContext.getUserIdentity();
                final String contactIdentity = this.contactIdentity;
                // No conversation exists for this identity. If the context does not know the
                // contact either, an error message is shown and the screen closes; otherwise a new
                // conversation with the contact is created.
                if (!messagingContext.hasContact(contactIdentity))
                {
                    DialogUtils.showMessage(null, this, getString(R.string.something_went_wrong_general), 1);
                    finish();
                }
                else
                {
                    // The title is my identity, then " > ", then the contact identity; for
                    // example, identities u1 and c9 give "u1 > c9".
                    ConversationUtils.createConversation(messagingContext.getClient(),
                            String.format("%s > %s", myId, contactIdentity),
                            contactIdentity,
                            new ResultCallbacks.ContactCallback()
                            {
                                @Override
                                public void onSuccess(final MessagingContact result)
                                {
                                    // The callback may run off the main thread, so the analytics
                                    // call and UI work are posted with runOnUiThread.
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            analyticsTracker.track(new AnalyticsEvent.Builder()
                                                    .screen(AnalyticsEvent.Screen.MessagingContactSelection)
                                                    .action(AnalyticsEvent.Action.Add)
                                                    .param(AnalyticsEvent.Param.Value, result.getIdentifier())
                                                    .build());

                                            // The new conversation is shown directly without being
                                            // assigned to conversationInfo, so a later response
                                            // searches by contactIdentity again.
                                            showConversation(ConversationFactory.create(result,
                                                    messagingContext,
                                                    getString(R.string.first_message),
                                                    getString(R.string.reply_body),
                                                    getString(R.string.reply_title)));

                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorCode, final String errorDescription)
                                {
                                    // myId and contactIdentity were copied into final locals above
                                    // so this callback can log them.
                                    Logger.error("setup new conversation error (id:%s contact-id:%s): %d - %s",
                                            myId,
                                            contactIdentity,
                                            errorCode,
                                            errorDescription);

                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            DialogUtils.showAlert(MessagingConversationActivity.this,
                                                    getString(R.string.unable_to_connect_to_messaging_service),
                                                    getString(R.string.something_went_wrong_general),
                                                    true);
                                        }
                                    });
                                }
                            });
                }
            }
        }
        else
            Logger.debug("ignoring request response, initiated elsewhere");
    }

    /**
     * Fetches the client's conversation list and returns the one for the contact. It returns null
     * when the context is null or nothing matches. The three strings are passed through unchanged
     * to ConversationUtils.getConversations.
     */
    public static ConversationInfo findConversation(Context context, MessagingContext messagingContext, String contactIdentity)
    {
        if (messagingContext != null)
            return findConversationByContact(ConversationUtils.getConversations(messagingContext.getClient(),
                            messagingContext,
                            context.getString(R.string.first_message),
                            context.getString(R.string.reply_body),
                            context.getString(R.string.reply_title)),
                    messagingContext,
                    contactIdentity);

        return null;
    }

    /**
     * Resolves the identity to a MessagingContact through the client first, then matches
     * conversations against that contact's identifier rather than the raw identity; an unknown
     * contact gives null.
     */
    private static ConversationInfo findConversationByContact(List<ConversationInfo> conversationInfoList, MessagingContext mc, String contactIdentity)
    {
        ConversationInfo result = null;

        final MessagingContact mcLookupResult = ConversationUtils.findContact(mc.getClient(), contactIdentity);
        if (mcLookupResult != null)
            result = findConversationById(conversationInfoList, mcLookupResult.getIdentifier());

        return result;
    }

    private static ConversationInfo findConversationById(List<ConversationInfo> conversationInfoList, String contactIdentity)
    {
        ConversationInfo result = null;

        // Linear scan that returns the first conversation whose contact identity equals the given
        // one. Each ci.getContactIdentity() must be non-null, because equals is called on it.
        for (ConversationInfo ci : conversationInfoList)
        {
            if (ci.getContactIdentity().equals(contactIdentity))
            {
                result = ci;
                break;
            }
        }

        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.InitErrorEvent event)
    {
        if (event.isRequestedBy(this))
        {
            // A failed init ends this attempt: progress is hidden and the retry dialog is shown.
            Logger.error("Messaging service init error: %d - %s", event.errorCode, event.errorMessage);

            hideProgress();
            showUnavailableDialog();
        }
        else
            Logger.debug("ignoring init error, initiated elsewhere");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextErrorEvent event)
    {
        if (event.isRequestedBy(this))
        {
            Logger.error("Request messaging context error: %d - %s", event.errorCode, event.errorMessage);
            // error codes 7 and 8 are retried by initializing the service again
            if (event.errorCode == 7 || event.errorCode == 8)
            {
                // After a failed init, resetFailedInit runs before init is called again. Progress
                // stays visible across the round trip, and on success the InitSuccessEvent handler
                // requests the context.
                if (messagingService.didFailLastInitialization())
                {
                    resetFailedInit();
                }

                messagingService.init(this);
            }
            else
            {
                // Other error codes are not retried automatically; the user decides through the
                // dialog.
                hideProgress();
                showUnavailableDialog();
            }
        }
        else
            Logger.debug("ignoring request error, initiated elsewhere");
    }
    //endregion event handlers
}
