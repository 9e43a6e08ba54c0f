/*
 * Lets a tutor edit weekly availability for one area, one weekday at a time, and then sends the
 * whole week back as a single request. Two maps keyed by day index 0 to 6 hold the loaded schedule
 * and the working copy. The picker shows only the current day, so its ranges are written back into
 * the working map before every day change, exit check, save and state save. Loading, saving and
 * failure arrive as bus events handled on the main thread, and the result stays RESULT_CANCELED
 * unless a save succeeds.
 */
package com.obvono.tutoringtools.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.control.SvgImageView;
import com.obvono.common.control.TimeRangePicker;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.FooterButtonsContainer;
import com.obvono.tutoringtools.view.RippleImageView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.AppInfo;
import unnamed.AvailabilityRequest;
import unnamed.AvailabilitySlot;
import unnamed.CallRequester;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.ExpandAnimator;
import unnamed.Logger;
import unnamed.ScheduleCodec;
import unnamed.SettingsSaveManager;
import unnamed.TimeRange;

public class AvailabilityEditActivity extends VTActivity
						implements CallRequester
{	
	/**
	 * Direction of the header slide when the day changes; None redraws the day in place without
	 * animation.
	 */
	enum SlideDirection
	{
		ToLeft,
		None,
		ToRight,
	}
	
	@Inject
	public SettingsSaveManager availabilityController;
	@Inject
	public EventRegistrar eventRegistrar;
	
	@BindView(R.id.timerange)
	TimeRangePicker timeRange;
	
	private TextView firstDayLabel;
	private TextView secondDayLabel;
	private ViewFlipper dayFlipper;
	/**
	 * Tracks which of the two flipper labels is showing; the hidden one receives the next day's
	 * name before the flip.
	 */
	private boolean firstLabelActive = true;
	/**
	 * Comes from DateFormatSymbols.getWeekdays(), which runs from 1 for Sunday to 7 for Saturday,
	 * so a day index d is shown as weekdayNames[d + 1].
	 */
	private String[] weekdayNames;
	/**
	 * Current day index, 0 to 6 with wraparound; the default 1 shows weekdayNames[2], Monday.
	 */
	private int dayOfWeek = 1;
	
	private Animation slideInFromLeft;
	private Animation slideInFromRight;
	private Animation slideOutToLeft;
	private Animation slideOutToRight;
	/**
	 * Defaults used when neither the intent nor saved state supplies an area.
	 */
	private String areaCode = "online";
	private String areaName = "Online";
	
	/**
	 * True from the start of a day's fade-out until its end, while the picker still holds the
	 * previous day's ranges but dayOfWeek already points at the new day.
	 */
	private boolean animating = false;
	
	/**
	 * Working copy per day index; a day may be absent, which hasDifferences treats like an empty
	 * list.
	 */
	private Map<Integer, List<TimeRange>> editedWeeks = new HashMap<>();
	/**
	 * Schedule as loaded, compared against editedWeeks to find the changed days.
	 */
	private Map<Integer, List<TimeRange>> originalWeeks = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setAnalyticsScreen(AnalyticsEvent.Screen.TutorEditAvailability);
		
		super.onCreate(savedInstanceState);
		customActionBar = true;
		setContentView(R.layout.activity_availability_edit);
		
		ButterKnife.bind(this);
		
		// Without a signed-in account the screen closes before anything is loaded or registered.
		if (AccountStore.getCurrentAccount() == null)
		{
			finish();
			return;
		}
		
		// Default result; only the Saved handler replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		
		weekdayNames = new DateFormatSymbols(Locale.getDefault())
								.getWeekdays();
		
		setupActionBar();
		TimeZone tz = TimeZone.getDefault();
		// Shows the short name of the device zone, using the daylight name if daylight time is in
		// effect now, because the edited times are local.
		setSubtitle(getString(R.string.labelLocalTimezone,
				tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT)));
		
		// On recreation the area, the day and both week maps come from the bundle written in
		// onSaveInstanceState, and no reload is started, so unsaved edits survive.
		if (savedInstanceState != null)
		{
			areaCode = savedInstanceState.getString("area");
			areaName = savedInstanceState.getString("areaName");
			dayOfWeek = savedInstanceState.getInt("dow");
			
			if (savedInstanceState.containsKey("weekEdit"))
			{
				editedWeeks = ScheduleCodec.decodeWeek(
										savedInstanceState
										.getString("weekEdit"), "start", "end");
				originalWeeks = ScheduleCodec.decodeWeek(
										savedInstanceState
										.getString("weekOrig"), "start", "end");
			}
		}
		else
		{
			// On a fresh start the launching intent must carry an extras bundle; dow and area are
			// optional, and areaName falls back to the current default when area comes without it.
			if (getIntent().getExtras().containsKey("dow"))
				dayOfWeek = getIntent().getExtras().getInt("dow");
			
			if (getIntent().getExtras().containsKey("area"))
			{
				areaCode = getIntent().getExtras().getString("area");
				areaName = getIntent().getExtras().getString("areaName", areaName);
			}
		}
		
		slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
		slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
		slideOutToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);
		slideOutToRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
		
		// Draws the starting day at once; on a fresh start the maps are still empty here and the
		// day is redrawn when the Loaded event arrives.
		animateToDay(SlideDirection.None);
		
		TutoringToolsApplication.getAppComponent().inject(this);
		eventRegistrar.register(this);
		// The schedule is fetched only on a fresh start, and the progress dialog stays up until
		// the Loaded handler hides it.
		if (savedInstanceState == null)
		{
			showProgressDialog(R.string.labelLoadingSchedule);
			availabilityController.loadAvailability(this, areaCode);
		}
		
		setupFooter();
	}
	
	@Override
	protected void addAnalyticsParams(AnalyticsEvent.Builder builder)
	{
		// areaName can be null if restored state lacked it, so the parameter is skipped then.
		if (areaName != null)
			builder.param(AnalyticsEvent.AnalyticsParam.Value, areaName);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// During a slide the picker still shows the previous day, so capturing it would store that
		// day's ranges under the new index; the previous day was already stored before the slide
		// began.
		if (!animating)
			editedWeeks.put(dayOfWeek, timeRange.getTimeRanges());

		outState.putString("area", areaCode);
		outState.putString("areaName", areaName);
		outState.putInt("dow", dayOfWeek);
		// Both maps are encoded with the same start and end keys that onCreate decodes with;
		// changing only one side breaks restore.
		outState.putString("weekEdit",
						ScheduleCodec.encodeWeek(editedWeeks, "start", "end"));
		outState.putString("weekOrig",
						ScheduleCodec.encodeWeek(originalWeeks, "start", "end"));
	}
	
	/**
	 * The Cancel button goes through the same unsaved-changes check as the close button in the
	 * action bar.
	 */
	public void setupFooter()
	{
		new FooterButtonsContainer.Builder().setView(
				findViewById(R.id.footerContainer))
						.setPositiveButton(getString(R.string.labelSave),
								new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										saveSchedule();
									}
								})
						.setNegativeButton(getString(R.string.labelCancel),
								new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										confirmExit();
									}
								})
						.setNeutralButton(getString(R.string.labelClear),
								new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										clearSchedule();
									}
								})
						.build();
	}
	
	/**
	 * Shows the current dayOfWeek from editedWeeks. With a direction, the hidden label gets the
	 * new name and the flipper slides, while the picker fades to 25% opacity before its ranges are
	 * swapped and it fades back in. Without one, the label and ranges are set at once and the
	 * picker scrolls.
	 */
	private void animateToDay(SlideDirection slideDirection)
	{
		// Read before any animation and held by the listener, so the fade-out's end shows this day
		// even though the picker is only updated then.
		final List<TimeRange> ranges = editedWeeks.get(dayOfWeek);
		if (slideDirection != SlideDirection.None)
		{
			if (firstLabelActive)
				secondDayLabel.setText(weekdayNames[dayOfWeek + 1]);
			else
				firstDayLabel.setText(weekdayNames[dayOfWeek + 1]);
			
			firstLabelActive = !firstLabelActive;
			
			// ToLeft, used for the previous day, brings the new label in from the left and pushes
			// the old one out to the right; ToRight mirrors that.
			if (slideDirection == SlideDirection.ToLeft)
			{
				dayFlipper.setInAnimation(slideInFromLeft);
				dayFlipper.setOutAnimation(slideOutToRight);
			}
			else
			{
				dayFlipper.setInAnimation(slideInFromRight);
				dayFlipper.setOutAnimation(slideOutToLeft);
			}
			
			dayFlipper.showNext();
			
			// Blocks day changes and state capture until onAnimationEnd clears it.
			animating = true;
			Animation fadeOut = new AlphaAnimation(1.0f, 0.25f);
			fadeOut.setFillAfter(true);
			fadeOut.setDuration(
						getResources().getInteger(R.integer.anim_time));
			fadeOut.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				
				}
				
				@Override
				public void onAnimationEnd(Animation animation)
				{
					timeRange.setTimeRanges(ranges);
					Animation fadeIn = new AlphaAnimation(0.25f, 1.0f);
					fadeIn.setFillAfter(true);
					fadeIn.setDuration(getResources().getInteger(
								R.integer.anim_time));
					timeRange.startAnimation(fadeIn);
					animating = false;
				}
				
				@Override
				public void onAnimationRepeat(Animation animation)
				{
				
				}
			});
			timeRange.startAnimation(fadeOut);
		}
		else
		{
			firstDayLabel.setText(weekdayNames[dayOfWeek + 1]);
			timeRange.setTimeRanges(ranges);
			// Scrolls to 8 o'clock, or to the earliest start hour if that is earlier; start is in
			// seconds, so a range starting at 06:30, which is 23400 seconds, gives 23400 / 3600 =
			// 6.
			int startHour = 8;
			if (ranges != null)
			{
				for (TimeRange range : ranges)
					startHour = Math.min(startHour, range.start / (60 * 60));
			}
			timeRange.scrollToHour(startHour);
		}
	}
	
	@Override
	protected void setupActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated without a parent and set as the bar's custom view; its labels and flipper
			// are kept in fields that animateToDay uses, so this must run before animateToDay in
			// onCreate.
			View view = inflater.inflate(R.layout.layout_actionbar_navigator, null);
			RippleImageView close = view
									.findViewById(
											R.id.actionbar_button_close);
			SvgImageView previous = view
									.findViewById(
											R.id.actionbar_button_previous);
			SvgImageView next = view
								.findViewById(
											R.id.actionbar_button_next);
			firstDayLabel = view.findViewById(
											R.id.actionbar_label1);
			secondDayLabel =
						view.findViewById(
											R.id.actionbar_label2);
			dayFlipper = view.findViewById(
											R.id.day_flipper);
			
			close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					confirmExit();
				}
			});
			// Long presses on each button show its description as a tooltip and consume the event
			// by returning true.
			close.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ExpandAnimator.showTooltip(AvailabilityEditActivity.this, v,
											R.string.contentDescriptionClose);
					return true;
				}
			});
			previous.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showPreviousDay();
				}
			});
			previous.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ExpandAnimator.showTooltip(AvailabilityEditActivity.this, v,
											R.string.contentDescriptionPreviousDay);
					return true;
				}
			});
			next.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showNextDay();
				}
			});
			next.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					ExpandAnimator.showTooltip(AvailabilityEditActivity.this, v,
											R.string.contentDescriptionNextDay);
					return true;
				}
			});
			
			actionBar.b(false);
			actionBar.setCustomView(view);
			actionBar.c(true);
		}
	}
	
	private void confirmExit()
	{
		// Stores the visible day first so that its unsaved edits are included in the comparison.
		if (!animating)
			editedWeeks.put(dayOfWeek, timeRange.getTimeRanges());

		StringBuilder builder = new StringBuilder();
		// Collects the name of each changed day on its own line; for example, edits on days 1 and
		// 3 put a newline before Monday and another before Wednesday.
		for (int index = 0; index < 7; index++)
		{
			if (hasDifferences(editedWeeks.get(index),
									originalWeeks.get(index)))
			{
				builder.append('\n').append(weekdayNames[index + 1]);
			}
		}
		
		if (builder.length() != 0)
		{
			AlertDialog.Builder alertBuilder =
							new AlertDialog.Builder(this);

			alertBuilder.setTitle(getString(R.string.labelChanges));
			// Not cancelable, so the user must choose: the positive button, labelled Cancel, only
			// closes the dialog and keeps editing, while the negative one, labelled Confirm,
			// records a cancelled save and discards the edits by finishing.
			alertBuilder.setCancelable(false)
									.setPositiveButton(
											getString(R.string.labelCancel),
											new DialogInterface
	     .OnClickListener()
												{
													public void onClick(DialogInterface dialog,
							    		   						int id)
													{
														dialog.cancel();
													}
												})
									.setNegativeButton(
											getString(R.string.labelConfirm),
											new DialogInterface
	     .OnClickListener()
												{
													public void onClick(DialogInterface dialog,
							    		   						int id)
													{
														analytics.track(
																new AnalyticsEvent.Builder()
																		.screen(AnalyticsEvent.Screen.TutorEditAvailability)
																		.action(AnalyticsEvent.Action.Save)
																		.status(AnalyticsEvent.EventStatus.Cancelled)
																		.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
																		.build());

														dialog.cancel();
														finish();
													}
												});
			AlertDialog builderDialog = alertBuilder.create();

			// The list of days goes into a custom view set on the created dialog rather than into
			// the dialog message.
			View view = builderDialog
									.getLayoutInflater()
									.inflate(R.layout.dialog_day_message, null);
			TextView tvDays = view.findViewById(R.id.tvDays);
			tvDays.setText(getString(R.string.labelUnsavedDays,
				builder.toString()));
			builderDialog.setView(view);

			builderDialog.show();
		}
		else
		{
			// With no changed days the screen closes at once, tracked as a cancelled save.
			analytics.track(
					new AnalyticsEvent.Builder()
							.screen(AnalyticsEvent.Screen.TutorEditAvailability)
							.action(AnalyticsEvent.Action.Save)
							.status(AnalyticsEvent.EventStatus.Cancelled)
							.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
							.build());
			finish();
		}
	}
	
	// A missing list and an empty list count as equal.
	private boolean hasDifferences(List<TimeRange> list1,
									List<TimeRange> list2)
	{
		if (list1 == null && list2 == null)
			return false;
		
		if ((list1 != null && list2 == null && list1.isEmpty()) ||
								(list1 == null && list2.isEmpty()))
		{
			return false;
		}
		
		// Reaching the else means exactly one list is null and the other is non-empty, which
		// counts as a difference.
		if (list1 != null && list2 != null)
		{
			// Lists of equal size match when each range of list1 equals some range in list2.
			if (list1.size() != list2.size())
			{
				Logger.debug("Sizes are different");
				return true;
			}
			
			for (TimeRange range : list1)
			{
				boolean contains = false;
				for (TimeRange r2 : list2)
				{
					if (range.equals(r2))
					{
						contains = true;
						break;
					}
				}
				
				if (!contains)
				{
					Logger.debug("No match found for %5d %5d", range.start,
											range.end);
					return true;
				}
			}
		}
		else
			return true;
		
		return false;
	}
	
	/**
	 * Empties only the picker; editedWeeks takes the empty day the next time the visible day is
	 * stored, and the other days are untouched.
	 */
	void clearSchedule()
	{
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.TutorEditAvailability)
						.action(AnalyticsEvent.Action.Selected)
						.element(AnalyticsEvent.Element.Clear)
						.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
						.build());
		timeRange.setTimeRanges(
											new ArrayList<TimeRange>());
	}
	
	private void saveSchedule()
	{
		// As in confirmExit, the visible day is stored unless a slide is in progress.
		if (!animating)
			editedWeeks.put(dayOfWeek, timeRange.getTimeRanges());

		boolean changesMade = false;
		for (int index = 0; index < 7; index++)
		{
			if (hasDifferences(editedWeeks.get(index),
									originalWeeks.get(index)))
			{
				changesMade = true;
				break;
			}
		}
		
		// Without changes the screen just finishes, leaving RESULT_CANCELED.
		if (changesMade)
		{
			showProgressDialog(R.string.labelSaving);
			List<AvailabilitySlot> weekSlots = new ArrayList<>();

			// Every day that has ranges is sent, not only the changed ones, so the request carries
			// the full week; a cleared day contributes no slots.
			for (int index = 0; index < 7; index++)
			{
				List<TimeRange> ranges = editedWeeks.get(index);
				if (ranges != null && !ranges.isEmpty())
				{
					for (TimeRange range : ranges)
					{
						// Each range becomes a slot tagged with its day index, start and end; the
						// other arguments are passed as 0L, 0L and null.
						AvailabilitySlot slot = new AvailabilitySlot(
								0L, 0L, index,
								range.start, range.end,
								null);

						weekSlots.add(slot);
					}
				}
			}
			
			// Slots are encoded with the device zone ID and the app version name because the times
			// are local; the Saved or Failed event later hides the progress dialog.
			AvailabilityRequest settings = new AvailabilityRequest(
											areaCode, ScheduleCodec
								.encodeSchedule(weekSlots,
									TimeZone
										.getDefault()
										.getID(),
									AppInfo.getVersionName()));
			
			availabilityController.saveAvailability(this, settings);
		}
		else
			finish();
	}
	
	private void showNextDay()
	{
		// Ignored during a slide, so two animations never overlap and the picker is not read while
		// it still shows the old day.
		if (animating)
			return;
		
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.TutorEditAvailability)
						.action(AnalyticsEvent.Action.Selected)
						.param(AnalyticsEvent.AnalyticsParam.Action, "Next Day")
						.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
						.build());
		editedWeeks.put(dayOfWeek, timeRange.getTimeRanges());
		
		// Wraps from 6 to 0.
		dayOfWeek++;
		if (dayOfWeek > 6)
			dayOfWeek = 0;
		
		animateToDay(SlideDirection.ToRight);
	}
	
	private void showPreviousDay()
	{
		if (animating)
			return;
		
		analytics.track(
				new AnalyticsEvent.Builder()
				.screen(AnalyticsEvent.Screen.TutorEditAvailability)
				.action(AnalyticsEvent.Action.Selected)
				.param(AnalyticsEvent.AnalyticsParam.Action, "Previous Day")
				.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
				.build());
		editedWeeks.put(dayOfWeek, timeRange.getTimeRanges());
		
		// Wraps from 0 to 6.
		dayOfWeek--;
		if (dayOfWeek < 0)
			dayOfWeek = 6;
		
		animateToDay(SlideDirection.ToLeft);
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.Loaded event)
	{
		// Both maps are reset, so a null or empty schedule leaves every day absent and the picker
		// empty.
		originalWeeks.clear();
		editedWeeks.clear();
		
		if (event.schedule != null && !event.schedule.isEmpty())
		{
			// Parsed slots are converted to local times and grouped into originalWeeks by day
			// index.
			DateFormats.groupByDay(
							ScheduleCodec.toLocalSlots(
								ScheduleCodec.parseSlots(event.schedule)),
							originalWeeks);

			// editedWeeks gets a fresh list of new TimeRange objects for every day from 0 to 6, so
			// edits never touch originalWeeks; the empty lists made for days with no ranges still
			// compare equal.
			for (int index = 0; index < 7; index++)
			{
				List<TimeRange> copy = new ArrayList<>();
				
				List<TimeRange> original = originalWeeks
						.get(index);
				if (original != null)
				{
					for (TimeRange range : original)
						copy.add(
							new TimeRange(range.start, range.end));
				}
				
				editedWeeks.put(index, copy);
			}
		}
		
		hideProgressDialog();
		
		// Redraws the current day without animation, now with the loaded data.
		animateToDay(SlideDirection.None);
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.Saved event)
	{
		hideProgressDialog();
		
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.TutorEditAvailability)
						.action(AnalyticsEvent.Action.Save)
						.status(AnalyticsEvent.EventStatus.Success)
						.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
						.build());
		
		Toast.makeText(AvailabilityEditActivity.this,
							R.string.messageScheduleSaved, Toast.LENGTH_LONG)
								.show();
		
		// Tells the caller the schedule was saved.
		setResult(RESULT_OK);
		finish();
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SettingsSaveManager.Failed event)
	{
		hideProgressDialog();
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.TutorEditAvailability)
						.action(AnalyticsEvent.Action.Save)
						.param(AnalyticsEvent.AnalyticsParam.Value, areaName)
						.error(event.message)
						.build());
		// The error message is shown as received, and onBackPressed is passed to the alert as its
		// callback.
		DialogUtils.showAlert(this, getString(R.string.labelError),
								event.message, false, new Runnable()
								{
									@Override
									public void run()
									{
										onBackPressed();
									}
								});
	}
}
