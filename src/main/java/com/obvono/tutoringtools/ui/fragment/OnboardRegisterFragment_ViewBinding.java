/*
 * Wires OnboardRegisterFragment's form. The constructor finds the four EditTextValidate fields,
 * the terms text and the checkbox by id. It binds the sign_up_link view to both a field and
 * onSignInClicked, and binds register_button to onRegisterClicked with no field. unbind clears the
 * fields, removes both listeners, and throws if called a second time.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the register form's fields, the sign-in link (click goes to sign in) and the register button.
 */
public class OnboardRegisterFragment_ViewBinding implements Unbinder {
  private OnboardRegisterFragment target;

  private View signUpLinkView;

  private View registerView;

  public OnboardRegisterFragment_ViewBinding(final OnboardRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEdit'", EditTextValidate.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditTextValidate.class);
    target.firstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstNameEdit'", EditTextValidate.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastNameEdit'", EditTextValidate.class);
    // The sign_up_link view is stored as signUpLink, and a click on it calls onSignInClicked.
    view = Utils.findRequiredView(source, R.id.sign_up_link, "field 'signUpLink' and method 'onSignInClicked'");
    target.signUpLink = Utils.castView(view, R.id.sign_up_link, "field 'signUpLink'", TextView.class);
    signUpLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClicked();
      }
    });
    target.termLinks = Utils.findRequiredViewAsType(source, R.id.term_links, "field 'termLinks'", TextView.class);
    target.termsAgree = Utils.findRequiredViewAsType(source, R.id.terms_agree, "field 'termsAgree'", CheckBox.class);
    // register_button has no field on the target; only its click handler is bound, so this binding
    // holds the view for unbind.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;
    target.passwordEdit = null;
    target.firstNameEdit = null;
    target.lastNameEdit = null;
    target.signUpLink = null;
    target.termLinks = null;
    target.termsAgree = null;

    // Listeners are removed after the fields are cleared, using the views this binding kept, since
    // the target no longer holds them.
    signUpLinkView.setOnClickListener(null);
    signUpLinkView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
