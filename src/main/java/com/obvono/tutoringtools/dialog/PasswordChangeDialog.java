/*
 * Shows a dialog where the user types a new password twice, checks it, and asks the presenter to
 * change the password for the active profile. Typed text survives recreation: onSaveInstanceState
 * stores it, onCreate reads it back, and onCreateView puts it into the fields once they exist. The
 * dialog listens on the event bus only between onResume and onPause. The outcome arrives there as
 * a success or failure event. Success shows a toast and closes the dialog. Failure either
 * relaunches through MainActivity or shows an alert and leaves the dialog open for another try.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.CallRequester;
import unnamed.ClientInfo;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.UserProfile;

public class PasswordChangeDialog extends BaseDialog implements CallRequester
{
	/**
	 * These three fields are bound in onCreateView and set to null again by the unbinder in
	 * onDestroyView, so they only hold views while the view exists.
	 */
	@BindView(R.id.editNewPassword) EditTextValidate newPassword;
	@BindView(R.id.editConfirmPassword) EditTextValidate secondPassword;
	@BindView(R.id.txtPasswordRequirements) TextView passwordRequirements;

	private Unbinder unbinder;
	/**
	 * These hold values restored in onCreate until onCreateView can apply them, because the fields
	 * are not bound yet in onCreate.
	 */
	private String restoredNewPassword;
	private String restoredSecondPassword;
	/**
	 * The requirement text and the check in submit both read this one value, so the message and
	 * the rule cannot differ.
	 */
	private int minPasswordLength;

	/**
	 * Neither field is assigned in this class, yet onResume, onPause and submit dereference them,
	 * so they must be set before the dialog resumes.
	 */
	public EventBus eventBus;
	public ClientInfo presenter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.ChangePassword).setAction(AnalyticsEvent.Action.View).build());
		setStyle(DialogFragment.STYLE_NORMAL, 2131952190);

		minPasswordLength = 8;

		if (savedInstanceState != null)
		{
			// Both keys are written together in onSaveInstanceState, so they are either both
			// present or both absent.
			restoredNewPassword = savedInstanceState.getString("newPassword");
			restoredSecondPassword = savedInstanceState.getString("secondPassword");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.dialog_password_change, container);
		unbinder = ButterKnife.bind(this, rootView);
		// Injection runs after binding and before any listener can call submit.
		TutoringToolsApplication.getAppComponent().inject(this);

		//noinspection ConstantConditions
		getDialog().setTitle(R.string.password_change_title);
		passwordRequirements.setText(getString(R.string.login_password_min_length, minPasswordLength));

		// Only the first value is checked, because both were saved together.
		if (restoredNewPassword != null)
		{
			newPassword.setText(restoredNewPassword);
			secondPassword.setText(restoredSecondPassword);
		}

		setupFooter(rootView.findViewById(R.id.linearFooterButtonsContainer));
		return rootView;
	}

	public void setupFooter(View footerContainer)
	{
		new FooterButtonsContainer.Builder()
				.setView(footerContainer)
				.setDividerVisible(false)
				.setPositiveButton(getString(R.string.button_submit), new View.OnClickListener()
				{
					@Override public void onClick(View v) { submit(); }
				})
				.setNegativeButton(getString(R.string.button_gen_cancel), new View.OnClickListener()
				{
					@Override public void onClick(View v) { cancel(); }
				})
				.build();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read in onCreate.
		savedInstanceState.putString("newPassword", newPassword.getText().toString());
		savedInstanceState.putString("secondPassword", secondPassword.getText().toString());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Events posted while paused do not reach this dialog.
		eventBus.unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshState();
		// Registering after refreshState means results are handled only while the dialog is in the
		// foreground.
		eventBus.register(this);
	}

	@Override
	public void onDestroyView()
	{
		unbinder.unbind();

		// Fix bug with dialogs retained during rotation
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	void submit()
	{
		// Both inputs are trimmed, so surrounding spaces do not count. For example, "  abc1234  "
		// becomes "abc1234", which is 7 characters and fails the minimum of 8. The trimmed value
		// is what gets sent.
		String s1 = newPassword.getText().toString().trim();
		String s2 = secondPassword.getText().toString().trim();

		String error = null;

		// The length check runs first, so a pair that is both short and mismatched shows only the
		// length message.
		if (s1.length() < minPasswordLength)
			error = getString(R.string.login_password_min_length, minPasswordLength);
		else if (!s1.equals(s2))
			error = getString(R.string.login_password_not_match);

		// Show error popup
		if (error != null)
		{
			DialogUtils.showAlert(getActivity(), getString(R.string.password_change_title), error);
			return;
		}
		//All good fire away
		else
		{
			// With no active profile, nothing happens: no progress indicator, no alert, and the
			// dialog stays open.
			UserProfile activeProfile = AccountStore.getActiveProfile();
			if (activeProfile != null)
			{
				showProgress(R.string.password_saving);
				// The profile's current password is sent along with the new one. The reply comes
				// back as one of the two events below.
				presenter.changePassword(activeProfile.getUserId(), activeProfile.getUserName(), activeProfile.getPassword(), s1);
			}
		}
	}

	void cancel()
	{
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.ChangePassword).setAction(AnalyticsEvent.Action.Selected).setResult(AnalyticsEvent.Result.Cancelled).build());
		dismiss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClientInfo.PasswordChangedEvent event)
	{
		hideProgress();
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.ChangePassword).setAction(AnalyticsEvent.Action.Selected).setResult(AnalyticsEvent.Result.Success).build());
		DialogUtils.showToast(null, getContext(), getString(R.string.password_change_success), Toast.LENGTH_LONG);
		dismiss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClientInfo.PasswordChangeFailedEvent event)
	{
		hideProgress();
		FragmentActivity activity = getActivity();
		// getActivity is null once the dialog is detached. In that case the failure is dropped
		// after the progress indicator is hidden.
		if (activity != null)
		{
			// The relaunch path skips the analytics event and the alert.
			if (event.shouldRelaunch())
					MainActivity.finishSyncAndRelaunch(eventBus, activity, event.message);
			else
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.ChangePassword).setAction(AnalyticsEvent.Action.Selected).setError(event.message).build());
				DialogUtils.showAlert(activity, getString(R.string.password_change_title), event.message);
			}
		}
	}

}
