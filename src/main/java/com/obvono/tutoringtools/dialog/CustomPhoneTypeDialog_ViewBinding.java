/*
 * Binds a CustomPhoneTypeDialog to its layout by assigning the validating text field to the dialog
 * and routing clicks on the add and cancel buttons to the dialog's handlers. The binder keeps both
 * button views so unbind can remove their listeners. unbind clears everything once and throws on a
 * second call.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CustomPhoneTypeDialog_ViewBinding implements Unbinder {
  private CustomPhoneTypeDialog target;

  private View addButtonView;

  private View cancelButtonView;

  public CustomPhoneTypeDialog_ViewBinding(final CustomPhoneTypeDialog target, View source) {
    this.target = target;

    View view;
    target.customTextEdit = ViewFinder.findRequiredViewAsType(source, R.id.edit_custom_phone_type, "field 'customTextEdit'", EditTextValidate.class);
    // The add and cancel views are stored only in this binder; the dialog has no fields for them.
    view = ViewFinder.findRequiredView(source, R.id.add, "method 'onAddButtonClicked'");
    addButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomPhoneTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTextEdit = null;

    // Removing each listener drops the anonymous class that captures the dialog.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
