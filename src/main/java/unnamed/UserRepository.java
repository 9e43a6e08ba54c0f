package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.User;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for User records, backed by the entity database.
 */
public class UserRepository implements Repository<User> {
    private final UserTable dao = new UserTable();
    private final EntityDatabase database;

    public UserRepository(EntityDatabase database) {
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
    public long insert(User item) {
        return database.insert(dao, item);
    }

    @Override
    public User findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(User item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(User item) {
        return dao.getId(item);
    }

    @Override
    public List<User> getAll() {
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
    public Observable<List<User>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<User> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<User> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<User>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(User item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(User item, User other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(User item) {
        return database.update(dao, item);
    }
}
