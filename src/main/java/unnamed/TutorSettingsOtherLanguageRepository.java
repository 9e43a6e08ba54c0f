/*
 * Gives Repository access to TutorSettingsOtherLanguage rows. Every data call goes to the shared
 * EntityDatabase together with a TutorSettingsOtherLanguageTable that tells the database how to
 * map rows. Per-item questions such as id, last-updated and sync status go to that table. For this
 * entity they all throw, so only row-id based reads, writes, queries and merges work here. The
 * transaction calls go straight to the database, and the caller has to pair them.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutorSettingsOtherLanguage;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutorSettingsOtherLanguage records, backed by the entity database.
 */
public class TutorSettingsOtherLanguageRepository implements Repository<TutorSettingsOtherLanguage> {
    /**
     * The mapper holds no state of its own, so each repository simply makes its own.
     */
    private final TutorSettingsOtherLanguageTable dao = new TutorSettingsOtherLanguageTable();
    /**
     * Shared with other repositories, so transactions opened here cover their writes too.
     */
    private final EntityDatabase database;

    public TutorSettingsOtherLanguageRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        // The table throws here, so any caller that needs an id column cannot use this repository.
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // The caller must call beginTransaction, then setTransactionSuccessful, then
        // endTransaction on the same database. The repository does not enforce this order.
        database.beginTransaction();
    }

    @Override
    public long insert(TutorSettingsOtherLanguage item) {
        return database.insert(dao, item);
    }

    @Override
    public TutorSettingsOtherLanguage findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutorSettingsOtherLanguage item) {
        // The table throws for this call, and getId and getSyncStatus behave the same way.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutorSettingsOtherLanguage item) {
        return dao.getId(item);
    }

    @Override
    public List<TutorSettingsOtherLanguage> getAll() {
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
    public Observable<List<TutorSettingsOtherLanguage>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // All query parts are passed through unchanged, and the selection and arguments are not
        // checked here.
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
    public List<TutorSettingsOtherLanguage> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutorSettingsOtherLanguage> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutorSettingsOtherLanguage>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutorSettingsOtherLanguage item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutorSettingsOtherLanguage item, TutorSettingsOtherLanguage other, boolean withRowId) {
        // Changes item in place to match other, and the row id is copied only when withRowId is
        // true.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutorSettingsOtherLanguage item) {
        return database.update(dao, item);
    }
}
