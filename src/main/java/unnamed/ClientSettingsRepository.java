/*
 * Gives ClientSettings rows the generic Repository operations. Each call is passed to the shared
 * EntityDatabase together with a ClientSettingsTable mapper, or to the mapper alone for questions
 * about one entity. The repository keeps no state besides these two references. The mapper has no
 * id column, id, last-updated time or sync status, so those calls throw RuntimeException here too,
 * and the row id and query methods remain the ways to find a record.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ClientSettings;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ClientSettings records, backed by the entity database.
 */
public class ClientSettingsRepository implements Repository<ClientSettings> {
    /**
     * One mapper per repository, created here and handed to every database call.
     */
    private final ClientSettingsTable dao = new ClientSettingsTable();
    private final EntityDatabase database;

    public ClientSettingsRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    /**
     * Begin, setTransactionSuccessful and endTransaction take no mapper and are passed through
     * unchanged; this class adds no ordering checks of its own.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public long insert(ClientSettings item) {
        return database.insert(dao, item);
    }

    @Override
    public ClientSettings findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ClientSettings item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ClientSettings item) {
        return dao.getId(item);
    }

    @Override
    public List<ClientSettings> getAll() {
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
    public Observable<List<ClientSettings>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<ClientSettings> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ClientSettings> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ClientSettings>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ClientSettings item) {
        return dao.getSyncStatus(item);
    }

    /**
     * Merges other into item in memory through ClientSettings.syncWith; the database is not
     * called, so call update afterwards to store the result.
     */
    @Override
    public void merge(ClientSettings item, ClientSettings other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(ClientSettings item) {
        return database.update(dao, item);
    }
}
