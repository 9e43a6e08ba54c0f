/*
 * Lets a client rate a tutoring appointment and leave written feedback, then submits both through
 * TutorApi. onCreate binds views, reads the required appointment id from the intent and loads the
 * appointment. The loaded appointment decides whether the rating notice is visible and fills a
 * help blurb with the tutor's name as a tappable span. Confirm sends the rating, trimmed text and
 * share flag. On success a closing dialog appears whose content depends on whether the rating is
 * at or below RatingThresholds.LOW_RATING_MAX, and leaving it finishes the activity. Back, the
 * toolbar up arrow and Cancel all pass through confirmDiscardChanges.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClientRatingResponse;
import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger2;
import unnamed.PrincipalService;
import unnamed.RatingThresholds;
import unnamed.ScheduleService;
import unnamed.TutorApi;
import unnamed.StringUtils;

/**
 * View and submit tutor feedback for a specific appointment.
 * Recieves an id of the appointment upon launch.
 */
public class SessionTutorFeedbackActivity extends VTActivity {
	/**
	 * eventBus must be set before onCreate registers the activity with it; onDestroy unregisters
	 * it again.
	 */
	public EventBus eventBus;
	public ScheduleService scheduleService;
	public PrincipalService principalService;
	public TutorApi api;

	@BindView(R.id.clearButton)
	Button clearButton;
	@BindView(R.id.feedback)
	EditText feedback;
	@BindView(R.id.ratingView)
	RatingView ratingView;
	@BindView(R.id.text_call_blurb)
	TextView textCallBlurb;
	@BindView(R.id.shareWithTutor)
    CheckBox shareWithTutorCheckbox;
	@BindView(R.id.ratingMessage)
	TextView ratingMessage;

