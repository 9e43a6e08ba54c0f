/*
 * Runs the sign-in step of onboarding. onCreateView binds the views, injects signInService, sets
 * validation rules and fills the fields from saved text, the host's defaults and the default_email
 * argument. A tap on sign in or the keyboard action goes through attemptSignIn, which checks
 * connectivity, validates the form, and then either shows the errors in a dialog or starts
 * signInService.login with this fragment as listener. The service answers through hideLoading,
 * showError and onAuthenticated, and onAuthenticated hands the session to the host's
 * onLoginFinished, which in OnBoardActivity stores the account and finishes. Analytics events are
 * sent on view, on submit, on validation failure and on service error.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.data.AuthInfo;
import com.obvono.common.ui.activity.VtAccountAuthenticatorActivity;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import javax.inject.Inject;

import unnamed.AuthListener;
import unnamed.AuthNavigator;
import unnamed.AuthService;
import unnamed.ConnectivityUtils;
import unnamed.DialogUtils;
import unnamed.Logger2;
import unnamed.OnboardingFragment;
import unnamed.OnboardingListener;
import unnamed.RetrofitWrapper;

/**
 * <p>Lets the user sign into the application with an email address and password.</p>
 */
public class OnboardSignInFragment extends OnboardingFragment implements AuthListener {

    /**
     * Bound in onCreateView and set back to null by unbinder.unbind in onDestroyView, so they must
     * not be used after the view is destroyed.
     */
    @BindView(R.id.email_edit) EditTextValidate emailEdit;
    @BindView(R.id.password_edit) EditTextValidate passwordEdit;
    @BindView(R.id.forgot_password) TextView forgotPassword;
    @BindView(R.id.sign_up_link) TextView signUpLink;
    @BindView(R.id.debug_default_pw) TextView debugOnlySetDefaultPw;

    /**
     * Filled by the inject call in onCreateView, which runs before any click can reach
     * attemptSignIn.
     */
    @Inject public AuthService signInService;

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Records whether the next submit came from the IME action, for analytics; it is reset after
     * every attempt.
     */
    private boolean keyboardSubmit = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs first so the onboarding base is set up before its state helpers are
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container and returned as the fragment's root at the
        // end.
        View view = inflater.inflate(R.layout.fragment_signin_onboard, container, false);
        analyticsService.track(new AnalyticsEventBuilder().screen(AnalyticsCategory.SignIn).action(Action.View).build());
        unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getAppComponent().inject(this);

        // debug-only control stays hidden
        debugOnlySetDefaultPw.setVisibility(View.GONE);

        // pre-populate email and password if they were passed in
        VtAccountAuthenticatorActivity authAct = (VtAccountAuthenticatorActivity) getActivity();

        // setup validation
        emailEdit.setCheckEmail(true);
        emailEdit.setToolTip(getString(R.string.required_email));
        // The minimum of 8 matches the length check in attemptSignIn, so the field hint and the
        // submit check agree.
        passwordEdit.setMinLength(8);
        passwordEdit.setToolTip(getString(R.string.password_length_invalid, 8));
        // Saved text is restored first, then overwritten by the activity defaults and finally by
        // the default_email argument, so the last non-null source wins.
        fillTextFromPref(emailEdit, "signInName");
        fillTextFromPref(passwordEdit, "signInPassword");

        // The host's defaults replace restored text only when they are non-null.
        if(authAct.getDefaultEmail() != null){
            emailEdit.setText(authAct.getDefaultEmail());
        }
        if(authAct.getDefaultPassword() != null){
            passwordEdit.setText(authAct.getDefaultPassword());
        }

        // Example: a hardware Enter sends IME_NULL twice, first with ACTION_DOWN and then with
        // ACTION_UP; only the down event submits, so one press signs in once, while a
        // soft-keyboard Next arrives with a null event and submits directly.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME actions arrive without a key event
                if( (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_NULL) || (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) ){
                    return false;
                }

