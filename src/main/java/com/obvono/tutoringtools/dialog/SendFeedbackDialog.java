/*
 * Collects a sender address, subject and message, and submits them as feedback. The subject is
 * either fixed by a "staticSubject" argument or picked from a spinner that the FeedbackEvents
 * repository fills; it answers through bus events tagged with the requesting dialog. send
 * validates all three fields and either shows one combined error alert or, when a current
 * AuthSession exists, submits through FeedbackClient, whose callbacks record analytics, report the
 * outcome and dismiss. Bus registration follows the view: it starts in onCreateView and ends in
 * onDestroyView.
 */
package com.obvono.tutoringtools.dialog;

import android.app.AlertDialog;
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

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AuthSession;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.FeedbackClient;
import unnamed.FeedbackEvents;
import unnamed.Logger;
import unnamed.StringListAdapter;
import unnamed.StringUtils;
import unnamed.Subject;
import unnamed.UserProfile;

public class SendFeedbackDialog extends BaseDialog implements CallRequester
{
	@BindView
	EditTextValidate fromText;
	@BindView
	TextView subjectText;
	@BindView
	Spinner subjectSpinner;
	@BindView
	EditText messageText;

    @Inject public EventBus eventBus;
    @Inject public FeedbackEvents subjectRepository;
    @Inject public FeedbackClient feedbackClient;

