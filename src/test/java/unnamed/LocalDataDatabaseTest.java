package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvono.common.data.Subject;
import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.User;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local database: rows written through a repository survive reopening, an upgrade from an
 * older schema keeps them, and the sync keys read back as stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void subjectWrittenThroughRepositoryIsReadBackAfterReopen() {
        Calendar updatedAt = Calendar.getInstance();
        updatedAt.setTimeInMillis(1_600_000_000_000L);
        EntityDatabase db = new EntityDatabase(context);
        new SubjectRepository(db).insert(new Subject(0, null, 42, "algebra", "Algebra I", 7, 3,
                "algebra.svg", "active", updatedAt, true, false, true));
        db.close();

        db = new EntityDatabase(context);
        SubjectRepository subjects = new SubjectRepository(db);
        Subject subject = subjects.findById(42);
        assertEquals("Algebra I", subject.getDisplayName());
        assertEquals(7, subject.getParentId());
        assertEquals(true, subject.getIsInstant());
        assertEquals(1_600_000_000_000L, subject.getUpdatedAt().getTimeInMillis());
        List<SyncInfo> syncInfos = subjects.getSyncInfo(null);
        assertEquals(1, syncInfos.size());
        assertNull(subjects.findById(43));
        db.close();
    }

    @Test
    public void upgradeFromVersion21KeepsUserRowsAndAddsUuidColumns() {
        EntityDatabase.SchemaHelper helper = new EntityDatabase.SchemaHelper(context);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tutoring_tools_db"), null);
        helper.createAllTables(old);
        old.execSQL("ALTER TABLE user DROP COLUMN client_uuid");
        old.execSQL("ALTER TABLE user DROP COLUMN tutor_uuid");
        old.execSQL("INSERT INTO user (user_id, first_name, email, is_anonymous, is_client) VALUES (?, ?, ?, 0, 1)",
                new Object[] {5, "Ada", "ada@example.com"});
        old.setVersion(21);
        old.close();

        EntityDatabase db = new EntityDatabase(context);
        UserRepository users = new UserRepository(db);
        User user = users.findById(5);
        assertEquals("Ada", user.getFirstName());
        assertEquals(true, user.getIsClient());
        assertNull(user.getClientUuid());

        Calendar refreshedAt = Calendar.getInstance();
        user.setRefreshedAt(refreshedAt);
        assertEquals(1, users.update(user));
        assertEquals(refreshedAt.getTimeInMillis(), users.getLastUpdated(users.findById(5)).getTimeInMillis());
        db.close();
    }
}
