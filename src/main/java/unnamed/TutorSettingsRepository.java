/*
 * Gives Repository access to TutorSettings rows by handing each call to the shared EntityDatabase
 * with a TutorSettingsTable as the row mapper. Per-item questions such as id, last-updated and
 * sync status go to that table, which throws for all of them. Only row-id based storage and
 * queries work for this type. The transaction calls pass straight through, and their order is left
 * to the caller.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutorSettings;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutorSettings records, backed by the entity database.
 */
public class TutorSettingsRepository implements Repository<TutorSettings> {
    /**
     * The mapper holds no state, and the database uses it only to map columns.
     */
    private final TutorSettingsTable dao = new TutorSettingsTable();
    private final EntityDatabase database;

    public TutorSettingsRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        // The table throws here, so any code that needs an id column cannot use this repository.
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // The caller pairs beginTransaction, setTransactionSuccessful and endTransaction, and
        // nothing here checks that order.
        database.beginTransaction();
    }

    @Override
    public long insert(TutorSettings item) {
        return database.insert(dao, item);
    }

    @Override
    public TutorSettings findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutorSettings item) {
        // The table throws for this call, and getId and getSyncStatus behave the same way.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutorSettings item) {
        return dao.getId(item);
    }

    @Override
    public List<TutorSettings> getAll() {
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
    public Observable<List<TutorSettings>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The selection and its arguments reach the database unchanged.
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
    public List<TutorSettings> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutorSettings> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutorSettings>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutorSettings item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutorSettings item, TutorSettings other, boolean withRowId) {
        // Changes item in place to match other, with the row id copied only when withRowId is
        // true.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutorSettings item) {
        return database.update(dao, item);
    }
}
