package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringSession;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Repository for TutoringSession records, backed by the entity database.
 */
public class TutoringSessionRepository implements Repository<TutoringSession> {
    private final TutoringSessionTable dao = new TutoringSessionTable();
    private final EntityDatabase database;

    public TutoringSessionRepository(EntityDatabase database) {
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
    public long insert(TutoringSession item) {
        return database.insert(dao, item);
    }

    @Override
    public TutoringSession findById(long id) {
        return database.findById(dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringSession item) {
        return dao.getLastUpdated(item);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringSession item) {
        return dao.getId(item);
    }

    @Override
    public List<TutoringSession> getAll() {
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
    public Observable<List<TutoringSession>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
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
    public List<TutoringSession> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.queryList(dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringSession> findWhere(String selection) {
        return database.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringSession>> observeWhere(String selection) {
        return database.observeAll(dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringSession item) {
        return dao.getSyncStatus(item);
    }

    @Override
    public void merge(TutoringSession item, TutoringSession other, boolean withRowId) {
        dao.merge(item, other, withRowId);
    }

    @Override
    public int update(TutoringSession item) {
        return database.update(dao, item);
    }
}
