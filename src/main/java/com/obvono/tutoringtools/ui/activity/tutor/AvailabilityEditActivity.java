/*
 * Lets a tutor edit one area's weekly availability one day at a time and then save it. Days use
 * indexes 0 to 6; weekOrig holds the loaded baseline and weekData holds the edited copy. onCreate
 * either restores both maps from saved state or asks TutorMeService to load them, and the
 * AvailabilityListResult event fills them. Paging with the title arrows first stores the picker's
 * ranges under currentDay, then animateToDay swaps in the next day behind a fade. Save and close
 * compare weekData against weekOrig day by day, and the result or error events end the screen.
 * isAnimationInProcess blocks paging and the picker snapshot while a fade runs.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.app.Activity;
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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.AvailabilityUpdateRequest;
import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.common.ui.view.TimeRangePicker;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;
import com.obvono.tutoringtools.ui.view.RippleImageView;
import com.obvono.tutoringtools.util.AvailabilityUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfo;
import unnamed.DateFormatter2;
import unnamed.DateFormatUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.TimeRange;
import unnamed.TutorMeService;
import unnamed.AnimationUtils2;

public class AvailabilityEditActivity extends VTActivity {
  /**
   * Bundle keys for the edited and original week maps, each stored as a JSON string.
   */
  private static final String PARAM_WEEK_ORIG = "weekOrig";
  private static final String PARAM_WEEK_EDIT = "weekEdit";

  public static final String PARAM_DOW = "dow";
  public static final String PARAM_AREA = "area";
  public static final String PARAM_AREA_NAME = "areaName";
  public static final String PARAM_TYPE_TEXT = "typeText";

  /**
   * Hour the picker scrolls to on a day whose ranges all start at this hour or later.
   */
  private static final int DEFAULT_START_HOUR = 8;

  /**
   * Field names used for range start and end in the JSON written to and read from saved state.
   */
  private static final String RANGE_START = "start";
  private static final String RANGE_END = "end";

  @BindView(R.id.time_range)
  public TimeRangePicker timeRange;

  @Inject
  public EventBus eventBus;
  @Inject
  public TutorMeService tutorMeService;

  private TextView dayOfWeekFirstView;
  private TextView dayOfWeekSecondView;
  private ViewFlipper viewFlipper;

  private Animation slideInLeft;
  private Animation slideInRight;
  private Animation slideOutLeft;
  private Animation slideOutRight;
  /**
   * Tells which of the flipper's two title labels is showing, so the next day's name is written
   * into the hidden one before the flip.
   */
  private boolean showingDayOfWeek = true;
  /**
   * getWeekdays() is 1-based with an empty slot at index 0, so day index d is shown as dayNames[d
   * + 1], making index 0 Sunday.
   */
  private String[] dayNames;

  /**
   * Day index 0 to 6 shown in the picker; the default of 1 maps to dayNames[2], which is Monday.
   */
  private int currentDay = 1;
  private String availabilityArea = "online";
  private String availabilityAreaName = "Online";
  /**
   * True from the start of the fade-out until its end. During that time the picker still shows the
   * previous day, so its ranges must not be stored under currentDay.
   */
  private boolean isAnimationInProcess = false;

  /**
   * Baseline ranges from the last load, compared with weekData to find changes; a missing day and
   * an empty list count as equal.
   */
  private Map<Integer, List<TimeRange>> weekOrig = new HashMap<>();
  private Map<Integer, List<TimeRange>> weekData = new HashMap<>();

  @Override
  public void setupCustomActionBar() {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      // Custom title holding a close button, previous and next arrows, and a flipper with two
      // day-name labels.
      View customTitle = LayoutInflater.from(this).inflate(R.layout.title_day_toggle, null);

      RippleImageView closeView = customTitle.findViewById(R.id.title_close);
      SvgImageView prevView = customTitle.findViewById(R.id.title_prev_day);
      SvgImageView nextView = customTitle.findViewById(R.id.title_next_day);
      dayOfWeekFirstView = customTitle.findViewById(R.id.title_dow);
      dayOfWeekSecondView = customTitle.findViewById(R.id.title_dow_1);
      viewFlipper = customTitle.findViewById(R.id.view_flipper);

      closeView.setOnClickListener(v -> this.onCloseClick(v));
      closeView.setOnLongClickListener(v -> this.onCloseLongClick(v));

      prevView.setOnClickListener(this::onPrevDayClick);
      prevView.setOnLongClickListener(this::onPrevDayLongClick);

      nextView.setOnClickListener(v -> this.onNextDayClick(v));
      nextView.setOnLongClickListener(v -> this.onNextDayLongClick(v));

      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setCustomView(customTitle);
      actionBar.setDisplayShowCustomEnabled(true);
    }
  }

  /**
   * Static setter called from the fade listener; it returns the value it was given.
   */
  public static boolean setAnimationInProcess(AvailabilityEditActivity availabilityEditActivity, boolean isAnimationInProcess) {
    availabilityEditActivity.isAnimationInProcess = isAnimationInProcess;
    return isAnimationInProcess;
  }

  private void onCloseClick(View v) {
    confirmUnsavedChanges();
  }

  /**
   * Returning true consumes the long press, so only the tooltip toast appears and no click
   * follows.
   */
  private boolean onCloseLongClick(View v) {
    AnimationUtils2.showToastFromResource(this, v, R.string.tool_tip_close);

    return true;
  }

  private void onPrevDayClick(View v) {
    showPreviousDay();
  }

  private boolean onPrevDayLongClick(View v) {
    AnimationUtils2.showToastFromResource(this, v, R.string.tool_tip_prev_day);

    return true;
  }

  private void onNextDayClick(View v) {
    showNextDay();
  }

  private boolean onNextDayLongClick(View v) {
    AnimationUtils2.showToastFromResource(this, v, R.string.tool_tip_next_day);

    return true;
  }

  public void clearTimeRanges() {
    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Selected)
            .flow(AnalyticsEvent.AnalyticsFlow.Clear)
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .build());

    // Only the picker is cleared here; weekData gets the empty list at the next snapshot, taken
    // when paging, saving, closing or saving state.
    timeRange.setTimeRanges(new ArrayList<>());
  }

  /**
   * Records a cancelled save and finishes. The result stays RESULT_CANCELED, set in onCreate.
   */
  private void onDiscardChanges(DialogInterface dialog, int which) {
    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Save)
            .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .build());

    dialog.cancel();

    finish();
  }

  public static void dismissDialog(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  public final void confirmUnsavedChanges() {
    // Skipped during a fade, because the picker still holds the previous day's ranges; that day
    // was already stored before the fade began.
    if (!isAnimationInProcess) {
      weekData.put(currentDay, timeRange.getTimeRanges());
    }

    StringBuilder changedDays = new StringBuilder();

    // Collects the names of changed days, each after a newline; changes on days 1 and 3 give
    // "\nMonday\nWednesday" in an English locale.
    for (int index = 0; index < 7; index++) {
      boolean isDayChanged = isDayChanged(weekData.get(index), weekOrig.get(index));

      if (isDayChanged) {
        changedDays.append('\n');
        changedDays.append(dayNames[index + 1]);
      }
    }

    if (changedDays.length() != 0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle(getString(R.string.profile_title_changes_made));
      // The dialog cannot be dismissed by tapping outside it. The positive button, labelled
      // cancel, only closes the dialog and editing goes on; the negative button discards and
      // finishes.
      builder.setCancelable(false)
              .setPositiveButton(getString(R.string.button_cancel), (dialog, which) -> dismissDialog(dialog, which))
              .setNegativeButton(getString(R.string.profile_button_discard), (dialog, which) -> this.onDiscardChanges(dialog, which));

      AlertDialog alert = builder.create();

      View dialogView = alert.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
      TextView descriptionView = dialogView.findViewById(R.id.wrap_text);
      descriptionView.setText(getString(R.string.message_time_range_change_list, changedDays.toString()));

      alert.setView(dialogView);

      alert.show();
    } else {
      // Nothing changed, so the screen closes at once after logging a cancelled save.
      analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
              .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
              .action(AnalyticsEvent.Action.Save)
              .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
              .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
              .build());

      finish();
    }
  }

  public final void showNextDay() {
    // Makes sure animation in Process is not running before creating another animation
    if (isAnimationInProcess) {
      return;
    }

    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Selected)
            .label(AnalyticsEvent.AnalyticsLabel.Action, "Next Day")
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .build());

    // Stores the visible day's edits before moving on, so they survive paging.
    weekData.put(currentDay, timeRange.getTimeRanges());
    currentDay++;

    // Wraps forward from index 6 (Saturday) to 0 (Sunday).
    if (currentDay > 6) {
      currentDay = 0;
    }

    animateToDay(AnimationDirection.ToRight);
  }

  public final void showPreviousDay() {
    // Makes sure animation in Process is not running before creating another animation
    if (isAnimationInProcess) {
      return;
    }

    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Selected)
            .label(AnalyticsEvent.AnalyticsLabel.Action, "Previous Day")
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .build());

    weekData.put(currentDay, timeRange.getTimeRanges());
    currentDay--;

    // Wraps backward from index 0 (Sunday) to 6 (Saturday).
    if (currentDay < 0) {
      currentDay = 6;
    }

    animateToDay(AnimationDirection.ToLeft);
  }

  public final void saveAvailability() {
    if (!isAnimationInProcess) {
      weekData.put(currentDay, timeRange.getTimeRanges());
    }
    boolean modified = false;

    // One changed day is enough to send a save; with no changes the screen just finishes.
    for (int index = 0; index < 7; index++) {
      if (isDayChanged(weekData.get(index), weekOrig.get(index))) {
        modified = true;

        break;
      }
    }

    if (modified) {
      showProgressDialog(R.string.progress_saving_hours);

      List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList = new ArrayList<>();

      // Every day's ranges go into the request, not only the changed ones. Each period carries its
      // day index, zeros for the first two fields and null for the last; missing or empty days add
      // nothing.
      for (int index = 0; index < 7; index++) {
        List<TimeRange> ranges = weekData.get(index);

        if  (ranges != null && !ranges.isEmpty()) {
          for(TimeRange range : ranges) {
            DayOfWeekTimePeriod period = new DayOfWeekTimePeriod(0,
                    0,
                    index,
                    range.start,
                    range.end,
                    null);

            dayOfWeekTimePeriodList.add(period);
          }
        }
      }

      // Periods are in device-local time, so fromTimeZone converts them using the default zone id
      // and the current time. The reply comes back as an AvailabilityResult or TutorError event.
      AvailabilityUpdateRequest request = new AvailabilityUpdateRequest(availabilityArea,
              AvailabilityUtils.fromTimeZone(dayOfWeekTimePeriodList,
                      TimeZone.getDefault().getID(),
                      DateFormatUtils.now()));

      tutorMeService.updateAvailability(this, request);
    } else {
      finish();
    }
  }

  /**
   * Null and empty lists count as equal. Otherwise the lists must have the same size, and each
   * range in data must equal some range in orig. Duplicates are not counted, so data [A, A]
   * against orig [A, B] reports no change.
   */
  public final boolean isDayChanged(List<TimeRange> data, List<TimeRange> orig) {
    if (data == null && orig == null) {
      return false;
    } else if ((data != null && orig == null && data.isEmpty()) || (data == null && orig != null && orig.isEmpty())) {
      return false;
    } else if (data != null && orig != null) {
      if (data.size() != orig.size()) {
        Logger2.debug("Sizes are different");

        return true;
      }

      for (TimeRange r1 : data) {
        boolean found = false;

        for (TimeRange r2 : orig) {
          if (r1.equals(r2)) {
            found = true;

            break;
          }
        }

        if (!found) {
          Logger2.debug("No match found for %5d %5d", r1.start, r1.end);
          return true;
        }
      }

      return false;
    } else {
      // Left with one list null and the other non-empty, which counts as a change.
      return true;
    }
  }

  /**
   * Adds the area name label to analytics events built elsewhere, when the name is known.
   */
  @Override
  public void onTrackEvent(AnalyticsEvent.AnalyticsEventBuilder builder) {
    if (availabilityAreaName != null) {
      builder.label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName);
    }
  }

  private void onSaveClick(View v) {
    saveAvailability();
  }

  private void onCancelClick(View v) {
    confirmUnsavedChanges();
  }

  private void onClearClick(View v) {
    clearTimeRanges();
  }

  public enum AnimationDirection { ToLeft, None, ToRight }

  public final void animateToDay(final AnimationDirection direction) {
    // Get the data right away so it can be used in the rest of the function
    final List<TimeRange> dayData = weekData.get(currentDay);

    // A paging direction flips the title and fades the picker; None updates the first label and
    // the picker at once and scrolls to the day's earliest hour.
    if (direction != AnimationDirection.None) {
      if (showingDayOfWeek) {
        // The new name goes into whichever label is hidden now, so showNext reveals it.
        dayOfWeekSecondView.setText(dayNames[currentDay + 1]);
      } else {
        dayOfWeekFirstView.setText(dayNames[currentDay + 1]);
      }

      showingDayOfWeek = !showingDayOfWeek;

      // ToLeft, used for the previous day, slides the new label in from the left and the old one
      // out to the right.
      if (direction == AnimationDirection.ToLeft) {
        viewFlipper.setInAnimation(slideInLeft);
        viewFlipper.setOutAnimation(slideOutRight);
      } else {
        viewFlipper.setInAnimation(slideInRight);
        viewFlipper.setOutAnimation(slideOutLeft);
      }

      viewFlipper.showNext();

      // Set before the fade starts and cleared in onAnimationEnd, once the picker holds the new
      // day's ranges.
      isAnimationInProcess = true;

      // Fades to 25% and holds there (fillAfter) until onAnimationEnd swaps in dayData and fades
      // back to full.
      Animation fadeOut = new AlphaAnimation(1, 0.25f);
      fadeOut.setFillAfter(true);
      fadeOut.setDuration(getResources().getInteger(R.integer.week_animation_speed));
      fadeOut.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Animate the time range picker Fade In
          timeRange.setTimeRanges(dayData);

          Animation fadeIn = new AlphaAnimation(0.25f, 1);
          fadeIn.setFillAfter(true);
          fadeIn.setDuration(getResources().getInteger(R.integer.week_animation_speed));

          AvailabilityEditActivity.this.timeRange.startAnimation(fadeIn);
          AvailabilityEditActivity.setAnimationInProcess(AvailabilityEditActivity.this, false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });

      timeRange.startAnimation(fadeOut);
    } else {
      // Set the one day of the week text view
      dayOfWeekFirstView.setText(dayNames[currentDay + 1]);
      timeRange.setTimeRanges(dayData);

      // Scrolls to the earliest start hour, capped at 8. Starts are in seconds: a start of 23400
      // (6:30) gives hour 6, while a day starting at 10:00 keeps 8.
      int startHour = DEFAULT_START_HOUR;

      // Gets the earliest start hour if dayData is not null
      if (dayData != null) {
        // This loop variable hides the picker field only inside the loop; the scroll call below
        // uses the field again.
        for (TimeRange timeRange : dayData) {
          startHour = Math.min(startHour, timeRange.start / 3600);
        }
      }

      timeRange.scrollToHour(startHour);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The analytics screen is set before super.onCreate runs.
    setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability);
    super.onCreate(savedInstanceState);

    blockMenu = true;

    setContentView(R.layout.activity_tutor_edit_availability);

    ButterKnife.bind(this);

    // Without a signed-in user the screen closes before any state is read.
    if (AppInfo.getCurrentUser() == null) {
      finish();

      return;
    }

    // The result stays cancelled unless an AvailabilityResult event sets RESULT_OK.
    setResult(Activity.RESULT_CANCELED);

    dayNames = new DateFormatSymbols(Locale.getDefault()).getWeekdays();

    setupCustomActionBar();

    TimeZone tz = TimeZone.getDefault();

    setLastSubtitle(getString(R.string.subtitle_adjusted_tz, tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT)));

    // On recreation, area, day and both week maps come from the bundle, and no reload is requested
    // below.
    if (savedInstanceState != null) {
      availabilityArea = savedInstanceState.getString(PARAM_AREA);
      availabilityAreaName = savedInstanceState.getString(PARAM_AREA_NAME);

      currentDay = savedInstanceState.getInt(PARAM_DOW);

      // The week maps are restored only when the edited map was saved; otherwise both stay empty.
      if (savedInstanceState.containsKey(PARAM_WEEK_EDIT)) {
        weekData = AvailabilityUtils.parseTimeRanges(savedInstanceState.getString(PARAM_WEEK_EDIT), RANGE_START, RANGE_END);
        weekOrig = AvailabilityUtils.parseTimeRanges(savedInstanceState.getString(PARAM_WEEK_ORIG), RANGE_START, RANGE_END);
      }
    } else {
      // On a fresh start, intent extras may choose the day and area. The area name is read only
      // when an area is given, and otherwise keeps its default.
      if (getIntent().getExtras().containsKey(PARAM_DOW)) {
        currentDay = getIntent().getExtras().getInt(PARAM_DOW);
      }

      if (getIntent().getExtras().containsKey(PARAM_AREA)) {
        availabilityArea = getIntent().getExtras().getString(PARAM_AREA);
        availabilityAreaName = getIntent().getExtras().getString(PARAM_AREA_NAME, availabilityAreaName);
      }
    }

    slideInLeft = AnimationUtils.loadAnimation(this, R.anim.enter_from_left);
    slideInRight = AnimationUtils.loadAnimation(this, R.anim.enter_from_right);
    slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.exit_to_left);
    slideOutRight = AnimationUtils.loadAnimation(this, R.anim.exit_to_right);

    // Shows the current day before the load finishes; the list event calls this again with the
    // loaded data.
    animateToDay(AnimationDirection.None);

    // Injection has to come before eventBus.register and the tutorMeService calls that use these
    // fields.
    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);

    // Availability is fetched only on a fresh start; after recreation it comes from the bundle.
    if (savedInstanceState == null) {
      showProgressDialog(R.string.progress_loading_hours);
      tutorMeService.loadAvailability(this, availabilityArea);
    }

    setupFooterButtons();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.AvailabilityListResult event) {
    // Both maps are reset. A non-empty list is converted to the device time zone, and periods that
    // cross midnight are split before being grouped by day into weekOrig.
    weekOrig.clear();
    weekData.clear();

    if (event.dayOfWeekTimePeriodList != null && (!event.dayOfWeekTimePeriodList.isEmpty())) {
      List<DayOfWeekTimePeriod> splitOvernights = AvailabilityUtils.splitOvernightPeriods(AvailabilityUtils.toDeviceTimeZone(event.dayOfWeekTimePeriodList));

      DateFormatter2.fillWeekMap(splitOvernights, weekOrig);

      // weekData gets fresh lists and fresh TimeRange objects for all seven days, even empty ones,
      // so edits never reach weekOrig.
      for (int index = 0; index < 7; index++) {
        List<TimeRange> copy = new ArrayList<>();

        List<TimeRange> ranges = weekOrig.get(index);

        if (ranges != null) {
          for (TimeRange range : ranges) {
            copy.add(new TimeRange(range.start, range.end));
          }
        }

        weekData.put(index, copy);
      }
    }

    hideProgressDialog();

    // Redraws the current day with the loaded ranges, without animation.
    animateToDay(AnimationDirection.None);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    // Same skip as in confirmUnsavedChanges: during a fade the picker still shows the previous
    // day.
    if (!isAnimationInProcess) {
      weekData.put(currentDay, timeRange.getTimeRanges());
    }

    savedInstanceState.putString(PARAM_AREA, availabilityArea);
    savedInstanceState.putString(PARAM_AREA_NAME, availabilityAreaName);
    savedInstanceState.putInt(PARAM_DOW, currentDay);
    savedInstanceState.putString(PARAM_WEEK_EDIT, AvailabilityUtils.timeRangesToJson(weekData, RANGE_START, RANGE_END));
    savedInstanceState.putString(PARAM_WEEK_ORIG, AvailabilityUtils.timeRangesToJson(weekOrig, RANGE_START, RANGE_END));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.AvailabilityResult event) {
    // A successful save closes the progress dialog, reports success, shows a toast and finishes
    // with RESULT_OK.
    hideProgressDialog();

    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Save)
            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .build());

    Toast.makeText(this, R.string.message_hours_saved, Toast.LENGTH_LONG).show();

    setResult(Activity.RESULT_OK);

    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final TutorMeService.TutorError event) {
    // Handles errors from both load and save. It logs a save event with the error message and
    // shows a dialog whose callback goes back.
    hideProgressDialog();

    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsEvent.AnalyticsCategory.TutorEditAvailability)
            .action(AnalyticsEvent.Action.Save)
            .label(AnalyticsEvent.AnalyticsLabel.Value, availabilityAreaName)
            .message(event.message)
            .build());

    DialogUtils.buildAlertDialog(this,
            getString(R.string.dialog_title_tutor_profile),
            event.message,
            false,
            this::exitOnBackPressed);
  }

  private void exitOnBackPressed() {
    onBackPressed();
  }

  /**
   * Footer Save, Cancel and Clear buttons route to saveAvailability, confirmUnsavedChanges and
   * clearTimeRanges.
   */
  public void setupFooterButtons() {
    new FooterButtonsContainer.Builder()
            .setFooterView(findViewById(R.id.footer))
            .setPositiveButton(getString(R.string.button_save), this::onSaveClick)
            .setNegativeButton(getString(R.string.button_cancel), this::onCancelClick)
            .setNeutralButton(getString(R.string.button_cap_clear), this::onClearClick)
            .build();
  }
}
