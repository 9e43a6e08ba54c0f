/*
 * Implements the generic Repository for PreferredLanguage by pairing one EntityDatabase with a
 * PreferredLanguageTable mapper. Every stored-data call hands the mapper to the database along
 * with its own arguments. Questions about a single item, such as its id, last-updated time, sync
 * status or merging, go to the mapper alone and never touch the database. Transactions belong to
 * the database, so callers bracket work with beginTransaction, setTransactionSuccessful and
 * endTransaction on this repository.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.PreferredLanguage;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for PreferredLanguage records, backed by the entity database.
 */
public class PreferredLanguageRepository implements Repository<PreferredLanguage> {
    /**
     * The mapper has no fields, so one instance per repository serves every call.
     */
    private final PreferredLanguageTable dao = new PreferredLanguageTable();
    private final EntityDatabase database;

    public PreferredLanguageRepository(EntityDatabase database) {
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
    public long insert(PreferredLanguage item) {
        return database.insert(dao, item);
    }

    @Override
    public PreferredLanguage findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(PreferredLanguage item) {
        // PreferredLanguageTable.getLastUpdated always throws a RuntimeException, so for this
        // entity this call never returns a value.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(PreferredLanguage item) {
        // This is the preferred language id, not the database row id kept by the mapper's
        // getRowId.
        return dao.getId(item);
    }

    @Override
    public List<PreferredLanguage> getAll() {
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
    public Observable<List<PreferredLanguage>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The clauses are passed through unchanged, and the answer is an rx Observable of whole
        // lists rather than single items.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        // Returns the count the database reports.
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<PreferredLanguage> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<PreferredLanguage> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<PreferredLanguage>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(PreferredLanguage item) {
        // PreferredLanguageTable.getSyncStatus always throws a RuntimeException, so this call
        // never returns for this entity.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(PreferredLanguage item, PreferredLanguage other, boolean withRowId) {
        // The mapper hands both items and withRowId to syncWith unchanged.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(PreferredLanguage item) {
        return database.update(dao, item);
    }
}
