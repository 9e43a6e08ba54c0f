/*
 * Shows a dialog to add, edit or delete one phone number and its type. The caller must call
 * initialize before showing it, passing the original number, its type, all types, and the existing
 * numbers. onCreateView appends a "customize" entry with id -200 at the end of the type list.
 * Choosing that entry opens CustomPhoneTypeDialog, and its result adds or renames a single custom
 * entry with id -100 placed just before it. The outcome goes to the target fragment's
 * onActivityResult with code 1 (add), 2 (update), 3 (delete) or 4 (cancel). For add and update,
 * the intent also carries the digits-only number and the type name. The lists are saved as plain
 * name and number lists, so restored types have id 0.
 */
package com.obvono.tutoringtools.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.adapter.PhoneTypeSpinnerAdapter;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.ContextColors;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.FragmentManager;
import unnamed.PhoneNumber;
import unnamed.PhoneType;
import unnamed.StringUtils;

public class PhoneNumberDialog extends BaseDialog
{
	@BindView(R.id.editPhone) EditTextValidate phoneNumberEdit;
	@BindView(R.id.spinnerPhoneType) Spinner phoneTypeSpinner;

	private Unbinder unbinder;
	/**
	 * Stays true unless initialize receives a non-null number.
	 */
	private boolean addMode = true;
	private String phoneNumber;
	private String phoneType;
	/**
	 * This list backs the spinner adapter. After onCreateView, its last item is the "customize"
	 * entry, and at most one custom entry sits just before it, which is why other code uses
	 * getCount() - 2 for the custom entry.
	 */
	private List<PhoneType> phoneTypeItems = new ArrayList<>();
	private String customTypeText = null;
	private PhoneTypeSpinnerAdapter phoneTypeAdapter;
	/**
	 * -1 means no match yet. The search loop in updateViews stops as soon as this is set.
	 */
	private int selectedTypeIndex = -1;
	private boolean customTypeAdded = false;

	/**
	 * These string lists are stored in the Bundle with casts to ArrayList, so they must stay
	 * ArrayList instances.
	 */
	private List<String> phoneTypeNames = new ArrayList<>();
	private List<String> usedTypes = new ArrayList<>();
	private List<String> phoneNumbers = new ArrayList<>();

	//region Setup
	/**
	 * Initialise function, must be sent valid data before showing to ensure functionality.
	 *
	 * @param phoneNumber     Original phone number, null for add mode.
	 * @param phoneType       Original phone type, null for add mode.
	 * @param allPhoneTypes   The possible types of phone numbers.
	 * @param existingNumbers All current phone numbers, used to eliminate free phone types.
	 */
	public void initialize(String phoneNumber, String phoneType, List<PhoneType> allPhoneTypes, List<PhoneNumber> existingNumbers)
	{
		// A null phoneNumber selects add mode. The type is ignored in that case, apart from
		// updateViews treating null as "pick a free type".
		this.addMode = phoneNumber == null;
		this.phoneNumber = phoneNumber;
		this.phoneType = phoneType;

		// If a list is null, the matching internal lists stay empty, so duplicate and free-type
		// checks find nothing.
		if (existingNumbers != null)
		{
			for (PhoneNumber p : existingNumbers)
			{
				usedTypes.add(p.getType());
				phoneNumbers.add(p.getNumber());
			}
		}

		if (allPhoneTypes != null)
		{
			// Both the items and their names are kept. Only the names are written to the saved
			// state.
			phoneTypeItems.addAll(allPhoneTypes);
			for (PhoneType p : allPhoneTypes)
				phoneTypeNames.add(p.getName());
		}
	}
	//endregion

	//region Lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, 2131952190);

