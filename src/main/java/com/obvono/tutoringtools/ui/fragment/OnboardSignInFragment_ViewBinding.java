/*
 * Connects an OnboardSignInFragment to its inflated layout. The constructor looks up each view by
 * id and stores it in a fragment field. It also routes clicks on the forgot-password,
 * create-account and sign-in views to the fragment's handlers. The binder keeps the fragment and
 * the three clicked views itself, and unbind() uses that state to null the fragment fields and
 * detach the listeners. So unbind() must come after construction, and only once.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the sign-in fields and wires three click targets to the fragment; unbind() reverses every
 * assignment made here.
 */
public class OnboardSignInFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() nulls it first and treats null as the sign
   * that the bindings are already cleared.
   */
  private OnboardSignInFragment target;

  /**
   * The clicked views are kept so unbind() can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View viewForgotPassword;

  private View viewCreateAccount;

  private View viewSignIn;

  /**
   * Each lookup fails at once if the id is missing from source or the view has the wrong type, so
   * the fragment never receives a null or wrongly typed view. Clicks go through ButterKnife's
   * debouncing listener, which drops clicks that follow too quickly.
   */
  public OnboardSignInFragment_ViewBinding(final OnboardSignInFragment target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditTextValidate.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditTextValidate.class);
    // One lookup serves both the forgotPassword field and its click handler, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    viewForgotPassword = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps
    // reaching the fragment after unbind() until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onForgotPasswordClicked();
      }
    });
    target.signUpLink = Utils.findRequiredViewAsType(source, R.id.sign_up_link, "field 'signUpLink'", TextView.class);
    target.debugOnlySetDefaultPw = Utils.findRequiredViewAsType(source, R.id.debug_default_pw, "field 'debugOnlySetDefaultPw'", TextView.class);
    // The create-account and sign-in views have no field on the fragment; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.create_account, "method 'onCreateAccountClicked'");
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCreateAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignInClicked'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSignInClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardSignInFragment target = this.target;
    // A second unbind() throws rather than silently passing, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields cleared here are exactly those assigned in the constructor; a field
    // added there must also be nulled here.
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
