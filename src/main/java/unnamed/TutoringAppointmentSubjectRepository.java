/*
 * Stores and reads TutoringAppointmentSubject records by pairing the shared EntityDatabase with
 * this repository's own TutoringAppointmentSubjectTable. Storage calls (insert, update, queries,
 * deletes, sync info) go to the database along with that table, which supplies the table mapping.
 * Questions about a single entity (id, merge, sync status, last update) go to the table alone.
 * Transaction calls are forwarded without any state kept here, so the database alone tracks
 * whether a transaction is open.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAppointmentSubject;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAppointmentSubject records, backed by the entity database.
 */
public class TutoringAppointmentSubjectRepository implements Repository<TutoringAppointmentSubject> {
    /**
     * One mapper per repository, created with it and passed to every database call.
     */
    private final TutoringAppointmentSubjectTable dao = new TutoringAppointmentSubjectTable();
    private final EntityDatabase database;

    public TutoringAppointmentSubjectRepository(EntityDatabase database) {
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
    public long insert(TutoringAppointmentSubject item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAppointmentSubject findById(long id) {
        return database.findById(dao, id);
    }

    /**
     * Answered by the table alone; the database is not consulted.
     */
    @Override
    public Calendar getLastUpdated(TutoringAppointmentSubject item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * The id comes from the table's getId, which is separate from the row id the database tracks.
     */
    @Override
    public long getId(TutoringAppointmentSubject item) {
        return dao.getId(item);
    }

    @Override
    public List<TutoringAppointmentSubject> getAll() {
        return database.getAll(dao);
    }

    /**
     * The three transaction methods keep no state here: begin, mark successful and end reach the
     * database in whatever order the caller uses.
     */
    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int deleteAll() {
        return database.deleteAll(dao);
    }

    @Override
    public Observable<List<TutoringAppointmentSubject>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<TutoringAppointmentSubject> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAppointmentSubject> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAppointmentSubject>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAppointmentSubject item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutoringAppointmentSubject item, TutoringAppointmentSubject other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringAppointmentSubject item) {
        return database.update(dao, item);
    }
}
