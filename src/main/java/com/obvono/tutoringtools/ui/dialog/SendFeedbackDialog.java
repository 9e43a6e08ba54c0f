/*
 * Collects a sender address, a topic and a message in a dialog, checks them, and sends them
 * through the injected API. onCreateView binds the views and registers on the event bus. It then
 * either shows a fixed subject taken from the arguments or asks the principal service for feedback
 * types, whose event fills the spinner with a disabled hint at position 0. Pressing send runs
 * sendFeedback, which reports every failed check in one alert or, when a session exists, shows a
 * progress dialog and calls submitToServer. Each API outcome hides the progress dialog and
 * dismisses this dialog, with a thank-you dialog on success or a toast on failure.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.User;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseDialogFragment;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.PrincipalService;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.TutorApi;
import unnamed.Logger2;
import unnamed.SpinnerListAdapter;

public class SendFeedbackDialog extends BaseDialogFragment implements BusSubscriber
{
	public static final String PARAM_FROM = "from";
	public static final String PARAM_TITLE = "title";
    public static final String PARAM_STATIC_SUBJECT = "staticSubject";
    /**
     * Used as the mapping function in onEvent to turn each FeedbackType into the label text shown
     * in the spinner.
     */
    public static String feedbackTypeName(FeedbackType feedbackType) {
        return feedbackType.getName();
    }

	@Inject public EventBus eventBus;
	@Inject public TutorApi api;
	@Inject public PrincipalService principalService;

    @BindView(R.id.from_text) public EditTextValidate fromText;
    @BindView(R.id.subject_text) public TextView subjectText;
    @BindView(R.id.subject_spinner) public Spinner subjectSpinner;
	@BindView(R.id.message_text) public EditText messageText;

    /**
     * Non-empty only when the PARAM_STATIC_SUBJECT argument was given, and then getSelectedSubject
     * uses it instead of the spinner.
     */
    private String staticSubjectText = null;
	/**
	 * Text of spinner position 0, loaded in onCreateView; a subject equal to it, ignoring case,
	 * means no topic was chosen.
	 */
	private String unselectableSpinnerHint;
	private List<String> feedbackSubjects;

	/**
	 * These three are captured by sendFeedback and read later by submitToServer and its callbacks,
	 * so sendFeedback must run first.
	 */
	private String from;
	private String subject;
	private String message;

    private ProgressDialog progressDialog;

    private Unbinder unbinder;

    /**
     * Handler for the close button of the validation alert: it cancels the alert, then moves focus
     * to the first invalid editable field, if there is one. Making the field focusable in touch
     * mode first lets requestFocus take effect on a touch screen.
     */
    public static void cancelAndFocus(EditText focusOn, DialogInterface dialog, int which) {
        dialog.cancel();
        if (focusOn != null) {
            focusOn.setFocusableInTouchMode(true);
            focusOn.requestFocus();
        }
    }

	public void sendFeedback()
	{
		// Each value is trimmed, so input made only of spaces counts as empty.
		from = fromText.getText().toString().trim();
		subject = this.getSelectedSubject();
		message = messageText.getText().toString().trim();

		StringBuilder errors = new StringBuilder();

		// Only an editable field can receive focus after the alert. The from field wins over the
		// message field because the message check keeps any focus target already set.
		EditText focusOn = null;

		/* Validate From */
		if(from.length() < 1 || !fromText.isValid())
		{
			// Every error is prefixed with a newline. With a missing topic and a missing message
			// the buffer is "\nTopic\nMessage", and deleteCharAt(0) below drops the first newline,
			// leaving two lines.
			errors.append('\n');
			errors.append(getString(R.string.feedback_missing_email));
			focusOn = fromText;
		}

		/* Validate Subject */
		if(subject.equalsIgnoreCase(unselectableSpinnerHint))
		{
			errors.append('\n');
			errors.append(getString(R.string.feedback_missing_topic));
			// subjectSpinner can't be edited. so don't set focusOn = subjectSpinner
		}

		/* Validate Message */
		if(message.length() < 1)
		{
			errors.append('\n');
			errors.append(getString(R.string.feedback_missing_message));
			// The message field becomes the target only when the from field passed its check.
			focusOn = focusOn == null ? messageText : focusOn;
		}

		if(errors.length() != 0)
		{
			errors.deleteCharAt(0);

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(getString(R.string.title_activity_send_feedback));

			// A final copy is needed for the lambda to capture it.
			final EditText focusOn_ = focusOn;
			builder.setCancelable(false).setPositiveButton(getString(R.string.button_close),
                (dialog, which) -> SendFeedbackDialog.cancelAndFocus(focusOn_, dialog, which));

			final AlertDialog alert = builder.create();
			LayoutInflater inflater = alert.getLayoutInflater();
			// The errors go into a wrapping text view inflated from a layout, which is set as the
			// alert's view in place of a plain message.
			View alertView = inflater.inflate(R.layout.dialog_wrap_text, null);
			TextView messageTextView = alertView.findViewById(R.id.wrap_text);
			messageTextView.setText(errors.toString());
			alert.setView(alertView);

			alert.show();
			// When any check fails, the server is never contacted.
			return;
		}

		// Without a current session the user only sees an alert; no progress dialog is shown and
		// nothing is sent.
		if(SessionManager.currentSession == null)
		{
			DialogUtils.showAlertDialog(getActivity(), getString(R.string.title_activity_send_feedback),
				getString(R.string.feedback_not_sent));
		}
		else
		{
			showProgressDialog(R.string.progress_submitting);
			submitToServer();
		}
	}

	public final void submitToServer()
	{
        // An empty subject is replaced by the subject_empty string. The replaced value is the one
        // sent and the one used as the analytics label in both outcomes.
        final String subjectTextHolder = StringUtils.isEmpty(subject) ? getString(R.string.subject_empty) : subject;
		api.sendFeedback(subjectTextHolder, message, from, user -> handleSendSuccess(subjectTextHolder, user), new TutorApi.ErrorCallback() {

			@Override
			public void onUnauthorized()
			{
				// getActivity() returns null once the fragment is detached, so the toast is posted
				// only while an activity is attached.
				if(SendFeedbackDialog.this.getActivity() != null)
				{
					SendFeedbackDialog.this.getActivity().runOnUiThread(this::showErrorToast);
				}
				// The success path and both failure paths end the same way, hiding the progress
				// dialog shown in sendFeedback and closing this dialog.
				hideProgressDialog();
				dismiss();

				Logger2.warn("Unauthorized.  Feedback not sent.");
			}

			@Override
			public void onError(String error){
				// Errors are tracked with the subject as the action label and the error text as
				// the error label; unauthorized replies are only logged.
				analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
					.setCategory(AnalyticsEvent.AnalyticsCategory.SendFeedback)
					.setAction(AnalyticsEvent.Action.Submit)
					.addLabel(AnalyticsEvent.AnalyticsLabel.Action, subjectTextHolder)
					.setResult(AnalyticsEvent.AnalyticsOutcome.Error)
					.addLabel(AnalyticsEvent.AnalyticsLabel.Error, error)
					.build());

                if(SendFeedbackDialog.this.getActivity() != null)
                {
                    SendFeedbackDialog.this.getActivity().runOnUiThread(this::showErrorToast);
                }

				hideProgressDialog();
				dismiss();
			}

			private void showErrorToast() {
				Toast.makeText(SendFeedbackDialog.this.getActivity(), SendFeedbackDialog.this.getString(R.string.error_unable_to_send_feedback), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Success callback: it tracks a success event labelled with the replaced subject and posts the
	 * thank-you dialog to the UI thread while an activity is attached. It then closes the progress
	 * dialog and this dialog.
	 */
	private void handleSendSuccess(String subject, User currentUser)
	{
		Logger2.d("Feedback call successful");
		analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
			.setCategory(AnalyticsEvent.AnalyticsCategory.SendFeedback)
			.setAction(AnalyticsEvent.Action.Submit)
			.addLabel(AnalyticsEvent.AnalyticsLabel.Action, subject)
			.setResult(AnalyticsEvent.AnalyticsOutcome.Success)
			.build());

        if(getActivity() != null)
        {
            getActivity().runOnUiThread(this::showSubmittedDialog);
        }

		hideProgressDialog();
		dismiss();
	}

    private void showSubmittedDialog() {
        showThankYouDialog();
    }

	public final void showThankYouDialog()
	{
		// Built as a separate AlertDialog on the activity, apart from this fragment's own dialog,
		// which is dismissed in the same success path.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getString(R.string.title_submit_thank_you));
		builder.setMessage(getString(R.string.message_feedback_submitted));

		builder.setPositiveButton(getString(R.string.button_ok), SendFeedbackDialog::dismissDialog);

		builder.create().show();
	}

    public static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
			.setCategory(AnalyticsEvent.AnalyticsCategory.SendFeedback)
			.setAction(AnalyticsEvent.Action.View)
			.build());
		// The retained instance keeps fields such as staticSubjectText and feedbackSubjects across
		// configuration changes.
		setStyle(STYLE_NORMAL, R.style.vt_dialog);
        setRetainInstance(true);
        // Injection must happen before onCreateView, which uses the injected eventBus and
        // principalService.
        TutoringToolsApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parentContainer, Bundle savedInstanceState)
	{
        View view = inflater.inflate(R.layout.dialog_send_feedback, parentContainer);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the feedback-type events only
        // arrive while the view exists.
        eventBus.register(this);

		unselectableSpinnerHint = this.getString(R.string.hint_select_topic);

		// A missing or empty title argument falls back to the default feedback title.
		String title = getStringArgument(PARAM_TITLE);
		if(StringUtils.isEmpty(title))
		{
			this.getDialog().setTitle(R.string.title_activity_send_feedback);
		}
		else
		{
			this.getDialog().setTitle(title);
		}

		fromText.setText(getStringArgument(PARAM_FROM));
		messageText.setFocusableInTouchMode(true);
		messageText.requestFocus();

		setupFooter(view.findViewById(R.id.footer));

        staticSubjectText = getStringArgument(PARAM_STATIC_SUBJECT);
        if(!StringUtils.isEmpty(staticSubjectText))
        {
            subjectText.setText(staticSubjectText.trim());
            subjectText.setVisibility(View.VISIBLE);
            subjectSpinner.setVisibility(View.GONE);
        }
        else
        {
            subjectText.setVisibility(View.GONE);
            subjectSpinner.setVisibility(View.VISIBLE);
            // This progress dialog is hidden by whichever onEvent handler receives the service's
            // answer for this dialog.
            showProgressDialog(R.string.progress_loading);
            principalService.fetchFeedbackTypes(this);
        }

		return view;
	}

	@Override
	public void onDestroyView(){
        // Undoes the registration and view binding made in onCreateView. For a retained instance,
        // the dialog's dismiss message is then cleared so that destroying the view on a
        // configuration change does not dismiss the dialog being kept.
        eventBus.unregister(this);
        unbinder.unbind();
        //noinspection ConstantConditions
        if((getDialog() != null) && getRetainInstance()) {
            //Remove in dialogs setRetainInstance(true)
            getDialog().setDismissMessage(null);
        }
		super.onDestroyView();
	}

	// the send button push/click listener
	private void onSendClicked(@SuppressWarnings("unused") View clientView)
	{
		sendFeedback();
	}

	private void onFeedbackCancelClicked(@SuppressWarnings("unused") View clientView)
	{
		// A cancel is tracked as a Selected action with a Cancelled result before the dialog
		// closes.
		analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
			.setCategory(AnalyticsEvent.AnalyticsCategory.SendFeedback)
			.setAction(AnalyticsEvent.Action.Selected)
			.setResult(AnalyticsEvent.AnalyticsOutcome.Cancelled)
			.build());
		dismiss();
	}

    public void setupFooter(View root)
	{
		final SendFeedbackDialog that = this;
		// The footer's positive button sends and its negative button cancels, both through the
		// handlers above.
		new FooterButtonsContainer.Builder().
			setFooterView(root).
			setShowDivider(false).
			setPositiveButton(getString(R.string.button_send_feedback), that::onSendClicked).
			setNegativeButton(getString(R.string.button_cancel), that::onFeedbackCancelClicked).
			build();
	}

	public final String getSelectedSubject()
	{
        if(!StringUtils.isEmpty(staticSubjectText))
        {
            return staticSubjectText.trim();
        } else {
			// Before the types load there is no selected item, so the hint is returned and
			// validation rejects it.
			Object selectedItem = subjectSpinner.getSelectedItem();
			// Position 0 is the hint, so a spinner left on its first row also yields the hint and
			// fails the topic check.
			return selectedItem == null ? unselectableSpinnerHint : selectedItem.toString().trim();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PrincipalService.FeedbackTypesEvent event)
	{
		// Events answering another subscriber's request are ignored.
		if(!event.isRequestedBy(this)) return;

		hideProgressDialog();

        // For types A and B the list becomes [hint, A, B]. With no types it is just [hint], so a
        // general-feedback entry is appended and at least one topic can be chosen.
        feedbackSubjects = CollectionUtils.map(event.feedbackTypes, SendFeedbackDialog::feedbackTypeName);
        feedbackSubjects.add(0, unselectableSpinnerHint);

		if(feedbackSubjects.size() == 1)
		{
			feedbackSubjects.add(getString(R.string.subject_general_feedback));
		}

		SpinnerListAdapter spinnerAdapter = new SpinnerListAdapter(getContext(), feedbackSubjects)
		{
			// Position 0 still appears as the initial selection; only choosing it from the list is
			// blocked.
			@Override
			public boolean isEnabled(int position)
			{
				// Disable the first item from Spinner
				// First item will be use for hint
				return position != 0;
			}
		};
		subjectSpinner.setAdapter(spinnerAdapter);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PrincipalService.ErrorEvent event)
	{
		if(!event.isRequestedBy(this)) return;

		// No adapter is set on failure, so getSelectedSubject returns the hint and any send
		// attempt fails with the missing-topic message.
		hideProgressDialog();
		// No need to dismiss.
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The dialog is resized on every resume, including after configuration changes.
		resizeDialog();
	}
}
