/*
 * Shows and edits the tutor's emergency contact. Building the view binds the four fields, injects
 * the dependencies, subscribes to the event bus and asks contactController to load the contact
 * behind a progress dialog. The ContactLoadedEvent fills the fields and creates the validator that
 * later change checks and the save request read from, so nothing can be saved until that event has
 * arrived. saveContact first checks the name, phone and email fields and shows an error dialog, or
 * else sends a save request when at least one field differs. The saved or failed event then hides
 * the progress dialog, records analytics and asks the activity to navigate back.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ChildBackListener;
import unnamed.ContactFormValidator;
import unnamed.ContactSaveRequest;
import unnamed.DialogUtils;
import unnamed.EmergencyContact;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.SettingsSaveManager;
import unnamed.StringUtils;
import unnamed.UnsavedChangesGuard;

public class EmergencyContactTutorFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {

    /**
     * Bound by EmergencyContactTutorFragment_ViewBinding when onCreateView binds, and set to null
     * again by unbind in onDestroyView; the same holds for the other three fields.
     */
    @BindView(R.id.name_edittext)
    EditTextValidate nameText;

    @BindView(R.id.phone_edittext)
    EditTextValidate phoneText;

    @BindView(R.id.email_edittext)
    EditTextValidate emailText;

    @BindView(R.id.relationship_edittext)
    EditTextValidate relationshipText;

    /**
     * Injected in onCreateView; loads and saves the contact and answers through the Contact event
     * types handled below, each of which is matched to this fragment with isFor(this).
     */
    public SettingsSaveManager contactController;

    public EventBus eventBus;

    /**
     * Null until the first ContactLoadedEvent arrives; getValidationErrors and saveContact depend
     * on it, and it survives view re-creation because the instance is retained.
     */
    ContactFormValidator validator;
    /**
     * Field found by the last lookup in collectErrorMessage and focused when the user closes the
     * error dialog; it keeps its earlier value when there is no view.
     */
    EditText invalidField;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as validator survive
        // while onCreateView runs again for a new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a view event each time the view is created, which for a retained fragment
        // includes every re-creation.
        analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorEmergencyContact)
                .setAction(AnalyticsEvent.Action.View).build());

        View v = inflater.inflate(2131558602, container, false);
        // Binding comes first because loadContact and the event handlers write into the bound
        // fields.
        unbinder = ButterKnife.bind(this, v);

        // Injection must precede register, since eventBus is an injected field and would otherwise
        // still be null.
        TutoringToolsApplication.getComponent().inject(this);
        eventBus.register(this);

        // format the phone number while it is typed
        phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Requested after registration so this fragment is already subscribed when the
        // ContactLoadedEvent is posted.
        loadContact();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and stops event delivery, so a late load or save event cannot
        // reach fields that are now null; onCreateView registers again when a new view is built.
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    private void loadContact(){
        // The progress dialog stays up until one of the event handlers below hides it.
        showProgressDialog(2131886966, 100);
        // Passing this lets the resulting event be matched back to this fragment through isFor.
        contactController.loadEmergencyContact(this);
    }

    private void populateFields(EmergencyContact contact) {
        // A null contact leaves the fields as they are, yet a validator is still built, so saving
        // works even when no contact existed before.
        if(contact != null) {
            nameText.setText(contact.getName());
            phoneText.setText(StringUtils.formatPhone(contact.getPhone()));
            emailText.setText(contact.getEmail());
            relationshipText.setText(contact.getRelationship());
        }

        // The validator keeps the loaded contact alongside the fields; the change checks and the
        // values in the save request both come from it.
        validator =
                new ContactFormValidator(contact, nameText, phoneText, emailText, relationshipText);

    }

    /**
     * Returns one message per changed field, in name, phone, email, relationship order; for
     * example, editing only the phone gives a one-element list. saveContact treats an empty list
     * as nothing to save.
     */
    @Override
    public List<String> getValidationErrors() {
        List<String> errors = new ArrayList<>();

        // Before the contact has loaded there is nothing to compare against, so the list is empty.
        if(this.validator == null) return errors;

        if(validator.hasNameChanged()) errors.add(getString(2131887349));
        if(validator.hasPhoneChanged()) errors.add(getString(2131887350));
        if(validator.hasEmailChanged()) errors.add(getString(2131887348));
        if(validator.hasRelationshipChanged()) errors.add(getString(2131887351));

        return errors;
    }

    /**
     * Does nothing when the host activity does not implement ChildBackListener.
     */
    private void navigateBack(){
        if(getActivity() instanceof ChildBackListener){
            ((ChildBackListener) getActivity()).navigateBackFrom(getClass());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ContactLoadedEvent contactLoadedEvent){
        // Events requested by another instance are ignored; the same check guards the two save
        // handlers.
        if(contactLoadedEvent.isFor(this)){
            hideProgressDialog();
            // Ends the progress dialog started in loadContact, then fills the form.
            populateFields(contactLoadedEvent.contact);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ContactSavedEvent contactSavedEvent){
        if(contactSavedEvent.isFor(this)){
            hideProgressDialog();
            // On success it records a successful save, confirms with a long toast and then leaves
            // the screen.
            analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorEmergencyContact)
                    .setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Success).build());
            Toast.makeText(getActivity(), getString(2131887640), Toast.LENGTH_LONG).show();
            navigateBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ContactSaveFailedEvent contactSaveFailedEvent){
        if(contactSaveFailedEvent.isFor(this)){
            hideProgressDialog();
            // The error text from the event is logged to analytics and shown to the user; the
            // screen is left through the runnable given to the dialog rather than right away.
            analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorEmergencyContact)
                    .setAction(AnalyticsEvent.Action.Save).setErrorMessage(contactSaveFailedEvent.errorMessage).build());
            DialogUtils.showMessageDialog(getActivity(), getString(2131886547),
                    contactSaveFailedEvent.errorMessage, false, new Runnable() {
                        @Override
                        public void run() {
                            navigateBack();
                        }
                    });
        }
    }

    /**
     * Returns true when it either showed the validation error dialog or sent a save request, and
     * false only when the form is valid and no field changed. A save needs the validator, so
     * calling this before the contact has loaded sends nothing.
     */
    @Override
    public boolean saveContact() {
        boolean success = false;
        // Also updates invalidField as a side effect, which the dialog below uses to choose the
        // field to focus.
        final String errorMessage = collectErrorMessage();

        if (errorMessage.length() != 0) {
            success = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(getString(2131887404));

            // Falls back to the name field when no invalid field was found.
            final EditText field =
                    invalidField == null ? nameText : invalidField;

            // The dialog cannot be dismissed by back or outside taps; its only button closes it
            // and moves focus to the field, enabling touch-mode focus first so requestFocus can
            // take effect on a touch device.
            alertDialog.setCancelable(false)
                    .setPositiveButton(getString(2131886250), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if(field != null){
                                field.setFocusableInTouchMode(true);
                                field.requestFocus();
                            }
                        }
                    });

            // The dialog is created before its content is set, because the inflater comes from the
            // created dialog; the message goes into a custom layout instead of setMessage.
            AlertDialog alert = alertDialog.create();
            LayoutInflater lid = alert.getLayoutInflater();
            View dialogView = lid.inflate(2131558577, null);
            TextView errorTextView = (TextView) dialogView.findViewById(R.id.dialog_info_message_textView);
            errorTextView.setText(errorMessage);
            alert.setView(dialogView);

            alert.show();
        } else {
            // A valid form is sent only when at least one field differs from the loaded contact,
            // and the values are read through the validator's fields.
            List<String> validationErrors = getValidationErrors();
            if (!validationErrors.isEmpty()) {
                contactController.saveEmergencyContact(this, new ContactSaveRequest(this.validator.getNameField().getValue(),
                        this.validator.getPhoneField().getValue(), this.validator.getEmailField().getValue(),
                        this.validator.getRelationshipField().getValue()));
                success = true;
            }
        }

        return success;
    }

    /**
     * Verifies form data and collects error messages for the invalid fields
     * @return the collected error messages, empty when there are none
     */
    public String collectErrorMessage(){
        StringBuilder sb = new StringBuilder();

        // Starts at -1; each appendFieldError call receives the value the previous call returned,
        // and the final value is used as a view id below.
        int previousRes = -1;
        previousRes = ExpandAnimator.appendFieldError(sb, nameText, 2131886608, previousRes);
        previousRes = ExpandAnimator.appendFieldError(sb, phoneText, 2131887339, previousRes);
        previousRes = ExpandAnimator.appendFieldError(sb, emailText, 2131887334, previousRes);
        // With no view, as after onDestroyView, invalidField is left as it was.
        if(this.getView() != null) {
            invalidField = (EditText) this.getView().findViewById(previousRes);
        }
        return sb.toString();
    }
}