	/**
	 * Captured by send for submitFeedback and its callbacks to use.
	 */
	private String fromAddress;
	private String subject;
	private String message;
	/**
	 * The placeholder at spinner position 0, also used by send to detect that no subject was
	 * chosen.
	 */
	private String noSubjectLabel;
	private Unbinder unbinder;
	private List<String> subjectNames;
	private String staticSubject = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SendFeedback).action(AnalyticsEvent.Action.View).build());

		setStyle(STYLE_NORMAL, R.style.dialog);
		setRetainInstance(true);

        // Injection happens in onCreate, so eventBus and the repository are ready when
        // onCreateView first runs.
        TutoringToolsApplication.getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_dialog_send_feedback, container);
		unbinder = ButterKnife.bind(this, layout);

		// Registered before requestSubjects so this dialog can receive the SubjectsLoaded or Done
		// event for its own request.
		eventBus.register(this);

		noSubjectLabel = getString(R.string.noneText);

		String title = getArgument("title");

		// A missing or empty title argument falls back to the default title.
		if (StringUtils.isEmpty(title))
			getDialog().setTitle(R.string.sendFeedback);
		else
			getDialog().setTitle(title);

		fromText.setText(getArgument("from"));

        messageText.setFocusableInTouchMode(true);
        messageText.requestFocus();

		initFooter(layout.findViewById(R.id.buttons_footer));

		staticSubject = getArgument("staticSubject");

		// A non-empty static subject replaces the spinner and skips the subject request entirely.
		if (!StringUtils.isEmpty(staticSubject))
		{
			subjectText.setText(staticSubject.trim());
			subjectText.setVisibility(View.VISIBLE);
			subjectSpinner.setVisibility(View.GONE);
		}
		else
		{
			subjectText.setVisibility(View.GONE);
			subjectSpinner.setVisibility(View.VISIBLE);

			// Progress is hidden by whichever SubjectsLoaded or Done event arrives for this
			// dialog.
			showProgress(R.string.loadSubjects);
			subjectRepository.requestSubjects(this);
		}

		return layout;
	}

    public void initFooter(View layout)
    {
		new FooterButtonsContainer.Builder()
		  .setView(layout)
		  .setVertical(false)
		  .setPositiveButton(getString(R.string.sendButton), new View.OnClickListener()
             {

                 @Override
                 public void onClick(View v)
                 {
                     send();
                 }
             })
		  .setNegativeButton(getString(R.string.cancelText), new View.OnClickListener()
             {

                 @Override
                 public void onClick(View v)
                 {
                     analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SendFeedback).action(AnalyticsEvent.Action.Selected).status(AnalyticsEvent.EventStatus.Cancelled).build());

                     dismiss();
                 }
             })
		  .build();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadSubjects();
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering before unbinding keeps a late bus event from reaching handlers after the
        // views are nulled.
        eventBus.unregister(this);
        unbinder.unbind();

        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

        super.onDestroyView();
    }
    
    /**
     * A static subject wins; otherwise the spinner's selected item is used, trimmed.
     */
    private String getSubject()
	{
		if (!StringUtils.isEmpty(staticSubject))
			return staticSubject.trim();
		else
			return subjectSpinner.getSelectedItem().toString().trim();
	}
    
	public void send()
	{
		fromAddress = fromText.getText().toString().trim();
		subject = getSubject();
		message = messageText.getText().toString().trim();

		StringBuilder builder = new StringBuilder();
		EditText focusTo = null;

		// The sender fails when empty or when EditTextValidate reports it invalid; focus goes
		// first to the sender field, then to the message, and a subject error never sets focus.
		if ((fromAddress.length() < 1) || !fromText.isValid())
		{
			builder.append('\n');
			builder.append(getString(R.string.errorEmailAddressEmpty));
			focusTo = fromText;
		}

		// Case-insensitive, so the placeholder row always counts as no subject.
		if (subject.equalsIgnoreCase(noSubjectLabel))
		{
			builder.append('\n');
			builder.append(getString(R.string.errorSubjectEmpty));
		}

		if (message.length() < 1)
		{
			builder.append('\n');
			builder.append(getString(R.string.errorMessageEmpty));

			if (focusTo == null)
				focusTo = messageText;
		}

		if (builder.length() != 0)
		{
			// Each error was added with a leading newline, so removing index 0 leaves
			// newline-separated lines: an empty sender and an empty message give "A\nB".
			builder.deleteCharAt(0);

            AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
            builder2.setTitle(getString(R.string.sendFeedback));

            // A final copy is needed for the anonymous listener to capture.
            final EditText focusTo2 = focusTo;

            builder2.setCancelable(false).setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();

                    if (focusTo2 != null)
                    {
                        focusTo2.setFocusableInTouchMode(true);
                        focusTo2.requestFocus();
                    }
                }
            });

            AlertDialog alert2 = builder2.create();
            View layout = alert2.getLayoutInflater().inflate(R.layout.layout_alert_dialog, null);
            TextView text = (TextView) layout.findViewById(R.id.text);

            text.setText(builder.toString());
            alert2.setView(layout);
            alert2.show();
		}
		else
			if (null == AuthSession.current())
				DialogUtils.showAlert(getActivity(), getString(R.string.sendFeedback), getString(R.string.Unauthorized));
			else
			{
				showProgress(R.string.sendFeedbackStatus);
				submitFeedback();
			}
	}

	private void submitFeedback() 
	{
		// An empty subject is replaced by the "other" label, which is also the analytics parameter
		// in both callbacks.
		final String subjectName = StringUtils.isEmpty(subject) ? getString(R.string.other) : subject;

		feedbackClient.send(subjectName, message, fromAddress, new FeedbackClient.SuccessCallback()
        {
			@Override
			public void onSuccess(Object result)
			{
				handleSuccess((UserProfile) result);
			}

			public void handleSuccess(UserProfile profile)
			{
				Logger.info("Feedback call successful");

				analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SendFeedback).action(AnalyticsEvent.Action.Submit).param(AnalyticsEvent.AnalyticsParam.Action, subjectName)
                        .status(AnalyticsEvent.EventStatus.Success).build());

				// The success dialog is posted with runOnUiThread and skipped when no activity is
				// attached; it is built on the activity, so it is shown apart from this dialog
				// being dismissed.
				if (getActivity() != null)
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							showSuccessDialog();
						}
					});

				hideProgress();
				dismiss();
			}
		}, new FeedbackClient.ErrorCallback()
		{
			@Override
			public void onError(String error)
			{
				// The error text reported by the client is attached to the analytics event.
				analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.SendFeedback).action(AnalyticsEvent.Action.Submit).param(AnalyticsEvent.AnalyticsParam.Action, subjectName)
                        .status(AnalyticsEvent.EventStatus.Error).param(AnalyticsEvent.AnalyticsParam.Error, error).build());

				if (getActivity() != null)
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(getActivity(), getString(R.string.sendFeedbackError), Toast.LENGTH_LONG).show();
						}
					});

				hideProgress();
				dismiss();
			}

			@Override
			public void onUnauthorized()
			{
				// Like onError, the toast is posted to the UI thread, and only while an activity
				// is attached.
				if (getActivity() != null)
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(getActivity(), getString(R.string.sendFeedbackError), Toast.LENGTH_LONG).show();
						}
					});
				hideProgress();
				dismiss();

				Logger.warn("Unauthorized.  Feedback not sent.");
			}
		});
	}

	private void showSuccessDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setTitle(getString(R.string.successText));
		alertDialog.setMessage(getString(R.string.feedbackConfirmationText));
		alertDialog.setPositiveButton(getString(2131886287), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alertDialog.create().show();
	}
    
	// Fills the subject spinner once the subjects requested by this dialog are loaded.
    @Subscribe
    (
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(final FeedbackEvents.SubjectsLoaded subjectsLoaded)
    {
    	// The bus delivers to every registered dialog, so only events for this dialog's own
    	// request are handled.
    	if (subjectsLoaded.isFor(this))
    	{
            hideProgress();

            subjectNames = CollectionUtils.transform(subjectsLoaded.subjects, new CollectionUtils.ListTransform()
            {
                @Override
                public Object transform(Object item)
                {
                    return getSubjectName((Subject) item);
                }

                public String getSubjectName(Subject subject)
                {
                    return subject.getName();
                }
            });

            // The placeholder goes in at position 0; if no subjects came back, a failure label is
            // appended so the list has one more row than the placeholder. Three subjects give four
            // rows, with the first one disabled.
            subjectNames.add(0, noSubjectLabel);

            if (1 == subjectNames.size())
                subjectNames.add(getString(R.string.loadSubjectsFailure));

            StringListAdapter adapter = new StringListAdapter(getContext(), subjectNames)
            {
                @Override
                public boolean isEnabled(int position)
                {
                    // Position 0 cannot be picked from the dropdown, but it stays selected until
                    // the user chooses, which the placeholder check in send catches.
                    return 0 != position;
                }
            };

            subjectSpinner.setAdapter(adapter);
        }
    }
    
    @Subscribe
    (
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(FeedbackEvents.Done done)
    {
    	// Clears this dialog's progress without touching the spinner.
    	if (done.isFor(this))
    			hideProgress();
    }
}
