/*
 * Shows a dialog where the user adds, updates or removes one phone number and its type, then
 * reports the outcome to the target fragment through onActivityResult. The caller supplies the
 * number, type, available types and existing phones through setInitialData before the views exist.
 * onCreateView binds the views, appends a custom-type trigger entry to the type list, builds the
 * footer and runs initViews, which fills the field and picks a spinner entry. Picking the trigger
 * entry opens CustomPhoneTypeDialog, and its reply adds or renames a single custom entry just
 * before the trigger. The used-type and existing-number lists drive the default type choice and
 * the duplicate check.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.adapter.PhoneTypeSpinnerAdapter;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import unnamed.StringUtils;

/**
 * The result codes and the two PARAM keys below form the contract with the target fragment:
 * RESULT_ADD and RESULT_UPDATE carry both extras, while RESULT_REMOVE and RESULT_CANCEL carry an
 * empty intent.
 */
public class PhoneNumberDialog extends BaseDialogFragment {
    /**
     * result code return value for add phone
     */
    public static final int RESULT_ADD = 1;
    /**
     * result code return value for update phone
     */
    public static final int RESULT_UPDATE = 2;
    /**
     * result code return value for remove phone
     */
    public static final int RESULT_REMOVE = 3;
    /**
     * result code return value for cancel
     */
    public static final int RESULT_CANCEL = 4;
    /**
     * phone number key for result
     */
    public static final String PARAM_PHONE_NUMBER = "phoneNumber";
    /**
     * phone type key for result
     */
    public static final String PARAM_PHONE_TYPE = "phoneType";

    /**
     * Saved-state keys; onSaveInstanceState also reuses PARAM_PHONE_NUMBER and PARAM_PHONE_TYPE
     * for the same purpose.
     */
    private static final String PARAM_ADD_MODE = "addMode";
    private static final String ARRAY_PHONE_NUMBERS = "arrayPhoneNumbers";
    private static final String ARRAY_PHONE_TYPES = "arrayPhoneTypes";
    private static final String ARRAY_USED_TYPES = "arrayUsedTypes";
    /**
     * onPhoneTypeSelected tells entries apart only by row id, so CUSTOM_DIALOG_TRIGGER entries
     * open the custom dialog, and CUSTOM_TYPE marks a user-entered type.
     */
    private static final int CUSTOM_TYPE = -100;
    private static final int CUSTOM_DIALOG_TRIGGER = -200;

    /**
     * Stays true unless setInitialData gets a non-null number or saved state restores false; it
     * picks titles, the footer label, the result code and whether Remove is shown.
     */
    private boolean addMode = true;
    private String phoneType;
    private String phoneNumber;
    private List<PhoneNumberType> phoneTypes = new ArrayList<>();
    private PhoneTypeSpinnerAdapter spinnerAdapter;
    /**
     * lastCustomText pre-fills the custom dialog; hasCustomType means a custom entry sits at
     * getCount() - 2, just before the trigger entry.
     */
    private String lastCustomText = null;
    /**
     * -1 means no spinner entry matched the given type yet; the search loop in initViews stops as
     * soon as this is set.
     */
    private int delayedSelection = -1;
    private boolean hasCustomType = false;
    private List<String> validPhoneTypes = new ArrayList<>();
    /**
     * usedPhoneTypes holds the labels of the entity's phones, and currentPhoneNumbers holds their
     * values for the duplicate check.
     */
    private List<String> usedPhoneTypes = new ArrayList<>();
    private List<String> currentPhoneNumbers = new ArrayList<>();

    /**
     * Assigned when onCreateView binds the layout and set back to null on unbind, which is why
     * later callbacks check them for null.
     */
    @BindView(R.id.phone_text) public EditTextValidate phoneNumberEdit;
    @BindView(R.id.phone_type_spinner) public Spinner phoneTypeSpinner;

    private Unbinder unbinder;

