/*
 * Drives the tutor's schedule screens under Robolectric against a backend started once for the
 * class. Each test signs in as the tutor, which lands on the schedule, and waits for list rows to
 * be bound. It then follows intents into the appointment details or the create and edit form.
 * Results are checked by reading appointments back from the backend's v3 endpoint as the tutor.
 * Tests cover listing, confirming, a lookup overlapping another one, creating with validation, an
 * edit kept through recreation, and creating under an Arabic locale.
 */
package com.obvono.tutoringtools.ui.schedule;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.AppointmentCreateOrUpdateActivity;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ScheduleDetailsFragment;

/**
 * D1-D3 signed in as the stand-in's tutor, who lands on the schedule: it lists the backend's
 * appointments, a row opens the appointment and its answer is stored, and the add button makes one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    private static Activity schedule() throws Exception {
        Intent landing = signIn("tutor@learning.example", "tutor-pass");
        // The tutor's sign-in must land on the schedule screen itself.
        assertScreen("com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity", landing);
        return start(landing);
    }

    private static View row(Activity schedule, int position) {
        RecyclerView list = schedule.findViewById(R.id.recycle_view);
        // Waits until the row at that position is bound, because unbound positions have no view
        // holder.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void d1ScheduleListsTheTutorsAppointments() throws Exception {
        Activity screen = schedule();
        assertEquals("Algebra with Ann C.", text(row(screen, 0), R.id.title_text));
        assertEquals("Physics with Ben C.", text(row(screen, 1), R.id.title_text));
        assertEquals("Mon, Jan 14", text(row(screen, 2), R.id.date_text));
    }

    @Test
    public void d2AppointmentDetailsShowTheAppointmentAndConfirmItAtTheBackend() throws Exception {
        row(schedule(), 1).performClick();
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.ScheduleDetailsActivity", next);
        Activity details = start(next);
        // The details table becomes visible only once the appointment has loaded, so the text
        // checks wait for it.
        waitFor(() -> details.findViewById(R.id.table).getVisibility() == View.VISIBLE);
        assertEquals("Physics", text(details.getWindow().getDecorView(), R.id.subject_name));
        assertEquals("1 hour", text(details.getWindow().getDecorView(), R.id.row_duration));

        details.findViewById(R.id.confirm_button).performClick();
        // Confirming must set tutor_response to 1 for appointment 1001, the row tapped above.
        waitFor(() -> appointments("/1001").contains("\"tutor_response\":1"));
    }

    @Test
    public void d2AppointmentLookedUpWhileAnotherLookupIsOpenShowsItself() throws Exception {
        row(schedule(), 1).performClick();
        AppCompatActivity details = (AppCompatActivity) start(nextScreen());
        waitFor(() -> details.findViewById(R.id.table).getVisibility() == View.VISIBLE);
        ScheduleDetailsFragment page = (ScheduleDetailsFragment) details.getSupportFragmentManager().getFragments().get(0);
        // another screen's lookup of appointment 1000 is still open when this one looks 1001 up again
        synchronized (page.appointmentResolutionService) {
            page.appointmentResolutionService.resolveAppointment(new Object(), page.principalService.getMainPrincipal(), 1000);
            page.loadAppointment();
        }
        // Once the progress dialog is gone, the page must show 1001's subject, not the other
        // lookup's appointment.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Physics", text(details.getWindow().getDecorView(), R.id.subject_name));
    }

    @Test
    public void d3AddButtonCreatesAnAppointmentForTheChosenStudent() throws Exception {
        Activity screen = schedule();
        // Only waits for the list to load before the add button is tapped.
        row(screen, 0);
        screen.findViewById(R.id.fab_addsession).performClick();
        Intent next = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.AppointmentCreateOrUpdateActivity", next);
        AppCompatActivity page = (AppCompatActivity) start(next);
        View form = page.getWindow().getDecorView();
        waitFor(() -> text(form, R.id.when_date_value).length() > 0);

        // Saving with no student chosen must leave the form open with the validation message.
        page.findViewById(R.id.positive_button).performClick();
        ClientPartSession.idle();
        // The form's texts are the assertion message, so a failure shows what was on screen.
        assertTrue(ClientPartSession.texts(form), ClientPartSession.texts(form).contains("[You must select a student.]"));

        // Choosing the first student fills the subject from that student's assignment.
        pick(page, R.id.row_details_student, 0);
        assertEquals("Algebra", text(form, R.id.details_subject_value));
        page.findViewById(R.id.positive_button).performClick();
        // The new appointment gets id 1003, and the listing must show it with
        // tutoring_assignment_id 100.
        waitFor(() -> appointments("").contains("\"id\":1003,\"tutor\""));
        assertTrue(appointments("").contains("{\"tutoring_assignment_id\":100,\"scheduled_start\":\""));
    }

    @Test
    public void d3AnEditKeptThroughARotationIsStoredOnSave() throws Exception {
        row(schedule(), 0).performClick();
        Activity details = start(nextScreen());
        waitFor(() -> details.findViewById(R.id.edit_button).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.edit_button).performClick();
        // Built through a controller so the edit form can be recreated after the change.
        ActivityController<AppointmentCreateOrUpdateActivity> page = Robolectric.buildActivity(AppointmentCreateOrUpdateActivity.class, nextScreen()).setup();
        waitFor(() -> text(page.get().getWindow().getDecorView(), R.id.when_end_value).length() > 0);
        page.get().findViewById(R.id.row_when_end).performClick();
        ClientPartSession.idle();
        // The end picker is the fragment tagged durationDialog; its second item is tapped.
        RecyclerView ends = ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("durationDialog")).getView().findViewById(R.id.recyclerView);
        waitFor(() -> ends.findViewHolderForAdapterPosition(1) != null);
        ends.findViewHolderForAdapterPosition(1).itemView.performClick();
        ClientPartSession.idle();
        String end = text(page.get().getWindow().getDecorView(), R.id.when_end_value);

        // After recreation the end time picked above must still show, and saving must store
        // exactly that end at the backend.
        page.recreate();
        waitFor(() -> text(page.get().getWindow().getDecorView(), R.id.when_end_value).length() > 0);
        assertEquals(end, text(page.get().getWindow().getDecorView(), R.id.when_end_value));
        page.get().findViewById(R.id.positive_button).performClick();
        waitFor(page.get()::isFinishing);
        waitFor(() -> appointments("/1000").contains("\"scheduled_end\":\"2030-01-07T17:15:00+0000\""));
    }

    @Test
    public void d3AppointmentMadeOnADeviceWithArabicDigitsReachesTheBackendInIsoDigits() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into other tests.
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            Activity screen = schedule();
            row(screen, 0);
            screen.findViewById(R.id.fab_addsession).performClick();
            AppCompatActivity page = (AppCompatActivity) start(nextScreen());
            waitFor(() -> text(page.getWindow().getDecorView(), R.id.when_date_value).length() > 0);
            pick(page, R.id.row_details_student, 0);
            page.findViewById(R.id.positive_button).performClick();
            waitFor(() -> appointments("").contains("\"id\":1003,\"tutor\""));
            // Java's \d matches only ASCII 0-9 by default, so Arabic-Indic digits in
            // scheduled_start would fail; (?s) lets the pattern span newlines in the body.
            assertTrue(appointments("/1003"), appointments("/1003").matches("(?s).*\"scheduled_start\":\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d.*"));
        } finally {
            Locale.setDefault(device);
        }
    }

    /**
     * Checked exceptions are rethrown as AssertionError so this can be called inside the lambdas
     * passed to waitFor.
     */
    private static String appointments(String path) {
        try {
            return backendGet("/vtwa/v3/tutoring_appointments" + path, "tutor@learning.example", "tutor-pass");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row of the form and the item of the list dialog it opens. */
    private static void pick(AppCompatActivity page, int row, int item) {
        // After the row tap, the last fragment in the manager is taken as the list dialog that row
        // opened.
        page.findViewById(row).performClick();
        ClientPartSession.idle();
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        ListView list = ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().findViewById(R.id.listview);
        // The item's position and id are both given as the item index.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        ClientPartSession.idle();
    }
}
