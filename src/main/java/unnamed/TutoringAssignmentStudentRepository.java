/*
 * Fronts TutoringAssignmentStudent storage. Reads, writes, deletes, observation and transaction
 * calls are forwarded to a shared EntityDatabase, each carrying the repository's own
 * TutoringAssignmentStudentTable as the mapper. Per-item values come from mapper methods with
 * their own names rather than the interface's names. Those are getTimestamp, getStudentKey,
 * getSyncKey and mergeFrom, so a change to the mapper must keep these four in step with the calls
 * here.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignmentStudent;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAssignmentStudent records, backed by the entity database.
 */
public class TutoringAssignmentStudentRepository implements Repository<TutoringAssignmentStudent> {
    /**
     * The mapper is created once per repository and shared by every database call it makes.
     */
    private final TutoringAssignmentStudentTable dao = new TutoringAssignmentStudentTable();
    /**
     * The database comes from the constructor, and the repository never opens or closes it.
     */
    private final EntityDatabase database;

    public TutoringAssignmentStudentRepository(EntityDatabase database) {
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
    public long insert(TutoringAssignmentStudent item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAssignmentStudent findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAssignmentStudent item) {
        // The last-updated time is whatever the mapper's getTimestamp returns.
        return dao.getTimestamp(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignmentStudent item) {
        // The id is taken from the mapper's getStudentKey, which is the value that findById
        // expects to be matched against.
        return dao.getStudentKey(item);
    }

    @Override
    public List<TutoringAssignmentStudent> getAll() {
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
    public Observable<List<TutoringAssignmentStudent>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All seven query parts go through unchanged, in the same order that query uses them.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // The selection alone, without arguments, is handed to findSyncInfos.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutoringAssignmentStudent> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignmentStudent> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAssignmentStudent>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAssignmentStudent item) {
        // Sync status is the mapper's getSyncKey result for the item.
        return dao.getSyncKey(item);
    }

    @Override
    public void merge(TutoringAssignmentStudent item, TutoringAssignmentStudent other, boolean withRowId) {
        // The merge is done by the mapper's mergeFrom, with withRowId forwarded unchanged.
        dao.mergeFrom(item, other, withRowId);
    }

    @Override
    public int update(TutoringAssignmentStudent item) {
        return database.update(dao, item);
    }
}
