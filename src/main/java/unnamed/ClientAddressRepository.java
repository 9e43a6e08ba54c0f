/*
 * Client-address repository that keeps no data of its own. Queries, writes and transactions go to
 * the shared EntityDatabase, with a ClientAddressTable naming the table and converting rows, and
 * per-item questions go to that mapper directly. Because the mapper throws for id, key,
 * last-updated and sync-status questions, the row id is the only identity an address has here.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ClientAddress;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ClientAddress records, backed by the entity database.
 */
public class ClientAddressRepository implements Repository<ClientAddress> {
    /**
     * The mapper has no fields, so one instance per repository is enough, and it is never
     * replaced.
     */
    private final ClientAddressTable dao = new ClientAddressTable();
    private final EntityDatabase database;

    public ClientAddressRepository(EntityDatabase database) {
        this.database = database;
    }

    /**
     * Always throws RuntimeException("Not supported"), as do getLastUpdated, getId and
     * getSyncStatus below, because ClientAddressTable refuses them.
     */
    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // The transaction calls only forward, so the repository holds no transaction state and the
        // caller must keep the begin, mark-successful, end order.
        database.beginTransaction();
    }

    @Override
    public long insert(ClientAddress item) {
        return database.insert(dao, item);
    }

    @Override
    public ClientAddress findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ClientAddress item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ClientAddress item) {
        return dao.getId(item);
    }

    @Override
    public List<ClientAddress> getAll() {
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
    public Observable<List<ClientAddress>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<ClientAddress> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ClientAddress> findWhere(String selection) {
        // The selection has no argument array, so any values must already be written into the
        // string.
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ClientAddress>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ClientAddress item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(ClientAddress item, ClientAddress other, boolean withRowId) {
        // Ends in item.syncWith(other, withRowId) through the mapper. Nothing is written until
        // update or insert is called.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(ClientAddress item) {
        return database.update(dao, item);
    }
}
