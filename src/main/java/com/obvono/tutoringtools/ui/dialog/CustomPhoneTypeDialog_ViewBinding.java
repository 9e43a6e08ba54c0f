/*
 * Binds the custom phone type dialog's validating text field, routes add and cancel taps to its
 * handlers, and clears both on unbind. The buttons are held only here so their listeners can be
 * removed, since the dialog has no fields for them.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CustomPhoneTypeDialog_ViewBinding implements Unbinder {
  private CustomPhoneTypeDialog target;

  private View addButtonView;

  private View cancelButtonView;

  public CustomPhoneTypeDialog_ViewBinding(final CustomPhoneTypeDialog target, View source) {
    this.target = target;

    View view;
    target.customTextEdit = Utils.findRequiredViewAsType(source, R.id.custom_text, "field 'customTextEdit'", EditTextValidate.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onAddButtonClicked'");
    addButtonView = view;
    // The debouncing listener drops a second tap that lands before the first is handled, so one
    // double tap cannot send two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
