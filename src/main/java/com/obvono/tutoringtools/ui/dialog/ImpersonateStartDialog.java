/*
 * Shows a form that takes an email and carries an impersonation request through validation, a
 * service check, a confirmation and finally a request event. submit validates the field and either
 * shows the errors in an alert or starts progress and passes the dialog and email to
 * impersonateService. The outcome comes back on the event bus as an ImpersonationInfoEvent or an
 * ImpersonationErrorEvent, and each handler acts only on events whose isFor(this) is true. A
 * passing info event opens a yes/no confirmation, whose yes branch checks canImpersonate again
 * before posting ImpersonateRequestEvent. Analytics events are tracked on view, cancel, success
 * and each error.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationUtils2;
import unnamed.AppEventBus;
import unnamed.BaseDialogFragment;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import unnamed.ImpersonationService;
import javax.inject.Inject;
import unnamed.StringHelper;
import unnamed.UserService;

public class ImpersonateStartDialog extends BaseDialogFragment implements BusSubscriber {
  /**
   * Fragment-manager tag under which confirmImpersonation shows its confirmation dialog.
   */
  private static final String DLG_IMPERSONATE_CONFIRM = "impersonate_confirm";

  @BindView(R.id.email_text) public EditText email;

  @Inject public AppEventBus eventBus;
  @Inject public UserService userService;
  @Inject public ImpersonationService impersonateService;

  private Unbinder unbinder;

  /**
   * Closes the validation alert and then, unless viewId is -1 or the fragment has no view, makes
   * the named field focusable in touch mode and focuses it. This puts the user back on the field
   * that failed; the which argument is not used.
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

  private void onImpersonateClicked(View view) {
    submit();
  }

  private void onCancelClicked(View view) {
    cancelDialog();
  }

  /**
   * Tracks a View action with a Cancelled outcome before dismissing, which is the path the
   * footer's negative button takes.
   */
  public void cancelDialog() {
    analyticsService.track(new AnalyticsEventBuilder()
                             .setCategory(AnalyticsCategory.UserImpersonation)
                             .setAction(Action.View)
                             .setOutcome(AnalyticsOutcome.Cancelled)
                             .build());
    dismiss();
  }

  public void submit() {
    StringBuilder errors = new StringBuilder();
    // The -1 passed last matches the value restoreFocus treats as "no field to focus"; the
    // returned id is the one the Close button later hands to restoreFocus.
    int focusId = AnimationUtils2.appendValidationErrorById(getView(), errors, R.id.email_text, R.string.profile_error_email_not_valid, -1);

    // Any accumulated error text stops the request. deleteCharAt(0) is reached only when the
    // builder holds at least one character, so it cannot throw here.
    if (errors.length() != 0) {
      errors.deleteCharAt(0);
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getString(R.string.title_impersonate));
      // Because the alert is not cancelable it can close only through the Close button, so
      // restoreFocus runs every time it is closed.
      builder.setCancelable(false).setNegativeButton(getString(R.string.button_close), (dialog, which) -> restoreFocus(focusId, dialog, which));
      AlertDialog dialog = builder.create();
      LayoutInflater inflater = dialog.getLayoutInflater();
      // The error text is shown through an inflated dialog_wrap_text layout, which is set as the
      // alert's content view, instead of through a plain message.
      View dialogLayout = inflater.inflate(R.layout.dialog_wrap_text, null);
      TextView wrapTextView = dialogLayout.findViewById(R.id.wrap_text);
      wrapTextView.setText(errors.toString());
      dialog.setView(dialogLayout);
      dialog.show();
      return;
    }

    // Progress stays visible until one of the event handlers below calls hideProgress.
    showProgress(R.string.progress_loading);
    impersonateService.onImpersonationError(this, email.getText().toString());
  }

  public void setupFooter(View rootView) {
    new FooterButtonsContainer.Builder().setFooterView(rootView)
                                        .setShowDivider(false)
                                        .setPositiveButton(getString(R.string.button_impersonate_user), view -> onImpersonateClicked(view))
                                        .setNegativeButton(getString(R.string.button_cancel), view -> onCancelClicked(view))
                                        .build();
  }

  /**
   * Builds the confirmation text from the target email and the current user's first name. The yes
   * branch checks canImpersonate again at the moment of the tap. If that fails, it records the
   * in-progress error through logError and shows it in an alert.
   */
  public final void confirmImpersonation(final String email) {
    TwoOptionDialog.ChoiceListener choiceListener = new TwoOptionDialog.ChoiceListener() {
      @Override
      public void onNo(TwoOptionDialog dialog) {
        dialog.dismiss();
      }

      @Override
      public void onYes(TwoOptionDialog dialog) {
        dialog.dismiss();
        if (impersonateService.canImpersonate(userService.getCurrentUser(), email)) {
          analyticsService.track(new AnalyticsEventBuilder()
                                   .setCategory(AnalyticsCategory.UserImpersonation)
                                   .setOutcome(AnalyticsOutcome.Success)
                                   .build());
          // Only the small confirmation dialog has been dismissed at this point; this fragment
          // stays open, and the actual switch is left to whoever handles ImpersonateRequestEvent.
          eventBus.post(new ImpersonationService.ImpersonateRequestEvent(email));
        } else {
          String error = getString(R.string.error_impersonation_in_progress);
          logError(ImpersonateStartDialog.this, error);
          DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_impersonate), error);
        }

      }
    };
    TwoOptionDialog dlg = TwoOptionDialog.create(choiceListener,
                                                 getString(R.string.title_impersonate),
                                                 getString(R.string.format_impersonate_confirm_message,
                                                           email,
                                                           userService.getCurrentUser().getFirstName()),
                                                 getString(R.string.dialog_yes),
                                                 getString(R.string.dialog_no));
    dlg.show(getFragmentManager(), DLG_IMPERSONATE_CONFIRM);
  }

  public final void trackError(String error) {
    analyticsService.track(new AnalyticsEventBuilder()
                             .setCategory(AnalyticsCategory.UserImpersonation)
                             .setAction(Action.Submit)
                             .setFlow(AnalyticsFlow.Start)
                             .setOutcome(AnalyticsOutcome.Error)
                             .setLabel(AnalyticsLabel.Error, error)
                             .build());
  }

  /**
   * Static route to trackError for the anonymous listener above, where this would mean the
   * listener, so the caller passes ImpersonateStartDialog.this.
   */
  public static void logError(ImpersonateStartDialog dialog, String error) {
    dialog.trackError(error);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsService.track(new AnalyticsEventBuilder()
                             .setCategory(AnalyticsCategory.UserImpersonation)
                             .setAction(Action.View)
                             .build());
    setStyle(STYLE_NORMAL, R.style.vt_dialog);
    // Retaining the instance keeps the injected services, the bus registration and any request in
    // flight on one object across configuration changes, which is why unregister happens in
    // onDestroy and not in onDestroyView.
    setRetainInstance(true);
    // Injection has to come before register because eventBus is itself one of the injected fields.
    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_impersonate_start, container);
    unbinder = ButterKnife.bind(this, view);
    getDialog().setTitle(R.string.title_impersonate);
    // The footer's positive button leads to submit and its negative button leads to cancelDialog.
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
    // Unbinding sets email to null, so no code that runs after this point may read that field.
    unbinder.unbind();
    // With a retained instance, the dialog's window is torn down on a configuration change.
    // Clearing its dismiss message stops that teardown from also dismissing the retained fragment.
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Worked case: if the info says the user may not impersonate and the session already has an
   * impersonated email, error ends up as the in-progress message, because the second check
   * overwrites the first. Only when both checks pass is error still null, and only then is the
   * confirmation shown.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ImpersonationService.ImpersonationInfoEvent event) {
    if (event.isFor(this)) {
      hideProgress();
      String error = null;
      String email = this.email.getText().toString();
      if (!event.impersonationInfo.isCanImpersonate() || !event.impersonationInfo.isCanBeImpersonated()) {
        error = getString(R.string.format_impersonate_error_not_authorized, email);
      }
      if (!StringHelper.isNullOrEmpty(impersonateService.getImpersonationSession().getImpersonatedEmail())) {
        error = getString(R.string.error_impersonation_in_progress);
      }
      if (StringHelper.isNullOrEmpty(error)) {
        confirmImpersonation(email);
      } else {
        trackError(error);
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_impersonate), error);
      }
    }
  }

  /**
   * Hides progress, tracks the service's message as an error and shows it in an alert, leaving
   * this form open so the user can try again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ImpersonationService.ImpersonationErrorEvent event) {
    if (event.isFor(this)) {
      hideProgress();
      trackError(event.message);
      DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_impersonate), event.message);
    }
  }
  
  @Override
  public void onResume() {
    // On tablets the width is capped by a dimension resource; on phones the window spans the full
    // width and wraps its content height. Both are applied before super.onResume runs.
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
}
