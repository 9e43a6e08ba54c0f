/*
 * Gives the Repository operations for contact phone numbers by passing each call to the
 * EntityDatabase together with a ContactPhoneNumberTable mapper, which names the table and
 * converts rows. Questions about a single entity (id, last-updated time, sync status, merge) go to
 * the mapper alone and never reach the database. Transaction calls carry no table and go straight
 * to the database.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ContactPhoneNumber;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ContactPhoneNumber records, backed by the entity database.
 */
public class ContactPhoneNumberRepository implements Repository<ContactPhoneNumber> {
    /**
     * The mapper has no fields, so one instance made here serves every call.
     */
    private final ContactPhoneNumberTable dao = new ContactPhoneNumberTable();
    private final EntityDatabase database;

    public ContactPhoneNumberRepository(EntityDatabase database) {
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
    public long insert(ContactPhoneNumber item) {
        return database.insert(dao, item);
    }

    @Override
    public ContactPhoneNumber findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ContactPhoneNumber item) {
        // Always throws, because ContactPhoneNumberTable.getLastUpdated throws.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ContactPhoneNumber item) {
        // The id is the contact phone number id, not the database row id.
        return dao.getId(item);
    }

    @Override
    public List<ContactPhoneNumber> getAll() {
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
    public Observable<List<ContactPhoneNumber>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<ContactPhoneNumber> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ContactPhoneNumber> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ContactPhoneNumber>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ContactPhoneNumber item) {
        // Always throws, as the mapper's getSyncStatus does.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(ContactPhoneNumber item, ContactPhoneNumber other, boolean withRowId) {
        // Copies other into item through the entity's syncWith; the database is not touched, so
        // update must follow to save the result.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(ContactPhoneNumber item) {
        return database.update(dao, item);
    }
}
