/*
 * Loads the tutor's personal statement into an editable field and saves it when the settings host
 * asks. onCreateView shows a disabled placeholder, injects dependencies, registers on the event
 * bus and requests the statement. Results arrive as bus events filtered with isFor(this), so
 * events meant for other subscribers are ignored. The load result fills the field and records
 * originalState, which getChangeList uses to decide whether anything changed. handleSave validates
 * and then either shows an error dialog or sends an update; a save result toasts and navigates
 * back, and a service error shows a dialog whose action also navigates back.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.BaseFragment;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import unnamed.ProfileSettingsHost;
import javax.inject.Inject;
import unnamed.ProfileSettingsPage;
import unnamed.StatementState;
import unnamed.TutorMeService;

/**
 * Acts as a ProfileSettingsPage, so the host can ask for getChangeList and trigger handleSave, and
 * as a BusSubscriber for the service's result events.
 */
public class StatementTutorFragment extends BaseFragment implements ProfileSettingsPage, BusSubscriber {

    @Inject
    public TutorMeService tutorMeService;

    @Inject
    public AppEventBus eventBus;

    /**
     * Stays null until the first load result arrives, so getChangeList reports no changes before
     * the statement is loaded.
     */
    public StatementState originalState;  // The initial state of the fields, set when the statement is loaded

    @BindView(R.id.statement_text)
    public EditText statementText;

    private Unbinder unbinder;

    public StatementTutorFragment() {
        // Empty constructor
    }

    /**
     * Validates the input in the statement EditText
     *
     * @return [String] error text if not valid, or "" if valid
     */
    public String validateStatement() {
        String valueToValidate = statementText.getText().toString();
        // The only rule is a non-empty field; the text is not trimmed, so a statement of two
        // spaces has length 2 and passes.
        if (valueToValidate.length() <= 0) {
            return getString(R.string.error_statement_length);
        }
        return "";
    }

    /**
     * Finish this fragment
     */
    private void finishAfterDialog() {
        navigateBack();
    }

    /**
     * Navigate back to parent activity
     */
    public final void navigateBack() {
        // When the host is not a ProfileSettingsHost, nothing happens and the fragment stays on
        // screen.
        if (getActivity() instanceof ProfileSettingsHost) {
            ((ProfileSettingsHost) getActivity()).onFragmentFinished(this.getClass());
        }
    }

    /* ***********************************
     * Api calls
     *************************************/

    public final void requestStatement() {
        // Progress is requested with the loading text and 100L before the service call; the
        // statement comes back later as a PersonalStatementResult event.
        showDelayedProgress(R.string.loading_statement, 100L);
        tutorMeService.loadPersonalStatement(this);
    }

    public final void showLoadingState() {
        statementText.setText(getString(R.string.loading_statement));
        // Disabled so the placeholder text cannot be edited; the load result enables the field
        // again.
        statementText.setEnabled(false);
    }

    /* ***********************************
     * Dealing with Save Pages
     *************************************/
    @Override
    public List<String> getChangeList() {
        List<String> changedPage = new ArrayList<>();
        // Before the load finishes there is no baseline, so an empty list is returned and
        // handleSave treats the page as unchanged.
        if (originalState == null) {
            return changedPage;
        } else if (originalState.hasChanges()) {
            // The page contributes at most one entry, its section title, when the state reports
            // changes.
            changedPage.add(getString(R.string.profile_header_contact_tutor_statement));
        }
        return changedPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps originalState across activity recreation, but onCreateView
        // still runs for each new view and loads the statement again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //track View event for ChangeStatement
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorPersonalStatement)
                .action(AnalyticsEvent.Action.View)
                .build());

        View rootView = inflater.inflate(R.layout.fragment_profile_tutor_statement, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Injection must come before the next steps because eventBus and tutorMeService are
        // injected fields and are used right after.
        TutoringToolsApplication.getAppComponent().inject(this);

        // Register this fragment for EventBus
        eventBus.register(this);

        // Show Loading Statement
        showLoadingState();

        // Make API call to statement endpoint
        requestStatement();

        // Keep the soft keyboard hidden for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onCreateView, so a retained instance
        // registers again, once, for each new view.
        unbinder.unbind();
        // Unregister this fragment for EventBus
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /* ***********************************
     * Handling Events
     *************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.PersonalStatementResult event) {
        // Only answers to this fragment's own request are applied.
        if (event.isFor(this)) {
            hideProgress();
            // A null statement is shown as an empty field, so the user must type text before
            // validation passes.
            statementText.setText(event.personalStatement == null ? "" : event.personalStatement);
            statementText.setEnabled(true);
            // Built from the loaded value and the field, this is the baseline getChangeList
            // compares against from now on.
            originalState = new StatementState(event.personalStatement, statementText);
        }
    }

    @Override
    public boolean handleSave() {

        // Returns false only when the input is valid and nothing changed; true when an error
        // dialog is shown or an update request is sent.
        boolean retValue = true;
        // Make appropriate API calls

        // Get the updated values to check if valid
        String errorMessage = validateStatement();
        int currentLengthOfErrorMessage = errorMessage.length();

        // For example, an empty field yields the error_statement_length text, whose non-zero
        // length leads to the dialog, and the fragment stays open.
        if (currentLengthOfErrorMessage != 0) {

            // Pop up for error and keep on this fragment
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.profile_title));
            // Not cancelable, so only the close button dismisses the dialog.
            builder.setCancelable(false).setPositiveButton(getString(R.string.button_close), (dialog, which) -> dismissDialog(dialog, which));

            final AlertDialog dialog = builder.create();

            final LayoutInflater inflater = dialog.getLayoutInflater();

            // Inflated without a parent because the dialog takes the view through setView.
            final View dialogView = inflater.inflate(R.layout.dialog_wrap_text, null);
            final TextView textView = dialogView.findViewById(R.id.wrap_text);
            textView.setText(errorMessage);
            dialog.setView(dialogView);
            dialog.show();
        } else {
            List<String> changedPages = getChangeList();

            // Display saving progress and make API call, after API call is made, display content page
            if (!changedPages.isEmpty()) {
                showProgress(R.string.saving_statement);
                // The current field text is sent, and the result comes back as a
                // PersonalStatementUpdateResult or TutorError event.
                tutorMeService.updatePersonalStatement(this, statementText.getText().toString());
            } else {
                retValue = false;
            }
        }

        return retValue;
    }

    // On Statement Saved
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.PersonalStatementUpdateResult event) {
        // Ignores save results for other requesters.
        if (!event.isFor(this)) {
            return;
        }
        hideProgress();

        // Create Toast for saving success
        Toast toast = Toast.makeText(this.getActivity(), getString(R.string.success_saved), Toast.LENGTH_LONG);
        toast.show();

        //track Success event for Save
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorPersonalStatement)
                .action(AnalyticsEvent.Action.Save)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                .build());

        // Navigate back
        navigateBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError event) {
        if (!event.isFor(this)) {
            return;
        }

        hideProgress();

        //track Error event to Save
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorPersonalStatement)
                .action(AnalyticsEvent.Action.Save)
                .message(event.message)
                .build());

        // The dialog is given finishAfterDialog as its callback, so after a service error the user
        // is sent back to the parent screen.
        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_statement), event.message, false, this::finishAfterDialog);
    }

    /**
     * Dismiss the dialog
     *
     * @param dialog [DialogInterface]
     * @param which  [int]
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