    /**
     * Closes only the confirmation; the phone dialog stays open, and the event is logged under the
     * Add or Update action of the current mode.
     */
    private void onRemoveDialogCancel(final DialogInterface dialog, final int which) {
        analyticsService.trackEvent(new AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                .action(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());
        dialog.cancel();
    }

    /**
     * Order matters: the result is delivered to the target before the confirmation and then this
     * dialog close. RESULT_REMOVE sends no extras.
     */
    private void onRemoveDialogConfirm(final DialogInterface dialog, final int which) {
        analyticsService.trackEvent(new AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                .action(AnalyticsEvent.Action.Delete)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                .build());
        sendResult(RESULT_REMOVE);
        dialog.cancel();
        dismiss();
    }

    /**
     * Footer click adapters; the clicked view is ignored.
     */
    private void onFooterAddClicked(final View view) {
        onAddButtonClicked();
    }

    private void onFooterCancelClicked(final View view) {
        onCancelButtonClicked();
    }

    private void onFooterRemoveClicked(final View view) {
        showRemoveConfirmation();
    }

    /**
     * Runs 100 ms after initViews posts it, so the view may already be unbound, hence the null
     * check.
     */
    private void applyDelayedSelection() {
        if (phoneTypeSpinner != null) {
            phoneTypeSpinner.setSelection(delayedSelection);
        }
    }

    /**
     * Exact, case-sensitive match, so formatting counts: with ["5551234"] stored, "555-1234"
     * returns -1.
     */
    public final int indexOfPhoneNumber(String aPhoneNumber) {
        for (int index = 0; index < currentPhoneNumbers.size(); index++) {
            if (currentPhoneNumbers.get(index).equals(aPhoneNumber)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * show confirmation for removal of phone number
     */
    public void showRemoveConfirmation() {
        // Not cancelable, so only the Cancel or Remove button closes the confirmation.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Title, cancelable flag, buttons and content are set through the builder.
        alertDialogBuilder.setTitle(getString(R.string.profile_title_remove_phone));
        alertDialogBuilder.setCancelable(false)
        .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> onRemoveDialogCancel(dialog, which))
        .setPositiveButton(getString(R.string.button_remove), (dialog, which) -> onRemoveDialogConfirm(dialog, which));
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The message goes into a wrap-text layout that is set as the dialog's view before show().
        final View view = alertDialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        final TextView text = (TextView) view.findViewById(R.id.wrap_text);
        text.setText(getString(R.string.profile_message_remove_phone));
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Extras are added only for add or update. The number keeps only digits and '.', so "(555)
     * 123-4567" becomes "5551234567". The type is the value of the selected adapter entry, which
     * may be custom text. With no target fragment the result is dropped.
     */
    public final void sendResult(final int resultCode) {
        Intent intent = new Intent();
        if (resultCode == RESULT_ADD || resultCode == RESULT_UPDATE) {
            intent.putExtra(PARAM_PHONE_NUMBER, phoneNumberEdit.getText().toString().replaceAll("[^\\d.]", ""));
            intent.putExtra(PARAM_PHONE_TYPE, spinnerAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition()).getValue());
        }
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
        }
    }

    /**
     * set the initial data for this
     * @param aPhoneNumber the number
     * @param aPhoneType the type
     * @param types available types
     * @param curPhones list of phone numbers for this entity
     */
    @SuppressWarnings("WeakerAccess")
    public void setInitialData(final String aPhoneNumber, final String aPhoneType, final List<PhoneNumberType> types, final List<Phone> curPhones) {
        // A null number selects add mode. The lists below are appended to, not replaced, so each
        // call adds to what is already there.
        addMode = (aPhoneNumber == null);
        phoneNumber = aPhoneNumber;
        phoneType = aPhoneType;
        // Null lists are skipped and leave the matching lists empty.
        if (curPhones != null) {
            for (Phone phone : curPhones) {
                usedPhoneTypes.add(phone.getLabel());
                currentPhoneNumbers.add(phone.getValue());
            }
        }
        if (types != null) {
            phoneTypes.addAll(types);
            for (PhoneNumberType type : types) {
                validPhoneTypes.add(type.getValue());
            }
        }
    }

    /**
     * set up the container for dialog footer buttons
     * @param view the view
     */
    public void setupFooter(final View view) {
        // Positive button reads Add or Update by mode; the neutral Remove button is tinted with
        // the destructive colour and hidden in add mode.
        final String leftButtonLabel = getString(this.addMode ? R.string.button_add : R.string.button_update);
        final FooterButtonsContainer footerContainer = new FooterButtonsContainer.Builder()
                .setFooterView(view)
                .setShowDivider(false)
                .setPositiveButton(leftButtonLabel, eachView -> onFooterAddClicked(eachView))
                .setNegativeButton(getString(R.string.button_cancel), eachView -> onFooterCancelClicked(eachView))
                .setNeutralButton(getString(R.string.button_remove), eachView -> onFooterRemoveClicked(eachView))
                .build();
        if (footerContainer.neutralButton != null) {
            footerContainer.neutralButton.setTextColor(ContextCompat.getColor(getContext(), R.color.DestructiveAccent));
            footerContainer.neutralButton.setVisibility(this.addMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Needs the bound views and the trigger entry already in phoneTypes, so it runs at the end of
     * onCreateView and returns early if binding has not happened.
     */
    public final void initViews() {
        if (phoneNumberEdit == null) {
            return;
        }
        getDialog().setTitle(addMode ? R.string.profile_title_add_phone : R.string.profile_title_update_phone);

        /* Set the data */
        if (this.phoneNumber != null) {
            this.phoneNumberEdit.setText(phoneNumber);
        }
        if (phoneTypes != null) {
            spinnerAdapter = new PhoneTypeSpinnerAdapter(this.getContext(), R.layout.spinner_item, phoneTypes);
            phoneTypeSpinner.setAdapter(spinnerAdapter);
            // With no type given, the first entry not already used by another phone is chosen.
            // With types [Home, Work, trigger] and used [Home], the selection is 1 (Work). If
            // every entry is used, it falls back to 0.
            if (StringUtils.isEmpty(this.phoneType)) {
                int selection = 0;
                for (int i = 0; i < phoneTypes.size(); i++) {
                    final PhoneNumberType pn = phoneTypes.get(i);
                    if (!usedPhoneTypes.contains(pn.getValue())) {
                        selection = i;
                        break;
                    }
                }
                phoneTypeSpinner.setSelection(selection);
            } else {
                int index = 0;
                // Case-insensitive match; the delayedSelection check in the condition stops the
                // loop at the first match.
                while (index < this.spinnerAdapter.getCount() && delayedSelection == -1) {
                    if (this.spinnerAdapter.getItem(index).getValue().equalsIgnoreCase(phoneType)) {
                        delayedSelection = index;
                    }
                    index++;
                }
                // No entry matches, so the given type is treated as custom and inserted just
                // before the trigger. With [Home, Work, trigger], count 3, it is inserted at 2,
                // the count becomes 4 and the selection is 4 - 2 = 2.
                if (delayedSelection == -1) {
                    hasCustomType = true;
                    lastCustomText = phoneType;
                    PhoneNumberType pn = new PhoneNumberType();
                    pn.setValue(phoneType);
                    pn.setDbRowId(CUSTOM_TYPE);
                    this.spinnerAdapter.insert(pn, this.spinnerAdapter.getCount() - 1);
                    delayedSelection = this.spinnerAdapter.getCount() - 2;
                }
                // The chosen position is applied after a 100 ms post on the spinner rather than
                // immediately.
                this.phoneTypeSpinner.postDelayed(() -> applyDelayedSelection(), 100);
            }
        } else {
            hasCustomType = true;
            lastCustomText = phoneType;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 216 is the request code that onPhoneTypeSelected gives to CustomPhoneTypeDialog.
        if (requestCode == 216) {
            if (resultCode == CustomPhoneTypeDialog.RESULT_ADD) {
                analyticsService.trackEvent(new AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                        .action(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                        .build());
                // A null customText leaves the spinner and lastCustomText unchanged.
                String customText = data.getStringExtra("customText");
                if (customText != null) {
                    lastCustomText = customText;
                    // An existing custom entry is renamed in place and reselected, so there is
                    // never more than one custom entry before the trigger.
                    if (hasCustomType) {
                        final PhoneNumberType pn = spinnerAdapter.getItem(spinnerAdapter.getCount() - 2);
                        pn.setValue(customText);
                        phoneTypeSpinner.setSelection(spinnerAdapter.getCount() - 2);
                    } else {
                        hasCustomType = true;
                        final PhoneNumberType pn = new PhoneNumberType();
                        pn.setDbRowId(CUSTOM_TYPE);
                        pn.setValue(customText);
                        spinnerAdapter.insert(pn, spinnerAdapter.getCount() - 1);
                    }
                    // Needed so the spinner redraws an entry whose value was changed in place.
                    spinnerAdapter.notifyDataSetChanged();
                }
            } else {
                analyticsService.trackEvent(new AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                        .action(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                        .build());
                // On cancel, the selection is moved off the trigger entry to the custom entry if
                // there is one, otherwise to the first entry.
                if (hasCustomType) {
                    phoneTypeSpinner.setSelection(spinnerAdapter.getCount() - 2);
                } else {
                    phoneTypeSpinner.setSelection(0);
                }
            }
        }
    }

    /**
     * handle the add button
     */
    public void onAddButtonClicked() {
        // Invalid input shows an error alert and keeps the dialog open.
        if (this.phoneNumberEdit.isValid()) {
            // Uses the same stripping as sendResult, so the duplicate check compares the form that
            // will be sent.
            final String newNumber = this.phoneNumberEdit.getText().toString().replaceAll("[^\\d.]", "");
            // In update mode an unchanged number is not counted as a duplicate of itself. Updating
            // "5551234" to "5551234" gives phoneChanged false, so it is saved. In add mode every
            // match is a duplicate.
            final boolean phoneChanged = (addMode || !newNumber.equals(phoneNumber));
            if (phoneChanged && (indexOfPhoneNumber(newNumber) != -1)) {
                DialogUtils.showAlertDialog(
                        this.getActivity(),
                        this.addMode ?
                                getString(R.string.profile_title_add_phone) :
                                getString(R.string.profile_title_update_phone),
                        getString(R.string.profile_error_duplicate_phone));
            } else {
                sendResult(this.addMode ? RESULT_ADD : RESULT_UPDATE);
                this.dismiss();
            }
        } else {
            DialogUtils.showAlertDialog(
                    this.getActivity(),
                    this.addMode ?
                            getString(R.string.profile_title_add_phone) :
                            getString(R.string.profile_title_update_phone),
                    getString(R.string.profile_error_phone_number));
        }
    }

    /**
     * handle the cancel button
     */
    public void onCancelButtonClicked() {
        // Logs the cancel, sends RESULT_CANCEL with no extras, then closes the dialog.
        analyticsService.trackEvent(new AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                .action(addMode ? AnalyticsEvent.Action.Add : AnalyticsEvent.Action.Update)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());
        sendResult(RESULT_CANCEL);
        this.dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
        // Only strings were saved, so phoneTypes is rebuilt from the saved values with row id 0. A
        // custom value returns in phoneType and is re-added as a custom entry by initViews.
        if (savedInstanceState != null) {
            addMode = savedInstanceState.getBoolean(PARAM_ADD_MODE);
            phoneNumber = savedInstanceState.getString(PARAM_PHONE_NUMBER);
            phoneType = savedInstanceState.getString(PARAM_PHONE_TYPE);
            currentPhoneNumbers = savedInstanceState.getStringArrayList(ARRAY_PHONE_NUMBERS);
            usedPhoneTypes = savedInstanceState.getStringArrayList(ARRAY_USED_TYPES);
            validPhoneTypes = savedInstanceState.getStringArrayList(ARRAY_PHONE_TYPES);
            phoneTypes.clear();
            for (String item : validPhoneTypes) {
                phoneTypes.add(new PhoneNumberType(0, item));
            }
        }
        // Logged on every onCreate, including recreation, with the flow set by the mode.
        analyticsService.trackEvent(new AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                .action(AnalyticsEvent.Action.View)
                .flow(addMode ? AnalyticsEvent.AnalyticsFlow.Add : AnalyticsEvent.AnalyticsFlow.Update)
                .build());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final View view = inflater.inflate(R.layout.dialog_phone_number, container);
        unbinder = ButterKnife.bind(this, view);
        // The title is provisional; initViews sets the Add or Update title by mode.
        getDialog().setTitle(R.string.profile_title_add_phone);
        // Formats the number as the user types; the formatting is stripped again before sending or
        // checking duplicates.
        phoneNumberEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Appended after the caller's types, so the trigger entry is always the last spinner
        // entry. The getCount() - 1 and - 2 positions used elsewhere depend on this.
        PhoneNumberType custom = new PhoneNumberType();
        custom.setDbRowId(CUSTOM_DIALOG_TRIGGER);
        custom.setValue(getString(R.string.profile_phone_type_custom));
        phoneTypes.add(custom);

        setupFooter(view.findViewById(R.id.footer));

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Sets the bound view fields back to null and detaches the spinner listener.
        unbinder.unbind();
        // For a retained instance the dismiss message is cleared, so the dialog is not dismissed
        // when only its view is destroyed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Fires on programmatic selections from initViews and onActivityResult as well as on user
     * taps. Only the trigger entry opens the custom dialog, which is pre-filled with
     * lastCustomText and answers through onActivityResult with request code 216.
     */
    @OnItemSelected(R.id.phone_type_spinner) public void onPhoneTypeSelected() {
        if (spinnerAdapter != null && phoneTypeSpinner != null) {
            PhoneNumberType selection = spinnerAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition());
            if (selection.getDbRowId() == CUSTOM_DIALOG_TRIGGER) {
                final FragmentManager fm = getFragmentManager();
                final CustomPhoneTypeDialog dialog = new CustomPhoneTypeDialog();
                dialog.setCustomText(lastCustomText);
                dialog.setTargetFragment(this, 216);
                dialog.show(fm, "customType");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onDialogResumed();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAM_ADD_MODE, addMode);
        // Saves the original number; the typed text is kept by the edit field's own saved state.
        outState.putString(PARAM_PHONE_NUMBER, phoneNumber);
        // Saves the selected entry's value as phoneType, so initViews reselects it on recreation,
        // or re-adds it as custom if it is not a known type.
        outState.putString(PARAM_PHONE_TYPE, spinnerAdapter.getItem(phoneTypeSpinner.getSelectedItemPosition()).getValue());
        // The casts hold because each list is created as an ArrayList or read back with
        // getStringArrayList.
        outState.putStringArrayList(ARRAY_PHONE_NUMBERS, (ArrayList) currentPhoneNumbers);
        outState.putStringArrayList(ARRAY_PHONE_TYPES, (ArrayList) validPhoneTypes);
        outState.putStringArrayList(ARRAY_USED_TYPES, (ArrayList) usedPhoneTypes);
    }
}
