/*
 * Shows a desired placement's weekly availability in a WeekChartView, with the device time zone's
 * name as the action bar subtitle. The placement id comes from the intent extra desiredPlacementId
 * and is resolved through the injected PlacementRepository. The availability is turned into slots,
 * which fill per-day entries and set the chart's hour range. With no extra, or no placement found,
 * the chart is left unset; only a missing extra is logged.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.control.WeekChartView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import unnamed.AnalyticsEvent;
import unnamed.AvailabilityCalculator;
import unnamed.AvailabilityEntry;
import unnamed.AvailabilitySlot;
import unnamed.CalendarRange;
import unnamed.DateFormats;
import unnamed.DesiredPlacement;
import unnamed.DesiredPlacementMapper;
import unnamed.Logger;
import unnamed.PlacementRepository;

public class DesiredPlacementAvailabilityActivity extends VTActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setAnalyticsScreen(AnalyticsEvent.Screen.DesiredPlacementAvailability);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desired_placement_availability);
        ButterKnife.bind(this);

        if (c() != null) {
            c().a(true);
        }
        setupActionBar();
        TimeZone tz = TimeZone.getDefault();
        // Whether the daylight or standard name is shown depends on the current date; 0 is
        // TimeZone.SHORT, so the abbreviated name is used.
        setActionBarSubtitle(getString(R.string.desired_availability_timezone, tz.getDisplayName(tz.inDaylightTime(new Date()), 0)));

        // Injection must come before the repository lookup below.
        TutoringToolsApplication.getAppComponent().inject(this);

        if (getIntent().hasExtra(PARAM_DESIRED_PLACEMENT_ID)) {
            // If the extra is present but not a long, getLongExtra returns -1.
            long desiredPlacementId = getIntent().getLongExtra(PARAM_DESIRED_PLACEMENT_ID, -1);
            this.desiredPlacement = placementRepository.getDesiredPlacement(desiredPlacementId);
        } else {
            Logger.log("Desired Placement ID not passed to desired placement availability activity");
        }

        if (this.desiredPlacement != null) {
            // fillWeekData fills this map from the slots, and the chart then reads it.
            HashMap<Integer, List<AvailabilityEntry>> mapEntries = new HashMap<>();
            List<AvailabilitySlot> slots = AvailabilityCalculator.toSlots(DesiredPlacementMapper.toAvailability(this.desiredPlacement));
            DateFormats.fillWeekData(slots, mapEntries);
            // hideProgress is called only on this branch.
            hideProgress();
            // The default bounds of 6 h and 23 h, in seconds (21600 and 82800), are passed
            // together with the slots.
            CalendarRange<Integer, Integer> positionFromTimeOfDayInSeconds = AvailabilityCalculator.getTimeRange(6 * ONE_HOUR_IN_SECONDS, 23 * ONE_HOUR_IN_SECONDS, slots);
            // Seconds become whole hours by integer division, and the end gets 2 more hours, so a
            // range of 21600 to 82800 seconds gives hours 6 to 25.
            weekChartView.setHourRange(positionFromTimeOfDayInSeconds.start / 3600, positionFromTimeOfDayInSeconds.end / 3600 + 2);
            weekChartView.setWeekData(mapEntries);
            // Asks for a new layout after the chart data has changed.
            mainLayout.requestLayout();
        }
    }

    public PlacementRepository placementRepository;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private DesiredPlacement desiredPlacement;

    private static final String PARAM_DESIRED_PLACEMENT_ID = "desiredPlacementId";

    private static final int ONE_HOUR_IN_SECONDS = 60 * 60;

    @BindView
    LinearLayout mainLayout;

    @BindView
    WeekChartView weekChartView;
}
