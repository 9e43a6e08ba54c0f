/*
 * Checks the data sync that runs when the app starts. Signing in triggers the user sync and then
 * the schedule sync, and their replies fill the local tables that the screens read. Tables are
 * written as their replies arrive, so the test waits until the appointment, subject and feedback
 * type tables are filled. It then reads each repository through a fresh EntityDatabase and
 * compares counts and values with the seed data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.obvono.common.data.CompanyType;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.Subject;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's data sync: signing in as the seed's tutor runs the user sync and then the schedule
 * sync from the start-up gate, which fill the tables the screens read from the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void signingInFillsTheTablesFromTheBackend() throws Exception {
        ClientPartSession.signIn("tutor@learning.example", "tutor-pass");
        Context context = RuntimeEnvironment.getApplication();
        // A separate EntityDatabase over the application context reads the same tables the sync
        // writes, and it is closed at the end.
        EntityDatabase db = new EntityDatabase(context);
        // Each table is stored when its own reply comes back, in any order.
        ClientPartSession.waitForSyncedLists(true);
        // The three appointments, together with non-empty subject and feedback type tables, mark
        // the sync as complete enough to assert on.
        ClientPartSession.waitFor(() -> new TutoringAppointmentRepository(db).getAll().size() == 3
                && !new SubjectRepository(db).getAll().isEmpty() && !new FeedbackTypeRepository(db).getAll().isEmpty());

        List<String> subjects = new SubjectRepository(db).getAll().stream().map(Subject::getDisplayName).collect(Collectors.toList());
        assertEquals(true, subjects.contains("Algebra"));
        assertEquals("mobile", new PhoneNumberTypeRepository(db).getAll().get(0).getValue());
        assertEquals(2, new PreferredLanguageRepository(db).getAll().size());
        assertEquals(2, new CompanyTypeRepository(db).getAll().size());
        assertEquals(2, new FeedbackTypeRepository(db).getAll().size());
        // A refreshed-at time on user 1 shows the user sync stored that record, not only the
        // lookup lists.
        assertNotNull(new UserRepository(db).findById(1).getRefreshedAt());
        TutoringAppointment first = new TutoringAppointmentRepository(db).getAll().get(0);
        assertNotNull(first.getScheduledStart());
        db.close();
    }
}
