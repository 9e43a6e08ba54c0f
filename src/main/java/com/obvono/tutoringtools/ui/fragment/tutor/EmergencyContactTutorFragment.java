/*
 * Shows and edits a tutor's emergency contact on a profile settings screen. When the view is
 * created, the fragment injects services, registers with the event bus and asks TutorMeService to
 * load the contact. The matching result event fills the four fields and stores an
 * EmergencyContactForm in originalState. handleSave first validates the fields: a failure shows a
 * dialog that moves focus to the first bad field, and otherwise an update request is sent when
 * getChangeList reports entries. Success and error events then hide progress, log analytics and
 * return to the host, and each event is checked with isFor so only events sent for this instance
 * are handled.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.EmergencyContactUpdateRequest;
import com.obvono.common.data.TutorEmergencyContact;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogUtils;
import unnamed.EmergencyContactForm;
import javax.inject.Inject;
import unnamed.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.ProfileSettingsHost;
import unnamed.ProfileSettingsPage;
import unnamed.StringUtils;
import unnamed.TutorMeService;
import unnamed.AnimationUtils2;

public class EmergencyContactTutorFragment extends BaseFragment implements ProfileSettingsPage, BusSubscriber {

    @Inject public TutorMeService tutorMeService;
    @Inject public EventBus eventBus;

    @BindView(R.id.name_text)
    public EditTextValidate nameText;
    @BindView(R.id.phone_text)
    public EditTextValidate phoneText;
    @BindView(R.id.email_text)
    public EditTextValidate emailText;
    @BindView(R.id.relationship_text)
    public EditTextValidate relationshipText;

    /**
     * Null until the first contact result arrives, so getChangeList returns an empty list and
     * handleSave sends nothing before then.
     */
    public EmergencyContactForm originalState;
    private Unbinder unbinder;
    /**
     * Set by collectValidationErrors from the id it gets back from the validation calls. It is
     * null when no field failed, and handleSave then focuses nameText instead.
     */
    public EditText editTextToFocusForFix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorEmergencyContact)
                .action(AnalyticsEvent.Action.View)
                .build()
        );

        final View view = inflater.inflate(R.layout.fragment_profile_emergency_tutor, container, false);
        // Binding has to come first because loadContact and the result handlers later write into
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Injection must come before register and loadContact, since eventBus and tutorMeService
        // are null until it runs.
        TutoringToolsApplication.getAppComponent().inject(this);
        // Registering before the load request means the result posted for it cannot be missed;
        // onDestroyView unregisters again.
        eventBus.register(this);

        // Formats the digits as a phone number while the user types.
        phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Keeps the soft keyboard closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        loadContact();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps originalState and the injected fields across configuration
        // changes. The view is still recreated, so onCreateView binds, registers and reloads every
        // time.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and unregistering stops result events from reaching a
        // fragment whose views are gone.
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean handleSave() {
        final String errorString = collectValidationErrors();
        // Any non-empty error text blocks the save, even if only one field failed.
        final boolean validationFailed = errorString.length() != 0;
        if (validationFailed) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setTitle(getString(R.string.profile_title));

            // When validation produced no field id, editTextToFocusForFix is null and the name
            // field gets focus once the dialog closes.
            final EditText focusableTextField = editTextToFocusForFix == null ? nameText : editTextToFocusForFix;

            builder
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.button_close), (dialog, id) -> dismissAndFocus(focusableTextField, dialog, id));

            final AlertDialog alert = builder.create();
            // The error text goes into a wrapping TextView inside a custom layout; the dialog has
            // no message of its own.
            final View view = alert.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
            final TextView wrapTextview = view.findViewById(R.id.wrap_text);
            wrapTextview.setText(errorString);
            alert.setView(view);
            alert.show();
            return true;
        }

        List<String> fields = getChangeList();
        if (!fields.isEmpty()) {
            // The request is built from the four values held by originalState rather than read
            // from the views at this point.
            tutorMeService.updateEmergencyContact(this, new EmergencyContactUpdateRequest(
                    originalState.getNameField().getValue(),
                    originalState.getPhoneField().getValue(),
                    originalState.getEmailField().getValue(),
                    originalState.getRelationshipField().getValue()
            ));
            return true;
        }
        return false;
    }

    @Override
    public List<String> getChangeList() {
        List<String> missingFields = new ArrayList<>();
        if (originalState == null) {
            return missingFields;
        }

        if (originalState.isNameFilled()) {
            missingFields.add(getString(R.string.profile_header_contact_name));
        }
        if (originalState.isPhoneFilled()) {
            missingFields.add(getString(R.string.profile_header_contact_phone));
        }
        if (originalState.isEmailFilled()) {
            missingFields.add(getString(R.string.profile_header_contact_email));
        }
        if (originalState.isRelationshipFilled()) {
            missingFields.add(getString(R.string.profile_header_contact_relationship));
        }
        return missingFields;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.EmergencyContactResult event) {
        if (event.isFor(this)) {
            hideProgress();
            populateFields(event.emergencyContact);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.EmergencyContactUpdateResult event) {
        if (event.isFor(this)) {
            hideProgress();
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.TutorEmergencyContact)
                    .action(AnalyticsEvent.Action.Save)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build()
            );
            Toast.makeText(getActivity(), getString(R.string.success_saved), Toast.LENGTH_LONG).show();
            navigateBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError error) {
        if (error.isFor(this)) {
            hideProgress();

            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.TutorEmergencyContact)
                    .action(AnalyticsEvent.Action.Save)
                    .message(error.message)
                    .build()
            );
            DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_emergency_contact), error.message, false, this::exitAfterError);
        }
    }

    /**
     * Checks name, phone and email in that order. Each call appends its message to builder when
     * its field fails and passes nextId along, so the final id tells which view to focus. The
     * relationship field is not checked.
     */
    public String collectValidationErrors() {
        final StringBuilder builder = new StringBuilder();

        // initializing to -1 because, by default, no field has been entered incorrectly ( id can't be -1 )
        int nextId = -1;

        nextId = AnimationUtils2.appendValidationError(requireContext(), builder, nameText, R.string.error_contact_name, nextId);
        nextId = AnimationUtils2.appendValidationError(requireContext(), builder, phoneText, R.string.profile_error_phone_number, nextId);
        nextId = AnimationUtils2.appendValidationError(requireContext(), builder, emailText, R.string.profile_error_email_not_valid, nextId);


        // getView is null once the view is destroyed, and editTextToFocusForFix then keeps its
        // previous value. If nextId is still -1, findViewById returns null because -1 is
        // View.NO_ID.
        if (getView() != null) {
            editTextToFocusForFix = getView().findViewById(nextId);
        }

        return builder.toString();
    }

    private void exitAfterError() {
        navigateBack();
    }

    /**
     * Static, so the dialog lambda only needs the field and the dialog; id is ignored. With a null
     * field it just closes the dialog.
     */
    public static void dismissAndFocus(final EditText focusableTextField, final DialogInterface dialog, final int id) {
        dialog.cancel();
        if (focusableTextField != null) {
            // requestFocus does nothing in touch mode unless the view is focusable in touch mode,
            // so that flag is set first.
            focusableTextField.setFocusableInTouchMode(true);
            focusableTextField.requestFocus();
        }
    }

    public final void navigateBack() {
        // Does nothing when the host activity does not implement ProfileSettingsHost; otherwise it
        // tells the host which fragment class finished.
        if (getActivity() instanceof ProfileSettingsHost) {
            ((ProfileSettingsHost) getActivity()).onFragmentFinished(getClass());
        }
    }

    public final void loadContact() {
        // The progress dialog appears only after 100 ms, so a fast load shows none. Either the
        // result handler or the error handler hides it.
        showDelayedProgressDialog(R.string.loading_emergency_contact, 100L);
        tutorMeService.loadEmergencyContact(this);
    }

    public final void populateFields(final TutorEmergencyContact emergencyContact) {
        // A null contact leaves the fields as they are, but originalState is still built, so
        // getChangeList and handleSave work against the unfilled form.
        if (emergencyContact != null) {
            nameText.setText(emergencyContact.getName());
            phoneText.setText(StringUtils.formatPhone(emergencyContact.getPhone()));
            emailText.setText(emergencyContact.getEmail());
            relationshipText.setText(emergencyContact.getRelationship());
        }
        originalState = new EmergencyContactForm(
                emergencyContact,
                nameText,
                phoneText,
                emailText,
                relationshipText
        );
    }

}
