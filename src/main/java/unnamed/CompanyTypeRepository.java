/*
 * Gives CompanyType rows the generic Repository operations by passing each call on. Reads, writes,
 * queries and transactions go to the shared EntityDatabase together with a CompanyTypeTable
 * mapper. Questions about one entity (its id, last-updated time, sync status, id column) and
 * merging go to the mapper alone. Beyond these two references it keeps no state, so all behavior,
 * including what throws, comes from those two objects.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.CompanyType;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for CompanyType records, backed by the entity database.
 */
public class CompanyTypeRepository implements Repository<CompanyType> {
    /**
     * Created here, one per repository, and passed as the first argument of every database call.
     */
    private final CompanyTypeTable dao = new CompanyTypeTable();
    private final EntityDatabase database;

    public CompanyTypeRepository(EntityDatabase database) {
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
    public long insert(CompanyType item) {
        return database.insert(dao, item);
    }

    @Override
    public CompanyType findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(CompanyType item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(CompanyType item) {
        return dao.getId(item);
    }

    @Override
    public List<CompanyType> getAll() {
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

    /**
     * Unlike query, this returns an Observable of lists; the selection strings are passed on
     * exactly as given.
     */
    @Override
    public Observable<List<CompanyType>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<CompanyType> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<CompanyType> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<CompanyType>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(CompanyType item) {
        return dao.getSyncStatus(item);
    }

    /**
     * Merging goes to the mapper and nothing is written here; call update to store the merged
     * item.
     */
    @Override
    public void merge(CompanyType item, CompanyType other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(CompanyType item) {
        return database.update(dao, item);
    }
}
