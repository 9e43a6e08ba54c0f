/*
 * Implements the Repository contract for TutorAddress by passing each call either to the
 * EntityDatabase with a TutorAddressTable as mapper, or straight to that table. The repository
 * holds no state beyond those two objects. Transaction begin, success and end go unchanged to the
 * database object it was given. Several calls reach table methods that throw RuntimeException,
 * because the table has no id, update time or sync status. Callers must use row-id and selection
 * based calls instead.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutorAddress;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutorAddress records, backed by the entity database.
 */
public class TutorAddressRepository implements Repository<TutorAddress> {
    private final TutorAddressTable dao = new TutorAddressTable();
    private final EntityDatabase database;

    public TutorAddressRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        // Always throws RuntimeException, because TutorAddressTable.getIdColumn does.
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public long insert(TutorAddress item) {
        return database.insert(dao, item);
    }

    @Override
    public TutorAddress findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutorAddress item) {
        // Also throws RuntimeException; the table keeps no update time.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutorAddress item) {
        // Throws RuntimeException; records are told apart only by their row id.
        return dao.getId(item);
    }

    @Override
    public List<TutorAddress> getAll() {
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
    public Observable<List<TutorAddress>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The selection, its arguments and the other clauses pass through unchanged, and the
        // database builds the Observable.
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
    public List<TutorAddress> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutorAddress> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutorAddress>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutorAddress item) {
        // Throws RuntimeException, like the other sync-related calls.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutorAddress item, TutorAddress other, boolean withRowId) {
        // Calls syncWith on item with other as its argument, passing the row-id flag along.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutorAddress item) {
        return database.update(dao, item);
    }
}
