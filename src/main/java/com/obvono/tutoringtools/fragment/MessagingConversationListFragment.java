/*
 * Shows the messaging conversation list, keeps it current, and opens or starts conversations. A
 * caller passes a ConversationSource to updateConversations. setConversations turns it into
 * Conversation items with ConversationUtils.buildConversations, and updateViews hands those items
 * to the adapter. Until a source exists, the adapter shows a loading state and the add button
 * stays hidden. Pull-to-refresh and the ConversationManager bus events re-run the same
 * setConversations then updateViews pair against the stored source. Picking a conversation, or
 * creating one for a chosen contact, ends with the host activity opening it, provided that
 * activity implements ConversationHost.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.MessagingContactDialog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ContactInfo;
import unnamed.Conversation;
import unnamed.ConversationFactory;
import unnamed.ConversationHost;
import unnamed.ConversationListAdapter;
import unnamed.ConversationManager;
import unnamed.ConversationSource;
import unnamed.ConversationUtils;
import unnamed.DialogUtils;
import unnamed.EventRegistry;
import unnamed.ImageLoader;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.ResultCallbacks;
import unnamed.SelectedContact;

public class MessagingConversationListFragment extends BaseFragment implements ConversationListAdapter.Listener, CallRequester {
    @Inject
    public ImageLoader conversationStore;
    @Inject
    public EventRegistry eventBus;
    @Inject
    public ConversationManager conversationManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fabAddConversation)
    View fabAddConversation;
    private Unbinder unbinder;
    private ConversationListAdapter adapter;
    /**
     * Stays null until updateConversations supplies a source; updateViews treats null as the
     * loading state.
     */
    private ConversationSource conversationSource;
    /**
     * Rebuilt only when the source is non-null, so a null source leaves the last built list in
     * place.
     */
    private List<Conversation> conversationListItems;
    private static String contactDialogTag = "selectContactDialogFragment";
    private boolean includeArchived = false;
    /**
     * A value of -1 means no highlight is pending; updateViews applies any other value once, then
     * resets it to -1.
     */
    private int pendingPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_conversation_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Injection must run before the adapter is built and before eventBus.register, because
        // both use injected fields.
        TutoringToolsApplication.getComponent().inject(this);
        adapter = new ConversationListAdapter(getContext(), conversationStore, this);
        adapter.setShowArchived(includeArchived);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
        // Registration is paired with the unregister call in onDestroyView, so bus events only
        // arrive while the view exists.
        eventBus.register(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.MessagingConversationList)
                        .action(AnalyticsEvent.Action.Refresh)
                        .activate(AnalyticsEvent.Activate.Pull)
                        .build());

                if (conversationSource != null) {
                    // The provider is asked to refresh only when a source exists, but the list is
                    // rebuilt either way.
                    conversationSource.getContactList().refreshConversationsFromProvider();
                }
                setConversations(conversationSource);
                updateViews();
                // The spinner stops as soon as the rebuild returns; later ConversationsChanged
                // events rebuild the list again on their own.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return root;
    }

    /**
     * selectContactId takes priority over selectedId. With both set, the conversation for the
     * contact is opened or created, and selectedId is ignored.
     */
    public void updateConversations(ConversationSource conversations, String selectedId, String selectContactId) {
        setConversations(conversations);
        updateViews();
        if (selectContactId != null) {
            openOrCreateConversation(selectContactId);
        } else {
            if (selectedId != null) {
                onConversationSelected(findConversation(selectedId));
            }
        }
    }

    /**
     * The three localized strings are passed through to buildConversations as the labels used for
     * you, tutor and student.
     */
    private void setConversations(ConversationSource conversations) {
        conversationSource = conversations;
        if (conversationSource != null) {
            conversationListItems = ConversationUtils.buildConversations(conversationSource.getContactList(), conversationSource,
                    getString(R.string.common_you),
                    getString(R.string.common_Tutor),
                    getString(R.string.common_Student));
        }
    }

    private void updateViews() {
        // The highlight is applied before setItems replaces the adapter's items.
        if (pendingPosition != -1) {
            adapter.highlightItem(pendingPosition);
            pendingPosition = -1;
        }
        // A missing source shows the loading state and hides the add button; once any source is
        // set, the button shows.
        boolean isLoading = conversationSource == null;
        adapter.setItems(conversationListItems, isLoading);
        fabAddConversation.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no bus event can reach updateViews after the views are
        // cleared.
        eventBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Linear scan by contact id that returns the first match, or null when no item matches.
     */
    private Conversation findConversation(String convId) {
        Conversation result = null;
        for (Conversation conv : conversationListItems) {
            if (conv.getContactId().equals(convId)) {
                result = conv;
                break;
            }
        }
        return result;
    }

    /**
     * Resolves the identifier to a ContactInfo first, then looks up the conversation by that
     * contact's own identifier. conversationSource must be non-null here.
     */
    private Conversation findConversationForContact(String identifier) {
        Conversation result = null;
        ContactInfo contact = ConversationUtils.findContact(conversationSource.getContactList(), identifier);
        if (null != contact) {
            result = findConversation(contact.getIdentifier());
        }
        return result;
    }

    @OnClick(R.id.fabAddConversation)
    void onConversationAddClicked() {
        // Skips opening the dialog when the fragment is detached or its activity is finishing.
        if (null == getActivity() || !isAdded() || getActivity().isFinishing()) {
            return;
        }

        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.MessagingContactSelection)
                .action(AnalyticsEvent.Action.View)
                .build());
        MessagingContactDialog dialog = new MessagingContactDialog();
        // The dialog receives the source's excluded contacts, or null while no source is loaded.
        dialog.setContacts(null == conversationSource ? null : conversationSource.getExcludedContacts());
        dialog.setContactSelectionListener(new MessagingContactDialog.ContactSelectionListener() {
            @Override
            public void onContactSelected(SelectedContact contact) {
                openOrCreateConversation(contact.getId());
            }
        });
        dialog.show(getFragmentManager(), contactDialogTag);
    }

    /**
     * Three outcomes: an existing conversation is selected; a contact unknown to the source gets
     * an error toast; otherwise a conversation is created asynchronously.
     */
    private void openOrCreateConversation(final String contactId) {
        Conversation conversation = findConversationForContact(contactId);
        if (null != conversation) {
            onConversationSelected(conversation);
        } else {
            // Used to build the new conversation's title and in the error log.
            final String id = conversationSource.getTitle();
            if (!conversationSource.hasContact(contactId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(null, getContext(), getString(R.string.messaging_list_add_invalid), 1);
                    }
                });
            } else {
                // The title joins the source title and the contact id. For example, title "Math"
                // and contact "c42" give "Math > c42".
                ConversationUtils.createConversation(conversationSource.getContactList(),
                        String.format("%s > %s", id, contactId), contactId,
                        new ResultCallbacks.Callback() {
                            @Override
                            public void onSuccess(final ContactInfo contactInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback can arrive after the view is gone, so UI
                                        // work is skipped unless the fragment is still added with
                                        // a view.
                                        if (!isAdded() || getView() == null) {
                                            return;
                                        }
                                        analytics.track(new AnalyticsEvent.Builder()
                                                .screen(AnalyticsEvent.Screen.MessagingContactSelection)
                                                .action(AnalyticsEvent.Action.Add)
                                                .param(AnalyticsEvent.AnalyticsParam.Value, contactInfo.getIdentifier())
                                                .build());
                                        // After the list is rebuilt, the new conversation is
                                        // opened from a Conversation built directly from
                                        // contactInfo, not looked up in the rebuilt list.
                                        setConversations(conversationSource);
                                        updateViews();
                                        onConversationSelected(ConversationFactory.create(
                                                contactInfo,
                                                conversationSource,
                                                getString(R.string.common_you),
                                                getString(R.string.common_Tutor),
                                                getString(R.string.common_Student)
                                        ));
                                    }
                                });
                            }

                            @Override
                            public void onError(int status, final String err) {
                                // Logging happens on the callback's thread, before switching to
                                // the UI thread.
                                Logger.error("setup new conversation error (id:%s contact-id:%s): %d - %s", id, contactId, status, err);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded() || getView() == null) {
                                            return;
                                        }
                                        DialogUtils.showToast(null, getContext(), getString(R.string.messaging_list_add_invalid), 1);
                                        // Rebuilds the list even on failure, so it reflects
                                        // whatever the source now holds.
                                        setConversations(conversationSource);
                                        updateViews();
                                    }
                                });
                            }
                        });
            }
        }
    }

    @Override
    public void onConversationSelected(Conversation conversation) {
        // If the activity does not implement ConversationHost, the selection is dropped.
        if (getActivity() instanceof ConversationHost) {
            ((ConversationHost) getActivity()).openConversation(conversation);
        }
    }

    @Override
    public void onAddContactRequested() {
        if (getActivity() instanceof ConversationHost) {
            ((ConversationHost) getActivity()).openNewConversation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationManager.ConversationsChanged event) {
        // Changes that come from the cache are ignored; only fresh data triggers a rebuild.
        if (!event.fromCache) {
            setConversations(conversationSource);
            updateViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationManager.ConversationAdded event) {
        // Rebuilds from the stored source; the event's contents are not read.
        setConversations(conversationSource);
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationManager.ConversationRemoved event) {
        setConversations(conversationSource);
        updateViews();
    }
}
