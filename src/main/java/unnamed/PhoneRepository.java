/*
 * Gives Phone records a Repository by forwarding each call to the shared EntityDatabase together
 * with its own PhoneTable mapper. Id, last updated, sync status and merge are answered by the
 * mapper alone. Unlike phone number types, a phone's id is its phone id, separate from its
 * database row id. Transaction calls pass straight through.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.Phone;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for Phone records, backed by the entity database.
 */
public class PhoneRepository implements Repository<Phone> {
    /**
     * The mapper has no fields, so one instance serves every call.
     */
    private final PhoneTable dao = new PhoneTable();
    private final EntityDatabase database;

    public PhoneRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        // Names the phone id column, while the mapper's getRowIdColumn names the row id column.
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public long insert(Phone item) {
        return database.insert(dao, item);
    }

    @Override
    public Phone findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(Phone item) {
        // PhoneTable throws a RuntimeException here, so this always fails for phones.
        // getSyncStatus fails the same way.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(Phone item) {
        // Gives the phone id, not the database row id.
        return dao.getId(item);
    }

    @Override
    public List<Phone> getAll() {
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
    public Observable<List<Phone>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<Phone> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<Phone> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<Phone>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(Phone item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(Phone item, Phone other, boolean withRowId) {
        // Calls item.syncWith(other, withRowId) through the mapper.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(Phone item) {
        return database.update(dao, item);
    }
}
