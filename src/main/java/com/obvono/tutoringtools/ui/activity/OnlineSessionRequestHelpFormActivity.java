/*
 * Collects a session help request and returns it to the caller. A left/right switcher sets the
 * problem origin (left is ME, right is OTHER_PARTY). Five switches mark issue kinds, and tapping a
 * label toggles its switch. Sending checks the phone number only when one was typed, then copies
 * every widget's state into the HelpRequest and finishes with RESULT_OK. Back is tracked as a
 * cancel, and the after-hours message opens an e-mail chooser.
 */
package com.obvono.tutoringtools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.HelpRequest;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.LeftRightSwitcher;

import unnamed.DateFormatter2;
import unnamed.PrincipalService;
import unnamed.StringUtils;

/**
 * Form screen for a session help request; the filled HelpRequest goes back to the caller as
 * the result extra "paramExtraRequestHelpFormData".
 */
public class OnlineSessionRequestHelpFormActivity extends VTActivity implements LeftRightSwitcher.SwitcherListener
{
	@Inject
	public PrincipalService principalService;

	@BindView(value = R.id.problem_origination_switcher)
	LeftRightSwitcher problemOriginationSwitcher;
	@BindView(value = R.id.after_hours_message)
	TextView afterHoursMessage;
	@BindView(value = R.id.phone_text)
	EditTextValidate phoneText;
	@BindView(value = R.id.describe_issue)
	EditText issueDescription;
	@BindView(value = R.id.audio_switch)
	SwitchCompat audioIssueSwitch;
	@BindView(value = R.id.video_switch)
	SwitchCompat videoIssueSwitch;
	@BindView(value = R.id.network_switch)
	SwitchCompat networkIssueSwitch;
	@BindView(value = R.id.file_upload_switch)
	SwitchCompat fileUploadIssueSwitch;
	@BindView(value = R.id.other_switch)
	SwitchCompat otherIssueSwitch;
	@BindView(value = R.id.hoursMessageTextView)
	TextView hoursMessageTextView;

	/**
	 * Created with the activity so the switcher callbacks always have an object to write to. The
	 * other fields are filled only on submit.
	 */
	private HelpRequest requestFormData = new HelpRequest();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.RequestSessionHelp);

		super.onCreate(savedInstanceState);
		setContentView(2131558457);

		ButterKnife.bind(this);
		hoursMessageTextView.setText(DateFormatter2.formatHours(this, 2131887126));

		// Injection comes after binding but before setupViews, which reads principalService to pick the
		// right-hand label.
		TutoringToolsApplication.getComponent().inject(this);

		// The origin defaults to ME until onRightSelected changes it.
		requestFormData.setProblemOrigination(HelpRequest.ProblemOrigin.ME);

		setupViews();

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// No result is set on Back, so the caller receives RESULT_CANCELED; the event records the
		// cancel.
		analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder().setScreen(AnalyticsEvent.AnalyticsCategory.RequestSessionHelp).setAction(AnalyticsEvent
				  .Action.Submit)
				  .setResult(AnalyticsEvent.AnalyticsOutcome.Cancelled).build());
	}

	private void setupViews()
	{
		// The right-hand label depends on whether the principal is a tutor.
		problemOriginationSwitcher.setRightText(getString(principalService.isTutor() ? 2131886926 :
				  2131886930));
		problemOriginationSwitcher.setSwitcherListener(this);

		// The watcher reformats the phone number as it is typed.
		phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// The "%s" placeholder is replaced by the underlined, colored e-mail address
		final ForegroundColorSpan newForeground = new ForegroundColorSpan(ContextCompat.getColor(this, 2131099781));
		SpannableString emailString = StringUtils.formatSpans(getString(2131887124), new StringUtils
				  .SpanReplacement("%s", getString(2131887125), new UnderlineSpan(), newForeground));
		afterHoursMessage.setText(emailString);
	}

	private void submitRequest()
	{
		if (requestFormData != null)
		{
			requestFormData.setAudioProblem(audioIssueSwitch.isChecked());
			requestFormData.setVideoProblem(videoIssueSwitch.isChecked());
			requestFormData.setFileUploadProblem(fileUploadIssueSwitch.isChecked());
			requestFormData.setNetworkProblem(networkIssueSwitch.isChecked());
			requestFormData.setOtherProblem(otherIssueSwitch.isChecked());
			requestFormData.setIssueDescribed(issueDescription.getText().toString());
			// A phone number is stored only when one was typed; otherwise the request's phone is
			// left as it was.
			if (StringUtils.isNotEmpty(phoneText.getText().toString()))
				requestFormData.setPhoneNumber(phoneText.getText().toString());
		}

		Intent intent = new Intent();
		intent.putExtra("paramExtraRequestHelpFormData", requestFormData);

		// The caller reads the request from the result extra when this activity finishes.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@OnClick
	void onSwitchLabelClicked(View view)
	{
		if (view == null)
			return;
		// A label's switch carries the label's tag with "tagSwitchAppended" added
		String buttonId = (String) view.getTag();
		// Labels without a tag or a parent are ignored.
		if (buttonId == null || view.getParent() == null)
			return;
		// The search covers only the label's parent. For example, a label tagged "audio" toggles
		// the switch tagged "audiotagSwitchAppended".
		View switchView = ((View) view.getParent()).findViewWithTag(buttonId + "tagSwitchAppended");
		if (switchView != null && switchView instanceof SwitchCompat)
			((SwitchCompat) switchView).toggle();
	}

	@OnClick
	void onSendHelpRequestButtonClicked()
	{
		// An empty phone number is allowed. A non-empty one must pass isValid, or a toast is shown
		// and the form stays open.
		if (StringUtils.isNotEmpty(phoneText.getText().toString()) && !phoneText.isValid())
        {
        	Toast.makeText(this, getString(2131887339),
        			  Toast.LENGTH_LONG).show();
        }
		else
		{
			submitRequest();
		}
	}

	@Override
	public void onLeftSelected()
	{
		if (requestFormData != null)
			requestFormData.setProblemOrigination(HelpRequest.ProblemOrigin.ME);

	}

	@Override
	public void onRightSelected()
	{
		if (requestFormData != null)
			requestFormData.setProblemOrigination(HelpRequest.ProblemOrigin.OTHER_PARTY);

	}

	@OnClick
	void onEmailClicked()
	{
		// A mailto URI built from the address string, together with a chooser, lets the user pick
		// any mail app.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
				  getString(2131887125), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(2131887127));
		startActivity(Intent.createChooser(emailIntent, getString(2131887127)));
	}
}
