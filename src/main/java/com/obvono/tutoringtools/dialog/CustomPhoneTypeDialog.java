/*
 * Shows a dialog where the user enters a custom phone type and hands the text back to the fragment
 * that opened it. A caller may prefill the field with setCustomText before the view is created,
 * and onCreateView then binds the views and copies that text in. The add button checks the field's
 * validity. If it is valid, it reports result 1 with the text to the target fragment's
 * onActivityResult and dismisses; if not, it shows an alert. Cancel reports result 2 without text.
 * Both outcomes go through dismissWithResult, and nothing is delivered when no target fragment is
 * set.
 */
package com.obvono.tutoringtools.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.DialogUtils;

public class CustomPhoneTypeDialog extends BaseDialog {
  private Unbinder unbinder;
  @BindView
  EditTextValidate customTextEdit;

  /**
   * Read only in onCreateView, so setting it after the view exists does not change the shown
   * field.
   */
  private String customText;

  public void setCustomText(String customText) {
    this.customText = customText;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Records a view event each time the fragment is created, including on recreation.
    analytics.track(
        new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.CustomPhoneType).setAction(AnalyticsEvent.Action.View).build());
    int style = STYLE_NORMAL;
    int theme = 2131952190;
    setStyle(style, theme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131558555, container);
    // Bindings must be in place before customTextEdit is used below; the returned Unbinder is
    // released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    // Set Title
    getDialog().setTitle(2131887409);

    if (customText != null) {
      customTextEdit.setText(customText);
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    applyDialogSize();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // When the instance is retained, clearing the dismiss message keeps the dialog from being
    // dismissed as its view is torn down on a configuration change.
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  // Passes the result to the target fragment; 1 adds the entered text, 2 cancels
  private void dismissWithResult(int result) {
    Intent data = new Intent();
    if (result == 1) {
      data.putExtra("customText", customTextEdit.getText().toString());
    }
    if (getTargetFragment() != null) {
      getTargetFragment().onActivityResult(getTargetRequestCode(), result, data);
    }
  }

  @OnClick
  public void onAddButtonClicked() {
    // An invalid entry leaves the dialog open and sends nothing to the target fragment.
    if (customTextEdit.isValid()) {
      dismissWithResult(1);
      dismiss();
    } else {
      DialogUtils
          .showAlert(getActivity(), getString(2131887409), getString(2131887332));
    }
  }

  @OnClick
  public void onCancelButtonClicked() {
    analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PhoneNumber).setAction(AnalyticsEvent.Action.Save)
        .setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
    // Result 2 carries an empty Intent, since only result 1 adds the customText extra.
    dismissWithResult(2);
    dismiss();
  }
}
