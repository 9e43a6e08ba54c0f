/*
 * Fronts TutoringAssignmentSubject storage. Reads, writes, deletes, observation and transaction
 * calls are forwarded to a shared EntityDatabase. The mapper here is a
 * TutoringAssignmentSubjectEntityMapper instead of a class named like the table, and each database
 * call takes it as the first argument. Per-item values come from mapper methods named
 * getDateField, getSubjectId, getNameKey and syncFields, so renaming any of them on the mapper
 * breaks the matching call here.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignmentSubject;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAssignmentSubject records, backed by the entity database.
 */
public class TutoringAssignmentSubjectRepository implements Repository<TutoringAssignmentSubject> {
    /**
     * The mapper is created once per repository and passed to every database call.
     */
    private final TutoringAssignmentSubjectEntityMapper dao = new TutoringAssignmentSubjectEntityMapper();
    /**
     * The database comes from the constructor and is shared with whatever else holds it; this
     * class never opens or closes it.
     */
    private final EntityDatabase database;

    public TutoringAssignmentSubjectRepository(EntityDatabase database) {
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
    public long insert(TutoringAssignmentSubject item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAssignmentSubject findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAssignmentSubject item) {
        // The last-updated time is the mapper's getDateField result.
        return dao.getDateField(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignmentSubject item) {
        // The id used by getId is the mapper's getSubjectId result.
        return dao.getSubjectId(item);
    }

    @Override
    public List<TutoringAssignmentSubject> getAll() {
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
    public Observable<List<TutoringAssignmentSubject>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All seven query parts go through unchanged, in the same order that query uses them.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // Only a selection string is passed for sync info, with no argument array.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutoringAssignmentSubject> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignmentSubject> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAssignmentSubject>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAssignmentSubject item) {
        // Sync status is the mapper's getNameKey result for the item.
        return dao.getNameKey(item);
    }

    @Override
    public void merge(TutoringAssignmentSubject item, TutoringAssignmentSubject other, boolean withRowId) {
        // The merge is done by the mapper's syncFields, with withRowId forwarded unchanged.
        dao.syncFields(item, other, withRowId);
    }

    @Override
    public int update(TutoringAssignmentSubject item) {
        return database.update(dao, item);
    }
}
