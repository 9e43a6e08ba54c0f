package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.TutoringAssignmentVenue;

import java.util.Calendar;

/**
 * Maps TutoringAssignmentVenue entities to and from the tutoring_assignment_venue table.
 */
public class TutoringAssignmentVenueTable implements EntityMapper<TutoringAssignmentVenue> {

    @Override
    public String getTableName() {
        return "tutoring_assignment_venue";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String getSecondKeyColumn() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getKeyColumns() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public String[] getAllColumns() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public TutoringAssignmentVenue fromCursor(Cursor cursor) {
        return new TutoringAssignmentVenue(
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID),
                CursorHelper.getString(cursor, DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME));
    }

    @Override
    public ContentValues toContentValues(TutoringAssignmentVenue entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        if (includeRowId) {
            values.put(DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_VENUE_ID, ValueEncoder.encodeLong(entity.getTutoringAssignmentVenueId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID, ValueEncoder.encodeLong(entity.getTutoringAssignmentId()));
        values.put(DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        return values;
    }

    @Override
    public long getRowId(TutoringAssignmentVenue entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(TutoringAssignmentVenue entity) {
        throw new RuntimeException("Not supported");
    }

    public long getId(TutoringAssignmentVenue entity) {
        return entity.getTutoringAssignmentVenueId();
    }

    public String getSyncStatus(TutoringAssignmentVenue entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(TutoringAssignmentVenue entity, TutoringAssignmentVenue other, boolean withRowId) {
        entity.syncWith(other, withRowId);
    }
}
