/*
 * Implements the Repository contract for TutorMe by passing each call either to the EntityDatabase
 * with a TutorMeTable as mapper, or straight to that table. Transaction begin, success and end go
 * unchanged to the database object passed in, so the repository keeps no transaction state. Where
 * the Repository names differ from the table's, this class fixes the mapping. The last-updated
 * time is the table's sync time, the sync status is its sync key, and merge is its mergeFrom.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutorMe;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutorMe records, backed by the entity database.
 */
public class TutorMeDbRepository implements Repository<TutorMe> {
    /**
     * Each repository creates its own TutorMeTable; only the database object can be shared between
     * repositories built on the same instance.
     */
    private final TutorMeTable dao = new TutorMeTable();
    private final EntityDatabase database;

    public TutorMeDbRepository(EntityDatabase database) {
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
    public long insert(TutorMe item) {
        return database.insert(dao, item);
    }

    @Override
    public TutorMe findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutorMe item) {
        return dao.getSyncTime(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutorMe item) {
        return dao.getId(item);
    }

    @Override
    public List<TutorMe> getAll() {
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
    public Observable<List<TutorMe>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Every SQL fragment passes through unchanged, and the database builds the Observable from
        // this mapper.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // The sync infos come from the database for the rows that match the raw selection string.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutorMe> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutorMe> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutorMe>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutorMe item) {
        return dao.getSyncKey(item);
    }

    @Override
    public void merge(TutorMe item, TutorMe other, boolean withRowId) {
        dao.mergeFrom(item, other, withRowId);
    }

    @Override
    public int update(TutorMe item) {
        return database.update(dao, item);
    }
}
