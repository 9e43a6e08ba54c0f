/*
 * Collects an email address and runs it through checks before posting an impersonation request on
 * the event bus. Submit first requires the field to be filled, listing errors in an alert
 * otherwise. It then shows a progress message and asks ImpersonationManager.start to validate the
 * address, passing this dialog as the CallRequester. The answer arrives as a ValidationEvent or
 * ErrorEvent on the main thread, and only events whose matches(this) is true are handled. A valid
 * result opens a confirmation dialog whose positive button checks canImpersonate again before
 * posting ImpersonationRequest. Analytics events are logged for viewing, cancelling, errors and
 * success.
 */
package com.obvono.tutoringtools.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppEventBus;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.ClientInfo;
import unnamed.DialogUtils;
import unnamed.ExpandAnimator;
import unnamed.ImpersonationManager;
import unnamed.MessageDialog;
import unnamed.StringUtils;

/**
 * Dialog for starting user impersonation.
 */
public class ImpersonateStartDialog extends BaseDialog implements CallRequester {

  /**
   * Bound from R.id.email; read on submit and read again when the validation result comes back.
   */
  @BindView EditText email;

  @Inject public AppEventBus eventBus;
  @Inject public ClientInfo session;
  @Inject public ImpersonationManager impersonationManager;

  private Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analytics.log(new AnalyticsEvent.Builder()
      .setScreen(AnalyticsEvent.Screen.UserImpersonation)
      .setAction(AnalyticsEvent.Action.View)
      .build());
    setStyle(STYLE_NORMAL, R.style.MTDialog);
    setRetainInstance(true);

