/*
 * Collects a new password twice, checks it, and asks UserService to update the current user's
 * profile with it, then reacts to the result posted on the event bus. The Update button runs
 * submitPasswordChange, which validates, shows progress and calls updateProfile. UserUpdated or
 * ErrorOccurred events then hide the progress and either confirm with a toast and dismiss, or
 * report the error. The dialog listens to the bus only between onResume and onPause. Typed text
 * survives recreation through the instance state bundle: it is saved in onSaveInstanceState, read
 * back in onCreate and put into the fields in onCreateView.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.User;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.AppInfo;
import unnamed.BaseDialogFragment;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.UserService;

public class PasswordChangeDialog extends BaseDialogFragment implements BusSubscriber {

    @BindView(R.id.new_password)
    public EditTextValidate newPassword;

    @BindView(R.id.second_password)
    public EditTextValidate secondPassword;

    @BindView(R.id.password_requirements)
    public TextView passwordRequirements;

    @Inject
    public UserService userServiceForProfileDialog;

    @Inject
    public AppEventBus eventBus;

    private Unbinder unbinder;
    private String newPasswordValue;
    private String secondPasswordValue;
    /**
     * Fixed at 8 in onCreate, and used for both the requirements text and the length check.
     */
    private int minimumPasswordLength;

    private static final String PARAM_NEW_PASSWORD = "newPassword";
    private static final String PARAM_SECOND_PASSWORD = "secondPassword";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.ChangePassword)
                .setAction(Action.View)
                .build());

        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        minimumPasswordLength = 8;

        // Only a recreated dialog has saved text. On a first show, both values stay null and the
        // fields keep their layout defaults.
        if (savedInstanceState != null) {
            newPasswordValue = savedInstanceState.getString(PARAM_NEW_PASSWORD);
            secondPasswordValue = savedInstanceState.getString(PARAM_SECOND_PASSWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_password_change, container);

        unbinder = ButterKnife.bind(this, rootView);

        TutoringToolsApplication.getAppComponent().inject(this);
        getDialog().setTitle(R.string.profile_title_change_password);
        passwordRequirements.setText(getString(R.string.profile_change_password_message, minimumPasswordLength));

        // Both values are saved together, so a non-null first value means the second was saved
        // too.
        if (newPasswordValue != null) {
            newPassword.setText(newPasswordValue);
            secondPassword.setText(secondPasswordValue);
        }

        View footerContainer = rootView.findViewById(R.id.footer);
        setupFooterButtons(footerContainer);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        if (getDialog() != null && getRetainInstance()) {
            // Keep the retained dialog from being dismissed when its view is destroyed
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, keeping one registration per resume.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resizeDialog();
        // Registered after resizeDialog, so result events are handled only while the dialog is
        // resumed.
        eventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The raw, untrimmed text is saved here; trimming happens only at submit time.
        outState.putString(PARAM_NEW_PASSWORD, newPassword.getText().toString());
        outState.putString(PARAM_SECOND_PASSWORD, secondPassword.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.UserUpdated passwordUpdateSuccessEvent) {
        hideProgress();

        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.ChangePassword)
                .setAction(Action.Selected)
                .setOutcome(AnalyticsOutcome.Success)
                .build());

        DialogUtils.showOrUpdateToast(null, getContext(), getString(R.string.toast_password_change_success), Toast.LENGTH_LONG);
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.ErrorOccurred passwordUpdateFailureEvent) {
        hideProgress();

        // When the dialog is no longer attached to an activity, only the progress is hidden. An
        // unauthorized failure goes to MainActivity's shared handler and is not logged here. Other
        // failures log the event message and show it in an alert titled like the dialog.
        FragmentActivity context = getActivity();
        if (context != null) {
            if (passwordUpdateFailureEvent.isUnauthorized()) {
                MainActivity.showUnauthorizedError(context);
            } else {
                analyticsService.track(new AnalyticsEventBuilder()
                        .setCategory(AnalyticsCategory.ChangePassword)
                        .setAction(Action.Selected)
                        .setMessage(passwordUpdateFailureEvent.message)
                        .build());

                DialogUtils.showAlertDialog(context, getString(R.string.profile_title_change_password), passwordUpdateFailureEvent.message);
            }
        }
    }

    /**
     * Both inputs are trimmed before checking. Length is checked first, so a short value reports
     * the requirements message even when the two entries also differ. With a minimum of 8,
     * "abc1234 " trims to 7 characters and fails, while "abcd1234" and "abcd12345" pass the length
     * check and fail as a mismatch.
     */
    public void submitPasswordChange() {
        String newPasswordValue = newPassword.getText().toString().trim();
        String secondPasswordValue = secondPassword.getText().toString().trim();

        //validation
        String validationErrorMessage = null;
        if (newPasswordValue.length() < minimumPasswordLength) {
            validationErrorMessage = getString(R.string.profile_change_password_message, minimumPasswordLength);
        } else if (!newPasswordValue.equals(secondPasswordValue)) {
            validationErrorMessage = getString(R.string.profile_message_password_mismatch);
        }

        // On a validation error nothing is sent. Without a current user nothing happens at all,
        // and no progress is shown.
        if (validationErrorMessage != null) {
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.profile_title_change_password), validationErrorMessage);
        } else {
            User currentUser = AppInfo.getCurrentUser();
            if (currentUser != null) {
                showProgress(R.string.profile_progress_update_password);
                // The current first name, last name and email are sent unchanged along with the
                // trimmed new password. The outcome is handled through the bus events above.
                this.userServiceForProfileDialog.updateProfile(currentUser.getFirstName(), currentUser.getLastName(), currentUser.getEmail(), newPasswordValue);
            }
        }
    }

    /**
     * Update runs the submit path, and Cancel logs a cancellation and dismisses; the footer has no
     * divider.
     */
    public void setupFooterButtons(View containerView) {
        new FooterButtonsContainer.Builder()
                .setFooterView(containerView)
                .setShowDivider(false)
                .setPositiveButton(getString(R.string.button_update), view -> onUpdateButtonClicked(view))
                .setNegativeButton(getString(R.string.button_cancel), view -> onCancelFooterClicked(view))
                .build();
    }

    private void onUpdateButtonClicked(View v) {
        submitPasswordChange();
    }

    private void onCancelFooterClicked(View view) {
        onCancelButtonClicked();
    }

    /**
     * Logs a Selected action with a Cancelled outcome, then dismisses without calling the user
     * service.
     */
    public void onCancelButtonClicked() {
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.ChangePassword)
                .setAction(Action.Selected)
                .setOutcome(AnalyticsOutcome.Cancelled)
                .build());

        dismiss();
    }
}
