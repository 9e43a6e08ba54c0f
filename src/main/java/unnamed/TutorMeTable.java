/*
 * Maps the tutor_me table to TutorMe objects. fromCursor reads each named column into the
 * constructor, and toContentValues writes the same fields back, encoding each value through
 * ValueEncoder. The column list, table name, id column and row id column are fixed here. Sync
 * time, sync key and key column lookups throw "Not supported", so callers can't rely on them for
 * this entity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutorMe;

import java.util.Calendar;

public class TutorMeTable implements EntityMapper<TutorMe> {

    /**
     * Sync time isn't tracked for this entity; any call throws.
     */
    public Calendar getSyncTime(TutorMe tutorMe) {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getAllColumns()[] {
        return DatabaseSchema.TUTOR_ME_ALL_FIELDS;
    }

    @Override
    public String getTableName() {
        return "tutor_me";
    }

    @Override
    public TutorMe fromCursor(Cursor data) {
        // Argument order must match the TutorMe constructor: row id, tutor me id, user id, first,
        // last and display names, UTC offset, time zone name, pending document URL and title,
        // tutor referral link, account active and profile photo flags, profile path, client
        // referral link.
        return new TutorMe(CursorHelper.getLong(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_DB_ROW_ID), CursorHelper.getLong(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_ME_ID), CursorHelper.getLong(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_USER_ID), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_FIRST_NAME), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_LAST_NAME), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_DISPLAY_NAME), CursorHelper.getInt(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_UTC_OFFSET), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_TZ_NAME), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK), CursorHelper.getBoolean(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE), CursorHelper.getBoolean(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_PROFILE_PATH), CursorHelper.getString(data, DatabaseSchema.TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK));
    }

    @Override
    public ContentValues toContentValues(TutorMe entity, boolean encodeNull) {
        ContentValues values = new ContentValues();
        // The row id goes in only when encodeNull is true; every other column is always written.
        if (encodeNull) {
            values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_ME_ID, ValueEncoder.encodeLong(entity.getTutorMeId()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_USER_ID, ValueEncoder.encodeLong(entity.getUserId()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_FIRST_NAME, ValueEncoder.encodeString(entity.getFirstName()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_LAST_NAME, ValueEncoder.encodeString(entity.getLastName()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_DISPLAY_NAME, ValueEncoder.encodeString(entity.getDisplayName()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_UTC_OFFSET, Integer.valueOf(ValueEncoder.encodeInt(entity.getUtcOffset())));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_TZ_NAME, ValueEncoder.encodeString(entity.getTzName()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_URL, ValueEncoder.encodeString(entity.getPendingSignDocUrl()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_PENDING_SIGN_DOC_TITLE, ValueEncoder.encodeString(entity.getPendingSignDocTitle()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_REFERRAL_LINK, ValueEncoder.encodeString(entity.getTutorReferralLink()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_ACCOUNT_ACTIVE, ValueEncoder.encodeBoolean(entity.getAccountActive()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_HAS_PROFILE_PHOTO, ValueEncoder.encodeBoolean(entity.getHasProfilePhoto()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_PROFILE_PATH, ValueEncoder.encodeString(entity.getProfilePath()));
        values.put(DatabaseSchema.TUTOR_ME_FIELD_NAME_CLIENT_REFERRAL_LINK, ValueEncoder.encodeString(entity.getClientReferralLink()));
        return values;
    }

    @Override
    public String getFirstKeyColumn() {
        // There is no first key column, so key-based lookups through getKeyColumns throw as well.
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getKeyColumns() {
        // getFirstKeyColumn throws in this class, so this method throws too rather than returning
        // null.
        if (getFirstKeyColumn() == null) {
            return null;
        }
        // When getFirstKeyColumn is overridden, it is called twice, and the args hold the id
        // selection first, then the selection.
        return new String[]{getFirstKeyColumn(), getSecondKeyColumn()};
    }

    @Override
    public String getIdColumn() {
        // Business id column, distinct from the local row id column that getRowIdColumn returns.
        return DatabaseSchema.TUTOR_ME_FIELD_NAME_TUTOR_ME_ID;
    }

    /**
     * Sync keys are not supported; any call throws.
     */
    public String getSyncKey(TutorMe entity) {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getRowIdColumn() {
        // The row id column is also the one that toContentValues leaves out when encodeNull is
        // false.
        return DatabaseSchema.TUTOR_ME_FIELD_NAME_DB_ROW_ID;
    }

    public long getId(TutorMe entity) {
        // The id used for matching is the tutor me id, the same value stored in the id column.
        return entity.getTutorMeId();
    }

    public void mergeFrom(TutorMe local, TutorMe remote, boolean equals) {
        // Merging is left to TutorMe.syncWith, called on local with remote and the equals flag.
        local.syncWith(remote, equals);
    }

    @Override
    public long getRowId(TutorMe entity) {
        // Local database row id, as opposed to the tutor me id that getId returns.
        return entity.getDbRowId();
    }
}