		if (savedInstanceState != null)
		{
			addMode = savedInstanceState.getBoolean("addMode");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			phoneType = savedInstanceState.getString("phoneType");

			// Restoring replaces these lists with the saved ones. The custom entry was never in
			// phoneTypeNames, so updateViews rebuilds it from the saved phoneType, and
			// onCreateView appends the "customize" entry again.
			phoneNumbers = savedInstanceState.getStringArrayList("arrayPhoneNumbers");
			usedTypes = savedInstanceState.getStringArrayList("arrayUsedTypes");
			phoneTypeNames = savedInstanceState.getStringArrayList("arrayPhoneTypes");
			phoneTypeItems.clear();
			for (String s : phoneTypeNames)
				phoneTypeItems.add(new PhoneType(0L, s));
		}

		// This is tracked after restoring, so the mode reflects the recreated dialog.
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(AnalyticsEvent.Action.View).setMode(addMode ? AnalyticsEvent.Mode.Add : AnalyticsEvent.Mode.Update).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.dialog_phone_number, container);
		unbinder = ButterKnife.bind(this, rootView);

		//noinspection ConstantConditions
		getDialog().setTitle(R.string.phone_edit_title_add);

		phoneNumberEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		//last type is now a custom type
		PhoneType customType = new PhoneType();
		// The -200 id marks this entry. onPhoneTypeSelected checks for this id to open the
		// custom-type dialog.
		customType.setId(-200L);
		customType.setName(getString(R.string.customize));
		phoneTypeItems.add(customType);

		setupFooter(rootView.findViewById(R.id.linearFooterButtonsContainer));
		// updateViews sets the real title by mode, fills the number and selects a type.
		updateViews();
		return rootView;
	}

	public void setupFooter(View footerContainer)
	{
		String positiveString = getString(addMode ? R.string.button_gen_add : R.string.button_submit);

		FooterButtonsContainer container = new FooterButtonsContainer.Builder()
				.setView(footerContainer)
				.setDividerVisible(false)
				.setPositiveButton(positiveString, new View.OnClickListener()
				{
					@Override public void onClick(View v) { submit(); }
				})
				.setNegativeButton(getString(R.string.button_gen_cancel), new View.OnClickListener()
				{
					@Override public void onClick(View v) { cancel(); }
				})
				.setNeutralButton(getString(R.string.label_delete), new View.OnClickListener()
				{
					@Override public void onClick(View v) { confirmDelete(); }
				})
				.build();

		if (container.neutralButton != null)
		{
			container.neutralButton.setTextColor(ContextColors.getColor(getContext(), R.color.color_accent));
			// Delete is offered only when editing an existing number.
			container.neutralButton.setVisibility(addMode ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Save UI state
		savedInstanceState.putBoolean("addMode", addMode);
		// Saves the original number and the selected type name; the typed text is kept by the
		// edit field's own saved state, so an edit keeps its state.
		savedInstanceState.putString("phoneNumber", phoneNumber);
		// The type saved is the current spinner selection, not the original. After recreation,
		// updateViews selects it again, or adds it back as a custom entry.
		savedInstanceState.putString("phoneType", phoneTypeAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition()).getName());

		// Save important data
		savedInstanceState.putStringArrayList("arrayPhoneNumbers", (ArrayList<String>) phoneNumbers);
		savedInstanceState.putStringArrayList("arrayPhoneTypes", (ArrayList<String>) phoneTypeNames);
		savedInstanceState.putStringArrayList("arrayUsedTypes", (ArrayList<String>) usedTypes);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshState();
	}

	@Override
	public void onDestroyView()
	{
		unbinder.unbind();

		// Fix bug with dialogs retained during rotation
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}
	//endregion

	//region Events

	/**
	 * Performs validation, and dismisses dialog.
	 */
	public void submit()
	{
		// Validate the phone number
		if (phoneNumberEdit.isValid())
		{
			// Everything except digits and dots is removed, so "(555) 123-4567" becomes
			// "5551234567". finishWithResult strips the same way.
			String phoneNumberTemp = phoneNumberEdit.getText().toString().replaceAll("[^\\d.]", "");

			// Validate for duplicate
			boolean duplicate = (addMode || !phoneNumberTemp.equals(phoneNumber)) && indexOfPhoneNumber(phoneNumberTemp) != -1;

			if (duplicate)
				DialogUtils.showAlert(getActivity(), getString(addMode ? R.string.phone_edit_title_add : R.string.phone_edit_title_update), getString(R.string.phone_invalid_duplicate));
			else
			{
				// The result is sent before dismiss, while the views are still bound to read the
				// number and type.
				this.finishWithResult(addMode ? 1 : 2);
				dismiss();
			}
		}
		else
			DialogUtils.showAlert(getActivity(), getString(addMode ? R.string.phone_edit_title_add : R.string.phone_edit_title_update), getString(R.string.phone_invalid));
	}

	public void confirmDelete()
	{
		DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(getContext());
		builder.setTitle(getString(2131887411));

		// The dialog cannot be cancelled by back or an outside tap, so one of the two buttons must
		// close it.
		builder.setCancelable(false).setNegativeButton(getString(R.string.button_gen_cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setResult(AnalyticsEvent.Result.Cancelled).build());
				dialog.cancel();
			}
		}).setPositiveButton(getString(R.string.label_delete), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(AnalyticsEvent.Action.Delete).setResult(AnalyticsEvent.Result.Success).build());
				// Delete sends code 3 with an empty intent, then closes both the confirmation and
				// this dialog.
				finishWithResult(3);
				dialog.cancel();
				dismiss();
			}
		});
		DialogFactory dialog = builder.create();
		// The warning text goes into a custom message layout instead of the builder's own message.
		View view = dialog.getLayoutInflater().inflate(R.layout.dialog_message, null);
		TextView message = view.findViewById(R.id.txtMessage);
		message.setText(getString(R.string.phone_delete_warning));
		dialog.setView(view);
		dialog.show();
	}

	public void cancel()
	{
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setResult(AnalyticsEvent.Result.Cancelled).build());
		// Cancel still reports code 4 to the target, with no extras.
		this.finishWithResult(4);
		dismiss();
	}
	//endregion

	//region IndexHelpers
	private void updateViews()
	{
		// Returns early if the views are not bound.
		if (phoneNumberEdit == null)
			return;

		getDialog().setTitle(addMode ? R.string.phone_edit_title_add : R.string.phone_edit_title_update);

		// In add mode this is null, so the field is left as it is.
		if (phoneNumber != null)
			phoneNumberEdit.setText(phoneNumber);

		if (phoneTypeItems != null)
		{
			phoneTypeAdapter = new PhoneTypeSpinnerAdapter(getContext(), R.layout.listitem_spinner, phoneTypeItems);
			phoneTypeSpinner.setAdapter(phoneTypeAdapter);

			// Set to default Mobile or a free type
			if (StringUtils.isNullOrEmpty(phoneType))
			{
				int index = 0;
				for (int i = 0; i < phoneTypeItems.size(); i++)
				{
					PhoneType type = phoneTypeItems.get(i);
					if (!usedTypes.contains(type.getName()))
					{
						index = i;
						break;
					}
				}
				phoneTypeSpinner.setSelection(index);
				return;
			}

			// Try to find the selected index in adapter
			for (int i = 0; i < phoneTypeAdapter.getCount() && selectedTypeIndex == -1; i++)
			{
				PhoneType type = phoneTypeAdapter.getItem(i);
				if (type.getName().equalsIgnoreCase(phoneType))
					selectedTypeIndex = i;
			}

			// Can't find select item, add custom type
			if (selectedTypeIndex == -1)
			{
				customTypeAdded = true;
				customTypeText = phoneType;

				PhoneType customType = new PhoneType();
				customType.setName(phoneType);
				customType.setId(-100L);
				phoneTypeAdapter.insert(customType, phoneTypeAdapter.getCount() - 1);
				selectedTypeIndex = phoneTypeAdapter.getCount() - 2;
			}

			// Need to post on relayout for request change to be honored
			phoneTypeSpinner.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// The view may have been unbound during the 100 ms delay, hence the null
					// check.
					if (phoneTypeSpinner != null)
						phoneTypeSpinner.setSelection(selectedTypeIndex);
				}
			}, 100);
		}
		else
		{
			// Marked as a custom type
			customTypeAdded = true;
			customTypeText = phoneType;
		}
	}
	//endregion

	// Result codes: 1 = add, 2 = update, 3 = delete, 4 = cancel
	private void finishWithResult(int code)
	{
		//noinspection ConstantConditions
		Intent data = new Intent();
		// Only add and update carry extras. Delete and cancel send an empty intent.
		if (code == 1 || code == 2)
		{
			data.putExtra("phoneNumber", phoneNumberEdit.getText().toString().replaceAll("[^\\d.]", ""));
			data.putExtra("phoneType", phoneTypeAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition()).getName());
		}

		// Without a target fragment, the result is not delivered anywhere.
		if (getTargetFragment() != null)
			getTargetFragment().onActivityResult(getTargetRequestCode(), code, data);
	}

	/**
	 * Does a linear exact string comparison against the stored numbers and returns -1 when there
	 * is no match.
	 */
	private int indexOfPhoneNumber(String phoneNumber)
	{
		int styleIndex = -1;
		for (int i = 0; i < phoneNumbers.size(); i++)
		{
			if (phoneNumbers.get(i).equals(phoneNumber))
			{
				styleIndex = i;
				break;
			}
		}
		return styleIndex;
	}

	//region Activity Events

	/**
	 * When the selected type is custom type, display custom dialog
	 */
	public void onPhoneTypeSelected()
	{
		// Runs on every spinner selection, including programmatic ones. Only the entry with id
		// -200 opens the custom dialog.
		if (phoneTypeAdapter != null && phoneTypeSpinner != null && phoneTypeAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition()).getId() == -200L)
		{
			FragmentManager fm = getFragmentManager();
			CustomPhoneTypeDialog customType = new CustomPhoneTypeDialog();
			customType.setCustomText(customTypeText);
			// Request code 216 links this dialog to the branch in onActivityResult.
			customType.setTargetFragment(this, 216);
			customType.show(fm, "customType");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 216)
		{
			// Only result code 1 with non-null text changes the list. Any other code counts as a
			// cancel.
			if (resultCode == 1)
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setResult(AnalyticsEvent.Result.Success).build());
				String customType = data.getStringExtra("customText");
				if (customType != null)
				{
					customTypeText = customType;
					if (customTypeAdded) //adjust text of the last item
					{
						// A custom entry already exists, so it is renamed in place and selected.
						phoneTypeAdapter.getItem(phoneTypeAdapter.getCount() - 2).setName(customType);
						phoneTypeSpinner.setSelection(phoneTypeAdapter.getCount() - 2);
					}
					else
					{
						customTypeAdded = true;

						//ADD one after
						PhoneType newType = new PhoneType();
						newType.setId(-100L);
						newType.setName(customType);
						// Inserting before the "customize" entry leaves the spinner on the same
						// position, which now holds the new entry. For example, with 4 items and
						// position 3 ("customize") selected, inserting at 3 makes position 3 the
						// new custom type.
						phoneTypeAdapter.insert(newType, phoneTypeAdapter.getCount() - 1);
					}
					phoneTypeAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update).setResult(AnalyticsEvent.Result.Cancelled).build());
				// Moves the selection off "customize": to the existing custom entry if there is
				// one, otherwise to the first type.
				if (customTypeAdded)
					phoneTypeSpinner.setSelection(phoneTypeAdapter.getCount() - 2);
				else
					phoneTypeSpinner.setSelection(0);
			}
		}
	}
	//endregion
}
