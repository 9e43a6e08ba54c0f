/*
 * Client repository that only forwards. List, query, observe, insert, update and delete calls go
 * to the shared EntityDatabase together with a ClientTable that names the table and maps rows. Id,
 * last-updated, sync-status and merge questions about a single Client go to that mapper alone, and
 * transaction calls reach the database untouched.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.Client;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for Client records, backed by the entity database.
 */
public class ClientDbRepository implements Repository<Client> {
    /**
     * One mapper per repository, created with it and never replaced; every database call gets this
     * same instance.
     */
    private final ClientTable dao = new ClientTable();
    private final EntityDatabase database;

    public ClientDbRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // No transaction state is kept here, so the caller must pair begin, mark-successful and
        // end.
        database.beginTransaction();
    }

    @Override
    public long insert(Client item) {
        return database.insert(dao, item);
    }

    @Override
    public Client findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(Client item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(Client item) {
        return dao.getId(item);
    }

    @Override
    public List<Client> getAll() {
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
    public Observable<List<Client>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Clauses and limit pass through unchanged as strings, and the Observable comes straight
        // from the database.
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
    public List<Client> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<Client> findWhere(String selection) {
        // Takes a bare selection with no argument array, so values go inside the string itself.
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<Client>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(Client item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(Client item, Client other, boolean withRowId) {
        // Changes no stored row; to keep the merged Client, write it with update afterwards.
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(Client item) {
        return database.update(dao, item);
    }
}
