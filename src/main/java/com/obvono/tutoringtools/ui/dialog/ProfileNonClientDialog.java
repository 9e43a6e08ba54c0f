/*
 * Shows an editable profile for the current user (first name, last name and email), with Save and
 * Cancel footer buttons and a button that opens a password-change dialog. populateFromUser records
 * the loaded values, and collectProfileChanges compares the trimmed field text against them. Save
 * validates the fields, then hands any update to the injected operation service. The dialog then
 * waits for an OperationFinished event on the bus to close or report the error. Cancel closes at
 * once when nothing changed and asks for confirmation otherwise. Because the instance is retained,
 * bus registration spans configuration changes, while the view bindings are created and released
 * with each view.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.User;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfo;
import unnamed.BaseDialogFragment;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.AnimationUtils2;
import unnamed.ProfileMetaService;

public class ProfileNonClientDialog extends BaseDialogFragment implements BusSubscriber {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound EditText fields are only
     * usable between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.first_name_text) public EditText firstName;

    @BindView(R.id.last_name_text) public EditText lastName;

    @BindView(R.id.email_text) public EditText email;

    /**
     * Originals as read from the user, possibly null. A null original never equals the trimmed
     * field text, so that field always counts as changed.
     */
    private String origFirstName;

    private String origLastName;

    private String origEmail;

    /**
     * Runs the queued update operations. Their completion is delivered back through eventBus as
     * OperationFinished.
     */
    @Inject public ProfileMetaService opService;
    @Inject public EventBus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                .setAction(AnalyticsEvent.Action.View)
                .build());
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
        // Keeps this instance, with its originals and its bus registration, across configuration
        // changes. Only the view is rebuilt.
        setRetainInstance(true);

        // Injection must come before register below, because eventBus stays null until it is
        // injected.
        TutoringToolsApplication.getAppComponent().inject(this);

        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_profile_non_client, container);
        // Binding must run before populateFromUser, which writes into the bound EditText fields.
        unbinder = ButterKnife.bind(this, rootView);

        // title
        getDialog().setTitle(R.string.profile_title);

        // set view field data from the current user
        populateFromUser();

        // footer buttons
        setupFooterButtons(rootView.findViewById(R.id.footer));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate. With a retained instance this only runs when
        // the dialog is really destroyed.
        eventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound fields, so nothing that touches firstName, lastName or email may run
        // after this.
        unbinder.unbind();
        // Clearing the dismiss message stops the retained dialog from sending its dismiss callback
        // when its view is torn down during a configuration change.
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    /**
     * The progress indicator is hidden for every outcome. Only success closes the profile. For an
     * unauthorized result the shared error is shown and the dialog stays open. Any other failure
     * shows an alert and leaves the edits in place for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileMetaService.OperationFinished event) {
        hideProgress();

        if (event.isSuccess()) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                    .setAction(AnalyticsEvent.Action.Save)
                    .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build());
            Logger2.d("Update operations success");
            dismiss();
        } else if (event.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            // all other error types
            String human = event.getErrorSummary();
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                    .setAction(AnalyticsEvent.Action.Save)
                    .setErrorMessage(event.errorMessage)
                    .build());
            // The alert text combines the readable summary with the raw error message.
            DialogUtils.showAlertDialog(getActivity(),
                    getString(R.string.profile_title_save_profile),
                    getString(R.string.profile_error_saving_profile, human, event.errorMessage));
            Logger2.e("Update operations failure %s", event.errorMessage);
        }
    }

    /**
     * Opens the password dialog on top of this one through the same fragment manager. The profile
     * dialog stays open underneath.
     */
    @OnClick(R.id.password_button)
    public void onPasswordClicked() {
        FragmentManager fm = getFragmentManager();
        PasswordChangeDialog dialog = new PasswordChangeDialog();
        dialog.show(fm, "changePassword");
    }

    /**
     * Wired to the footer Save button by setupFooterButtons.
     */
    private void onSaveClicked(View view) {
        saveProfile();
    }

    /**
     * Wired to the footer Cancel button by setupFooterButtons.
     */
    private void onCancelClicked(View view) {
        confirmDiscardChanges();
    }

    /**
     * If the first name, last name or email differ from the user's stored values, describe the change
     * and/or queue an update operation.
     *
     * @param updateRequestDesc pass in a StringBuilder to get a string representation of the updates to the profile
     * @param operationList pass in a list to get a list of one (or zero) operations to perform.
     */
    public final void collectProfileChanges(StringBuilder updateRequestDesc,
                                            List<ProfileMetaService.Operation> operationList) {
        // Field text is trimmed before comparison. For example, " Ann " typed over a stored "Ann"
        // is not a change, but a stored value with its own surrounding spaces always is.
        String newFirstName = firstName.getText().toString().trim();
        String newLastName = lastName.getText().toString().trim();
        String newEmail = email.getText().toString().trim();
        // A difference in any one field yields a single operation that carries all three current
        // values.
        if (!newFirstName.equals(origFirstName) || !newLastName.equals(origLastName)
                || !newEmail.equals(origEmail)) {
            if (updateRequestDesc != null) {
                // The description is one newline plus one header string, not a per-field list.
                // confirmDiscardChanges only checks whether it is non-empty.
                updateRequestDesc.append('\n');
                updateRequestDesc.append(getString(R.string.profile_header_name_login));
            }
            if (operationList != null) {
                ProfileMetaService.UpdateAccountOperation updateRequest =
                        new ProfileMetaService.UpdateAccountOperation(
                                getString(R.string.op_error_update_user),
                                newFirstName, newLastName, newEmail, null);
                operationList.add(updateRequest);
            }
        }
    }

    /**
     * Used for the confirmation's "cancel" button. It closes only the confirmation and leaves the
     * profile open for further editing.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Records the save as cancelled, closes the confirmation, and then closes the profile,
     * dropping the edits.
     */
    private void discardChanges(DialogInterface dialog, int which) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                .setAction(AnalyticsEvent.Action.Save)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());
        dialog.cancel();
        dismiss();
    }

    /**
     * A viewId of -1 means no field failed. A null view means the profile view is already gone.
     * Making the view focusable in touch mode lets requestFocus take effect on touch devices.
     */
    private void focusInvalidField(int viewId, DialogInterface dialog, int which) {
        dialog.cancel();
        if ((viewId != -1) && (getView() != null)) {
            TextView currentView = (TextView) getView().findViewById(viewId);
            if (currentView != null) {
                currentView.setFocusableInTouchMode(true);
                currentView.requestFocus();
            }
        }
    }

    /**
     * Collects only the description (the operation list is null), so no update is queued here. An
     * empty description is turned into null and treated as "no changes".
     */
    public void confirmDiscardChanges() {
        StringBuilder updateRequestDesc = new StringBuilder();
        collectProfileChanges(updateRequestDesc, null);

        if (updateRequestDesc.length() == 0) {
            updateRequestDesc = null;
        }

        // if no changes are made, just close the profile window
        if (updateRequestDesc == null) {
            // The nothing-changed close is tracked as an Update/Cancelled event, unlike
            // discardChanges, which tracks Save/Cancelled.
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                    .setAction(AnalyticsEvent.Action.Update)
                    .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build());

            dismiss();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.profile_title_changes_made));
        // Not cancelable, so the user must pick one of the two buttons. The positive button,
        // labelled cancel, keeps editing. The negative button discards.
        builder.setCancelable(false)
                .setPositiveButton(
                        getString(R.string.button_cancel),
                        (dialog, which) -> cancelDialog(dialog, which))
                .setNegativeButton(
                        getString(R.string.profile_button_discard),
                        (dialog, which) -> discardChanges(dialog, which));

        AlertDialog dialog = builder.create();
        // The message goes into a wrapping text layout inflated without a parent rather than
        // through setMessage.
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        TextView wrapText = (TextView) contentView.findViewById(R.id.wrap_text);
        wrapText.setText(getString(R.string.profile_message_change_list, updateRequestDesc.toString()));
        dialog.setView(contentView);
        dialog.show();
    }

    public void saveProfile() {
        StringBuilder errorMessages = new StringBuilder();
        // Each call receives the previous call's focus id and returns the id to focus, starting
        // from -1 for "none yet": nameFocusId covers both name fields, and emailFocusId is the final
        // result for all three.
        int nameFocusId = AnimationUtils2.appendValidationErrorById(getView(), errorMessages,
                R.id.first_name_text, R.string.profile_error_first_name_required, -1);
        nameFocusId = AnimationUtils2.appendValidationErrorById(getView(), errorMessages, R.id.last_name_text,
                R.string.profile_error_last_name_required, nameFocusId);
        int emailFocusId = AnimationUtils2.appendValidationErrorById(getView(), errorMessages, R.id.email_text,
                R.string.profile_error_email_not_valid, nameFocusId);

        // An empty buffer means all three checks passed. Only then are operations collected. With
        // no changes the dialog closes without calling the service.
        if (errorMessages.length() == 0) {
            List<ProfileMetaService.Operation> pendingUpdates = new ArrayList<>();
            collectProfileChanges(null, pendingUpdates);

            if (!pendingUpdates.isEmpty()) {
                // The progress indicator stays up until onEventMainThread hides it when the
                // operations finish.
                showProgress(R.string.progress_saving);
                opService.startOperations(pendingUpdates);
            } else {
                dismiss();
            }
        } else {
            // The buffer is non-empty in this branch, so dropping its first character cannot
            // throw.
            errorMessages.deleteCharAt(0);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.profile_title));
            builder.setCancelable(false)
                    .setPositiveButton(
                            getString(R.string.button_close),
                            (dialog1, which) -> focusInvalidField(emailFocusId, dialog1, which));

            AlertDialog dialog1 = builder.create();
            View contentView = dialog1.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
            TextView wrapText = (TextView) contentView.findViewById(R.id.wrap_text);
            wrapText.setText(errorMessages.toString());
            dialog1.setView(contentView);
            dialog1.show();
            // The full validation text is recorded with the failed save event.
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.Profile)
                    .setAction(AnalyticsEvent.Action.Save)
                    .setMessage(errorMessages.toString())
                    .build());
        }
    }

    /**
     * The parameter is the footer view, not the dialog root. Save and Cancel route to the private
     * click handlers.
     */
    public void setupFooterButtons(View rootView) {
        ProfileNonClientDialog dialog = this;
        new FooterButtonsContainer.Builder()
                .setFooterView(rootView)
                .setShowDivider(false)
                .setPositiveButton(getString(R.string.button_save), v -> dialog.onSaveClicked(v))
                .setNegativeButton(getString(R.string.button_cancel), v -> dialog.onCancelClicked(v))
                .build();
    }

    @Override
    public void onResume() {
        // Tablets get a capped width from a dimension resource. Phones stretch the window to full
        // width with wrapped height. Both run before super.onResume.
        if (DialogUtils.isTablet(getContext())) {
            setMaxDialogWidth(R.dimen.max_dialog_fragment_width_large);
        } else {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
        super.onResume();
    }

    /**
     * With no current user, both the originals and the fields are left untouched. Null values are
     * shown as empty text but kept as null originals.
     */
    public final void populateFromUser() {
        User user = AppInfo.getCurrentUser();
        if (user != null) {
            origFirstName = user.getFirstName();
            origLastName = user.getLastName();
            origEmail = user.getEmail();
            firstName.setText(origFirstName == null ? "" : origFirstName);
            lastName.setText(origLastName == null ? "" : origLastName);
            email.setText(origEmail == null ? "" : origEmail);
        }
    }
}
