/*
 * Ledger repository that forwards each call. Bulk reads, queries, observers, writes and
 * transactions go to the shared EntityDatabase with a ClientLedgerTable mapper, and single-entry
 * questions go to the mapper. An entry's id is its client ledger id, while asking for its
 * last-updated time or sync status throws, since the mapper refuses both.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ClientLedger;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ClientLedger records, backed by the entity database.
 */
public class ClientLedgerRepository implements Repository<ClientLedger> {
    /**
     * Stateless mapper shared by every call of this repository.
     */
    private final ClientLedgerTable dao = new ClientLedgerTable();
    private final EntityDatabase database;

    public ClientLedgerRepository(EntityDatabase database) {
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
    public long insert(ClientLedger item) {
        return database.insert(dao, item);
    }

    @Override
    public ClientLedger findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ClientLedger item) {
        // Always throws RuntimeException("Not supported"), from ClientLedgerTable.
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ClientLedger item) {
        // Returns getClientLedgerId(), the value stored under the id column.
        return dao.getId(item);
    }

    @Override
    public List<ClientLedger> getAll() {
        return database.getAll(dao);
    }

    @Override
    public void endTransaction() {
        // Only forwards, so pairing it with beginTransaction is up to the caller.
        database.endTransaction();
    }

    @Override
    public int deleteAll() {
        return database.deleteAll(dao);
    }

    @Override
    public Observable<List<ClientLedger>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<ClientLedger> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ClientLedger> findWhere(String selection) {
        // Bare selection with no argument array; values must be inside the string.
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ClientLedger>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ClientLedger item) {
        // Always throws RuntimeException("Not supported"), from ClientLedgerTable.
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(ClientLedger item, ClientLedger other, boolean withRowId) {
        // Leaves the database untouched: item.syncWith(other, withRowId) runs through the mapper,
        // and update stores the result.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(ClientLedger item) {
        return database.update(dao, item);
    }
}
