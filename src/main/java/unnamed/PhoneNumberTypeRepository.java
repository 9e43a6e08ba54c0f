/*
 * Gives PhoneNumberType records a Repository by forwarding each call to the shared EntityDatabase
 * along with its own PhoneNumberTypeTable. That mapper supplies the table name, the columns and
 * the row conversion. Calls answered from the entity alone go to the mapper without touching the
 * database: id, last updated, sync status and merge. Transaction calls pass straight through, so
 * their order rules are EntityDatabase's.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.PhoneNumberType;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for PhoneNumberType records, backed by the entity database.
 */
public class PhoneNumberTypeRepository implements Repository<PhoneNumberType> {
    /**
     * The mapper has no fields, so one instance per repository serves every call.
     */
    private final PhoneNumberTypeTable dao = new PhoneNumberTypeTable();
    private final EntityDatabase database;

    public PhoneNumberTypeRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        // For this type the id column is the row id column, so ids and row ids are the same
        // numbers.
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public long insert(PhoneNumberType item) {
        return database.insert(dao, item);
    }

    @Override
    public PhoneNumberType findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(PhoneNumberType item) {
        // PhoneNumberTypeTable throws a RuntimeException here, so this always fails for phone
        // number types. getSyncStatus fails the same way.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(PhoneNumberType item) {
        return dao.getId(item);
    }

    @Override
    public List<PhoneNumberType> getAll() {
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
    public Observable<List<PhoneNumberType>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Takes the same arguments as query but returns the rows as an RxJava Observable instead
        // of a list.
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
    public List<PhoneNumberType> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<PhoneNumberType> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<PhoneNumberType>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(PhoneNumberType item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(PhoneNumberType item, PhoneNumberType other, boolean withRowId) {
        // Calls item.syncWith(other, withRowId) through the mapper.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(PhoneNumberType item) {
        return database.update(dao, item);
    }
}
