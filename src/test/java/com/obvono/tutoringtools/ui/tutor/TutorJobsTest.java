/*
 * Robolectric UI tests that sign in as the tutor and reach each screen the way a user would,
 * through the drawer or the rows of the profile settings hub. Every hop uses the same steps:
 * nextScreen captures the intent the current screen fired, assertScreen checks its target class,
 * and start launches it. waitFor polls until data loaded in the background shows in the views.
 * Results are checked either in the views or by reading the backend back with backendGet under the
 * same credentials. The helpers fromDrawer, hubRow, mondaysAvailability and pickFromList chain
 * these steps, and any test that changes the default time zone restores it in a finally block.
 */
package com.obvono.tutoringtools.ui.tutor;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.shownMessage;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.ui.view.TimeRangePicker;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TimeRange;

/**
 * G1-G8 signed in as the stand-in's tutor, each reached from the drawer (and the profile settings
 * hub's rows) as a user does: activity log, invoicing, availability, opportunities, students,
 * the settings hub, personal info (with a phone added in its dialog; the company type picked reads back on reopening)
 * and additional details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorJobsTest {

    /**
     * Used both by signIn and by every backendGet that reads back what a test saved, so the two
     * must stay in step.
     */
    private static final String TUTOR = "tutor@learning.example";
    private static final String PASSWORD = "tutor-pass";

    /** Each job starts from the seed's data: a backend a test. */
    @Before
    public void startBackend() throws Exception {
        // Runs before every test and is paired with stopBackend in @After, so no test sees writes
        // made by another.
        ClientPartSession.startBackend();
    }

    @After
    public void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void g1ActivityLogShowsThePeriodTotalsAndTheTutorsSession() throws Exception {
        Activity log = fromDrawer(R.string.menu_activity_log, "com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity");
        RecyclerView list = log.findViewById(R.id.recycle_view);
        // findViewHolderForAdapterPosition is null until a row is laid out, so the wait checks the
        // count of three and also that the third row is bound with its student_name view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null
                && list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.student_name) != null);
        // Row 0 carries the period's amount due, and row 2 carries the session line, which joins
        // the rate type and the student.
        assertEquals("$60.00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.due_value));
        assertEquals("Standard with Ann C.", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.student_name));
    }

    @Test
    public void g2InvoiceOfASessionIsWrittenToTheBackend() throws Exception {
        Activity log = fromDrawer(R.string.menu_activity_log, "com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity");
        RecyclerView list = log.findViewById(R.id.recycle_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.getAdapter().getItemCount() == 3);
        // Tapping the invoice button fires the intent that nextScreen captures next; no activity
        // exists for it until start is called.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invoice_session).performClick();
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity", next);
        // Cast so that pickFromList can reach the support fragment manager that holds the list
        // dialogs.
        AppCompatActivity invoice = (AppCompatActivity) start(next);
        TextView subject = invoice.findViewById(R.id.subject_value);
        // The student's one rate type (the seed's Standard) is picked once its list has come in.
        TextView type = invoice.findViewById(R.id.type_value);
        waitFor(() -> "Algebra".equals(subject.getText().toString()) && "Standard".equals(type.getText().toString()));
        // Saving with neither a duration nor notes must be refused, and the one shown message must
        // name both errors together.
        invoice.findViewById(R.id.positive_button).performClick();
        String message = shownMessage();
        assertTrue(message, message.contains(invoice.getString(R.string.error_invoice_no_duration))
                && message.contains(invoice.getString(R.string.error_invoice_no_notes)));

        invoice.findViewById(R.id.row_duration).performClick();
        // The duration row opens a list dialog tagged "duration", and its third entry is tapped.
        pickFromList(invoice, "duration", 2);
        invoice.findViewById(R.id.row_type).performClick();
        pickFromList(invoice, "type", 0);
        ((TextView) invoice.findViewById(R.id.client_notes)).setText("Worked on factoring.");
        invoice.findViewById(R.id.positive_button).performClick();
        // The screen finishes only after the save, so the backend is read only once isFinishing
        // turns true.
        waitFor(invoice::isFinishing);
        assertTrue(backendGet("/vtwa/v2/tutoring_sessions", TUTOR, PASSWORD).contains("Worked on factoring."));
    }

    @Test
    public void g3AvailabilityEditOfADayIsWrittenToTheBackend() throws Exception {
        Activity edit = mondaysAvailability();
        TimeRangePicker picker = edit.findViewById(R.id.time_range);
        List<TimeRange> ranges = new ArrayList<>(picker.getTimeRanges());
        assertEquals(1, ranges.size());
        // Times are seconds of the day, with an inclusive end minute: 8 * 3600 = 28800 is 08:00
        // and 9 * 3600 - 60 = 32340 is 08:59.
        ranges.add(new TimeRange(8 * 3600, 9 * 3600 - 60));
        picker.setTimeRanges(ranges);
        edit.findViewById(R.id.positive_button).performClick();
        waitFor(edit::isFinishing);
        String periods = backendGet("/vtwa/v2/tutors/me/day_of_week_time_periods?availability_area=online", TUTOR, PASSWORD);
        // Splitting on the marker gives one more piece than it has matches, so length - 1 counts
        // Monday's periods: the seed's one plus the one just added makes 2.
        assertEquals(periods, 2, periods.split("\"day_of_week\":1,").length - 1);
    }

    @Test
    public void g3AvailabilitySavedDuringTheDayChangeKeepsEachDaysHours() throws Exception {
        Activity edit = mondaysAvailability();
        // Save is tapped while the picker still fades from Monday to Tuesday.
        edit.findViewById(R.id.title_next_day).performClick();
        edit.findViewById(R.id.positive_button).performClick();
        waitFor(edit::isFinishing);
        String periods = backendGet("/vtwa/v2/tutors/me/day_of_week_time_periods?availability_area=online", TUTOR, PASSWORD);
        // None of Monday's hours may be written under Tuesday, which is day 2.
        assertEquals(periods, 0, periods.split("\"day_of_week\":2,").length - 1);
    }

    @Test
    public void g3AvailabilityPastMidnightInTheDeviceZoneKeepsTuesdaysPartOnSaving() throws Exception {
        // The seed's Monday 16:00-17:59 GMT is 22:30-00:29 in Yangon; the half hour after midnight is Tuesday's.
        TimeZone zone = TimeZone.getDefault();
        // Yangon is UTC+6:30, so the seed's 16:00 GMT shows as 22:30 and its 17:59 as 00:29. The
        // zone is set before the screen opens, so the picker works in local time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yangon"));
        try {
            Activity edit = mondaysAvailability();
            TimeRangePicker picker = edit.findViewById(R.id.time_range);
            List<TimeRange> ranges = new ArrayList<>(picker.getTimeRanges());
            ranges.add(new TimeRange(8 * 3600, 9 * 3600 - 60));
            picker.setTimeRanges(ranges);
            edit.findViewById(R.id.positive_button).performClick();
            waitFor(edit::isFinishing);
            String periods = backendGet("/vtwa/v2/tutors/me/day_of_week_time_periods?availability_area=online", TUTOR, PASSWORD);
            // The 00:00-00:29 part past midnight must be saved as exactly one Tuesday period.
            assertEquals(periods, 1, periods.split("\"day_of_week\":2,").length - 1);
        } finally {
            // Restored here so that later tests in the same JVM keep the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void g3AvailabilitySlotClickedThroughAccessibilityIsRedrawn() throws Exception {
        TimeRangePicker picker = mondaysAvailability().findViewById(R.id.time_range);
        // The flag is cleared first, so the check below sees only the redraw caused by the
        // accessibility click.
        shadowOf(picker).clearWasInvalidated();
        // The first argument is a virtual view id on the picker's node provider, and the action
        // must report that it was handled.
        assertTrue(picker.getAccessibilityNodeProvider().performAction(100, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(shadowOf(picker).wasInvalidated());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void g3AvailabilityDragCancelledByTheSystemNoLongerShowsTheDragHighlight() throws Exception {
        TimeRangePicker picker = mondaysAvailability().findViewById(R.id.time_range);
        float density = picker.getResources().getDisplayMetrics().density;
        // Inside the 06:00 slot's fill, above its label.
        int x = (int) (picker.getWidth() - 40 * density) / 4;
        int y = (int) (10 * density);
        // A down followed by a system cancel at the same point, with no move or up in between.
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        Bitmap drawn = Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(drawn));
        // The pixel must be the plain selected fill, not a drag highlight, and its hex value is
        // given as the failure message.
        assertEquals(Integer.toHexString(drawn.getPixel(x, y)), picker.getContext().getColor(R.color.time_range_selected), drawn.getPixel(x, y));
    }

    /** The tutor's availability editor for Monday, reached from the profile hub, once it shows the day's hours. */
    private static Activity mondaysAvailability() throws Exception {
        Activity hub = fromDrawer(R.string.menu_profile, "com.obvono.tutoringtools.ui.activity.tutor.SettingChooserTutorDrawerActivity");
        // Row 2 of the hub opens the availability list.
        Activity availability = hubRow(hub, 2, "com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity");
        ListView days = availability.findViewById(R.id.text_view_list);
        // Waits for all seven days to be listed before picking one.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7);
        // Position 1 is Monday, the day whose periods carry day_of_week 1 in the tests above.
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity", next);
        Activity edit = start(next);
        TimeRangePicker picker = edit.findViewById(R.id.time_range);
        // The picker lays out its slots on the first draw, so showsRanges draws it before reading
        // its ranges.
        waitFor(() -> showsRanges(picker));
        return edit;
    }

    @Test
    public void g4OpportunitiesOpenTheOpportunityPage() throws Exception {
        Activity landing = start(signIn(TUTOR, PASSWORD));
        pickDrawerItem(landing, landing.getString(R.string.menu_opportunities));
        // The opportunities item opens a screen that then fires a second intent toward the web
        // screen, so one screen is started and the next intent is captured.
        start(nextScreen());
        Intent web = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.WebProvidedScreenDrawerActivity", web);
        // The WebView is searched for from the decor view, since its place in the layout is not
        // fixed here.
        WebView page = findWebView(start(web).getWindow().getDecorView());
        // The shadow records the last URL the WebView loaded, and that URL also serves as the
        // failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("tutoring_opportunities"));
    }

    @Test
    public void g5StudentListDetailsAndLegalAcknowledgement() throws Exception {
        Activity students = fromDrawer(R.string.menu_students, "com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity");
        RecyclerView list = students.findViewById(R.id.recycle_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_from) != null);
        assertTrue(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.student_from).startsWith("Ann C."));
        assertEquals("Carl C.", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.client_name));
        // The action bar title lives outside the content view, so it is read from the window's
        // decor view.
        assertEquals(students.getString(R.string.title_students), text(students.getWindow().getDecorView(), R.id.action_bar_title));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity", next);
        Activity details = start(next);
        RecyclerView rows = details.findViewById(R.id.recycle_view);
        // Waits for more than two rows and for the last one to be bound, because the last row is
        // the one that opens the legal page.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2
                && rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1) != null);
        assertTrue(ClientPartSession.texts(rows).contains("client@learning.example"));
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent legal = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.tutor.StudentLegalActivity", legal);
        Activity legalScreen = start(legal);
        assertTrue(ClientPartSession.texts(legalScreen.findViewById(R.id.recycler_view)).contains("10.0.0.7"));
    }

    @Test
    public void g6SettingsHubListsTheSettingsAndOpensThePickedOne() throws Exception {
        Activity hub = fromDrawer(R.string.menu_profile, "com.obvono.tutoringtools.ui.activity.tutor.SettingChooserTutorDrawerActivity");
        ListView rows = hub.findViewById(R.id.tutor_settings_list);
        String[] headers = hub.getResources().getStringArray(R.array.tutor_settings_headers);
        assertEquals(headers.length, rows.getAdapter().getCount());
        // The row index is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity", next);
        // The picked row tells ProfileSettingsActivity which fragment to show through this extra.
        assertEquals("TUTOR_STATEMENT", String.valueOf(next.getExtras().get("SupportedProfileFragment")));
    }

    @Test
    public void g7PersonalInfoShowsTheTutorAndSavesTheEditedName() throws Exception {
        Activity hub = fromDrawer(R.string.menu_profile, "com.obvono.tutoringtools.ui.activity.tutor.SettingChooserTutorDrawerActivity");
        ClientPartSession.waitForSyncedLists(true);
        Activity info = hubRow(hub, 0, "com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity");
        TextView firstName = info.findViewById(R.id.first_name_text);
        waitFor(() -> "Tara".equals(firstName.getText().toString()));
        assertTrue(ClientPartSession.texts(info.findViewById(R.id.list_phone)).contains("+1 555 0101"));
        firstName.setText("Tamara");
        Spinner companyType = info.findViewById(R.id.spinner_company_type);
        // The spinner must hold more than one entry before index 1 can be selected.
        waitFor(() -> companyType.getCount() > 1);
        companyType.setSelection(1);
        info.findViewById(R.id.add_phone).performClick();
        ClientPartSession.idle();
        // The phone dialog is looked up by the tag "phoneNumber" after idle has let its fragment
        // transaction run.
        android.app.Dialog phone = ((DialogFragment) ((AppCompatActivity) info).getSupportFragmentManager().findFragmentByTag("phoneNumber")).getDialog();
        ((TextView) phone.findViewById(R.id.phone_text)).setText("2125550404");
        phone.findViewById(R.id.positive_button).performClick();
        ListView phones = info.findViewById(R.id.list_phone);
        // The new number lands at index 1, after the seed's number, and it is matched only by its
        // last digits.
        assertTrue(ClientPartSession.texts(phones.getAdapter().getView(1, null, phones)).contains("0404"));
        info.findViewById(R.id.positive_button).performClick();
        waitFor(info::isFinishing);
        assertTrue(backendGet("/vtwa/v2/tutors/me", TUTOR, PASSWORD).contains("\"first_name\":\"Tamara\""));
        assertTrue(backendGet("/vtwa/v2/tutors/me/phone_numbers", TUTOR, PASSWORD).contains("2125550404"));
        // Reopening the same hub row shows a fresh screen, so the type chosen at index 1 must read
        // back from what was saved.
        Spinner savedType = hubRow(hub, 0, "com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity").findViewById(R.id.spinner_company_type);
        waitFor(() -> !ClientPartSession.texts(savedType).isEmpty());
        assertTrue(ClientPartSession.texts(savedType), ClientPartSession.texts(savedType).contains("[Sole proprietor]"));
    }

    @Test
    public void g8AdditionalDetailsSavesTheHobbies() throws Exception {
        Activity hub = fromDrawer(R.string.menu_profile, "com.obvono.tutoringtools.ui.activity.tutor.SettingChooserTutorDrawerActivity");
        ClientPartSession.waitForSyncedLists(true);
        Activity details = hubRow(hub, 3, "com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity");
        // The language spinner being filled shows the screen has loaded before the hobbies are
        // typed.
        waitFor(() -> ClientPartSession.texts(details.findViewById(R.id.language_spinner)).contains("English"));
        ((TextView) details.findViewById(R.id.hobbies_text)).setText("Chess and hiking");
        details.findViewById(R.id.positive_button).performClick();
        waitFor(details::isFinishing);
        assertTrue(backendGet("/vtwa/v2/tutors/me", TUTOR, PASSWORD).contains("Chess and hiking"));
    }

    private static Activity fromDrawer(int item, String screen) throws Exception {
        // Each call signs in afresh and picks the drawer item by its label text.
        Activity landing = start(signIn(TUTOR, PASSWORD));
        pickDrawerItem(landing, landing.getString(item));
        Intent next = nextScreen();
        assertScreen(screen, next);
        return start(next);
    }

    private static Activity hubRow(Activity hub, int row, String screen) throws Exception {
        ListView rows = hub.findViewById(R.id.tutor_settings_list);
        // As in the hub test, the row index serves as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent next = nextScreen();
        assertScreen(screen, next);
        return start(next);
    }

    /** Taps a row of the list dialog the screen shows under this tag. */
    private static void pickFromList(AppCompatActivity screen, String tag, int row) {
        // Idling first lets the dialog's fragment transaction run; idling after the tap applies
        // its result.
        ClientPartSession.idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ListView rows = dialog.getDialog().findViewById(R.id.listview);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        ClientPartSession.idle();
    }

    /** The picker as the screen draws it (its time slots are laid out on the first draw). */
    private static boolean showsRanges(TimeRangePicker picker) {
        // Bitmap.createBitmap rejects a width or height of 0, which the picker has before its
        // layout, so both are raised to at least 1.
        picker.draw(new Canvas(Bitmap.createBitmap(Math.max(1, picker.getWidth()), Math.max(1, picker.getHeight()), Bitmap.Config.ARGB_8888)));
        return !picker.getTimeRanges().isEmpty();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and returns the first WebView found, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
