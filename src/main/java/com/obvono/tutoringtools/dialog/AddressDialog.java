/*
 * Collects a postal address in a dialog (two street lines, city, zip code and a state picked from
 * a spinner) and hands the trimmed values back to either an AddressResultListener or the target
 * fragment. Field values come from saved instance state when it exists, otherwise from the
 * fragment arguments, and the state code waits in selectedState until the state list arrives.
 * Shortly after the view is built, a delayed task hides the keyboard and asks addressManager for
 * the states. The StatesLoadedEvent handler then fills the spinner and, in workflow mode, restores
 * the stored address or geocodes its postal code. Every exit goes through finishWithResult with 0
 * for cancel, 1 for save and 2 for delete.
 */
package com.obvono.tutoringtools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.LookupDataModelAdapter;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddressData;
import unnamed.AnalyticsEvent;
import unnamed.AppEventBus;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.ClientInfo;
import unnamed.ClientState;
import unnamed.ContextColors;
import unnamed.DialogUtils;
import unnamed.ExpandAnimator;
import unnamed.GeocodingHelper;
import unnamed.Logger;
import unnamed.LookupDataModel;
import unnamed.LookupUtils;
import unnamed.SavedAddress;
import unnamed.StateModel;
import unnamed.TextHelper;

public class AddressDialog extends BaseDialog implements CallRequester {

    private Unbinder unbinder;
    /**
     * Event bus this dialog registers on; the state-load, error and geocoding events below arrive
     * through it.
     */
    public AppEventBus presenter;
    /**
     * Holds the stored address used in workflow mode: read by restoreSavedAddress and written by
     * saveAddress.
     */
    public ClientState addressService;
    /**
     * Asked to load the state list; its StatesLoadedEvent and RequestErrorEvent come back over the
     * bus.
     */
    public ClientInfo addressManager;
    /**
     * Geocodes a postal code and answers with AddressFoundEvent or GeocodingFailedEvent.
     */
    public GeocodingHelper locationHelper;
    @BindView
    EditTextValidate address;
    @BindView
    EditTextValidate address2;
    @BindView
    EditTextValidate city;
    @BindView
    Spinner stateSpinner;
    @BindView
    EditTextValidate zipCode;

    /**
     * State code to preselect once the adapter exists; onSaveInstanceState also stores it while
     * the states have not loaded yet.
     */
    private String selectedState;
    /**
     * Null until StatesLoadedEvent arrives; validation treats null as no state chosen.
     */
    private LookupDataModelAdapter<StateModel> stateAdapter;
    /**
     * Listener interface on whom to notify on succesfully loaded address, cancelled address, deleted address
     */
    private AddressResultListener listener;
    /**
     * Non-null only when onCreate restored fields from saved instance state, and then onCreateView
     * prefers it over the arguments.
     */
    private AddressData savedAddress;
    /**
     * Whether to use workflow address service.
     */
    private boolean useWorkflow;

    /**
     * Callback interface to notify when the dialog closes with a result or the user cancelled the address input
     */
    public interface AddressResultListener {
        void onAddressChanged();
        void onAddressCancelled();
    }

    public void setListener(AddressResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131952190);

        // Injection must come before register, since presenter is filled in here.
        TutoringToolsApplication.getAppComponent().inject(this);
        presenter.register(this);

        String type = null;

