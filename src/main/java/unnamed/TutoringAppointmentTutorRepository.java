/*
 * Gives TutoringAppointmentTutor records the Repository interface by forwarding calls in one of
 * two directions. Database work goes to a shared EntityDatabase, with the repository's own
 * TutoringAppointmentTutorTable passed along as the mapper. Per-item values go straight to that
 * table. The repository keeps no state beyond these two references. Each transaction call is
 * forwarded as is, so any pairing of begin and end is left to the caller.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAppointmentTutor;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAppointmentTutor records, backed by the entity database.
 */
public class TutoringAppointmentTutorRepository implements Repository<TutoringAppointmentTutor> {
    /**
     * There is one mapper per repository, created here rather than injected. It is handed to every
     * EntityDatabase call to name the table and convert its rows.
     */
    private final TutoringAppointmentTutorTable dao = new TutoringAppointmentTutorTable();
    /**
     * The database is supplied by the caller, and this class never opens or closes it.
     */
    private final EntityDatabase database;

    public TutoringAppointmentTutorRepository(EntityDatabase database) {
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
    public long insert(TutoringAppointmentTutor item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAppointmentTutor findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAppointmentTutor item) {
        // The last-updated time comes from the mapper's getDateCalendar, not from a method named
        // getLastUpdated.
        return dao.getDateCalendar(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAppointmentTutor item) {
        // The id comes from the mapper's getTutoringAppointmentTutorId, not from a generic getId.
        return dao.getTutoringAppointmentTutorId(item);
    }

    @Override
    public List<TutoringAppointmentTutor> getAll() {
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
    public Observable<List<TutoringAppointmentTutor>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All seven query parts are passed through untouched, in the same order that query uses
        // them.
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
    public List<TutoringAppointmentTutor> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAppointmentTutor> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAppointmentTutor>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAppointmentTutor item) {
        // Sync status is whatever the mapper's getUuid returns for the item.
        return dao.getUuid(item);
    }

    @Override
    public void merge(TutoringAppointmentTutor item, TutoringAppointmentTutor other, boolean withRowId) {
        // The merge is done by the mapper's syncFrom, with withRowId forwarded unchanged.
        dao.syncFrom(item, other, withRowId);
    }

    @Override
    public int update(TutoringAppointmentTutor item) {
        return database.update(dao, item);
    }
}
