/*
 * Repository for WebScreenDrawerConfig entities, built as a thin layer over EntityDatabase.
 * Storage and query calls go to the database together with this repository's own dao, while
 * per-entity reads such as id, timestamp, key and merge go to the dao alone. The transaction
 * methods only pass through, so callers must pair beginTransaction with endTransaction themselves
 * and call setTransactionSuccessful in between for the work to count.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.WebScreenDrawerConfig;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class WebScreenDrawerConfigRepository implements Repository<WebScreenDrawerConfig> {

	/**
	 * Created once per repository and passed into every database call, so all queries here use
	 * this dao's mapping.
	 */
	private final WebScreenDrawerConfigDao dao = new WebScreenDrawerConfigDao();
	private final EntityDatabase db;

	public WebScreenDrawerConfigRepository(EntityDatabase db) {
		this.db = db;
	}

	@Override
	public String getIdColumn() {
		return dao.getIdColumn();
	}

	@Override
	public void beginTransaction() {
		db.beginTransaction();
	}


    @Override
    public long insert(WebScreenDrawerConfig webScreenDrawerConfig) {
        return db.insert(dao, webScreenDrawerConfig);
    }


	@Override
	public WebScreenDrawerConfig findById(long id) {
		return db.findById(dao, id);
	}

	@Override
	public Calendar getLastUpdated(WebScreenDrawerConfig webScreenDrawerConfig) {
		// The last-updated time reported here is the dao's creation timestamp for the entity.
		return dao.getCreatedAt(webScreenDrawerConfig);
	}

	@Override
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	@Override
	public long getId(WebScreenDrawerConfig webScreenDrawerConfig) {
		return dao.getId(webScreenDrawerConfig);
	}

	@Override
	public List<WebScreenDrawerConfig> getAll() {
		return db.getAll(dao);
	}

	@Override
	public void endTransaction() {
		db.endTransaction();
	}

	@Override
	public int deleteAll() {
		return db.deleteAll(dao);
	}


    /**
     * The query parameters are passed to the database unchanged, and the result comes back as an
     * rx Observable instead of a list.
     */
    @Override
    public Observable<List<WebScreenDrawerConfig>> queryObservable(boolean distinct, String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
        return db.observe(dao, distinct, table, columns, selection, groupBy, having, orderBy);
    }

    @Override
	public int delete(String selection, String[] selectionArgs) {
		return db.delete(dao, selection, selectionArgs);
	}

	@Override
	public List<SyncInfo> getSyncInfo(String tableName) {
		return db.findSyncInfos(dao, tableName);
	}

	@Override
    public List<WebScreenDrawerConfig> query(boolean distinct, String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
        return db.queryList(dao, distinct, table, columns, selection, groupBy, having, orderBy);
    }

    @Override
	public List<WebScreenDrawerConfig> findWhere(String name) {
		return db.findAllWhere(dao, name);
	}


    @Override
    public Observable<List<WebScreenDrawerConfig>> observeWhere(String name) {
        return db.observeAll(dao, name);
    }

    @Override
	public String getSyncStatus(WebScreenDrawerConfig item) {
		// The sync status reported here is the dao's serialized key for the item.
		return dao.getSerializedKey(item);
	}

	@Override
	public void merge(WebScreenDrawerConfig sourceRepoEntity, WebScreenDrawerConfig destinationRepoEntity, boolean insertIfNotExist) {
		// Merging is done entirely by the dao; insertIfNotExist is passed on unchanged.
		dao.merge(sourceRepoEntity, destinationRepoEntity, insertIfNotExist);
	}

	@Override
	public int update(WebScreenDrawerConfig repoObj) {
		return db.update(dao, repoObj);
	}

}
