/*
 * Presents a list of messaging contacts in a dialog and reports the one picked. Callers set the
 * contacts and a ContactSelectionListener before the view is created, and onCreateView wraps the
 * list in a MessagingContactAdapter with this dialog as the click listener. A tap on a row calls
 * onContactItemClicked, which forwards the underlying contact and dismisses. The single footer
 * button dismisses after logging a cancellation. The instance is retained across configuration
 * changes, which keeps the contact list and listener set through the setters.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ImageLoader;
import javax.inject.Inject;
import unnamed.MessagingContactAdapter;
import unnamed.MessagingContactItem;

public class MessagingContactDialog extends BaseDialogFragment implements MessagingContactAdapter.OnContactItemClickListener {

    @Inject
    public ImageLoader imageLoadingService;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private MessagingContactDialog.ContactSelectionListener contactDialogListener;
    private List<MessagingContactItem> contacts;
    private Unbinder unbinder;

    // Methods

    public void setContacts(List<MessagingContact> messagingContacts) {
        // Each contact is wrapped in a MessagingContactItem for the adapter. A null or empty input
        // leaves contacts null rather than an empty list, and that null is what the adapter
        // receives. The list is read only in onCreateView, so a call after the view exists
        // replaces the field but not the list already given to the adapter.
        if(messagingContacts != null && !messagingContacts.isEmpty()) {
            contacts = new ArrayList<>(messagingContacts.size());
            for(final MessagingContact contact : messagingContacts) {
                contacts.add(new MessagingContactItem(contact));
            }
        } else {
            contacts = null;
        }
    }

    /**
     * The listener may stay null, in which case item clicks only dismiss.
     */
    public void setContactDialogListener(MessagingContactDialog.ContactSelectionListener listener) {
        contactDialogListener = listener;
    }

    /**
     * The cancel action sits in the positive-button slot, with no divider, and is the footer's
     * only button.
     */
    public void setupFooterButtons(View containerView) {
        new FooterButtonsContainer.Builder()
                .setFooterView(containerView)
                .setShowDivider(false)
                .setPositiveButton(getString(R.string.button_cancel), view -> onCancelClicked(view))
                .build();
    }

    // OnContactItemClickListener interface methods

    @Override
    public void onContactItemClicked(MessagingContactItem messagingContactItem) {
        // The dialog dismisses whether or not a listener is set. The listener is called first,
        // with the contact rather than its wrapper item.
        if(contactDialogListener != null) {
            contactDialogListener.onContactSelected(messagingContactItem.getContact());
        }
        dismiss();
    }

    // BaseDialogFragment methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view event is logged with the inherited analyticsService before super.onCreate runs.
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.MessagingContactSelection)
                .setAction(Action.View)
                .build());

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_messaging_contact, container);

        // Injection must come before the adapter is built, because the adapter is handed
        // imageLoadingService.
        TutoringToolsApplication.getAppComponent().inject(this);

        unbinder = ButterKnife.bind(this, rootView);
        getDialog().setTitle(R.string.dialog_title_select_contact);

        // The adapter takes the contacts list as setContacts left it, which may be null.
        MessagingContactAdapter adapter = new MessagingContactAdapter(getContext(), imageLoadingService, contacts, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        View footerContainer = rootView.findViewById(R.id.footer);
        setupFooterButtons(footerContainer);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        if (getDialog() != null && getRetainInstance()) {
            // Keep the retained dialog from being dismissed when its view is destroyed
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    // private methods

    private void onCancelClicked(View view) {
        // Cancelling logs a Selected action with a Cancelled outcome in the contact-selection
        // category, separate from the View event logged in onCreate.
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.MessagingContactSelection)
                .setAction(Action.Selected)
                .setOutcome(AnalyticsOutcome.Cancelled)
                .build());

        dismiss();
    }

    // Interfaces

    public interface ContactSelectionListener {
        public void onContactSelected(MessagingContact contact);
    }
}
