/*
 * Adapts Repository<Subject> to the entity database. Every call either asks the SubjectTable
 * mapper about a single Subject, or passes straight to EntityDatabase with that mapper, which
 * tells the database the table and columns. The repository keeps no rows or caches of its own.
 * Transactions belong to the database and are opened and closed only through the three transaction
 * calls.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.Subject;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for Subject records, backed by the entity database.
 */
public class SubjectRepository implements Repository<Subject> {
    /**
     * One mapper per repository, created here and handed to every database call.
     */
    private final SubjectTable dao = new SubjectTable();
    private final EntityDatabase database;

    public SubjectRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // Callers bracket writes with beginTransaction, setTransactionSuccessful and
        // endTransaction. Each call only passes through, so keeping that order is up to the
        // caller.
        database.beginTransaction();
    }

    @Override
    public long insert(Subject item) {
        return database.insert(dao, item);
    }

    @Override
    public Subject findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(Subject item) {
        // The mapper answers with the local refresh time (refreshedAt), not the server's
        // updatedAt.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(Subject item) {
        // Gives the server subject id, not the local row id.
        return dao.getId(item);
    }

    @Override
    public List<Subject> getAll() {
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
    public Observable<List<Subject>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // Each SyncInfo pairs a server id with an update time; the mapper's key columns are the
        // subject id and updated_at.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<Subject> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<Subject> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<Subject>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(Subject item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(Subject item, Subject other, boolean withRowId) {
        // Passes to Subject.syncWith on item, with other and withRowId as given.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(Subject item) {
        return database.update(dao, item);
    }
}
