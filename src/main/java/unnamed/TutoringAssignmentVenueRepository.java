/*
 * Fronts TutoringAssignmentVenue storage through the Repository interface. Database work is
 * forwarded to a shared EntityDatabase, with the repository's own TutoringAssignmentVenueTable as
 * the mapper. Per-item questions go to that table's methods of the same name. The repository holds
 * only these two references and adds no logic, so every result and failure comes from the database
 * or the table.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignmentVenue;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringAssignmentVenue records, backed by the entity database.
 */
public class TutoringAssignmentVenueRepository implements Repository<TutoringAssignmentVenue> {
    /**
     * The mapper is created here and handed to every database call to name the table and convert
     * its rows.
     */
    private final TutoringAssignmentVenueTable dao = new TutoringAssignmentVenueTable();
    /**
     * The database is provided by the constructor, and this class never opens or closes it.
     */
    private final EntityDatabase database;

    public TutoringAssignmentVenueRepository(EntityDatabase database) {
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
    public long insert(TutoringAssignmentVenue item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringAssignmentVenue findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAssignmentVenue item) {
        // Whatever last-updated value the table's getLastUpdated yields is returned as is, with no
        // fallback.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignmentVenue item) {
        // The id comes from the table's getId, and findById takes the same kind of value.
        return dao.getId(item);
    }

    @Override
    public List<TutoringAssignmentVenue> getAll() {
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
    public Observable<List<TutoringAssignmentVenue>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All seven query parts go through unchanged, in the same order that query uses them.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // Only a selection string is passed for sync info, with no argument array.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<TutoringAssignmentVenue> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignmentVenue> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAssignmentVenue>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAssignmentVenue item) {
        // Sync status is taken from the table's getSyncStatus without change.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutoringAssignmentVenue item, TutoringAssignmentVenue other, boolean withRowId) {
        // The merge is done by the table's merge, with withRowId forwarded unchanged.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringAssignmentVenue item) {
        return database.update(dao, item);
    }
}
