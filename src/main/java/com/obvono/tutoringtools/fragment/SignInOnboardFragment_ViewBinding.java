package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds the sign-in fields and wires three click targets to the fragment; unbind() reverses every
 * assignment made here.
 */
public class SignInOnboardFragment_ViewBinding implements Unbinder {
  private SignInOnboardFragment target;

  /**
   * The clicked views are kept so unbind() can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View viewForgotPassword;

  private View viewCreateAccount;

  private View viewSignIn;

  public SignInOnboardFragment_ViewBinding(final SignInOnboardFragment target, View source) {
    this.target = target;

    View view;
    target.emailEdit = ViewFinder.findRequiredViewAs(source, R.id.email_edit, "field 'emailEdit'", EditTextValidate.class);
    target.passwordEdit = ViewFinder.findRequiredViewAs(source, R.id.password_edit, "field 'passwordEdit'", EditTextValidate.class);
    // One lookup serves both the forgotPassword field and its click handler, so the view is found
    // once and then cast.
    view = ViewFinder.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClicked'");
    target.forgotPassword = ViewFinder.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onForgotPasswordClicked();
      }
    });
    target.signUpLink = ViewFinder.findRequiredViewAs(source, R.id.sign_up_link, "field 'signUpLink'", TextView.class);
    target.debugOnlySetDefaultPw = ViewFinder.findRequiredViewAs(source, R.id.debug_default_pw, "field 'debugOnlySetDefaultPw'", TextView.class);
    // The create-account and sign-in views have no field on the fragment; only their listeners are
    // bound.
    view = ViewFinder.findRequiredView(source, R.id.create_account, "method 'onCreateAccountClicked'");
    viewCreateAccount = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onCreateAccountClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.sign_in, "method 'onSignInClicked'");
    viewSignIn = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onSignInClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInOnboardFragment target = this.target;
    // A second unbind() throws rather than silently passing, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;
    target.passwordEdit = null;
    target.forgotPassword = null;
    target.signUpLink = null;
    target.debugOnlySetDefaultPw = null;

    // Listeners are removed so the views stop calling into a fragment whose bindings are gone.
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
