/*
 * Exposes TutoringAssignment storage through the Repository interface. Queries, writes, deletes
 * and transaction calls go to a shared EntityDatabase, with a TutoringAssignmentTable as the
 * mapper. Per-item questions go to that table. The table throws for last-updated time and sync
 * status, so those two repository methods always throw as well for this type.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignment;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAssignment records, backed by the entity database.
 */
public class TutoringAssignmentRepository implements Repository<TutoringAssignment> {
    /**
     * The mapper is created here and passed to every database call to name the tutoring_assignment
     * table and convert its rows.
     */
    private final TutoringAssignmentTable dao = new TutoringAssignmentTable();
    private final EntityDatabase database;

    public TutoringAssignmentRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public long insert(TutoringAssignment item) {
        // The whole entity goes to the database together with the mapper, which decides through
        // toContentValues which columns are written.
        return database.insert(dao, item);
    }

    @Override
    public TutoringAssignment findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAssignment item) {
        // This always ends in the RuntimeException thrown by
        // TutoringAssignmentTable.getLastUpdated.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignment item) {
        // This returns the assignment id, not the database row id.
        return dao.getId(item);
    }

    @Override
    public List<TutoringAssignment> getAll() {
        return database.getAll(dao);
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int deleteAll() {
        return database.deleteAll(dao);
    }

    @Override
    public Observable<List<TutoringAssignment>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All seven query parts are passed through untouched, in the same order that query uses
        // them.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutoringAssignment> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignment> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAssignment>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAssignment item) {
        // This always throws, through TutoringAssignmentTable.getSyncStatus.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutoringAssignment item, TutoringAssignment other, boolean withRowId) {
        // Through the table, this ends in TutoringAssignment.syncWith(other, withRowId).
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringAssignment item) {
        return database.update(dao, item);
    }
}