        // Saved state wins over arguments, so a recreated dialog shows what the user typed rather
        // than the initial values; the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            savedAddress = new AddressData();
            savedAddress.address1 = savedInstanceState.getString("address1");
            savedAddress.address2 = savedInstanceState.getString("address2");
            savedAddress.city = savedInstanceState.getString("city");
            savedAddress.zipCode = savedInstanceState.getString("zipCode");
            savedAddress.state = savedInstanceState.getString("state");
            type = savedInstanceState.getString("analyticsType");
        } else if (getArguments() != null) {
            type = getArguments().getString("analyticsType");
        }

        // The analytics type falls back to "Primary" when neither saved state nor arguments carry
        // one.
        if (type == null) {
            type = "Primary";
        }

        analytics.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.Address)
                .setAction(AnalyticsEvent.Action.View)
                .setParam(AnalyticsEvent.AnalyticsParam.Type, type)
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558548, container);
        unbinder = ButterKnife.bind(this, view);


        if (getArguments() != null) {
            // Defaults to false when the argument is absent; addFooterButtons reads the same
            // argument again.
            useWorkflow = getArguments().getBoolean("useWorkflow", false);
            if (getArguments().containsKey("title")) {
                getDialog().setTitle(getArguments().getString("title"));
            }
        }

        if (savedAddress == null) {
            address.setText(getArgumentString("address1"));
            address2.setText(getArgumentString("address2"));
            city.setText(getArgumentString("city"));
            zipCode.setText(getArgumentString("zipCode"));
            // Set selected state after adapter has been re-loaded.
            selectedState = getArgumentString("state");
        } else {
            address.setText(savedAddress.address1);
            address2.setText(savedAddress.address2);
            city.setText(savedAddress.city);
            zipCode.setText(savedAddress.zipCode);
            // Set selected state after adapter has been re-loaded.
            selectedState = savedAddress.state;
        }

        // Lets the spinner take focus on touch, so the listener from getFocusChangeListener sees
        // it gain and lose focus like the text fields.
        stateSpinner.setFocusableInTouchMode(true);
        stateSpinner.setOnFocusChangeListener(getFocusChangeListener());

        // After 350 ms, hides the keyboard and starts the state load; the checks skip both if the
        // fragment has lost its context or dialog window by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null && getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getDecorView() != null) {
                    InputMethodManager inputMethodManager =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    startAddressLookup();
                }
            }
        }, 350);

        addFooterButtons(view.findViewById(R.id.includedFooterButtons));

        return view;
    }

    /**
     * The save label comes from the "saveButtonText" argument if present, otherwise a default
     * string; save, cancel and delete call submitAddress, cancelAddress and deleteAddress.
     */
    public void addFooterButtons(View view) {
        String saveButtonText;
        if (getArguments() != null && getArguments().containsKey("saveButtonText")) {
            saveButtonText = getArguments().getString("saveButtonText");
        } else {
            saveButtonText = getString(2131886307);
        }

        FooterButtonsContainer footerButtonsContainer = new FooterButtonsContainer.Builder()
                .setView(view)
                .setDividerVisible(false)
                .setPositiveButton(saveButtonText, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitAddress();
                    }
                })
                .setNegativeButton(getString(2131886244), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelAddress();
                    }
                })
                .setNeutralButton(getString(2131886256), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                    }
                })
                .build();

        // The delete button shows only when the "canDelete" argument is true; with no arguments it
        // stays hidden.
        if (footerButtonsContainer.neutralButton != null) {
            footerButtonsContainer.neutralButton.setTextColor(ContextColors.getColor(getContext(), 2131099695));
            int visibility = View.VISIBLE;
            boolean canDelete = false;
            if (getArguments() != null) {
                useWorkflow = getArguments().getBoolean("useWorkflow", false);
                canDelete = getArguments().getBoolean("canDelete", false);
            }

            if (!canDelete) {
                visibility = View.GONE;
            }

            footerButtonsContainer.neutralButton.setVisibility(visibility);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("address1", address.getText().toString().trim());
        outState.putString("address2", address2.getText().toString().trim());
        outState.putString("city", city.getText().toString().trim());
        outState.putString("zipCode", zipCode.getText().toString().trim());

        // Once the adapter is loaded, the state stored is the code of the selected row, which may
        // be the placeholder row inserted at position 0; before that, the pending selectedState is
        // kept.
        if (stateAdapter != null) {
            outState.putString("state", stateAdapter.getItem(stateSpinner.getSelectedItemPosition()).getData().getCode());
        } else {
            outState.putString("state", selectedState);
        }
    }

    /**
     * Registers for events, shows the loading message and requests the state list.
     */
    private void startAddressLookup() {
        presenter.register(this);
        // Progress is shown with a 200 ms delay; StatesLoadedEvent or RequestErrorEvent hide it.
        showProgressDelayed(2131887426, 200l);

        addressManager.loadStates();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDialogSize();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // For a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is destroyed on a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so no bus events reach a destroyed fragment.
        presenter.unregister(this);
        super.onDestroy();
    }

    /**
     * Validate the input fields and return the entered address to the caller
     */
    void submitAddress() {

        StringBuilder fieldErrors = new StringBuilder();
        // Each call gets the previous call's result, starting from -1; the last result is later
        // used as the view id to focus after the error alert, with -1 meaning none.
        int error1ViewIndex = ExpandAnimator.validateRequiredField(getView(), fieldErrors, R.id.field, 2131887330, -1);
        int error2ViewIndex = ExpandAnimator.validateRequiredField(getView(), fieldErrors, R.id.city_field, 2131887331, error1ViewIndex);
        int error3ViewIndex = ExpandAnimator.validateRequiredField(getView(), fieldErrors, R.id.zip_code_field, 2131887343, error2ViewIndex);
        // A missing adapter or a selected row with an empty code counts as no state chosen.
        if (stateAdapter == null || TextHelper.isEmpty(stateAdapter.getItem(stateSpinner.getSelectedItemPosition()).getData().getCode())) {
            fieldErrors.append('\n');
            fieldErrors.append(getString(2131887342));
        }

        if (fieldErrors.length() != 0) {
            // The messages are joined with newlines, and this removes the first character of the
            // joined text before it is shown.
            fieldErrors.deleteCharAt(0);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getString(2131887404));
            // The alert cannot be cancelled by back or outside touch; its button closes it and
            // then focuses the field recorded in error3ViewIndex if the view still exists.
            alertDialog.setCancelable(false)
                    .setPositiveButton(getString(2131886250), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (error3ViewIndex != -1 && getView() != null) {
                                TextView error3 = (TextView) getView().findViewById(error3ViewIndex);
                                if (error3 != null) {
                                    error3.setFocusableInTouchMode(true);
                                    error3.requestFocus();
                                }
                            }
                        }
                    });

            AlertDialog alert = alertDialog.create();
            View dialogView = alert.getLayoutInflater().inflate(2131558577, null);
            TextView messageView = (TextView) dialogView.findViewById(R.id.messageContent);
            messageView.setText(fieldErrors.toString());
            alert.setView(dialogView);
            alert.show();
        } else {
            // The result uses the same keys as the arguments and carries "intID" through, so the
            // caller can tell which address was edited.
            Bundle result = new Bundle();
            result.putString("address1", address.getText().toString().trim());
            result.putString("address2", address2.getText().toString().trim());
            result.putString("city", city.getText().toString().trim());
            result.putString("zipCode", zipCode.getText().toString().trim());
            // stateAdapter is non-null here because a null adapter fails the validation above.
            result.putString("state", stateAdapter.getItem(stateSpinner.getSelectedItemPosition()).getData().getCode());
            if (getArguments() != null && getArguments().containsKey("intID")) {
                result.putInt("intID", getArguments().getInt("intID"));
            }

            // In workflow mode the address is also written to addressService before the result is
            // sent.
            if (useWorkflow) {
                saveAddress();
            }

            analytics.track(new AnalyticsEvent.Builder()
                    .setScreen(AnalyticsEvent.Screen.Address)
                    .setAction(AnalyticsEvent.Action.Save)
                    .setStatus(AnalyticsEvent.EventStatus.Success)
                    .build());

            finishWithResult(1, result);
        }
    }

    /**
     * A listener takes precedence over the target fragment. The listener only tells cancel apart
     * from everything else, so a delete (2) reaches it as onAddressChanged. Without either, the
     * dialog just dismisses. Example: cancelAddress passes 0 and null, so a target fragment gets
     * resultCode 0 and a null Intent.
     */
    private void finishWithResult(int callResult, Bundle result) {
        if (listener != null) {
            if (callResult == 0) {
                listener.onAddressCancelled();
            } else {
                listener.onAddressChanged();
            }
        } else if (getTargetFragment() != null) {
            Intent res = null;
            if (result != null) {
                res = new Intent();
                res.putExtras(result);
            }
            getTargetFragment().onActivityResult(getTargetRequestCode(), callResult, res);
        }
        dismiss();
    }

    /**
     * Sends result code 2 with only the "intID" argument, if any; no confirmation is asked.
     */
    void deleteAddress() {
        Bundle result = new Bundle();
        if (getArguments() != null && getArguments().containsKey("intID")) {
            result.putInt("intID", getArguments().getInt("intID"));
        }
        finishWithResult(2, result);
    }

    /**
     * Logged as a Save action with Cancelled status, then finishes with result 0 and no data.
     */
    void cancelAddress() {
        analytics.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.Address)
                .setAction(AnalyticsEvent.Action.Save)
                .setStatus(AnalyticsEvent.EventStatus.Cancelled)
                .build());
        finishWithResult(0, null);
    }

    /**
     * Fill the fields from the stored address, or geocode its postal code when the address has no zip code
     */
    private void restoreSavedAddress() {
        // Called only from the StatesLoadedEvent handler after the adapter is set, so stateAdapter
        // is non-null for the lookup below.
        SavedAddress address = addressService.getAddress();

        if (TextHelper.isEmpty(address.getZipCode())) {
            // Zip code only, the rest for user to fill.
            zipCode.setText(address.getPostalCode());
            showProgress(2131887426);

            // Start GeoCoding request
            locationHelper.geocode(address.getPostalCode());
        } else {
            this.address.setText(address.getAddress1());
            address2.setText(address.getAddress2());
            city.setText(address.getCity());
            int index = LookupUtils.findIndex(stateAdapter.getItems(), address.getState());
            // A negative index means no match and leaves the spinner on its current row.
            if (index >= 0) {
                stateSpinner.setSelection(index);
            }
            zipCode.setText(address.getZipCode());
        }
    }

    private void saveAddress() {
        String streetAddress = address.getText().toString().trim();
        String streetAddress2 = address2.getText().toString().trim();
        String cityName = city.getText().toString().trim();
        // The state code is read from the spinner's selected item, not from the adapter by
        // position.
        String stateCode = ((StateModel) stateSpinner.getSelectedItem()).getCode();
        String cityZipCode = zipCode.getText().toString();

        addressService.saveAddress(streetAddress, streetAddress2, cityName, stateCode, cityZipCode);
    }

    /**
     * Only city and state come from the geocoding result; the street fields and zip code keep
     * their contents.
     */
    private void fillFromGeocodedAddress(Address address) {
        city.setText(address.getLocality());
        int index = LookupUtils.findIndex(stateAdapter.getItems(), address.getAdminArea());
        if (index >= 0) {
            stateSpinner.setSelection(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.RequestErrorEvent event) {
        // Hides progress, then either relaunches through MainActivity when the event asks for it
        // or shows the message in an alert; nothing is shown if the fragment is detached.
        hideProgress();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (event.shouldRelaunch()) {
                MainActivity.finishSyncAndRelaunch(presenter, activity, event.message);
            } else {
                DialogUtils.showMessage(getActivity(), getString(2131887404), event.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.StatesLoadedEvent dataModel) {
        List dataModels = dataModel.states;
        stateAdapter = new LookupDataModelAdapter<>(getContext(),
                2131558741, dataModels);
        stateAdapter.insert(new StateModel(0L, "", getString(2131887401)), 0);
        stateSpinner.setAdapter(stateAdapter);

        if (!TextHelper.isEmpty(selectedState)) {
            int index = 0;
            // Matching is by exact code comparison; with no match the spinner keeps its default
            // selection.
            for (LookupDataModel stateItem : (List<LookupDataModel>) dataModels) {
                String stateName = ((StateModel) stateItem.getData()).getCode();
                if (stateName.equals(selectedState)) {
                    stateSpinner.setSelection(index);
                    break;
                }
                index++;
            }
        }

        // Runs after the adapter is set because restoreSavedAddress looks up states in it, and it
        // overwrites any fields already filled.
        if (useWorkflow) {
            restoreSavedAddress();
        }
        hideProgress();
    }

    /**
     * Handle event of geocoding from address
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeocodingHelper.AddressFoundEvent event) {
        hideProgress();

        fillFromGeocodedAddress(event.address);
    }

    /**
     * Handle event of failed geocoding from address
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeocodingHelper.GeocodingFailedEvent event) {
        // A failed geocode is only logged; the fields keep what is already in them.
        hideProgress();
        Logger.logError(event.error);
    }
}