    // Injection must come before register, since eventBus is null until it is injected.
    TutoringToolsApplication.getComponent().inject(this);
    eventBus.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering in onDestroy rather than onDestroyView keeps the subscription across view
    // rebuilds of this retained fragment.
    eventBus.unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_impersonate_start, container);
    unbinder = ButterKnife.bind(this, view);
    getDialog().setTitle(R.string.developer_impersonation);

    // The footer is found by a plain lookup rather than through the binding.
    View footerButtons = view.findViewById(R.id.footer_buttons_container);
    setupFooter(footerButtons);

    return view;
  }

  public void setupFooter(View footerButtons) {
    new FooterButtonsContainer.Builder()
        .setView(footerButtons)
        .setDividerVisible(false)
        .setPositiveButton(getString(R.string.submit), new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            validateAndSubmit();
          }
        })
        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            onCancel();
          }
        })
        .build();
  }

  @Override
  public void onResume() {
    // Tablets take a fixed width from a dimension resource; other devices stretch to the full
    // width and wrap the height to the content.
    if (DialogUtils.isTablet(getContext())) {
      setWidthResource(R.dimen.start_impersonate_width);
    }
    else {
      WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      getDialog().getWindow().setAttributes(layoutParams);
    }

    super.onResume();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();

    // retaining instance causes view to be destroyed (but not the rest)
    Dialog dialog = getDialog();
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }

    super.onDestroyView();
  }

  private void confirmImpersonation(final String address) {
    TwoOptionDialog dialog = TwoOptionDialog.create(
        new TwoOptionDialog.Callback() {

          @Override
          public void onPositive(TwoOptionDialog dialog) {
            dialog.dismiss();
            // Permission is checked again for the current user at confirmation time; a denial logs
            // the error and shows an alert instead of posting.
            if (impersonationManager.canImpersonate(session.getCurrentUser(), address)) {
              analytics.log(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.UserImpersonation)
                .setStatus(AnalyticsEvent.EventStatus.Success)
                .build());
              // The request carries only the address; nothing else is passed on.
              eventBus.post(new ImpersonationManager.ImpersonationRequest(address));
            }
            else {
              String error = getString(R.string.impersonation_unauthorized);
              showError(error);
              DialogUtils.showAlert(getActivity(), getString(R.string.developer_impersonation), error);
            }
          }

          @Override
          public void onNegative(TwoOptionDialog dialog) {
            dialog.dismiss();
          }
        },
        getString(R.string.developer_impersonation),
        getString(R.string.developer_impersonation_confirmation,
          address, session.getCurrentUser().getDisplayName()),
        getString(R.string.continue_button),
        getString(R.string.impersonation_cancel_button));

    dialog.show(getFragmentManager(), "impersonate_confirm");
  }


  void validateAndSubmit() {
    StringBuilder errors = new StringBuilder();
    // The -1 passed in is also the value tested below to mean there is no field to focus.
    final int focusId = ExpandAnimator.appendErrors(getView(), errors, R.id.email, R.string.required_field, -1);

    if (errors.length() != 0) {
      // Removes the first character of the collected text; the length check above keeps this from
      // running on an empty builder.
      errors.deleteCharAt(0);
      MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
      builder
          .setTitle(getString(R.string.developer_impersonation));
      builder
          .setCancelable(false)
          .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialogInterface, final int i) {
          dialogInterface.cancel();
          // After the alert closes, focus moves to the reported field only if an id was given and
          // the view still exists.
          if (focusId != -1) {
            if (getView() != null) {
              TextView view = (TextView) getView().findViewById(focusId);
              if (view != null) {
                view.setFocusableInTouchMode(true);
                view.requestFocus();
              }
            }
          }
        }
      });
      MessageDialog alert = builder.create();

      View dialogLayout = alert.getLayoutInflater().inflate(R.layout.warning_multiline_message, null);
      TextView textView = (TextView) dialogLayout.findViewById(R.id.message);
      textView.setText(errors.toString());

      alert.setView(dialogLayout);
      alert.show();
    }
    else {
      showMessage(R.string.checking_impersonation);
      // No result is returned here; it comes later through one of the onEvent handlers, and each
      // of them calls hideProgress.
      impersonationManager.start(this, email.getText().toString());
    }
  }

  void onCancel() {
    analytics.log(new AnalyticsEvent.Builder()
      .setScreen(AnalyticsEvent.Screen.UserImpersonation)
      .setAction(AnalyticsEvent.Action.View)
      .setStatus(AnalyticsEvent.EventStatus.Cancelled)
      .build());
    dismiss();
  }

  /**
   * Only logs analytics; callers show the alert themselves.
   */
  private void showError(String message) {
    analytics.log(new AnalyticsEvent.Builder()
      .setScreen(AnalyticsEvent.Screen.UserImpersonation)
      .setAction(AnalyticsEvent.Action.Submit)
      .setActivate(AnalyticsEvent.Activate.Start)
      .setStatus(AnalyticsEvent.EventStatus.Error)
      .setParam(AnalyticsEvent.AnalyticsParam.Error, message)
      .build());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ImpersonationManager.ValidationEvent event) {
    // Events meant for other requesters are ignored.
    if (event.matches(this)) {
      hideProgress();

      String address = email.getText().toString();
      String error = null;
      // A rejected address yields the invalid-email message.
      if (!event.result.isAuthorized() || !event.result.isAllowed()) {
        error = getString(R.string.impersonation_invalid_email, address);
      }
      // This check runs second and wins over the first: if the address was rejected and the
      // manager's current user has a non-empty email, the unauthorized message is shown.
      if (!StringUtils.isEmpty(impersonationManager.getCurrentUser().getEmail())) {
        error = getString(R.string.impersonation_unauthorized);
      }

      if (StringUtils.isEmpty(error)) {
        confirmImpersonation(address);
      }
      else {
        showError(error);
        DialogUtils.showAlert(getActivity(), getString(R.string.developer_impersonation), error);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ImpersonationManager.ErrorEvent event) {
    if (event.matches(this)) {
      hideProgress();
      // The same message is both logged and shown to the user.
      showError(event.message);
      DialogUtils.showAlert(getActivity(), getString(R.string.developer_impersonation), event.message);
    }
  }
}
