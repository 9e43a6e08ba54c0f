/*
 * Connects ProfileNonClientDialog to its layout: the constructor finds the three edit fields by
 * id, assigns them to the dialog's fields, and routes clicks on the password view to
 * onPasswordClicked. unbind reverses all of this and can run only once.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ProfileNonClientDialog_ViewBinding implements Unbinder {
  private ProfileNonClientDialog target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View passwordView;

  public ProfileNonClientDialog_ViewBinding(final ProfileNonClientDialog target, View source) {
    this.target = target;

    View view;
    target.firstName = ViewFinder.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = ViewFinder.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.email = ViewFinder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.password, "method 'onPasswordClicked'");
    passwordView = view;
    // The listener captures the final constructor parameter, not the field, so it still reaches
    // the dialog after this.target is cleared.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClicked();
      }
    });
  }

  public void unbind() {
    ProfileNonClientDialog target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;

    // Removing the listener drops the view's reference to the dialog.
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
