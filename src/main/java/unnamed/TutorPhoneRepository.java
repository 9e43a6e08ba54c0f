/*
 * Stores TutorPhone records by forwarding each Repository operation to the shared EntityDatabase,
 * together with this repository's own TutorPhoneDao. Per-item values such as id, key and
 * last-modified time are read from the item through the dao alone. The transaction methods only
 * forward their calls, so transaction state lives in the database object passed to the
 * constructor.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutorPhone;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class TutorPhoneRepository implements Repository<TutorPhone> {
    /**
     * Passed to every database call; it also answers item-level questions without touching the
     * database.
     */
    private final TutorPhoneDao dao;
    private final EntityDatabase database;

    public TutorPhoneRepository(EntityDatabase database) {
        dao = new TutorPhoneDao();
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // Forwarded as is; pairing this call with endTransaction is left to the caller.
        this.database.beginTransaction();
    }

    @Override
    public long insert(TutorPhone item) {
        return database.insert(dao, item);
    }

    @Override
    public TutorPhone findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutorPhone item) {
        // Read from the item through the dao; no query is run.
        return dao.getLastModified(item);
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutorPhone item) {
        return dao.getId(item);
    }

    @Override
    public List<TutorPhone> getAll() {
        return database.getAll(dao);
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public int deleteAll() {
        return database.deleteAll(dao);
    }

    @Override
    public Observable<List<TutorPhone>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All clause pieces go to the database unchanged; this repository adds no filtering or
        // ordering of its own.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String sql, String[] args) {
        return database.delete(dao, sql, args);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutorPhone> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutorPhone> findWhere(String selection) {
        // The selection string is passed as is; unlike query, no selection arguments can be given.
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutorPhone>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutorPhone item) {
        // The result is the dao's key for the item.
        return dao.getKey(item);
    }

    @Override
    public void merge(TutorPhone oldItem, TutorPhone newItem, boolean force) {
        // Only the dao is involved; nothing here writes the merged item to the database.
        dao.merge(oldItem, newItem, force);
    }

    @Override
    public int update(TutorPhone item) {
        return database.update(dao, item);
    }
}