	/**
	 * These are the baselines for confirmDiscardChanges. Feedback starts as the empty string, and
	 * the rating is whatever the RatingView shows when readIntentExtras runs, so any typed text or
	 * rating change counts as unsaved.
	 */
	private String originalFeedback;
	private int originalRating;
	/**
	 * This id is a required intent extra: readIntentExtras throws without it, and both the load
	 * and the submit calls use it.
	 */
	private long appointmentId;
	/**
	 * Written only on the UI thread after a successful load; it stays null if the load fails.
	 */
	private TutoringAppointment appointment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.SessionRating);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_session_tutor_feedback);
		// Binding must come before readIntentExtras, which reads the rating view, and before the
		// footer and load steps, which touch bound views.
		ButterKnife.bind(this);
		TutoringToolsApplication.getComponent().inject(this);

		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		eventBus.register(this);
		// Without a link movement method, the clickable span placed in the blurb would not react
		// to taps.
		textCallBlurb.setMovementMethod(LinkMovementMethod.getInstance());

		setupToolbar();
		readIntentExtras();
		setupFooterButtons();
		// Runs last, so appointmentId has already been read from the intent.
		loadAppointment();
	}

	private void loadAppointment() {
		// Both outcomes post their view changes through runOnUiThread, which runs them immediately
		// when already on the main thread.
		this.api.getTutoringAppointment(
				appointmentId,
				new TutorApi.SuccessCallback<TutoringAppointment>() {
					@Override
					public void onSuccess(TutoringAppointment params) {
						onAppointment(params);
					}

					public void onAppointment(TutoringAppointment appointment) {
						// The rating notice shows only when the appointment already has a rating;
						// either failure callback hides it.
						setRatingMessageVisible(appointment.hasRating());
						runOnUiThread(() -> {
							SessionTutorFeedbackActivity.this.appointment = appointment;
							// The tutor's display name is the value for the %1$s placeholder. A
							// missing tutor or name becomes an empty string via nullToEmpty. The
							// span's target is a mailto address built from the help email
							// resource.
							textCallBlurb.setText(
									createLinkedText(
											getString(R.string.text_call_blurb_tutor),
											StringUtils.nullToEmpty(appointment.getTutoringAppointmentTutor() == null ? null : appointment.getTutoringAppointmentTutor().getDisplayName()),
											"mailto:" + getString(R.string.help_form_after_hours_email_address)
									)
							);
						});
					}
				},
				new TutorApi.ErrorCallback() {
					@Override
					public void onError(String message) {
								Logger2.error("failed to lookup appointment by id - %d. error:%s", appointmentId, message);
								setRatingMessageVisible(false);
					}

					@Override
					public void onUnauthorized() {
								Logger2.error("failed to lookup appointment by id - %d. error:unauthorized", appointmentId);
								setRatingMessageVisible(false);
					}
				});
	}

	/**
	 * Callable from any thread because the visibility change is posted to the UI thread; GONE also
	 * removes the notice from layout.
	 */
	private void setRatingMessageVisible(boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ratingMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
		}});
	}

	/**
	 * Passes name for the %1$s placeholder together with a color span and a clickable span that
	 * opens url with ACTION_VIEW. Any TextView showing the result needs LinkMovementMethod for
	 * taps to register.
	 */
	private SpannableString createLinkedText(String message, String name, final String url) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.vt_blue));
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// The underline is turned off, so the link is marked only by the color span.
				ds.setUnderlineText(false);
			}
		};
		return StringUtils.format(
				message,
				new StringUtils.FormatArg("%1$s", name, clickableSpan, colorSpan)
		);
	}

	private void setupToolbar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24px);
		}
		setToolbarTitle(R.string.title_activity_student_profile_feedback);
	}

	/**
	 * Must run after ButterKnife.bind, because it reads the rating view's current value as the
	 * rating baseline.
	 */
	private void readIntentExtras() {
		originalFeedback = "";
		originalRating = ratingView.getCurrentRating();

		Bundle extras = getIntent().getExtras();
		// A missing id throws here, so onCreate fails instead of opening a screen with no
		// appointment to rate.
		if (extras != null && extras.containsKey("paramAppointmentId")) {
			appointmentId = extras.getLong("paramAppointmentId");
		} else {
			throw new RuntimeException("Session tutor feedback activity wasn't given an appointment ID to work with");
		}
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);

		super.onDestroy();
	}

	public void setupFooterButtons() {
		// Confirm submits straight away. Cancel goes through onBackPressed, so unsaved changes
		// still bring up the discard prompt.
		new FooterButtonsContainer.Builder()
				.setFooterView(findViewById(R.id.footer_container))
				.setPositiveButton(getString(R.string.button_confirm), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						submitFeedback();
					}
				})
				.setNegativeButton(getString(R.string.button_cancel), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						goBack();
					}
				})
				.build();
	}

	private void goBack() {
		onBackPressed();
	}

	private void submitFeedback() {
		// Progress is shown before the call and hidden by onFeedbackSaved or onFeedbackError, both
		// of which are posted to the UI thread. The feedback text is trimmed, matching the trimmed
		// comparison in confirmDiscardChanges.
		showProgress(R.string.text_saving_info);
		api.rateTutoringAppointment(appointmentId, ratingView.getCurrentRating(), feedback.getText().toString().trim(), shareWithTutorCheckbox.isChecked(),
				response -> runOnUiThread(() -> onFeedbackSaved(response)),
				new TutorApi.ErrorCallback() {
					@Override
					public void onError(String message) {
						runOnUiThread(() -> onFeedbackError(false, message));
					}

					@Override
					public void onUnauthorized() {
						runOnUiThread(() -> onFeedbackError(true, null));
					}
				});
	}

	@Override
	public void onBackPressed() {
		// A true result means the prompt is showing, so leaving is left to the dialog's buttons.
		if (!confirmDiscardChanges()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false when nothing changed: the trimmed feedback equals originalFeedback and the
	 * rating equals originalRating. For example, typing only spaces counts as unchanged. In that
	 * case it logs a cancelled rating event. Otherwise it shows the prompt and returns true; Save
	 * submits, while Discard logs the same cancelled event and finishes.
	 */
	private boolean confirmDiscardChanges()
	{
		if (feedback.getText().toString().trim().equals(originalFeedback) && ratingView.getCurrentRating() == originalRating) {
			analyticsService.track(new AnalyticsEventBuilder()
					.setCategory(analyticsScreen)
					.setAction(AnalyticsEvent.Action.Submit)
					.setElement(AnalyticsEvent.AnalyticsFlow.Rating)
					.setResult(AnalyticsEvent.AnalyticsOutcome.Cancelled)
					.build());
			return false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.title_unsaved_changes));
		// Not cancelable, so the user has to pick Save or Discard to close the prompt.
		builder.setCancelable(false)
				.setPositiveButton(getString(R.string.button_save), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						submitFeedback();
					}
				})
				.setNegativeButton(getString(R.string.button_discard), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						analyticsService.track(new AnalyticsEventBuilder()
								.setCategory(analyticsScreen)
								.setAction(AnalyticsEvent.Action.Submit)
								.setElement(AnalyticsEvent.AnalyticsFlow.Rating)
								.setResult(AnalyticsEvent.AnalyticsOutcome.Cancelled)
								.build());
						finish();
					}
				});

		AlertDialog alertDialog = builder.create();

		LayoutInflater inflater = alertDialog.getLayoutInflater();
		// The message goes into a custom layout instead of setMessage, while the title stays on
		// the builder.
		View dialogLayout = inflater.inflate(R.layout.alert_dialog_empty, null);

		TextView textMessage = (TextView) dialogLayout.findViewById(R.id.notification_message);
		textMessage.setText(R.string.text_save_changes);
		alertDialog.setView(dialogLayout);
		alertDialog.show();

		return true;
	}

	@OnClick(R.id.clearButton)
	void onClearClicked() {
		// Setting 0 counts as an unsaved change unless the rating was already 0 when the screen
		// opened.
		ratingView.setCurrentRating(0);
	}

	private void showRatingDialog() {
		// The rating is read when the dialog opens. A rating at or below LOW_RATING_MAX gets an
		// unhappy-with-tutor title and a message whose %1$s span holds the tutor number from
		// sharedPreferencesHelper. Any higher rating gets the plain already-submitted message.
		final int rating = ratingView.getCurrentRating();

		AlertDialog.Builder alertDialogBuilder = DialogUtils.createAlertDialogBuilder(this);

		alertDialogBuilder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		// Cancelling also finishes, so pressing back or tapping outside the dialog ends the
		// activity, the same as OK.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		AlertDialog alertDialog;
		if (rating <= RatingThresholds.LOW_RATING_MAX) {
			alertDialogBuilder.setTitle(getString(R.string.title_tutor_unhappy_with));
			alertDialog = alertDialogBuilder.create();
			LayoutInflater inflater = alertDialog.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.alert_dialog_empty, null);

			TextView textMessage = (TextView) dialogLayout.findViewById(R.id.notification_message);
			SpannableString fullMessage = createLinkedText(getString(R.string.text_fix_tutor), StringUtils.nullToEmpty(sharedPreferencesHelper.getTutorNumber()), "mailto:" + getString(R.string.help_form_after_hours_email_address));
			textMessage.setText(fullMessage);
			// Needed so the link inside this dialog's message responds to taps.
			textMessage.setMovementMethod(LinkMovementMethod.getInstance());
			alertDialog.setView(dialogLayout);
		} else {
			alertDialogBuilder.setMessage(R.string.text_already_submitted);
			alertDialog = alertDialogBuilder.create();
		}

		alertDialog.show();
	}

	public void onFeedbackSaved(TutoringAppointmentClientRatingResponse args) {
		// Logs a success event with the submitted rating as its value before the closing dialog is
		// shown.
		analyticsService.track(new AnalyticsEventBuilder()
			.setCategory(AnalyticsEvent.AnalyticsCategory.SessionRating)
			.setAction(AnalyticsEvent.Action.Submit)
			.setElement(AnalyticsEvent.AnalyticsFlow.Rating)
			.setResult(AnalyticsEvent.AnalyticsOutcome.Success)
			.addLabel(AnalyticsEvent.AnalyticsLabel.Value, ratingView.getCurrentRating())
			.build());

		hideProgress();
		showRatingDialog();
	}

	public void onFeedbackError(boolean unauthorized, String message) {
		hideProgress();

		// An authorization failure goes to MainActivity.showUnauthorizedError and is not tracked;
		// message is null in that case.
		if (unauthorized) {
			MainActivity.showUnauthorizedError(this);
		}
		else {
			// Every submit error that is not an authorization failure is tracked and shown in an
			// alert.
				analyticsService.track(new AnalyticsEventBuilder()
						.setCategory(AnalyticsEvent.AnalyticsCategory.SessionRating)
						.setAction(AnalyticsEvent.Action.Submit)
						.setElement(AnalyticsEvent.AnalyticsFlow.Rating)
						.setResult(AnalyticsEvent.AnalyticsOutcome.Error)
						.addLabel(AnalyticsEvent.AnalyticsLabel.Value, ratingView.getCurrentRating())
						.build());
			DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_student_profile_feedback), message, true);
		}
	}
}
