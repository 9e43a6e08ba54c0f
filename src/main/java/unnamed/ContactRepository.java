/*
 * Gives the Repository operations for contacts by passing each call to the EntityDatabase together
 * with a ContactTable mapper. Reads, writes, queries and observables need the mapper to name the
 * table and convert rows, while id, last-updated time, sync status and merge are answered by the
 * mapper alone. Transaction calls carry no table and go straight to the database.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.Contact;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for Contact records, backed by the entity database.
 */
public class ContactRepository implements Repository<Contact> {
    /**
     * One mapper instance made here serves every call of this repository.
     */
    private final ContactTable dao = new ContactTable();
    private final EntityDatabase database;

    public ContactRepository(EntityDatabase database) {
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
    public long insert(Contact item) {
        return database.insert(dao, item);
    }

    @Override
    public Contact findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(Contact item) {
        // Whatever ContactTable.getLastUpdated returns or throws reaches the caller unchanged.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(Contact item) {
        // The id comes from the mapper, not from the database.
        return dao.getId(item);
    }

    @Override
    public List<Contact> getAll() {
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
    public Observable<List<Contact>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        // The selection goes to the database as given, with no argument array, unlike delete and
        // query.
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<Contact> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<Contact> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<Contact>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(Contact item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(Contact item, Contact other, boolean withRowId) {
        // Changes only the item in memory; the database is not touched, so update must follow to
        // save it.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(Contact item) {
        // Writes the item through the same mapper that reads it, so its columns match those of
        // fromCursor.
        return database.update(dao, item);
    }
}