                // Set just before the attempt so that the submit event is tagged with the keyboard
                // flow.
                keyboardSubmit = true;
                attemptSignIn();
                return true;
            }
        });

        // See if a pre-populated email was passed in
        if( getArguments() != null && getArguments().getString("default_email") != null ){
          // Applied after the activity defaults, so this argument decides the email when both are
          // present.
          emailEdit.setText(getArguments().getString("default_email"));
        }

        // style these items like links
        forgotPassword.setPaintFlags(forgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signUpLink.setPaintFlags(signUpLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }

    @Override public void onDestroyView() {
        // remember the email they're typing, even if they navigate backward and forward; the password is not kept.
        saveString("signInName", emailEdit.getText().toString());
        saveString("signInPassword", "");
        // unbind comes after emailEdit is read, because it sets the bound fields back to null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.create_account) void onCreateAccountClicked() {
        // Only a host that implements AuthNavigator, such as OnBoardActivity, can switch to
        // registration; other hosts ignore the click.
        if (getActivity() != null && getActivity() instanceof AuthNavigator) {
            ((AuthNavigator) getActivity()).openRegistration();
        }
    }

    @OnClick(R.id.sign_in) void onSignInClicked() {
        // The button and the keyboard action share one path; keyboardSubmit stays false here, so
        // this attempt is tagged as the button flow.
        attemptSignIn();
    }

    @OnClick(R.id.forgot_password) void onForgotPasswordClicked() {
        analyticsService.track(new AnalyticsEventBuilder().screen(AnalyticsCategory.SignIn).action(Action.Selected).label(AnalyticsLabel.Value, "Forgot Password").build());
        // The reset page opens in whatever app handles the URL, and the fragment stays as it is.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RetrofitWrapper.LEGACY_URL + "/passwords/forgot")));
    }

    private void attemptSignIn() {
        // With no activity, the network check is skipped and the sign-in still goes ahead.
        if (getActivity() != null && !ConnectivityUtils.isConnected(getActivity())) {
            // Without a connection the form is not validated and nothing is sent.
            ConnectivityUtils.showNoConnectionDialog(getActivity());
            return;
        }

        if (getActivity() != null) {
            DialogUtils.hideKeyboard(getActivity());
        }

        analyticsService.track(new AnalyticsEventBuilder().screen(AnalyticsCategory.SignIn).action(Action.Submit).flow(keyboardSubmit ? AnalyticsFlow.Keyboard : AnalyticsFlow.Button).build());
        keyboardSubmit = false;

        // grab the email/pw from the fields
        String email = emailEdit.getText().toString().trim();
        // The password is trimmed before checking and sending, so leading and trailing spaces are
        // never part of it.
        String password = passwordEdit.getText().toString().trim();

        // Verify that user entered at least an email and password
        StringBuilder errors = new StringBuilder();
        // Holds the id of the field to focus after the error dialog closes; -1 means no field.
        int focusedElement = -1;
        // An empty email reports only "required" and skips the format check.
        if (email.length() < 1) {
            errors.append('\n');
            errors.append(getString(R.string.required_email));
            focusedElement = R.id.email_edit;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.append('\n');
            errors.append(getString(R.string.invalid_email));
            focusedElement = R.id.email_edit;
        }

        // An empty password also fails the length check below, so it reports both
        // required_password and password_length_invalid.
        if (password.length() < 1) {
            errors.append('\n');
            errors.append(getString(R.string.required_password));
            // Focus goes to the first invalid field in form order, with email ahead of password.
            focusedElement = (focusedElement == -1) ? R.id.password_edit : focusedElement;
        }

        // ensure the minimum password length
        if (password.length() < 8) {
            // Example: an empty email with password "abc" gives required_email and
            // password_length_invalid, with focus on the email field; a valid email with
            // "abcdefgh" passes both checks.
            errors.append('\n');
            errors.append(getString(R.string.password_length_invalid, 8));

            // if there was not another element to focus, set this one
            focusedElement = (focusedElement == -1) ? R.id.password_edit : focusedElement;
        }

        // display any warning dialogs
        if (errors.length() != 0) {
            // Each error starts with a newline, so the first one is dropped to avoid a blank
            // leading line.
            errors.deleteCharAt(0);
            // The dialog cannot be cancelled by back or outside taps, so Close is the only way out
            // and the point where focus moves.
            AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(getContext());
            builder.setTitle(getString(R.string.title_sign_in));
            // Copied into a final local because the listener below reads it after attemptSignIn
            // has returned.
            final int focus = focusedElement;
            builder.setCancelable(false).setPositiveButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // The view may be gone by the time the dialog is dismissed, so the lookup is
                    // guarded.
                    if (focus != -1 && getView() != null) {
                        TextView field = (TextView) getView().findViewById(focus);
                        if (field != null) {
                            // setFocusableInTouchMode lets requestFocus take effect while the user
                            // is in touch mode.
                            field.setFocusableInTouchMode(true);
                            field.requestFocus();
                        }
                    }
                }
            });

            AlertDialog alert = builder.create();
            LayoutInflater inflater = alert.getLayoutInflater();
            // A custom text view holds the joined errors in place of the dialog's plain message.
            View view = inflater.inflate(R.layout.dialog_wrap_text, null);
            ((TextView) view.findViewById(R.id.wrap_text)).setText(errors.toString());
            alert.setView(view);
            alert.show();

            analyticsService.track(new AnalyticsEventBuilder()
                    .screen(AnalyticsCategory.SignIn)
                    .action(Action.Submit)
                    .validationErrors(errors.toString())
                    .build());
            // Nothing is sent to the service when validation fails; the tracked event carries the
            // same text as the dialog.
            return;
        }

        // The progress shown here is dismissed by hideLoading or onAuthenticated; login reports
        // back through this fragment's AuthListener methods.
        showProgress(R.string.progress_signing_in);
        signInService.login(email, password, this);
    }

    // The sign-in service may call back off the main thread, so UI work is posted to it; the
    // callbacks are skipped once the fragment has detached.
    @Override public void hideLoading() {
        if( getActivity() != null ){
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    dismissAll();
                }
            });
        }
    }

    @Override public void showError(final int textId, final String failureMessage) {
        if( getActivity() != null ){
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The message pairs the string for textId with the service's failure text, and
                    // the same failure text is tracked as the submit error.
                    showMessage(getString(textId), failureMessage);
                    analyticsService.track(new AnalyticsEventBuilder()
                            .screen(AnalyticsCategory.SignIn)
                            .action(Action.Submit)
                            .error(failureMessage)
                            .build());
                }
            });
        }
    }

    @Override public void onAuthenticated(AuthInfo authInfo, String email, String password) {
        if( getActivity() != null ){
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Progress is dismissed before the hand-off, since OnBoardActivity finishes as
                    // soon as it saves the account.
                    dismissAll();
                    // The cast assumes any host implements OnboardingListener; a null activity is
                    // handled, but a host of another type throws.
                    OnboardingListener listener = (OnboardingListener) getActivity();
                    if( listener != null ){
                        // This already runs on the UI thread, so OnBoardActivity's own
                        // runOnUiThread runs saveAccountAndFinish at once.
                        listener.onLoginFinished(authInfo, email, password);
                    } else {
                        // Reached only if the fragment detached between the post and its run.
                        Logger2.warn("Cannot raise onFinishedLogin event, listener is now null.");
                    }
                }
            });
        }
    }

}
