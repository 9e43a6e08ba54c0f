/*
 * Converts company type rows between a database cursor and CompanyType objects for the generic
 * EntityMapper code. fromCursor builds an entity from the row id, company type id and name
 * columns, and toContentValues writes the same columns back through ValueEncoder. Company types
 * have one id column and no composite key, last-updated time or sync status, so those methods
 * throw instead of answering. merge copies another entity's data through the entity's own
 * syncWith.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvono.common.data.CompanyType;

import java.util.Calendar;

/**
 * Maps CompanyType entities to and from the company_type table.
 */
public class CompanyTypeTable implements EntityMapper<CompanyType> {

    @Override
    public String getTableName() {
        return "company_type";
    }

    @Override
    public String getIdColumn() {
        return DatabaseSchema.COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID;
    }

    @Override
    public String getFirstKeyColumn() {
        // Throws on every call, as do the other two key-column methods, so company types can only
        // be addressed through getIdColumn.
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
        return DatabaseSchema.COMPANY_TYPE_ALL_FIELDS;
    }

    @Override
    public String getRowIdColumn() {
        return DatabaseSchema.COMPANY_TYPE_FIELD_NAME_DB_ROW_ID;
    }

    @Override
    public CompanyType fromCursor(Cursor cursor) {
        // Reads each column by name, in the order the CompanyType constructor takes them: row id,
        // company type id, name.
        return new CompanyType(
                CursorHelper.getLong(cursor, DatabaseSchema.COMPANY_TYPE_FIELD_NAME_DB_ROW_ID),
                CursorHelper.getLong(cursor, DatabaseSchema.COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID),
                CursorHelper.getString(cursor, DatabaseSchema.COMPANY_TYPE_FIELD_NAME_NAME));
    }

    @Override
    public ContentValues toContentValues(CompanyType entity, boolean includeRowId) {
        ContentValues values = new ContentValues();
        // With includeRowId false the row id column is left out of the values entirely, not
        // written as null.
        if (includeRowId) {
            values.put(DatabaseSchema.COMPANY_TYPE_FIELD_NAME_DB_ROW_ID, ValueEncoder.encodeLong(entity.getDbRowId()));
        }
        values.put(DatabaseSchema.COMPANY_TYPE_FIELD_NAME_COMPANY_TYPE_ID, ValueEncoder.encodeLong(entity.getCompanyTypeId()));
        values.put(DatabaseSchema.COMPANY_TYPE_FIELD_NAME_NAME, ValueEncoder.encodeString(entity.getName()));
        return values;
    }

    @Override
    public long getRowId(CompanyType entity) {
        return entity.getDbRowId();
    }

    public Calendar getLastUpdated(CompanyType entity) {
        // Throws on every call, so this mapper cannot be used where a last-updated time is needed;
        // getSyncStatus behaves the same way.
        throw new RuntimeException("Not supported");
    }

    public long getId(CompanyType entity) {
        return entity.getCompanyTypeId();
    }

    public String getSyncStatus(CompanyType entity) {
        throw new RuntimeException("Not supported");
    }

    public void merge(CompanyType entity, CompanyType other, boolean withRowId) {
        // withRowId is passed to syncWith unchanged; nothing is written to the database here.
        entity.syncWith(other, withRowId);
    }
}
