/*
 * Edits a non-client user's profile: it loads first name, last name and email from AccountStore
 * into three edit fields, and on save it validates them, compares the trimmed text with the values
 * loaded at start, and sends one update through the injected ProfileService only when something
 * differs. The result comes back as an event on the event bus, which the dialog joins in onCreate
 * and leaves in onDestroy, so registration spans the retained fragment rather than a single view.
 * Cancel reuses the same comparison to decide whether to ask before discarding edits. A password
 * row opens a separate change-password dialog.
 */
package com.obvono.tutoringtools.dialog;

import android.app.AlertDialog;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.FragmentManager;
import unnamed.Logger;
import unnamed.ProfileService;
import unnamed.UserProfile;

public class ProfileNonClientDialog extends BaseDialog implements CallRequester
{
	@BindView EditText firstName;
	@BindView EditText lastName;
	@BindView EditText email;

    @Inject public ProfileService updater;
    @Inject public EventBus eventBus;

	private Unbinder unbinder;
	/**
	 * Hold the values read by populateFields, untrimmed, as the baseline for collectChanges; they
	 * stay null when no profile is stored, and then any field text, even empty, counts as a change
	 * because "".equals(null) is false.
	 */
	private String savedFirstName;
	private String savedLastName;
	private String savedEmail;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Tracked in onCreate, so with the retained instance a screen view is recorded once per
		// fragment, not once per view recreation.
		analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.View).build());

		setStyle(STYLE_NORMAL, R.style.dialog);
		// Retaining the instance keeps the saved values, the injected services and the bus
		// registration across configuration changes; onDestroyView relies on this flag.
		setRetainInstance(true);

        // Injection must come before register, because eventBus is null until the component fills
        // it.
        TutoringToolsApplication.getComponent().inject(this);
        eventBus.register(this);
	}
        
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        eventBus.unregister(this);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_dialog_profile_non_client, container);
		// Binding must precede populateFields and the footer setup, which both touch bound views;
		// the Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, layout);

		getDialog().setTitle(R.string.tileProfile);

		populateFields();
		initFooter(layout.findViewById(R.id.buttons_footer));

		return layout;
	}

    public void initFooter(View layout)
    {
        new FooterButtonsContainer.Builder()
                .setView(layout)
                .setVertical(false)
                .setPositiveButton(getString(R.string.saveText), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        save();
                    }
                })
                .setNegativeButton(getString(R.string.cancelText), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        cancel();
                    }
                })
                .build();
    }
    
    @Override
	public void onResume()
	{
		// Tablets get a fixed width from a dimension resource; phones get a full-width,
		// content-height window, applied before super.onResume.
		if (DialogUtils.isTablet(getContext()))
		{
			setDialogWidth(R.dimen.dialogWidth);
		}
		else
		{
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}

		super.onResume();
	}

	private void populateFields()
	{
		UserProfile userProfile = AccountStore.getUserProfile();

		if (null != userProfile)
		{
			savedFirstName = userProfile.getFirstName();
			savedLastName = userProfile.getLastName();
			savedEmail = userProfile.getEmail();

			firstName.setText(null == savedFirstName ? "" : savedFirstName);
			lastName.setText(null == savedLastName ? "" :  savedLastName);
			email.setText(null == savedEmail ? "" :  savedEmail);
		}
	}

	@Override
	public void onDestroyView()
	{
		unbinder.unbind();

        // For a retained dialog fragment, clearing the dismiss message keeps the old dialog's
        // teardown from dismissing the fragment when its view is destroyed during a configuration
        // change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	/**
	 * Carries no id here; the binding class attaches it to the view with id password.
	 */
	@OnClick void onPasswordClicked() 
	{
        FragmentManager fragmentManager = getFragmentManager();

		new PasswordChangeDialog().show(fragmentManager, "changePassword");
	}

	/**
	 * Either argument may be null, and the caller picks the output it needs: a text notice for
	 * cancel, or a change list for save. At most one Update is added no matter how many fields
	 * differ, and it always carries all three trimmed values.
	 */
	private void collectChanges(StringBuilder builder, List<ProfileService.Change> changes)
	{
		String firstNameValue = firstName.getText().toString().trim();
		String lastNameValue = lastName.getText().toString().trim();
		String emailValue = email.getText().toString().trim();

		// Comparison is case-sensitive and trims only the field text: saved "Ann" against field "
		// Ann " counts as unchanged, but saved "Ann " against the same field counts as changed.
		if (!firstNameValue.equals(savedFirstName) || !lastNameValue.equals(savedLastName) || !emailValue.equals(savedEmail))
		{
			if (null != builder)
			{
				builder.append('\n');
				builder.append(getString(R.string.ChangedProfileData));
			}

			if (null != changes)
				changes.add(new ProfileService.Update(getString(R.string.errorPasswordMustBeSet), firstNameValue, lastNameValue, emailValue, null));
		}
	}

    void save() 
    {
    	StringBuilder message = new StringBuilder();
		// The three checks share one message builder, and each receives the id returned by the
		// previous check, starting from -1; save treats any non-empty message as a validation
		// failure.
		int firstNameId = ExpandAnimator.checkField(getView(), message, R.id.firstName, R.string.errorProfileFirstNameEmpty, -1);
		int lastNameId = ExpandAnimator.checkField(getView(), message, R.id.lastName, R.string.errorProfileLastNameEmpty, firstNameId);
		int emailId = ExpandAnimator.checkField(getView(), message, R.id.email, R.string.errorProfileEmailEmpty, lastNameId);

		if (0 == message.length())
		{
			List<ProfileService.Change> changes = new ArrayList();

			collectChanges(null, changes);

			// With nothing changed the dialog closes without calling the service; otherwise it
			// stays open behind a progress indicator until onEventMainThread receives the result.
			if (changes.isEmpty())
				dismiss();
			else
			{
                showProgress(R.string.saveStatus);
                updater.update(changes);
			}
		}
		else
		{
			// Drops the first character of the collected text before display; the builder is
			// non-empty in this branch, so the call cannot go out of range.
			message.deleteCharAt(0);

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(getString(R.string.tileProfile));
			// The alert cannot be cancelled by back or outside taps, so OK is the only way out; it
			// then moves focus to the view with emailId when that id is not -1 and the dialog's
			// view still exists.
			builder.setCancelable(false).setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener()
			  {
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();

						// getView() can be null if the dialog's view was destroyed while the alert
						// was showing.
						if (-1 != emailId && null != getView())
						{
							TextView control = (TextView) getView().findViewById(emailId);

							if (null != control)
							{
								control.setFocusableInTouchMode(true);
								control.requestFocus();
							}
						}
					}
			 });

			AlertDialog alert = builder.create();
			View layout = alert.getLayoutInflater().inflate(R.layout.layout_alert_dialog, null);
			TextView text = (TextView) layout.findViewById(R.id.text);

			text.setText(message.toString());
			alert.setView(layout);
			alert.show();

			// The validation text is recorded as the details of a Save action.
			analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.Save).details(message.toString()).build());
		}
    }

	/**
	 * Only the text output of collectChanges is used: an empty builder means no edits, so the
	 * cancel is tracked and the dialog closes at once; otherwise the user confirms first.
	 */
	void cancel() 
	{
		StringBuilder builder = new StringBuilder();

		collectChanges(builder, null);

		String message = 0 == builder.length() ? null : builder.toString();

		if (null == message)
		{
		    analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.Update).status(AnalyticsEvent.EventStatus.Cancelled).build());

			dismiss();
		}
		else
		{
			AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());

			builder2.setTitle(getString(2131887408));
			// The positive button only closes the alert and leaves the profile dialog open with
			// its edits; the negative "don't save" button also dismisses the profile dialog.
			builder2.setCancelable(false).setPositiveButton(getString(R.string.cancelText), new DialogInterface.OnClickListener()
			  {
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
			 }).setNegativeButton(getString(R.string.dontSaveText), new DialogInterface.OnClickListener()
			 {
				 @Override
				 public void onClick(DialogInterface dialog, int id)
				 {
					 analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.Save).status(AnalyticsEvent.EventStatus.Cancelled).build());

					 dialog.cancel();
					 dismiss();
				 }
			 });

			AlertDialog alert2 = builder2.create();
			View layout = alert2.getLayoutInflater().inflate(R.layout.layout_alert_dialog, null);
			TextView text = (TextView) layout.findViewById(R.id.text);

			// The notice from collectChanges starts with a newline, and it is inserted into the
			// profileSaveConfirmText format.
			text.setText(getString(R.string.profileSaveConfirmText, message));
			alert2.setView(layout);
			alert2.show();
		}
	}

    /**
     * Delivered on the main thread because it hides progress, dismisses and shows alerts.
     */
    @Subscribe
    (
            threadMode = ThreadMode.MAIN
    )
	public void onEventMainThread(ProfileService.Result tGetResult)
	{
        // Progress is hidden first, in every branch, since it was shown just before the update was
        // sent.
        hideProgress();

        if (tGetResult.isSuccess())
		{
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.Save).status(AnalyticsEvent.EventStatus.Success).build());

            Logger.info("Update operations success");
			dismiss();
		}
		else
		{
		    // An unauthorized result goes to MainActivity.finishSyncAndRelaunch with the bus,
		    // activity and server message; no analytics event is recorded in this branch.
		    if (tGetResult.isUnauthorized())
		        MainActivity.finishSyncAndRelaunch(eventBus, getActivity(), tGetResult.message);
		    else
            {
                String message = tGetResult.getMessage();

                analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Profile).action(AnalyticsEvent.Action.Save).error(tGetResult.message).build());

                // errorFormatter receives both getMessage() and the public message field.
                DialogUtils.showAlert(getActivity(), (String) getString(R.string.errorSaveTitle), (String) getString(R.string.errorFormatter, message, tGetResult.message));
                Logger.error("Update operations failure %s", tGetResult.message);
            }
		}
	}
}
