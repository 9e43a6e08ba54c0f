/*
 * Shows a tutor's weekly availability as either a week chart or a list, switched by an action-bar
 * spinner whose choice is saved in user settings. On creation it loads three areas in turn. Each
 * AvailabilityEvent for this screen fills that area's map and requests the next area, Online then
 * Primary then Secondary; after Secondary, only the Online data is drawn. Tapping a day in the
 * chart or list opens the editor for that day in the Online area. A successful edit reloads only
 * Online, and pendingArea routes the resulting event to the reload branch. An ErrorEvent hides
 * progress and shows a dialog whose action goes back.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.common.control.WeekChartView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.AvailabilityWeekAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.AvailabilityEntry;
import unnamed.AvailabilitySlot;
import unnamed.AvailabilityUtils;
import unnamed.CalendarRange;
import unnamed.CallRequester;
import unnamed.ContextColors;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.SettingsSaveManager;
import unnamed.UserSession;

public class TutorAvailabilityActivity extends VTActivity implements CallRequester {

    /**
     * Filled by inject in onCreate. It stays null if the activity finished early for lack of an
     * account, which is why onDestroy checks it.
     */
    public EventRegistrar eventRegistrar;
    public SettingsSaveManager availabilityLoader;
    public UserSession userSession;

    @BindView WeekChartView weekChartView;
    @BindView View gridView;
    @BindView ListViewAutoExpand textViewList;

    /**
     * code indexes weeklyData and key is sent with each request. Unknown (-1) is never used as an
     * index; it only marks that no reload is pending.
     */
    enum AvailabilityArea {
        Online(0, "online"),
        Primary(1, "primary"),
        Secondary(2, "secondary"),
        Unknown(-1, "unknown");

        private int code;
        private String key;

        AvailabilityArea(int code, String key) {
            this.code = code;
            this.key = key;
        }

        int getCode() { return code; }

        String getKey() { return key; }
    }

    /**
     * Holds one map per enum value, indexed by code. Each map is filled by DateFormats.groupByDay
     * from the area's slots.
     */
    private List<Map<Integer, List<AvailabilitySlot>>> weeklyData = new ArrayList();
    private AvailabilityWeekAdapter weekAdapter;
    private Spinner areaSpinner;
    /**
     * True only while text mode is being restored at start-up, so the listener's first call skips
     * analytics.
     */
    private boolean ignoreNextSelection;

    private AvailabilityArea currentArea;
    /**
     * Online only while an editor-triggered reload is in flight; otherwise Unknown, which sends
     * events to the sequential-load branch.
     */
    private AvailabilityArea pendingArea = AvailabilityArea.Unknown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.TutorAvailability);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_availability);

        ButterKnife.bind(this);
        if (AccountStore.getAccount() == null) {
            finish();
            return;
        }

        TutoringToolsApplication.getComponent().inject(this);
        eventRegistrar.register(this);

        if (c() != null) {
            c().a(true);
        }

        // Creates four maps, one per enum value, so get(code) works for codes 0 to 2.
        for (int i = 0; i < AvailabilityArea.values().length; i++) {
            weeklyData.add(new HashMap());
        }

        // setupActionBar assigns areaSpinner, so it has to run before initAreaSpinner.
        setupActionBar();

        setActionBarIcon("settings.svg");

        initAreaSpinner();

        // set on tap listener
        weekChartView.setOnWeekChartClickListener(new WeekChartView.OnDayClickListener() {
            @Override
            public void onDayClick(int dowIndex) {
                openAvailabilityEditor(dowIndex);
            }
        });

        showProgress(R.string.loading_text_availability);

        // The Online request starts the chain; the event handler requests Primary and then
        // Secondary.
        currentArea = AvailabilityArea.Online;
        availabilityLoader.requestAvailability(this, currentArea.getKey());
    }

    @Override
    protected void setupActionBar() {
        ActionBar actionBar = c();
        if (actionBar != null) {

            View customNav = LayoutInflater.from(this).inflate(R.layout.ab_spinner, null);

            areaSpinner = (Spinner) customNav.findViewById(R.id.areaSpinner);

            // A new drawable is built from the background's constant state; SRC_ATOP paints white
            // over its opaque pixels.
            Drawable background = areaSpinner.getBackground().getConstantState().newDrawable();

            // change background color
            background.setColorFilter(ContextColors.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);

            // set background on Spinner
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                areaSpinner.setBackground(background);
            else
                areaSpinner.setBackgroundDrawable(background);

            // we are manually handling custom nav view
            actionBar.b(false);
            actionBar.setCustomView(customNav);
            actionBar.c(true);
        }
    }

    private void initAreaSpinner() {

        // create options for spinner
        List<String> categories = new ArrayList<>();
        // Position 0 is the calendar (grid) view and position 1 is the text list; setSelection(1)
        // below relies on this order.
        categories.add(getString(R.string.text_calendar_view));
        categories.add(getString(R.string.text_textview_view));

        // create adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(
                this, R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // set adapter
        areaSpinner.setAdapter(dataAdapter);

        // Grid mode is the layout's default. Only when it is off is the spinner moved to the list
        // item and the visibilities swapped.
        if (!userSession.isGridViewEnabled()) {
            // start in text view mode
            ignoreNextSelection = true;
            areaSpinner.setSelection(1);
            gridView.setVisibility(View.GONE);
            textViewList.setVisibility(View.VISIBLE);
        }

        // add selection change listener
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // view mode chosen
                boolean gridViewMode = (getString(R.string.text_calendar_view).equals(parent.getItemAtPosition(position)));

                gridView.setVisibility(gridViewMode ? View.VISIBLE : View.GONE);
                textViewList.setVisibility(gridViewMode ? View.GONE : View.VISIBLE);

                // mark state
                userSettings.setGridViewEnabled(gridViewMode);

                // do not send if just initial state
                if (ignoreNextSelection) {
                    ignoreNextSelection = false;
                } else {
                    analytics.track(new AnalyticsEvent.Builder()
                            .screen(AnalyticsEvent.Screen.TutorAvailability)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(gridViewMode ? AnalyticsEvent.Activate.GridView : AnalyticsEvent.Activate.TextView)
                            .build());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * index comes from a chart day or a list row position. The area is always Online, whatever the
     * spinner shows; request code 209 is matched in onActivityResult.
     */
    private void openAvailabilityEditor(int index) {

        // send selected day index
        Bundle data = new Bundle();
        data.putInt("dow", index);
        data.putString("area", AvailabilityArea.Online.getKey());

        Intent i = new Intent(TutorAvailabilityActivity.this, AvailabilityEditActivity.class);
        // add all data passed
        i.putExtras(data);
        // start and expect result
        startActivityForResult(i, 209);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit keeps the current data. pendingArea is set before the request so the
        // answering event takes the reload branch.
        if (requestCode == 209) {

            if (resultCode == RESULT_OK) {
                showProgress(R.string.loading_text_availability);
                pendingArea = AvailabilityArea.Online;
                availabilityLoader.requestAvailability(this, pendingArea.getKey());
            }
        }
    }

    @OnItemClick
    void onTextViewClicked(int id) {
        openAvailabilityEditor(id);
    }

    @Override
    public void onDestroy() {
        // Null when onCreate returned before injection because there was no account.
        if (eventRegistrar != null) {
            eventRegistrar.unregister(this);
        }
        super.onDestroy();
    }

    //region Event handlers

    private void updateWeekChart(Map<Integer, List<AvailabilitySlot>> weeklyData) {
        // need to get minimum hour for starting from and maximum hour for ending to - for chart display
        CalendarRange range = AvailabilityUtils.getHourRange(36000, 46800, weeklyData);

        // set calculated hour range
        weekChartView.setHourRange(((Integer) range.first).intValue() / 3600, ((Integer) range.second).intValue() / 3600 + 1);

        // set the right data
        weekChartView.setWeekData(weeklyData);

        // fill in text view data
        List<AvailabilityUtils.AvailabilityRow> availabilityRows = AvailabilityUtils.buildRows(this, weeklyData);

        // The adapter is created once; later updates only replace its rows, so the list keeps the
        // same adapter.
        if (weekAdapter == null) {
            weekAdapter = new AvailabilityWeekAdapter(getBaseContext(), R.layout.item_availability_day, availabilityRows);
            textViewList.setAdapter(weekAdapter);
        } else {
            weekAdapter.replaceItems(availabilityRows);
        }
    }

    /**
     * Appends into the existing map for areaCode. Callers clear the map first, or slots would pile
     * up across loads.
     */
    private void saveAvailability(int areaCode, List<AvailabilityEntry> availabilityEntries) {
        Map<Integer, List<AvailabilitySlot>> weeklyData = this.weeklyData.get(areaCode);

        // create list to hold all availability slots from the server
        List<AvailabilitySlot> all = AvailabilityUtils.toSlots(availabilityEntries);

        // add to data
        DateFormats.groupByDay(all, weeklyData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.AvailabilityEvent event) {
        // isFor(this) drops availability events that answer other requesters.
        if (event.isFor(this)) {

            if (pendingArea != AvailabilityArea.Unknown) {
                // reload only the requested area
                Map<Integer, List<AvailabilitySlot>> weeklyData = this.weeklyData.get(pendingArea.getCode());

                // remove current data
                weeklyData.clear();

                // check
                if (event.entries != null && !event.entries.isEmpty()) {

                    // fill in week data
                    saveAvailability(pendingArea.getCode(), event.entries);
                }

                hideProgress();

                // update UI components (week chart & text view list)
                updateWeekChart(weeklyData);

                // mark
                pendingArea = AvailabilityArea.Unknown;
            } else {

                // remove current data
                weeklyData.get(currentArea.getCode()).clear();

                if (event.entries != null && !event.entries.isEmpty()) {
                    // fill in data
                    saveAvailability(currentArea.getCode(), event.entries);
                }

                if (currentArea == AvailabilityArea.Online) {
                    currentArea = AvailabilityArea.Primary;
                    availabilityLoader.requestAvailability(this, currentArea.getKey());
                } else if (currentArea == AvailabilityArea.Primary) {
                    currentArea = AvailabilityArea.Secondary;
                    availabilityLoader.requestAvailability(this, currentArea.getKey());
                } else {
                    hideProgress();
                    // Index 0 is Online's code. Progress, shown in onCreate, is hidden only here
                    // or on an error.
                    updateWeekChart(weeklyData.get(0)); // show only online data
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ErrorEvent event) {
        // This handler has no isFor check, so every ErrorEvent received while this screen is
        // registered hides progress and shows the dialog.
        hideProgress();

        DialogUtils.showErrorWithAction(TutorAvailabilityActivity.this, getString(R.string.msg_error_tutor_availability), event.message, false, new Runnable() {
            @Override
            public void run() {
                // The dialog's action leaves the screen by running the back-press handling.
                onBackPressed();
            }
        });
    }

    //endregion
}
