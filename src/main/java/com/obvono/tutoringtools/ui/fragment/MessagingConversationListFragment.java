/*
 * Shows the user's messaging conversations in a swipe-to-refresh list, and opens or starts
 * conversations on behalf of the hosting activity. A caller passes a MessagingState to
 * loadConversations. setMessagingContext turns that state into the cached conversationInfos list,
 * and updateConversationAdapter pushes the list into the adapter. Event bus notifications and
 * pull-to-refresh repeat the same rebuild-then-update pair against the stored state. Picking a
 * contact either reuses an existing channel with that participant or asks ChannelTopics to create
 * one; both paths end in onConversationSelected, which forwards to the activity when it is a
 * MessagingHost.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.dialog.MessagingContactDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConversationInfo;
import unnamed.ChannelTopics;
import unnamed.ChatChannel;
import unnamed.ContactFilter;
import unnamed.ConversationCallback;
import unnamed.MessagingService;
import unnamed.ConversationListAdapter;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.ImageLoader;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.MessagingHost;
import unnamed.MessagingState;
import javax.inject.Named;
import unnamed.BaseFragment;

/**
 * Implements the adapter's action listener so row taps and the retry button reach this fragment.
 * It is registered on the event bus from onCreateView until onDestroyView.
 */
public class MessagingConversationListFragment extends BaseFragment implements BusSubscriber,
        ConversationListAdapter.ConversationActionListener {
    private static String TAG_SELECT_CONTACT_DIALOG_FRAGMENT = "selectContactDialogFragment";

    @Inject
    @Named("default")
    public MessagingService messagingService;
    @Inject
    public EventBus eventBus;
    @Inject
    public ImageLoader imageLoadingService;
    @BindView(R.id.fab_add_conversation)
    public View fabAddConversation;
    private ConversationListAdapter adapter;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;
    /**
     * Rebuilt by setMessagingContext from the current state. It stays null until a non-null state
     * is set while the fragment has a context, and it keeps its last value when a null state is
     * set.
     */
    private List<ConversationInfo> conversationInfos;
    private Unbinder unbinder;
    /**
     * Every rebuild reads this field, so events and refreshes reuse the same state object rather
     * than receiving a new one.
     */
    private MessagingState messagingContext;
    /**
     * Passed to the adapter when the view is created; nothing in this class changes it from false.
     */
    private boolean paintSelectedRow = false;
    /**
     * Row to reselect on the next adapter update, where -1 means none is pending;
     * updateConversationAdapter applies it once and resets it.
     */
    private int rotationSelectedRow = -1;

    /**
     * Callback for the contact picker dialog: the picked contact's identity goes to
     * startConversation, which either opens an existing channel or creates a new one.
     */
    private void onContactSelected(MessagingContact contact) {
        startConversation(contact.getIdentity());
    }

    /**
     * Runs on the main thread when the messaging service reports it has finished. It re-derives
     * the rows from the state already held, without replacing that state, and then redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.Finished event) {
        setMessagingContext(messagingContext);
        updateConversationAdapter();
    }

    /**
     * Pull-to-refresh handler. It logs the pull, asks the state's conversations to refresh from
     * their provider, then rebuilds and redraws at once. The spinner is cleared at the end even
     * when no state is set, so the gesture does not leave it spinning.
     */
    private void refreshConversations() {
        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsCategory.MessagingConversationList)
            .action(Action.Refresh)
            .flow(AnalyticsFlow.Pull)
            .build());
        if (messagingContext != null) {
            messagingContext.getConversations().refreshConversationsFromProvider();
        }
        setMessagingContext(messagingContext);
        updateConversationAdapter();

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shown when the picked contact is not known to the state; it is the same toast the
     * failed-create path uses.
     */
    private void showCreateConversationError() {
        DialogUtils.showOrUpdateToast(null,
                getContext(),
                getString(R.string.message_create_conversation_error),
                Toast.LENGTH_LONG);
    }

    /**
     * Linear search of the cached rows by id that returns the first match, or null when none
     * matches. It needs conversationInfos to have been built, because the loop reads that list
     * directly.
     */
    public final ConversationInfo findConversationInfo(String identity) {
        for (ConversationInfo conversationInfo : conversationInfos) {
            if (conversationInfo.getId().equals(identity)) {
                return conversationInfo;
            }
        }

        return null;
    }

    /**
     * Stores the state first, so it is kept even while the fragment is detached. The rows are
     * rebuilt only when both a state and a context exist, passing localized strings for the
     * yesterday label, the default role text and the default initials text.
     */
    public final void setMessagingContext(MessagingState messagingContext) {
        this.messagingContext = messagingContext;
        if (messagingContext != null && getContext() != null) {
            conversationInfos = ChannelTopics
                    .buildConversationInfos(requireContext(), messagingContext.getConversations(), messagingContext,
                            getString(R.string.date_yesterday),
                            getString(R.string.default_role_text),
                            getString(R.string.default_initials_text));
        }
    }

    /**
     * Entry point for the host: installs the state, redraws, then optionally jumps to a target. A
     * contact id takes precedence over a conversation id. For example, passing ("c1", "u7") starts
     * or opens the conversation with contact u7 and ignores c1. An unknown conversation id reaches
     * onConversationSelected as null.
     */
    public void loadConversations(MessagingState messagingContext, String selectedConversationId,
                                          String selectedContactId) {
        setMessagingContext(messagingContext);
        updateConversationAdapter();

        if (selectedContactId != null) {
            startConversation(selectedContactId);
        } else if (selectedConversationId != null) {
            onConversationSelected(findConversationInfo(selectedConversationId));
        }
    }

    /**
     * Finds the channel that has the given contact as a participant in the current state, then
     * maps that channel's identifier to a cached row. It returns null when no channel exists or
     * the channel has no row yet. A state must already be set, because it is read directly.
     */
    public final ConversationInfo findConversationByContact(String contactIdentity) {
        ChatChannel channel = ChannelTopics.findConversationWithParticipant(messagingContext.getConversations(),
                contactIdentity);

        return (channel != null) ? findConversationInfo(channel.getIdentifier()) : null;
    }

    /**
     * Hands the row to the host activity. Nothing happens when the activity is not a MessagingHost
     * or the fragment is detached, since a null activity fails the instanceof check.
     */
    @Override
    public void onConversationSelected(ConversationInfo conversationInfo) {
        if (getActivity() instanceof MessagingHost) {
            ((MessagingHost) getActivity()).openConversation(conversationInfo);
        }
    }

    /**
     * Opens the existing conversation with the contact if there is one. Otherwise, when the
     * fragment is attached, it shows an error toast for a contact the state does not know, or asks
     * ChannelTopics to create a channel named "<myIdentity> > <contact>" (for example "u1 > u7").
     * Both callback outcomes are posted through runOnUiThread before any view is touched.
     */
    public final void startConversation(final String contactIdentity) {
        ConversationInfo conversationInfo = findConversationByContact(contactIdentity);
        if (conversationInfo != null) {
            onConversationSelected(conversationInfo);
        } else {
            // Checked only on the create path, because the toast and the string lookups that
            // follow need a context.
            if (getContext() == null) {
                return;
            }

            final String myIdentity = messagingContext.getMyIdentity();
            if (!messagingContext.hasContact(contactIdentity)) {
                runOnUiThread(this::showCreateConversationError);
            } else {
                ChannelTopics.createConversation(
                        messagingContext.getConversations(),
                        String.format("%s > %s", myIdentity, contactIdentity),
                        contactIdentity,
                        new ConversationCallback() {
                            @Override
                            public void onSuccess(ChatChannel newChannel) {
                                runOnUiThread(() -> handleCreateSuccess(newChannel));
                            }

                            @Override
                            public void onError(int statusCode, String message) {
                                Logger2
                                        .error("setup new conversation error (id:%s contact-id:%s): %d - %s",
                                                myIdentity,
                                                contactIdentity,
                                                statusCode,
                                                message);
                                runOnUiThread(() -> handleCreateFailure());
                            }

                            // Runs on the UI thread after a failed create. It does nothing once
                            // the fragment has lost its view; otherwise it shows the error toast
                            // and rebuilds the rows from the same state so the list matches it.
                            private void handleCreateFailure() {
                                if (!isAdded() || getView() == null) {
                                    return;
                                }
                                DialogUtils.showOrUpdateToast(null, getContext(),
                                        getString(R.string.message_create_conversation_error), Toast.LENGTH_LONG);

                                reloadMessagingContext(MessagingConversationListFragment.this,
                                        getMessagingContext(MessagingConversationListFragment.this));

                                refreshConversationViews(MessagingConversationListFragment.this);
                            }

                            // The analytics event with the new channel id is sent before the
                            // attachment check, so it goes out even when the view is gone. After
                            // that, the rows are rebuilt, and the new conversation opens from a
                            // row built directly from the channel rather than one looked up in the
                            // rebuilt list.
                            private void handleCreateSuccess(ChatChannel channel) {
                                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                                                .category(AnalyticsCategory.MessagingContactSelection)
                                                .action(Action.Add)
                                                .label(AnalyticsLabel.Value, channel.getIdentifier())
                                                .build());

                                if (!isAdded() || getView() == null) {
                                    return;
                                }

                                reloadMessagingContext(MessagingConversationListFragment.this,
                                        getMessagingContext(MessagingConversationListFragment.this));

                                refreshConversationViews(MessagingConversationListFragment.this);

                                onConversationSelected(ContactFilter
                                        .buildConversationInfo(requireContext(), channel,
                                                getMessagingContext(MessagingConversationListFragment.this),
                                                getString(R.string.date_yesterday),
                                                getString(R.string.default_role_text),
                                                getString(R.string.default_initials_text)));
                            }
                        });
            }
        }
    }

    /**
     * Static helpers called from the anonymous callback; each one only forwards to the given
     * fragment's instance method or field.
     */
    public static void reloadMessagingContext(
        MessagingConversationListFragment fragment, MessagingState messagingContext) {
        
        fragment.setMessagingContext(messagingContext);
    }

    public static MessagingState getMessagingContext(MessagingConversationListFragment fragment) {
        return fragment.messagingContext;
    }

    public static void refreshConversationViews(MessagingConversationListFragment fragment) {
        fragment.updateConversationAdapter();
    }

    /**
     * Applies a pending selected row once, then hands the cached rows to the adapter. It needs the
     * view to exist, because the adapter is created in onCreateView and fabAddConversation is
     * cleared when the view is unbound.
     */
    public final void updateConversationAdapter() {
        if (rotationSelectedRow != -1) {
            adapter.setSelectedRow(rotationSelectedRow);
            rotationSelectedRow = -1;
        }

        // Without a messaging context the list shows its empty state and the add button is hidden
        boolean showNoMessage = (messagingContext == null);
        adapter.updateConversations(conversationInfos, showNoMessage);
        fabAddConversation.setVisibility(showNoMessage ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns early for a detached fragment or a finishing activity, since the dialog is shown
     * through the fragment manager. The picker receives a null contact list when no state is set,
     * and its selection comes back through onContactSelected.
     */
    @OnClick(R.id.fab_add_conversation)
    public void onConversationAddClicked() {
        if (getActivity() == null || !isAdded() || getActivity().isFinishing()) {
            return;
        }

        analyticsService.sendEvent(
                new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.MessagingContactSelection).action(Action.View)
                        .build());

        MessagingContactDialog contactDialog = new MessagingContactDialog();
        contactDialog.setContacts((messagingContext == null) ? null : messagingContext.getContacts());
        contactDialog.setContactDialogListener(this::onContactSelected);
        contactDialog.show(getFragmentManager(), TAG_SELECT_CONTACT_DIALOG_FRAGMENT);
    }

    /**
     * Views are bound before injection and adapter setup. The event bus is registered only after
     * the views and adapter exist, because every event handler redraws through them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_messaging_conversation_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        TutoringToolsApplication.getAppComponent().inject(this);

        adapter = new ConversationListAdapter(getContext(), imageLoadingService, this);
        adapter.setPaintSelectedSpecialColor(paintSelectedRow);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        eventBus.register(this);
        swipeRefreshLayout.setOnRefreshListener(this::refreshConversations);

        return rootView;
    }

    /**
     * Unregisters from the bus before unbinding, so no event handler runs against view fields that
     * have been cleared.
     */
    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The same rebuild-and-redraw as the finished event, reusing the stored state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ConversationSelected event) {
        setMessagingContext(messagingContext);
        updateConversationAdapter();
    }

    /**
     * A received message whose event has isForLlp set leaves the list untouched; any other message
     * rebuilds and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.MessageReceived event) {
        if (!event.isForLlp) {
            setMessagingContext(messagingContext);
            updateConversationAdapter();
        }
    }

    /**
     * Forwards the adapter's retry action to the host when the host is a MessagingHost.
     */
    @Override
    public void onRetryClicked() {
        if (getActivity() instanceof MessagingHost) {
            ((MessagingHost) getActivity()).onRetry();
        }
    }
}
