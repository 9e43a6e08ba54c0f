/*
 * The contract by which one entity type is stored: table and column names for queries, and the
 * conversions between a Cursor row or ContentValues and an entity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps the rows of one table to entities and back. EntityDatabase reads and writes every table
 * through one of these.
 */
public interface EntityMapper<T> {

    String getTableName();

    /** The column holding the server id, the one findById matches. */
    String getIdColumn();

    /** The id column of a SyncInfo row. */
    String getFirstKeyColumn();

    /** The updated-at column of a SyncInfo row. */
    String getSecondKeyColumn();

    /** The columns a SyncInfo is read from. */
    String[] getKeyColumns();

    /**
     * The projection that fromCursor expects to find.
     */
    String[] getAllColumns();

    /** The local primary key, matched by update. */
    String getRowIdColumn();

    /**
     * Reads the row the cursor currently points at; the caller positions the cursor.
     */
    T fromCursor(Cursor cursor);

    /** includeRowId is false for an insert, true for an update. */
    ContentValues toContentValues(T entity, boolean includeRowId);

    /**
     * The local key read back from the entity, the value matched against getRowIdColumn on update.
     */
    long getRowId(T entity);
}
