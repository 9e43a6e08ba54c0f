/*
 * Connects SwitchServerDialog to its inflated layout. The constructor finds the spinner, the text
 * field and both radio buttons in the source view and stores them in the dialog's fields. It also
 * wires four views to the dialog's click handlers. The dialog keeps the object returned by
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView. That clears the fields and
 * listeners, so a retained dialog no longer reaches the views of a layout that has been torn down.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SwitchServerDialog_ViewBinding implements Unbinder {
  private SwitchServerDialog target;

  /**
   * Each wired view is kept so unbind can detach its listener. These fields stay non-null from
   * construction until unbind runs.
   */
  private View radioChooseView;
  private View radioCustomView;
  private View switchView;
  private View cancelView;

  public SwitchServerDialog_ViewBinding(final SwitchServerDialog target, View source) {
    this.target = target;

    View view;
    target.serverSpinner = ViewFinder.findRequiredViewAsType(source, R.id.spnServer, "field 'serverSpinner'", Spinner.class);
    target.serverEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_server, "field 'serverEdit'", EditText.class);
    // One lookup feeds both the cast into the radioChoose field and the click listener, so the
    // stored field and the clicked view are the same object.
    view = ViewFinder.findRequiredView(source, R.id.radio_choose, "field 'radioChoose' and method 'onRadioChooseClicked'");
    target.radioChoose = ViewFinder.castView(view, R.id.radio_choose, "field 'radioChoose'", RadioButton.class);
    radioChooseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioChooseClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.radio_custom, "field 'radioCustom' and method 'onRadioCustomClicked'");
    target.radioCustom = ViewFinder.castView(view, R.id.radio_custom, "field 'radioCustom'", RadioButton.class);
    radioCustomView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioCustomClicked();
      }
    });
    // The switch and cancel buttons only get click handlers; the dialog has no fields for them.
    view = ViewFinder.findRequiredView(source, R.id.switch_button, "method 'onSwitchClicked'");
    switchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitchClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchServerDialog target = this.target;
    // A second unbind call fails here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverSpinner = null;
    target.serverEdit = null;
    target.radioChoose = null;
    target.radioCustom = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // dialog through the captured target.
    radioChooseView.setOnClickListener(null);
    radioChooseView = null;
    radioCustomView.setOnClickListener(null);
    radioCustomView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
