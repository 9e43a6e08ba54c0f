/*
 * Gives the Repository operations for contact subjects by passing each call to the EntityDatabase
 * together with a ContactSubjectMapper. The mapper's methods are named differently from the
 * Repository's, so each entity question is routed by hand: getDateValue answers getLastUpdated,
 * getSubjectId answers getId, getLookupKey answers getSyncStatus and applySync answers merge.
 * Transaction calls carry no table and go straight to the database.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ContactSubject;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ContactSubject records, backed by the entity database.
 */
public class ContactSubjectRepository implements Repository<ContactSubject> {
    /**
     * One mapper instance made here serves every call of this repository.
     */
    private final ContactSubjectMapper dao = new ContactSubjectMapper();
    private final EntityDatabase database;

    public ContactSubjectRepository(EntityDatabase database) {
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
    public long insert(ContactSubject item) {
        return database.insert(dao, item);
    }

    @Override
    public ContactSubject findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ContactSubject item) {
        // The last-updated time comes from the mapper's getDateValue.
        return dao.getDateValue(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ContactSubject item) {
        // The id comes from the mapper's getSubjectId, not from the database.
        return dao.getSubjectId(item);
    }

    @Override
    public List<ContactSubject> getAll() {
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
    public Observable<List<ContactSubject>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<ContactSubject> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ContactSubject> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ContactSubject>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ContactSubject item) {
        // The sync status is whatever the mapper's getLookupKey returns for the item.
        return dao.getLookupKey(item);
    }

    @Override
    public void merge(ContactSubject item, ContactSubject other, boolean withRowId) {
        // merge is answered by the mapper's applySync; the database is not touched, so update must
        // follow to save the result.
        dao.applySync(item, other, withRowId);
    }

    @Override
    public int update(ContactSubject item) {
        // Writes the item through the same mapper that reads it, so its columns match those the
        // reads expect.
        return database.update(dao, item);
    }
}
