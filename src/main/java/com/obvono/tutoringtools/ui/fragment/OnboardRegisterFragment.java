/*
 * Collects first name, last name, email, password and terms agreement for sign-up, and validates
 * them locally. Valid input goes to TutorAppDataHelper, which either registers a new user or
 * upgrades an anonymous one. The fragment is the helper's listener only between onResume and
 * onPause; its callbacks are posted to the UI thread and forwarded to the activity as an
 * OnboardingListener. Name and email text is restored through fillTextFromPref when the view is
 * created and saved through saveString when it is destroyed.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.data.AuthInfo;
import com.obvono.common.ui.activity.VtAccountAuthenticatorActivity;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.AuthStorage;
import unnamed.DialogUtils;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.ConnectivityUtils;
import unnamed.OnboardingFragment;
import unnamed.OnboardingListener;
import unnamed.TutorAppDataHelper;

public class OnboardRegisterFragment extends OnboardingFragment implements AuthStorage {
    /**
     * The key of the email field's text, stored under the text "registerName".
     */
    private static final String KEY_EMAIL = "registerName";

    /**
     * Keys for the saved first and last name, used together with KEY_EMAIL in onCreateView and
     * onDestroyView.
     */
    private static final String KEY_FIRST_NAME = "registerFirstName";
    private static final String KEY_LAST_NAME = "registerLastName";
    @BindView(R.id.email)
    public EditTextValidate emailEdit;
    @BindView(R.id.password)
    public EditTextValidate passwordEdit;
    @BindView(R.id.first_name)
    public EditTextValidate firstNameEdit;
    @BindView(R.id.last_name)
    public EditTextValidate lastNameEdit;
    @BindView(R.id.sign_up_link)
    public TextView signUpLink;
    @BindView(R.id.term_links)
    public TextView termLinks;
    @BindView(R.id.terms_agree)
    public CheckBox termsAgree;

    /**
     * Set by the keyboard submit path just before validation, so the analytics event records the
     * keyboard flow; validateAndRegister resets it right after sending.
     */
    private boolean registerFromKeyboard = false;
    private Unbinder unbinder;

    @Inject
    public TutorAppDataHelper registerService;

    /**
     * The hosting activity, cast in onCreateView; validateAndRegister asks it for the id of the
     * user to upgrade.
     */
    private VtAccountAuthenticatorActivity authActivity;

    /**
     * The link text is underlined in onCreateView. Tapping it switches to sign-in when the
     * activity is an OnboardingListener.
     */
    @OnClick(R.id.sign_up_link)
    public void onSignInClicked() {
        if (getActivity() != null && getActivity() instanceof OnboardingListener) {
            ((OnboardingListener) getActivity()).onSignIn();
        }
    }

    private void submitRegistration() {
        dismissAll();
    }

    /**
     * Editor action handler for the password field. The next action or IME_NULL submits the form,
     * but for a key event only ACTION_DOWN counts, so one Enter press does not submit again on key
     * up. Returning true consumes the action.
     */
    private boolean handleEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        if (((keyCode == EditorInfo.IME_ACTION_NEXT) || (keyCode == EditorInfo.IME_NULL))
                && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            registerFromKeyboard = true;
            validateAndRegister();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards a completed login to the activity, whose cast assumes it is an OnboardingListener;
     * a detached fragment only logs a warning.
     */
    private void notifyLoginFinished(AuthInfo authInfo, String userIdentity, String password) {
        OnboardingListener listener = (OnboardingListener) getActivity();
        if (listener != null) {
            listener.onLoginFinished(authInfo, userIdentity, password);
        } else {
            Logger2.warn("Cannot raise onFinishedLogin event, listener is now null.");
        }
    }

    /**
     * Same as notifyLoginFinished, but for a completed upgrade of an anonymous user.
     */
    private void notifyUpgradeFinished(AuthInfo authInfo, String userIdentity, String password) {
        OnboardingListener listener = (OnboardingListener) getActivity();
        if (listener != null) {
            listener.onUpgradeFinished(authInfo, userIdentity, password);
        } else {
            Logger2.warn("Cannot raise onFinishUpgrade event, listener is now null.");
        }
    }

    /**
     * Close handler for the validation dialog. It cancels the dialog, then focuses the first
     * invalid field, enabling touch-mode focus so the field can take it. A value of -1 means only
     * the terms box failed, so no field is focused.
     */
    private void dismissAndFocusField(int viewId, DialogInterface dialog, int which) {
        dialog.cancel();

        if (viewId != -1 && getView() != null) {
            TextView requestView = (TextView) getView().findViewById(viewId);
            if (requestView != null) {
                requestView.setFocusableInTouchMode(true);
                requestView.requestFocus();
            }
        }
    }

    /**
     * Shows the helper's error text under the given title and logs it as a failed submit.
     */
    private void showRegisterError(int messageId, String errorMessage) {
        showMessage(getString(messageId), errorMessage);
        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsCategory.Register)
                .action(Action.Submit)
                .error(errorMessage)
                .build());
    }

    private void showMessageById(int messageId) {
        showProgress(messageId);
    }

    /**
     * Each AuthStorage callback posts its work to the UI thread, and is dropped when the fragment
     * has no activity.
     */
    @Override
    public void storeCredentials(AuthInfo authInfo, String userIdentity, String password) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> notifyUpgradeFinished(authInfo, userIdentity, password));
        }
    }

    @Override
    public void onError(int messageId, String errorMessage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showRegisterError(messageId, errorMessage));
        }
    }

    @Override
    public void storeSession(AuthInfo authInfo, String userIdentity, String password) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> notifyLoginFinished(authInfo, userIdentity, password));
        }
    }

    /**
     * Stops with a no-connection dialog when offline. Otherwise it hides the keyboard, logs which
     * control triggered it, and checks every field, collecting one line per failure so all
     * problems show at once. If there are errors, they appear in a non-cancelable dialog and are
     * logged; if there are none, the data goes to the helper.
     */
    public final void validateAndRegister() {
        if (getActivity() != null && !ConnectivityUtils.isConnected(getActivity())) {
            ConnectivityUtils.showNoConnectionDialog(getActivity());
            return;
        }

        if (getActivity() != null) {
            DialogUtils.hideKeyboard(getActivity());
        }

        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsCategory.Register)
                .action(Action.Selected)
                .label(AnalyticsLabel.Value, "Register")
                .flow(registerFromKeyboard ? AnalyticsFlow.Keyboard : AnalyticsFlow.Button)
                .build());

        registerFromKeyboard = false;

        // Values are trimmed, so a field of only spaces counts as empty; the password is trimmed
        // too before its length checks.
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Id of the first invalid field, focused after the error dialog is closed
        int focusViewId = -1;
        StringBuilder builder = new StringBuilder();

        // Each failure is prefixed with a newline, and the leading one is removed later.
        // focusViewId keeps its first assigned value, so focus follows field order: first name,
        // last name, email, then password.
        if (firstName.length() < 1) {
            builder.append('\n');
            builder.append(getString(R.string.required_first_name));

            if (focusViewId == -1) {
                focusViewId = R.id.first_name;
            }
        }

        if (lastName.length() < 1) {
            builder.append('\n');
            builder.append(getString(R.string.required_last_name));

            if (focusViewId == -1) {
                focusViewId = R.id.last_name;
            }
        }

        if (email.length() < 1) {
            builder.append('\n');
            builder.append(getString(R.string.required_email));

            if (focusViewId == -1) {
                focusViewId = R.id.email;
            }
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            builder.append('\n');
            builder.append(getString(R.string.invalid_email));

            if (focusViewId == -1) {
                focusViewId = R.id.email;
            }
        }

        if (password.length() < 1) {
            builder.append('\n');
            builder.append(getString(R.string.required_password));

            if (focusViewId == -1) {
                focusViewId = R.id.password;
            }
        }

        // Independent of the empty check: an empty password adds both the required message and the
        // 8-character message, while "abc" adds only the length one.
        if (password.length() < 8) {
            builder.append('\n');
            builder.append(getString(R.string.password_length_invalid, 8));

            if (focusViewId == -1) {
                focusViewId = R.id.password;
            }
        }

        // The terms box adds a message but never sets a focus target.
        if (!termsAgree.isChecked()) {
            builder.append('\n');
            builder.append(getString(R.string.agree_terms_required));
        }

        // Example: with only the last name missing and terms unchecked, the builder holds a
        // newline, the last-name message, a newline and the terms message. Deleting the first
        // character leaves two lines, and closing the dialog focuses the last name field.
        if (builder.length() != 0) {
            builder.deleteCharAt(0);

            AlertDialog.Builder alertBuilder = DialogUtils.createAlertDialogBuilder(getActivity());
            alertBuilder.setTitle(getString(R.string.title_register));
            // Copied into a final local because the lambda cannot capture focusViewId, which is
            // reassigned above.
            final int focusResult = focusViewId;
            alertBuilder.setCancelable(false).setPositiveButton(getString(R.string.button_close),
                            (dialog, which) -> dismissAndFocusField(focusResult, dialog, which));
            AlertDialog dialog = alertBuilder.create();

            View alertView = dialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
            ((TextView) alertView.findViewById(R.id.wrap_text)).setText(builder.toString());
            dialog.setView(alertView);
            dialog.show();

            analyticsService
                    .sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.Register).action(Action.Submit)
                            .message(builder.toString()).build());
        } else {
            // An id above zero means an existing anonymous account is upgraded; zero or below
            // registers a new user. Results come back later through the AuthStorage callbacks.
            long upgradeUserId = authActivity.getUserIdToUpgrade();
            if (upgradeUserId > 0) {
                registerService.upgradeAnonymousUser(upgradeUserId, email, firstName, lastName, password);
            } else {
                registerService.registerNewUser(email, firstName, lastName, password);
            }
        }
    }

    /**
     * Progress messages from the helper are shown through showProgress on the UI thread.
     */
    @Override
    public void onMessageResource(int messageId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showMessageById(messageId));
        }
    }

    @OnClick(R.id.register_button)
    public void onRegisterClicked() {
        validateAndRegister();
    }

    /**
     * Submit requests from the helper end in dismissAll on the UI thread.
     */
    @Override
    public void onSubmitRequested() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::submitRegistration);
        }
    }

    /**
     * Views are bound before injection and field setup, and the activity is cast as a
     * VtAccountAuthenticatorActivity. The field rules set here mirror those in validateAndRegister
     * (non-empty names, an email check, an 8-character password), with matching tooltip texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_onboard, container, false);
        analyticsService
                .sendEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsCategory.Register).action(Action.View).build());
        unbinder = ButterKnife.bind(this, rootView);
        TutoringToolsApplication.getAppComponent().inject(this);

        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        authActivity = (VtAccountAuthenticatorActivity) getActivity();
        fillTextFromPref(emailEdit, KEY_EMAIL);
        fillTextFromPref(firstNameEdit, KEY_FIRST_NAME);
        fillTextFromPref(lastNameEdit, KEY_LAST_NAME);
        firstNameEdit.setMinLength(1);
        lastNameEdit.setMinLength(1);
        emailEdit.setCheckEmail(true);
        passwordEdit.setMinLength(8);
        
        firstNameEdit.setToolTip(getString(R.string.required_first_name));
        lastNameEdit.setToolTip(getString(R.string.required_last_name));
        emailEdit.setToolTip(getString(R.string.required_email));
        passwordEdit.setToolTip(getString(R.string.password_length_invalid, 8));

        signUpLink.setPaintFlags(signUpLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        passwordEdit.setOnEditorActionListener(this::handleEditorAction);

        // The terms text is HTML; LinkMovementMethod makes its links tappable.
        String htmlText = getString(R.string.agree_terms);

        termLinks.setText(Html.fromHtml(htmlText));
        termLinks.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    /**
     * Saves the untrimmed names and email before unbinding, while the views are still bound; the
     * password is not saved.
     */
    @Override
    public void onDestroyView() {
        saveString(KEY_EMAIL, emailEdit.getText().toString());
        saveString(KEY_FIRST_NAME, firstNameEdit.getText().toString());
        saveString(KEY_LAST_NAME, lastNameEdit.getText().toString());
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The helper has this fragment as its listener only while resumed; onResume sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        registerService.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerService.setListener(this);
    }
}
