/*
 * Lets the user pick one contact from a scrolling list to message. Callers hand in the contacts
 * and a selection listener before showing. setContacts wraps each contact in a list item, and
 * onCreateView passes those items to the adapter with this dialog as its click callback. A pick
 * reports the unwrapped contact to the listener, if one is set, and dismisses. The single footer
 * button cancels. Opening the dialog and cancelling each log an analytics event, and the instance
 * is retained across configuration changes.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.Contact;
import unnamed.ContactAdapter;
import unnamed.ContactItem;
import unnamed.ImageLoader;
import unnamed.ItemAnimator;

/**
 * Displays a list of contacts the user can pick to message.
 */
public class MessagingContactDialog extends BaseDialog implements ContactAdapter.Listener {
	/**
	 * Receives the original contact rather than the list item that wraps it.
	 */
	public interface ContactSelectionListener {
		void onContactSelected(Contact contact);
	}

	public ImageLoader imageLoader;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	/**
	 * May stay null. A selection is then not reported, but the dialog still closes.
	 */
	private MessagingContactDialog.ContactSelectionListener listener;
	private List<ContactItem> contacts;
	private Unbinder unbinder;

	public void setListener(MessagingContactDialog.ContactSelectionListener listener) { this.listener = listener; }
	/**
	 * Null or empty input leaves contacts null rather than an empty list, and the adapter receives
	 * that null. Three contacts give three items in the same order.
	 */
	public void setContacts(List<Contact> contacts) {
		// wrap each contact in a list item
		if(contacts == null || contacts.isEmpty()) {
			this.contacts = null;
		} else {
			// The list is pre-sized to the input count, since there is exactly one item per
			// contact.
			this.contacts = new ArrayList<>(contacts.size());

			for(Contact contact : contacts) {
				this.contacts.add(new ContactItem(contact));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreate does not rerun on rotation for a retained instance, so this view event is
		// logged once per dialog.
		analytics.log(
				new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.MessagingContactSelection)
						.action(AnalyticsEvent.Action.View).build());

		super.onCreate(savedInstanceState);

		setStyle(STYLE_NORMAL, R.style.TALIAlertDialogTheme);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the layout
		View v = inflater.inflate(R.layout.dialog_messaging_contact, container);

		// inject dependencies
		TutoringToolsApplication.getComponent().inject(this);

		// bind views
		unbinder = ButterKnife.bind(this, v);

		// set the title
		getDialog().setTitle(R.string.messaging_contact_dialog_title);

		// setup recycler view
		final ContactAdapter adapter = new ContactAdapter(getContext(),imageLoader,contacts,this);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new ItemAnimator());
		recyclerView.setAdapter(adapter);

		// add footer buttons
		View buttonsContainer = v.findViewById(R.id.buttons_container);
		// Only one footer button is added.
		addFooterButtons(buttonsContainer);

		return v;
	}

	public void addFooterButtons(View contentView) {
		// The positive slot carries the cancel label and action, and no negative button is set.
		new FooterButtonsContainer.Builder().setView(contentView).setDividerVisible(false).setPositiveButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logged as a Selected action with Cancelled status, which sets it apart from the
				// View event logged in onCreate.
				analytics.log(
						new AnalyticsEvent.Builder()
								.screen(AnalyticsEvent.Screen.MessagingContactSelection)
								.action(AnalyticsEvent.Action.Selected)
								.status(AnalyticsEvent.EventStatus.Cancelled).build());

				// dismiss this dialog
				dismiss();
			}
		}).build();
	}

	@Override
	public void onDestroyView() {
		// unbind the views
		unbinder.unbind();

		// avoid resetting dismiss action when the dialog is retained
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		// The views are unbound and the dismiss message cleared before the superclass tears the
		// view down. This relies on onCreateView having created the unbinder.
		super.onDestroyView();
	}

	/**
	 * The user has selected a contact to message.
	 * @param item the contact to message.
	 */
	@Override
	public void onContactSelected(ContactItem item) {
		// inform the listener about the user selection
		if(listener != null)
			this.listener.onContactSelected(item.getContact());
		// dismiss this dialog
		dismiss();
	}
}
