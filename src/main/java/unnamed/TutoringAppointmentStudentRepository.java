/*
 * Stores and reads TutoringAppointmentStudent records by pairing the shared EntityDatabase with
 * this repository's own TutoringAppointmentStudentTable. Storage calls (insert, update, queries,
 * deletes, sync info) go to the database along with that table, which supplies the table name,
 * columns and the conversion between rows and entities. Per-entity questions (id, merge, sync
 * status, last update) go to the table alone. The class holds only these two references, so any
 * transaction state lives in the database.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAppointmentStudent;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAppointmentStudent records, backed by the entity database.
 */
public class TutoringAppointmentStudentRepository implements Repository<TutoringAppointmentStudent> {
    /**
     * One mapper per repository, passed to every database call; the table class has no fields of
     * its own.
     */
    private final TutoringAppointmentStudentTable dao = new TutoringAppointmentStudentTable();
    private final EntityDatabase database;

    public TutoringAppointmentStudentRepository(EntityDatabase database) {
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
    public long insert(TutoringAppointmentStudent item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAppointmentStudent findById(long id) {
        return database.findById(dao, id);
    }

    /**
     * Forwards to the table, whose getLastUpdated always throws RuntimeException for this entity;
     * getSyncStatus below does the same.
     */
    @Override
    public Calendar getLastUpdated(TutoringAppointmentStudent item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Returns the tutoring appointment student id, not the database row id, which the table keeps
     * in a separate column.
     */
    @Override
    public long getId(TutoringAppointmentStudent item) {
        return dao.getId(item);
    }

    @Override
    public List<TutoringAppointmentStudent> getAll() {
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
    public Observable<List<TutoringAppointmentStudent>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<TutoringAppointmentStudent> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAppointmentStudent> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAppointmentStudent>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAppointmentStudent item) {
        return dao.getSyncStatus(item);
    }

    /**
     * The merge itself is the entity's syncWith, reached through the table; withRowId is passed on
     * unchanged.
     */
    @Override
    public void merge(TutoringAppointmentStudent item, TutoringAppointmentStudent other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringAppointmentStudent item) {
        return database.update(dao, item);
    }
}
