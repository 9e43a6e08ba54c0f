/*
 * Phone repository built like the other entity repositories. Queries, observers, writes and
 * transactions forward to the shared EntityDatabase together with a ClientPhoneDbMapper, and
 * questions about a single ClientPhone forward to that mapper. It holds nothing besides those two
 * references, so every result and failure comes from them.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.ClientPhone;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for ClientPhone records, backed by the entity database.
 */
public class ClientPhoneRepository implements Repository<ClientPhone> {
    /**
     * Created with the repository and passed to every database call, so all of them use the same
     * mapping.
     */
    private final ClientPhoneDbMapper dao = new ClientPhoneDbMapper();
    private final EntityDatabase database;

    public ClientPhoneRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // Only forwards, so pairing it with endTransaction and marking success in between is up to
        // the caller.
        database.beginTransaction();
    }

    @Override
    public long insert(ClientPhone item) {
        return database.insert(dao, item);
    }

    @Override
    public ClientPhone findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(ClientPhone item) {
        return dao.getCreatedAt(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(ClientPhone item) {
        return dao.getCreatedAtMillis(item);
    }

    @Override
    public List<ClientPhone> getAll() {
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
    public Observable<List<ClientPhone>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Every clause passes through as given, and the Observable is the database's own.
        return database.observe(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        // Selection and args go through unchanged, and the int result is the one EntityDatabase
        // returns.
        return database.delete(dao, selection, selectionArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String selection) {
        return database.findSyncInfos(dao, selection);
    }

    @Override
    public List<ClientPhone> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<ClientPhone> findWhere(String selection) {
        // Takes a bare selection string with no argument array, so any values must be written into
        // it.
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<ClientPhone>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(ClientPhone item) {
        return dao.getLabel(item);
    }

    @Override
    public void merge(ClientPhone item, ClientPhone other, boolean withRowId) {
        dao.updateFrom(item, other, withRowId);
    }

    @Override
    public int update(ClientPhone item) {
        // Returns the int from EntityDatabase.update as is.
        return database.update(dao, item);
    }
}
