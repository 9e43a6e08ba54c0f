/*
 * Stores and reads TutoringAppointment records by pairing the shared EntityDatabase with this
 * repository's own TutoringAppointmentTable. Storage calls (insert, update, queries, deletes, sync
 * info) go to the database along with that table, which supplies the table mapping. Questions
 * about a single entity (id, merge, sync status, last update) go to the table alone. Transaction
 * calls are forwarded without any state kept here.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAppointment;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAppointment records, backed by the entity database.
 */
public class TutoringAppointmentRepository implements Repository<TutoringAppointment> {
    /**
     * One mapper per repository, created with it and passed to every database call.
     */
    private final TutoringAppointmentTable dao = new TutoringAppointmentTable();
    private final EntityDatabase database;

    public TutoringAppointmentRepository(EntityDatabase database) {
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
    public long insert(TutoringAppointment item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAppointment findById(long id) {
        return database.findById(dao, id);
    }

    /**
     * Answered by the table alone; the database is not consulted.
     */
    @Override
    public Calendar getLastUpdated(TutoringAppointment item) {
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
    public long getId(TutoringAppointment item) {
        return dao.getId(item);
    }

    @Override
    public List<TutoringAppointment> getAll() {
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
    public Observable<List<TutoringAppointment>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<TutoringAppointment> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAppointment> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAppointment>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAppointment item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutoringAppointment item, TutoringAppointment other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringAppointment item) {
        return database.update(dao, item);
    }
}
