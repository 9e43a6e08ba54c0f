/*
 * Asks the user to confirm a phone number and requests an instant hookup with it. The field is
 * prefilled from setDefaultPhoneNumber and formatted as the user types. submit validates the
 * number, strips it to digits and dots, shows progress and calls
 * instantTutoringService.requestInstantHookup with the dialog as origin. The reply arrives on the
 * event bus: success shows an acknowledgement alert whose OK posts InstantHookupCompletedEvent and
 * dismisses the dialog, while an error shows its message and leaves the form open.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationUtils2;
import unnamed.AppEventBus;
import unnamed.BaseEvent;
import unnamed.BaseDialogFragment;
import androidx.core.content.ContextCompat;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import unnamed.ImageUtils;
import javax.inject.Inject;
import unnamed.InstantTutoringService;
import unnamed.StringHelper;

public class InstantHookupDialog extends BaseDialogFragment implements BusSubscriber {
  @BindView(R.id.phone_text) public EditText phoneText;
  
  @Inject public AppEventBus eventBus;
  @Inject public InstantTutoringService instantTutoringService;

  private Unbinder unbinder;
  /**
   * Read only in onCreateView, so setDefaultPhoneNumber must be called before the view is created
   * for the number to appear in the field.
   */
  private String defaultPhoneNumber;

  /**
   * Closes the validation alert and refocuses the failed field, unless viewId is -1 or the
   * fragment has no view.
   */
  private void restoreFocus(int viewId, DialogInterface dialog, int which) {
    dialog.cancel();
    if ((viewId == -1) || (getView() == null)) {
      return;
    }

    TextView view = (TextView)getView().findViewById(viewId);
    if (view != null) {
      view.setFocusableInTouchMode(true);
      view.requestFocus();
    }
  }

  private void onConfirmClicked(View view) {
    submit();
  }

  private void onCancelClicked(View view) {
    cancelDialog();
  }

  /**
   * Order matters: the completion event is posted first, then the success alert closes, then this
   * fragment is dismissed.
   */
  private void onSuccessAcknowledged(DialogInterface dialog, int which) {
    eventBus.post(new InstantHookupCompletedEvent());
    dialog.cancel();
    dismiss();
  }

  public void cancelDialog() {
    analyticsService.track(new AnalyticsEventBuilder()
                             .setCategory(AnalyticsCategory.InstantHookup)
                             .setAction(Action.View)
                             .setOutcome(AnalyticsOutcome.Cancelled)
                             .build());
    dismiss();
  }
  
  public void submit() {
    StringBuilder errors = new StringBuilder();
    // -1 is the "no field" value that restoreFocus checks for; the returned id later goes to
    // restoreFocus through the Close button.
    int focusId = AnimationUtils2.appendValidationErrorById(getView(), errors, R.id.phone_text, R.string.profile_error_phone_number, -1);

    // Any validation error stops the request; the first character is dropped only when the text is
    // non-empty.
    if (errors.length() != 0) {
      errors.deleteCharAt(0);
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
      builder.setTitle(getString(R.string.title_confirm_phone));
      builder.setCancelable(false).setNegativeButton(getString(R.string.button_close), (dialog, which) -> restoreFocus(focusId, dialog, which));
      androidx.appcompat.app.AlertDialog dialog = builder.create();
      LayoutInflater inflater = dialog.getLayoutInflater();
      View dialogLayout = inflater.inflate(R.layout.dialog_wrap_text, null);
      TextView wrapTextView = dialogLayout.findViewById(R.id.wrap_text);
      wrapTextView.setText(errors.toString());
      dialog.setView(dialogLayout);
      dialog.show();
      return;
    }
    
    // Keep only digits and dots
    String phoneNumber = phoneText.getText().toString().replaceAll("[^\\d.]", "");
    // For example, "(555) 123-4567" as shown by the formatting watcher is sent as "5551234567".
    // Progress stays visible until one of the event handlers hides it.
    showProgress(R.string.progress_loading);
    instantTutoringService.requestInstantHookup(this, phoneNumber);
  }

  public void setDefaultPhoneNumber(String defaultPhoneNumber) {
    this.defaultPhoneNumber = defaultPhoneNumber;
  }

  public void setupFooter(View rootView) {
    new FooterButtonsContainer.Builder().setFooterView(rootView)
                                        .setShowDivider(false)
                                        .setPositiveButton(getString(R.string.button_confirm), view -> onConfirmClicked(view))
                                        .setNegativeButton(getString(R.string.button_cancel), view -> onCancelClicked(view))
                                        .build();
  }


  /**
   * Builds the success alert with a status_good.svg icon, 36 dp square and tinted with the
   * ValidFormEntry colour, and puts the success message in a wrapping text view. Its only button
   * is OK, which runs onSuccessAcknowledged.
   */
  public final void showSuccessDialog() {
    AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(getContext());
    builder.setTitle(R.string.title_dialog_instant_hookup_success);
    builder.setIcon(ImageUtils.tintSvgAssetSquareDrawable(getContext(),
                                                          ContextCompat.getColor(getContext(), R.color.ValidFormEntry),
                                                          "status_good.svg",
                                                          (int)DialogUtils.dpToPx(getContext(), 36f)));
    builder.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> onSuccessAcknowledged(dialog, which));
    AlertDialog dialog = builder.create();
    LayoutInflater inflater = dialog.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_wrap_text, null);
    TextView wrapTextView = dialogLayout.findViewById(R.id.wrap_text);
    wrapTextView.setText(getString(R.string.dialog_instant_hookup_success_message));
    dialog.setView(dialogLayout);
    dialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsService.track(new AnalyticsEventBuilder()
                             .setCategory(AnalyticsCategory.InstantHookup)
                             .setAction(Action.View)
                             .build());
    setStyle(STYLE_NORMAL, R.style.vt_dialog);
    // As a retained instance the fragment stays registered until onDestroy, so a reply that
    // arrives during a configuration change still reaches it.
    setRetainInstance(true);
    // Injection must come before register because eventBus is one of the injected fields.
    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_instant_hookup, container);
    unbinder = ButterKnife.bind(this, view);
    // The formatting watcher is attached before setText, so the default number is formatted as
    // well.
    phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

    getDialog().setTitle(R.string.title_confirm_phone);
    
    if (StringHelper.isNotEmpty(defaultPhoneNumber)) {
      phoneText.setText(defaultPhoneNumber);
    }

    setupFooter(view.findViewById(R.id.footer));
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Clearing the dismiss message stops the teardown of the dialog's window on a configuration
    // change from dismissing the retained fragment.
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Only events whose isFor(this) matches are handled, so replies to a request from another dialog
   * are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InstantTutoringService.InstantHookupSuccessEvent event) {
    if (event.isFor(this)) {
      hideProgress();
      showSuccessDialog();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InstantTutoringService.InstantHookupErrorEvent event) {
    if (event.isFor(this)) {
      hideProgress();
      // The error path hides progress and shows the message without dismissing, so the user can
      // correct the number and confirm again.
      DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_confirm_phone), event.message);
    }
  }
  
  @Override
  public void onResume() {
    // On tablets the width is capped by a dimension resource; on phones the window spans the full
    // width and wraps its content height, all set before super.onResume.
    if (DialogUtils.isTablet(getContext())) {
      setMaxWidthFromDimen(R.dimen.max_dialog_fragment_width_large);
    }
    else {
      WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      getDialog().getWindow().setAttributes(lp);
    }
    
    super.onResume();
  }
  
  /**
   * Posted when the user acknowledges success; this class extends BaseEvent.
   */
  public class InstantHookupCompletedEvent extends BaseEvent {}
}
