package com.obvono.tutoringtools.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.BaseEvent;
import unnamed.CallRequester;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.HookupService;
import unnamed.IconFontDrawables;
import unnamed.ContextColors;
import unnamed.StringUtils;

/**
 * Dialog that collects a phone number and asks hookupService for a call. It passes itself as the
 * CallRequester, and replies come back as bus events that are matched with isFor(this).
 */
public class InstantHookupDialog extends BaseDialog implements CallRequester {
	public class HookupConfirmedEvent extends BaseEvent {}

	@BindView(R.id.edit_phone_number)
	EditText phoneText;

	public EventBus presenter;
	public HookupService hookupService;

	private Unbinder unbinder;

	private String phoneNumber;
	
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analytics.log(
				new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InstantHookup)
						.action(AnalyticsEvent.Action.View).build());

		setStyle(STYLE_NORMAL, R.style.TALIAlertDialogTheme);
		// Retaining the instance keeps the bus registration and any pending request across
		// configuration changes. The injection below has to run before registering, because
		// presenter is an injected field.
		setRetainInstance(true);

		// inject dependencies
		TutoringToolsApplication.getComponent().inject(this);

		// register to receive events
		presenter.register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// This pairs with the register call in onCreate. Because the instance is retained,
		// onDestroy runs only when the dialog is really finished, not on rotation.
		presenter.unregister(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the layout
		View v = inflater.inflate(R.layout.dialog_instant_hookup, container);
		
		// bind views
		unbinder = ButterKnife.bind(this, v);
		// The field is reformatted as the user types, so it holds separators. submitPhoneNumber
		// strips them before sending.
		phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// set this dialog title
        getDialog().setTitle(R.string.instant_hookup_title);

		// An empty or null preset leaves the field untouched, so the layout hint stays visible.
		if(StringUtils.isNotEmpty(phoneNumber)) {
			phoneText.setText(phoneNumber);
		}

        // add footer buttons (positive and negative)
        View buttonsContainer = v.findViewById(R.id.buttons_container);
        addFooterButtons(buttonsContainer);

		return v;
	}

	public void addFooterButtons(View contentView) {
		new FooterButtonsContainer.Builder().setView(contentView).setDividerVisible(false).setPositiveButton(getString(R.string.go), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitPhoneNumber();
			}
		}).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCancelClicked();
			}
		}).build();
	}
	@Override
	public void onResume() {
		// Window sizing is reapplied on every resume. Tablets get a fixed dimension; other devices
		// span the full width and wrap the height.
		if(DialogUtils.isTablet(getContext()))
			setDialogWidth(R.dimen.dialog_width);
		else {
			// fill the screen width and wrap the content height
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) getDialog().getWindow().getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}

		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// unbind the views
		unbinder.unbind();

		// avoid resetting dismiss action when the dialog is retained
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}
	
	/**
	 * validateFields appends a message for each failed field to the builder. An empty builder
	 * means the input passed. A focusId of -1 means there is no field to focus afterwards.
	 */
	void submitPhoneNumber() {
		StringBuilder invalidFieldsMessage = new StringBuilder();

		// ensure that the phone number is present and valid
		final int focusId = ExpandAnimator.validateFields(getView(), invalidFieldsMessage, R.id.edit_phone_number, R.string.contact_us_phone_hint, -1);

		// display an invalid fields dialog
		if(invalidFieldsMessage.length() != 0) {
			// remove the first character
			invalidFieldsMessage.deleteCharAt(0);

			// create the dialog builder
			DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(getActivity());

			// set the title
			builder.setTitle(getString(R.string.instant_hookup_title));

			// set the button
			builder.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The view can be gone by the time OK is tapped, so it is checked before
					// looking up the field to focus.
					dialog.cancel();

					// if there is a view that needs to be focused
					if (focusId != -1 && getView() != null) {
						// get the main view that contains the fields
						TextView field = getView().findViewById(focusId);
						if (field != null) {
							// Without focusable-in-touch-mode, requestFocus has no effect while
							// the device is in touch mode.
							field.setFocusableInTouchMode(true);
							field.requestFocus();
						}
					}
				}
			});

			// create the dialog
			DialogFactory alert = builder.build();

			// set the error message
			View view = alert.getLayoutInflater().inflate(R.layout.simple_textview, null);
			TextView tv = view.findViewById(R.id.textview);
			tv.setText(invalidFieldsMessage.toString());
			alert.setView(view);

			// display the dialog
			alert.show();
		} else {
			// get the user supplied phone number for the hookup
			String phoneNumber = phoneText.getText().toString()
					.replaceAll("[^\\d.]", "");

			// change the loading status text
			showProgress(R.string.loading);

			// This sends the stripped local copy, which keeps only digits and dots, e.g. "(555)
			// 123-4567" becomes "5551234567". The progress shown above is hidden only by the
			// matching success or error event.
			hookupService.requestHookup(this, phoneNumber);
		}
	}
	
	void onCancelClicked() {
		// Cancel is logged as a View action with Cancelled status, not as a separate action.
		analytics.log(
				new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.InstantHookup)
						.action(AnalyticsEvent.Action.View)
						.status(AnalyticsEvent.EventStatus.Cancelled).build());

		dismiss();
	}
	
	private void showSuccessDialog() {
		// create the builder
		AlertDialog.Builder builder = DialogUtils.createBuilder(getContext());

		// set the title
		builder.setTitle(R.string.waiting_for_call_title);

		// set the icon
		int iconColor = ContextColors.get(getContext(), R.color.talColorSuccess);
		// 36dp converted to pixels, e.g. 108px at a density of 3.0.
		int sizeInPx = (int) DialogUtils.dpToPixels(getContext(), 36.0f);
		builder.setIcon(IconFontDrawables.createIcon(getContext(),
				iconColor, "status_good.svg", sizeInPx));

		// set the buttons
		builder.setPositiveButton(getString(R.string.message_ok),
				new DialogInterface.OnClickListener() {
					// The confirmation event is posted before both dialogs close, so subscribers
					// hear of it even though this dialog is dismissed right after.
					public void onClick(DialogInterface dialog, int id) {
						// post the hookup confirmation event
						presenter.post(new HookupConfirmedEvent());

						dialog.cancel();

						// dismiss this dialog
						dismiss();
					}
				});

		// create the dialog
		AlertDialog dialog = builder.create();

		// set the success message
		View view = dialog.getLayoutInflater().inflate(R.layout.simple_textview, null);
		TextView tv = view.findViewById(R.id.textview);
		tv.setText(getString(R.string.waiting_for_call_message));
		dialog.setView(view);

		// display the dialog
		dialog.show();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HookupService.SuccessEvent m) {
		// The bus is shared, so events for other requesters are ignored and leave this dialog's
		// progress showing.
		if(m.isFor(this)) { // verify this is for the correct request
			hideProgress();

			// display a success dialog for a successfully submitted hookup request
			showSuccessDialog();
		}
	}
	
	/**
	 * Errors follow the same isFor filter as success. The progress is hidden before the error
	 * dialog appears.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HookupService.ErrorEvent m) {
		if(m.isFor(this)) { // verify this is for the correct request
			hideProgress();

			// show the error
			DialogUtils.showError(getActivity(), getString(R.string.instant_hookup_title), m.message);
		}
	}
}
