/*
 * Gives the shared Repository operations for feedback types by handing each call to the
 * EntityDatabase, with FeedbackTypeTable as the mapper that names the table and columns and
 * converts rows. Questions about a single entity (its id, last-updated time, sync status, merge)
 * go straight to the mapper. Storage calls go to the database with the mapper as their first
 * argument. Transactions belong to the database, so callers bracket writes as beginTransaction,
 * the work, setTransactionSuccessful, then endTransaction.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.FeedbackType;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for FeedbackType records, backed by the entity database.
 */
public class FeedbackTypeRepository implements Repository<FeedbackType> {
    /**
     * One mapper per repository; FeedbackTypeTable keeps no fields, so every call can share it.
     */
    private final FeedbackTypeTable dao = new FeedbackTypeTable();
    private final EntityDatabase database;

    public FeedbackTypeRepository(EntityDatabase database) {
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
    public long insert(FeedbackType item) {
        return database.insert(dao, item);
    }

    @Override
    public FeedbackType findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(FeedbackType item) {
        // Feedback types have no last-updated value: the mapper throws a RuntimeException here, so
        // this call always fails.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(FeedbackType item) {
        return dao.getId(item);
    }

    @Override
    public List<FeedbackType> getAll() {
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
    public Observable<List<FeedbackType>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<FeedbackType> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<FeedbackType> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<FeedbackType>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(FeedbackType item) {
        // Always throws as well, because the mapper keeps no sync status for feedback types.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(FeedbackType item, FeedbackType other, boolean withRowId) {
        // Hands both items and the withRowId flag to the mapper, which calls syncWith on item.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(FeedbackType item) {
        return database.update(dao, item);
    }
}
