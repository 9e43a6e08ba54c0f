package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.User;

import java.util.Calendar;

/**
 * Maps User entities to and from the user table.
 */
public class UserTable implements EntityMapper<User> {

    @Override
    public String getTableName() {
        return "user";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.USER_FIELD_NAME_USER_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        return DatabaseSchema.USER_FIELD_NAME_USER_ID;
    }

    @Override
    public String getSecondKeyColumn() {
        return DatabaseSchema.USER_FIELD_NAME_UPDATED_AT;
    }

    @Override
    public String[] getKeyColumns() {
        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.USER_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.USER_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public User fromCursor(Cursor cursor) {
        return new User(
                CursorHelper.getLong(cursor, DatabaseSchema.USER_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getCalendar(cursor, DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT),
                CursorHelper.getCalendar(cursor, DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS),
                CursorHelper.getCalendar(cursor, DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS),
                CursorHelper.getLong(cursor, DatabaseSchema.USER_FIELD_NAME_USER_ID),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_FIRST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_LAST_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_DISPLAY_NAME),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_EMAIL),
                CursorHelper.getBoolean(cursor, DatabaseSchema.USER_FIELD_NAME_IS_ANONYMOUS),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_ROLE),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_TOKEN),
                CursorHelper.getBoolean(cursor, DatabaseSchema.USER_FIELD_NAME_IS_CLIENT),
                CursorHelper.getCalendar(cursor, DatabaseSchema.USER_FIELD_NAME_UPDATED_AT),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_UID),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_AVATAR_URL),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_RECRUITMENT_LINK),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_LOGIN),
                CursorHelper.getLong(cursor, DatabaseSchema.USER_FIELD_NAME_CLIENT_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.USER_FIELD_NAME_TUTOR_ID),
                CursorHelper.getBoolean(cursor, DatabaseSchema.USER_FIELD_NAME_CAN_IMPERSONATE),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_CLIENT_UUID),
                CursorHelper.getString(cursor, DatabaseSchema.USER_FIELD_NAME_TUTOR_UUID));
    }

    @Override
    public ContentValues toContentValues(User entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        if (includeRowId) {
            values.put(DatabaseSchema.USER_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT, ValueEncoder.encodeCalendar(entity.getRefreshedAt()));
        values.put(DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT_FLASHCARDS, ValueEncoder.encodeCalendar(entity.getRefreshedAtFlashcards()));
        values.put(DatabaseSchema.USER_FIELD_NAME_REFRESHED_AT_TEST_RESULTS, ValueEncoder.encodeCalendar(entity.getRefreshedAtTestResults()));
        values.put(DatabaseSchema.USER_FIELD_NAME_USER_ID, ValueEncoder.encodeLong(entity.getUserId()));
        values.put(DatabaseSchema.USER_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(entity.getFirstName()));
        values.put(DatabaseSchema.USER_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(entity.getLastName()));
        values.put(DatabaseSchema.USER_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(entity.getDisplayName()));
        values.put(DatabaseSchema.USER_FIELD_NAME_EMAIL, ValueEncoder.encodeString(entity.getEmail()));
        values.put(DatabaseSchema.USER_FIELD_NAME_IS_ANONYMOUS, ValueEncoder.encodeBoolean(entity.getIsAnonymous()));
        values.put(DatabaseSchema.USER_FIELD_NAME_ROLE, ValueEncoder.encodeString(entity.getRole()));
        values.put(DatabaseSchema.USER_FIELD_NAME_TOKEN, ValueEncoder.encodeString(entity.getToken()));
        values.put(DatabaseSchema.USER_FIELD_NAME_IS_CLIENT, ValueEncoder.encodeBoolean(entity.getIsClient()));
        values.put(DatabaseSchema.USER_FIELD_NAME_UPDATED_AT, ValueEncoder.encodeCalendar(entity.getUpdatedAt()));
        values.put(DatabaseSchema.USER_FIELD_NAME_UID, ValueEncoder.encodeString(entity.getUid()));
        values.put(DatabaseSchema.USER_FIELD_NAME_AVATAR_URL, ValueEncoder.encodeString(entity.getAvatarUrl()));
        values.put(DatabaseSchema.USER_FIELD_NAME_RECRUITMENT_LINK, ValueEncoder.encodeString(entity.getRecruitmentLink()));
        values.put(DatabaseSchema.USER_FIELD_NAME_LOGIN, ValueEncoder.encodeString(entity.getLogin()));
        values.put(DatabaseSchema.USER_FIELD_NAME_CLIENT_ID, ValueEncoder.encodeLong(entity.getClientId()));
        values.put(DatabaseSchema.USER_FIELD_NAME_TUTOR_ID, ValueEncoder.encodeLong(entity.getTutorId()));
        values.put(DatabaseSchema.USER_FIELD_NAME_CAN_IMPERSONATE, ValueEncoder.encodeBoolean(entity.getCanImpersonate()));
        values.put(DatabaseSchema.USER_FIELD_NAME_CLIENT_UUID, ValueEncoder.encodeString(entity.getClientUuid()));
        values.put(DatabaseSchema.USER_FIELD_NAME_TUTOR_UUID, ValueEncoder.encodeString(entity.getTutorUuid()));
        return values;
    }

    @Override
    public long getRowId(User entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(User entity) {
        return entity.getRefreshedAt();
    }

    public long getId(User entity) {
        return entity.getUserId();
    }

    public String getSyncStatus(User entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(User entity, User other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
