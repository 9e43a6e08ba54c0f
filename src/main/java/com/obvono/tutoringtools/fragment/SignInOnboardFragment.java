package com.obvono.tutoringtools.fragment;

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

import com.obvono.common.activity.VtAccountAuthenticatorActivity;
import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import javax.inject.Inject;

import unnamed.AnalyticsEvent;
import unnamed.AuthSession;
import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.LoginPresenter;
import unnamed.LoginResult;
import unnamed.NetworkUtils;
import unnamed.OnboardBaseFragment;
import unnamed.SignInListener;

/**
 * <p>Lets the user sign into the application with an email address and password.</p>
 */
public class SignInOnboardFragment extends OnboardBaseFragment {

    @BindView EditTextValidate emailEdit;
    @BindView EditTextValidate passwordEdit;
    @BindView TextView forgotPassword;
    @BindView TextView signUpLink;
    @BindView TextView debugOnlySetDefaultPw;

    @Inject public LoginPresenter loginPresenter;

    private Unbinder unbinder;
    private LoginPresenter.Callback loginCallback;
    /**
     * Records whether the next submit came from the IME action, for analytics; it is reset after
     * every attempt.
     */
    private boolean keyboardSubmit = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs first so the onboarding base is set up before its state helpers are
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131558617, container, false);
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SignIn).action(AnalyticsEvent.Action.View).build());
        unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getComponent().inject(this);

        // debug-only control stays hidden
        debugOnlySetDefaultPw.setVisibility(View.GONE);

        // pre-populate email and password if they were passed in
        VtAccountAuthenticatorActivity authAct = (VtAccountAuthenticatorActivity) getActivity();

        // setup validation
        emailEdit.setCheckEmail(true);
        emailEdit.setToolTip(getString(2131887504));
        passwordEdit.setMinLength(8);
        passwordEdit.setToolTip(getString(2131887296, 8));
        // Saved text is restored first, then overwritten by the activity defaults and finally by
        // the default_email argument, so the last non-null source wins.
        restoreText(emailEdit, "signInName");
        restoreText(passwordEdit, "signInPassword");

        if(authAct.getDefaultEmail() != null){
            emailEdit.setText(authAct.getDefaultEmail());
        }
        if(authAct.getDefaultPassword() != null){
            passwordEdit.setText(authAct.getDefaultPassword());
        }

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME actions arrive without a key event
                if( (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_NULL) || (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) ){
                    return false;
                }

                keyboardSubmit = true;
                attemptSignIn();
                return true;
            }
        });

        // See if a pre-populated email was passed in
        if( getArguments() != null && getArguments().getString("default_email") != null ){
          emailEdit.setText(getArguments().getString("default_email"));
        }

        // style these items like links
        forgotPassword.setPaintFlags(forgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signUpLink.setPaintFlags(signUpLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        loginCallback = new LoginPresenter.Callback() {
            @Override public void onProgress(final int messageId) {
                if( getActivity() != null ){
                    // Presenter callbacks may run off the main thread, so UI work is posted to it;
                    // they are skipped once the fragment has detached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            showProgress(messageId);
                        }
                    });
                }
            }

            @Override public void onProgressFinished() {
                if( getActivity() != null ){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            hideProgress();
                        }
                    });
                }
            }

            @Override public void onFailure(final int textId, final String failureMessage) {
                if( getActivity() != null ){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            showError(getString(textId), failureMessage);
                            analytics.track(new AnalyticsEvent.Builder()
                                    .screen(AnalyticsEvent.Screen.SignIn)
                                    .action(AnalyticsEvent.Action.Submit)
                                    .failureMessage(failureMessage)
                                    .build());
                        }
                    });
                }
            }

            @Override public void onFinishedLogin(LoginResult loginResult, String email, String password) {
                // The cast assumes any host implements SignInListener; a null activity is handled,
                // but a host of another type throws.
                SignInListener listener = (SignInListener) getActivity();
                if( listener != null ){
                    listener.onFinishedLogin(loginResult, email, password);
                } else {
                    Logger.warn("Cannot raise onFinishedLogin event, listener is now null.");
                }
            }
        };
        return view;
    }

    @Override public void onDestroyView() {
        // remember anything they're typing, even if they navigate backward and forward.
        saveText("signInName", emailEdit.getText().toString());
        saveText("signInPassword", passwordEdit.getText().toString());
        // Clearing these means a click after destroy but before reattach would hit a null
        // presenter, so this relies on the unbinder removing the click handlers.
        loginPresenter = null;
        loginCallback = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick void onCreateAccountClicked() {
        if (getActivity() != null && getActivity() instanceof SignInListener) {
            ((SignInListener) getActivity()).openCreateAccount();
        }
    }

    @OnClick void onSignInClicked() {
        attemptSignIn();
    }

    @OnClick void onForgotPasswordClicked() {
        if (AuthSession.getEnvironment() != null) {
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SignIn).action(AnalyticsEvent.Action.Selected).param(AnalyticsEvent.AnalyticsParam.Value, "Forgot Password").build());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuthSession.getEnvironment().getBaseUrl() + "/passwords/forgot")));
        }
    }

    private void attemptSignIn() {
        // With no activity, the network check is skipped and the sign-in still goes ahead.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            NetworkUtils.showNoNetworkDialog(getActivity());
            return;
        }

        if (getActivity() != null) {
            DialogUtils.hideKeyboard(getActivity());
        }

        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SignIn).action(AnalyticsEvent.Action.Submit).activate(keyboardSubmit ? AnalyticsEvent.Activate.Keyboard : AnalyticsEvent.Activate.Button).build());
        keyboardSubmit = false;

        // grab the email/pw from the fields
        String email = emailEdit.getText().toString().trim();
        // The password is trimmed before checking and sending, so leading and trailing spaces are
        // never part of it.
        String password = passwordEdit.getText().toString().trim();

        // Verify that user entered at least an email and password
        StringBuilder errors = new StringBuilder();
        int focusedElement = -1;
        // An empty email reports only "required" and skips the format check.
        if (email.length() < 1) {
            errors.append('\n');
            errors.append(getString(2131887504));
            focusedElement = R.id.signin_email_edit;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.append('\n');
            errors.append(getString(2131886842));
            focusedElement = R.id.signin_email_edit;
        }

        if (password.length() < 1) {
            errors.append('\n');
            errors.append(getString(2131887507));
            // Focus goes to the first invalid field in form order, with email ahead of password.
            focusedElement = (focusedElement == -1) ? R.id.signin_password_edit : focusedElement;
        }

        // ensure the minimum password length
        if (password.length() < 8) {
            errors.append('\n');
            errors.append(getString(2131887296, 8));

            // if there was not another element to focus, set this one
            focusedElement = (focusedElement == -1) ? R.id.signin_password_edit : focusedElement;
        }

        // display any warning dialogs
        if (errors.length() != 0) {
            // Each error starts with a newline, so the first one is dropped to avoid a blank
            // leading line.
            errors.deleteCharAt(0);
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(getContext());
            builder.setTitle(getString(2131887772));
            final int focus = focusedElement;
            builder.setCancelable(false).setPositiveButton(getString(2131886250), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // The view may be gone by the time the dialog is dismissed, so the lookup is
                    // guarded.
                    if (focus != -1 && getView() != null) {
                        TextView field = (TextView) getView().findViewById(focus);
                        if (field != null) {
                            field.setFocusableInTouchMode(true);
                            field.requestFocus();
                        }
                    }
                }
            });

            AlertDialog alert = builder.create();
            LayoutInflater inflater = alert.getLayoutInflater();
            View view = inflater.inflate(2131558577, null);
            ((TextView) view.findViewById(R.id.bulletpointlabel)).setText(errors.toString());
            alert.setView(view);
            alert.show();

            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.SignIn)
                    .action(AnalyticsEvent.Action.Submit)
                    .validationErrors(errors.toString())
                    .build());
            return;
        }

        loginPresenter.login(email, password, loginCallback);
    }

}
