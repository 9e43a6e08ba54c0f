/*
 * Shows the tutor's weekly availability either as a week chart or as a text list, switched by a
 * spinner placed in the action bar. On start it loads three availability areas one after another
 * (online, then primary, then secondary); each AvailabilityListResult that arrives on the event
 * bus is converted to device time and stored in that area's map in areas. After the last load only
 * the online map is drawn. Clicking a day in either view opens AvailabilityEditActivity, and a
 * RESULT_OK from it reloads just the online area, using areaRefresh to send that result down a
 * separate path.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.common.ui.view.WeekChartView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.adapter.AvailabilityWeekAdapter;
import com.obvono.tutoringtools.util.AvailabilityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateFormatter2;
import androidx.core.content.ContextCompat;
import unnamed.TimeRange;
import unnamed.TutorMeService;
import unnamed.DialogUtils;
import javax.inject.Inject;
import unnamed.AppEventBus;
import androidx.core.util.Pair;
import unnamed.AppPreferences;
import unnamed.AppInfo;

public class TutorAvailabilityActivity extends VTActivity {
    /**
     * Hours passed to AvailabilityUtils.findTimeBounds as default start and end in seconds: 10 *
     * 3600 = 36000 and 13 * 3600 = 46800.
     */
    private static final int MIN_START_HOUR_DEFAULT = 10;
    private static final int MIN_END_HOUR_DEFAULT = 13;

    /**
     * Injected only after the current-user check in onCreate, so it stays null when the activity
     * finishes early; onDestroy checks for that.
     */
    @Inject
    public AppEventBus eventBus;

    @Inject
    public TutorMeService tutorMeService;

    @Inject
    public AppPreferences sharedPrefs;

    @BindView(R.id.week_chart)
    public WeekChartView weekChartView;

    @BindView(R.id.grid_view)
    public View gridView;

    @BindView(R.id.text_view_list)
    public ListViewAutoExpand textViewList;

    /**
     * Assigned only in setupCustomActionBar, and only when an action bar exists.
     */
    private Spinner viewSpinner;
    private AvailabilityWeekAdapter weekAdapter;
    /**
     * One map per AvailabilityArea constant, addressed by getIndex(); filled by fillArea and
     * passed as a whole to refreshAvailabilityViews.
     */
    private List<Map<Integer, List<TimeRange>>> areas = new ArrayList<>();
    /**
     * Area of the current step in the startup chain online, primary, secondary; onEvent reads it
     * to know which map the result belongs to and what to request next.
     */
    private AvailabilityArea lastRequestType;
    /**
     * Unknown means no single-area reload is pending; any other value sends the next matching
     * result down the reload branch of onEvent instead of the startup chain.
     */
    private AvailabilityArea areaRefresh = AvailabilityArea.Unknown;
    // set while the spinner selection is changed from code, so that no analytics event is sent
    private boolean ignoreViewSpinnerEvent;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts. Because
     * openAvailabilityEditor always opens the editor for the online area, only that area is
     * reloaded on RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        showProgressDialog(R.string.progress_loading_hours);
                        areaRefresh = AvailabilityArea.Online;
                        tutorMeService.loadAvailability(TutorAvailabilityActivity.this, areaRefresh.getArea());
                    }
                }
            });

    /**
     * index picks the slot in areas and area is the string sent to loadAvailability; Unknown (-1)
     * only marks that no reload is pending and is never used to read areas.
     */
    public enum AvailabilityArea {
        Online(0, "online"),
        Primary(1, "primary"),
        Secondary(2,"secondary"),
        Unknown(-1, "unknown");

        private int index;
        private String area;

        AvailabilityArea(int index, String area){
            this.index = index;
            this.area = area;
        }

        public int getIndex() {
            return index;
        }

        public String getArea() {
            return area;
        }
    }

    @Override
    public void setupCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.title_view_spinner, null);

            viewSpinner = view.findViewById(R.id.title_spinner);
            // Tints a new drawable made from the spinner background's constant state with the
            // TitleText color, so the title spinner matches the title text.
            Drawable drawable = viewSpinner.getBackground().getConstantState().newDrawable();
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.TitleText), PorterDuff.Mode.SRC_ATOP);
            viewSpinner.setBackground(drawable);

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Analytics screen is set before super.onCreate runs.
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.TutorAvailability);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_availability);
        ButterKnife.bind(this);

        // Without a current user nothing is injected or loaded; the activity just closes.
        if (AppInfo.getCurrentUser() == null){
            finish();
            return;
        }

        TutoringToolsApplication.getAppComponent().inject(this);
        eventBus.register(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Pre-fills one empty map per enum constant so areas.get(index) in onEvent and fillArea
        // never goes out of range.
        for (int i = 0; i<AvailabilityArea.values().length; i++){
            areas.add(new HashMap<>());
        }

        setupCustomActionBar();
        setLastTitleIcon("settings.svg");    // settings button

        setupViewSpinner();
        weekChartView.setOnWeekChartClickListener(index -> onWeekChartClick(index));

        // The dialog stays up until the third load completes or a TutorError arrives.
        showProgressDialog(R.string.progress_loading_hours);
        lastRequestType = AvailabilityArea.Online;
        tutorMeService.loadAvailability(this, lastRequestType.getArea());
    }

    @Override
    public void onDestroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    private void onWeekChartClick(int dayOfWeek) {
        openAvailabilityEditor(dayOfWeek);
    }

    /**
     * The list row position is used directly as the day, so row 0 opens the editor for day 0.
     */
    @OnItemClick(R.id.text_view_list)
    public void onTextViewClicked(int day) {
        openAvailabilityEditor(day);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.AvailabilityListResult event) {
        if (event.isRequestedBy(this)) {

            // Reload branch: only mGetContent sets areaRefresh, and only to Online, so the redrawn
            // map is the online one; areaRefresh goes back to Unknown afterwards.
            if(areaRefresh != AvailabilityArea.Unknown){
                Map<Integer, List<TimeRange>> map = areas.get(areaRefresh.getIndex());
                map.clear();
                if (event.dayOfWeekTimePeriodList != null && !event.dayOfWeekTimePeriodList.isEmpty()) {
                    fillArea(areaRefresh.getIndex(), event.dayOfWeekTimePeriodList);
                }

                hideProgressDialog();
                refreshAvailabilityViews(map);
                areaRefresh = AvailabilityArea.Unknown;
            }else {
                areas.get(lastRequestType.getIndex()).clear();
                if (event.dayOfWeekTimePeriodList != null && !event.dayOfWeekTimePeriodList.isEmpty()) {
                    fillArea(lastRequestType.getIndex(), event.dayOfWeekTimePeriodList);
                }

                // the areas are loaded one after another, the online area is shown at the end
                if (lastRequestType == AvailabilityArea.Online) {
                    lastRequestType = AvailabilityArea.Primary;
                    tutorMeService.loadAvailability(this, lastRequestType.getArea());
                } else if (lastRequestType == AvailabilityArea.Primary) {
                    lastRequestType = AvailabilityArea.Secondary;
                    tutorMeService.loadAvailability(this, lastRequestType.getArea());
                } else {
                    hideProgressDialog();
                    refreshAvailabilityViews(areas.get(0));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError tutorError) {
        hideProgressDialog();
        DialogUtils.buildAlertDialog(this, getString(R.string.dialog_title_tutor_profile), tutorError.message, false,
                () -> goBack());
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Converts the periods to the device time zone before filling the map; both callers clear the
     * map first.
     */
    public final void fillArea(int area, List<DayOfWeekTimePeriod> list){

        Map<Integer, List<TimeRange>> map = areas.get(area);
        List<DayOfWeekTimePeriod> localizedAvailabilityList =
                AvailabilityUtils.toDeviceTimeZone(list);
        DateFormatter2.fillWeekMap(localizedAvailabilityList, map);
    }

    /**
     * Position 0 is the grid label and position 1 the text label.
     */
    public final void setupViewSpinner() {
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getString(R.string.availability_grid_view));
        spinnerArray.add(getString(R.string.availability_text_view));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_title,
                spinnerArray);
        adapter.setDropDownViewResource(R.layout.spinner_title_dropdown_item);
        viewSpinner.setAdapter(adapter);

        // When the saved mode is text, the selection is changed from code and the flag is raised
        // first, so the callback this causes saves the mode and switches views but sends no
        // analytics event.
        if (!sharedPrefs.isAvailableHoursGridMode()) {
            ignoreViewSpinnerEvent = true;
            viewSpinner.setSelection(1);
            gridView.setVisibility(View.GONE);
            textViewList.setVisibility(View.VISIBLE);
        }

        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = (String)(adapterView.getItemAtPosition(position));
                // Grid mode is chosen by comparing the selected text with the grid label, so it
                // depends on the entry order and labels set above.
                boolean gridMode = getString(R.string.availability_grid_view).equals(item);
                gridView.setVisibility(gridMode ? View.VISIBLE : View.GONE);
                textViewList.setVisibility(gridMode ? View.GONE : View.VISIBLE);
                // The mode is saved before the flag check, so selections made from code are saved
                // too.
                sharedPreferencesHelper.setAvailableHoursGridMode(gridMode);
                if (ignoreViewSpinnerEvent) {
                    ignoreViewSpinnerEvent = false;
                    return;
                }
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(AnalyticsEvent.AnalyticsCategory.TutorAvailability)
                        .setAction(AnalyticsEvent.Action.Selected)
                        .setFlow(gridMode ? AnalyticsEvent.AnalyticsFlow.GridView : AnalyticsEvent.AnalyticsFlow.TextView)
                        .build()
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The area is always online; the result comes back through mGetContent.
     */
    public final void openAvailabilityEditor(int day) {

        Bundle data = new Bundle();
        data.putInt("dow", day);
        data.putString("area",AvailabilityArea.Online.getArea());
        Intent intent = new Intent(this, AvailabilityEditActivity.class);
        intent.putExtras(data);
        mGetContent.launch(intent);
    }

    /**
     * Example: bounds of 36000 and 46800 seconds give setHourRange(10, 14), because the end hour
     * gets one added. Integer division truncates, so 37800 (10:30) becomes hour 10.
     */
    public final void refreshAvailabilityViews(Map<Integer, List<TimeRange>> map) {

        // bounds are in seconds of the day
        Pair<Integer, Integer> timeBounds = AvailabilityUtils.findTimeBounds(
                MIN_START_HOUR_DEFAULT * 3600,
                MIN_END_HOUR_DEFAULT * 3600, map);

        weekChartView.setHourRange((timeBounds.first / 3600), (timeBounds.second / 3600) + 1);

        weekChartView.setWeekData(map);

        List<AvailabilityUtils.DayAvailability> dayAvailabilityList =
                AvailabilityUtils.describeAvailability(this, map);

        // The adapter is built on the first refresh and only gets its items replaced after that,
        // so the list keeps the same adapter.
        if (weekAdapter == null) {
            weekAdapter = new AvailabilityWeekAdapter(getBaseContext(),
                    R.layout.row_dow_availability, dayAvailabilityList);
            textViewList.setAdapter(weekAdapter);
        } else {
            weekAdapter.replaceItems(dayAvailabilityList);
        }
    }
}
