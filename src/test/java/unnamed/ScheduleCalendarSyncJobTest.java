package unnamed;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.obvono.tutoringtools.StartFlows;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Instant;

/**
 * D4: the tutor allows the gate's calendar prompt and grants the calendar permission; the device's one
 * calendar account is taken for sync, and the schedule sync writes the upcoming appointment into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleCalendarSyncJobTest {

    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void d4SyncedAppointmentAppearsInTheDeviceCalendar() throws Exception {
        DeviceCalendar calendar = Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar").get();
        ContentValues account = new ContentValues();
        account.put(Calendars.ACCOUNT_NAME, "tutor@learning.example");
        account.put(Calendars.CALENDAR_DISPLAY_NAME, "Tara");
        calendar.db.insert("calendars", null, account);

        Activity gate = StartFlows.signInAtTheGate(StartFlows.launchIntent(), "tutor@learning.example", "tutor-pass");
        StartFlows.allowPrompts(2);
        waitFor(() -> shadowOf(gate).getLastRequestedPermission() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        gate.onRequestPermissionsResult(110, CALENDAR, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        start(ClientPartSession.nextScreen());

        waitFor(() -> calendar.count() > 0);
        try (Cursor events = calendar.db.query("events", new String[]{Events.TITLE, Events.DTSTART}, null, null, null, null, Events.DTSTART)) {
            events.moveToFirst();
            assertEquals("Algebra with Ann C.", events.getString(0));
            assertEquals(Instant.parse("2030-01-07T16:00:00Z").toEpochMilli(), events.getLong(1));
        }
    }

    /** The device's calendar provider, with only the calendars and events the app reads and writes. */
    public static class DeviceCalendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, " + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + Events.CALENDAR_ID + " INTEGER, " + Events.DTSTART
                    + " INTEGER, " + Events.DTEND + " INTEGER, " + Events.EVENT_TIMEZONE + " TEXT, " + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT)");
            return true;
        }

        long count() {
            return android.database.DatabaseUtils.queryNumEntries(db, "events");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
