/*
 * Lets the user pick an appointment length from a list of candidate end times. The caller sets the
 * title, tutor flag and listener and calls populateDurations before the view is built.
 * onCreateView hands the filled list to a DurationAdapter, scrolls to the adapter's selected row
 * and adds a Cancel footer. Tapping a row reports its duration and end time to the listener and
 * dismisses; Cancel logs an analytics outcome and dismisses.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.TutoringAppointmentBusy;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BusyTimeUtils;
import unnamed.BaseDialogFragment;
import unnamed.DateFormatUtils;
import unnamed.DurationAdapter;
import unnamed.DurationItem;

public class AppointmentDurationDialog extends BaseDialogFragment implements DurationAdapter.Listener {
  private static final int DURATION_INCREMENT_MINUTES = 15;
  /**
   * 15 minutes is 900,000 ms. It matches the 15-minute Calendar step, so duration and end time
   * advance together.
   */
  private static final int DURATION_INCREMENT_MS = DURATION_INCREMENT_MINUTES * 60 * 1000;
  /**
   * The latest end time offered is 12 hours after the start.
   */
  private static final int MAX_DURATION_OFFSET_HOUR = 12;



  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  private Unbinder unbinder;
  /**
   * populateDurations rebuilds this list in place, and the same list object is passed to the
   * adapter in onCreateView.
   */
  private List<DurationItem> durations = new ArrayList<>();
  private String titleText;
  private DurationSelectionListener durationDialogListener;
  private boolean isCurrentUserTutor;

  // Interfaces

  public interface DurationSelectionListener {
    void onDurationSelected(long durationMs, Calendar endTime);
  }

  // Public Methods

  @Override
  public void onCreate(Bundle savedInstanceState) {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsEvent.AnalyticsCategory.AppointmentDuration)
        .setAction(AnalyticsEvent.Action.View)
        .build()
    );
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_appointment_duration, container);
    unbinder = ButterKnife.bind(this, view);

    // titleText is null if setTitleText was never called.
    getDialog().setTitle(titleText);

    final DurationAdapter adapter = new DurationAdapter(getContext(), durations, this, isCurrentUserTutor);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    // The scroll is posted to run 10 ms later instead of at once, placing the selected row at the
    // top.
    recyclerView.postDelayed(() -> scrollToSelected(adapter, layoutManager), 10);

    setupFooter(view.findViewById(R.id.footer));

    return view;
  }

  @Override
  public void onDurationClicked(DurationItem duration) {
    // Without a listener the report is skipped, but the dialog is still dismissed.
    if (this.durationDialogListener != null) {
      this.durationDialogListener.onDurationSelected(
          duration.getDuration(), duration.getEndTime()
      );
    }

    dismiss();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  // Static Methods

  public static void scrollToSelected(DurationAdapter adapter, LinearLayoutManager layoutManager) {
    // Null means the adapter has no selected row, and then no scroll happens.
    Integer adapterPosition = adapter.getSelectedPosition();
    if (adapterPosition != null) {
      layoutManager.scrollToPositionWithOffset(adapterPosition, 0);
    }
  }

  // Instance Methods

  private void onCancelClicked(View footer) {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
      .setCategory(AnalyticsEvent.AnalyticsCategory.AppointmentDuration)
      .setAction(AnalyticsEvent.Action.Selected)
      .setOutcome(AnalyticsOutcome.Cancelled)
      .build()
    );

    dismiss();
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public void setCurrentUserTutor(boolean currentUserTutor) {
    isCurrentUserTutor = currentUserTutor;
  }

  public void setDurationListener(DurationSelectionListener listener) {
    this.durationDialogListener = listener;
  }

  public void setupFooter(View footer) {
    new FooterButtonsContainer.Builder()
        .setFooterView(footer)
        .setShowDivider(false)
        .setPositiveButton(getString(R.string.button_cancel), (v) -> onCancelClicked(v))
        .build();
  }

  /**
   * Builds one DurationItem per 15-minute step, from initialStartTime plus
   * durationIncrementInSeconds up to initialStartTime plus 12 hours inclusive. Each item is
   * flagged if its end time falls in any blackout or busy range and is labelled relative to
   * startTimeReference. Example: an increment of 1,800 s from 10:00 gives 10:30 (1,800,000 ms)
   * through 22:00 (43,200,000 ms), which is 47 items.
   */
  public void populateDurations(Context context, Calendar initialStartTime, Calendar startTimeReference, int durationIncrementInSeconds, List<TutoringAppointmentBusy> blackouts, List<TutoringAppointmentBusy> busy) {

    Calendar incrementalEndTime = (Calendar) initialStartTime.clone();
    incrementalEndTime.add(Calendar.SECOND, durationIncrementInSeconds);

    Calendar maxDurationDateCalendar = (Calendar) initialStartTime.clone();
    maxDurationDateCalendar.add(Calendar.HOUR, MAX_DURATION_OFFSET_HOUR);

    // Throws when the first end time lies past the 12-hour cap, meaning an increment above 43,200
    // seconds. An increment of exactly 43,200 yields one item.
    if (maxDurationDateCalendar.before(incrementalEndTime)) {
      throw new RuntimeException("Max end time is after initial start time. No durations to choose from");
    }

    durations.clear();

    // The multiplication is done in int before widening to long. It stays in range because
    // increments above 43,200 s were rejected above, so the product is at most 43,200,000.
    long incrementalDuration = durationIncrementInSeconds * 1000;

    while (incrementalEndTime.before(maxDurationDateCalendar) || incrementalEndTime.equals(maxDurationDateCalendar)) {
      boolean isBlackout = BusyTimeUtils.anyContainsTime(blackouts, incrementalEndTime);

      boolean isBusy = BusyTimeUtils.anyContainsTime(busy, incrementalEndTime);

      // Cloned because incrementalEndTime keeps being advanced, and each item needs its own fixed
      // end time.
      durations.add(
          new DurationItem(context,
              (Calendar) incrementalEndTime.clone(),
              incrementalDuration,
              isBlackout,
              isBusy,
              DateFormatUtils.formatRelativeTo(incrementalEndTime, startTimeReference)
          )
      );

      // Both values step together, so each item's duration always equals its end time minus
      // initialStartTime.
      incrementalEndTime.add(Calendar.MINUTE, DURATION_INCREMENT_MINUTES);
      incrementalDuration += DURATION_INCREMENT_MS;
    }
  }
}
