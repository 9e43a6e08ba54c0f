package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.WebScreenDrawerConfig;

import java.util.Calendar;
import java.util.List;

public class WebScreenDrawerConfigRepository implements Repository<WebScreenDrawerConfig> {

	private final WebScreenDrawerConfigDao dao = new WebScreenDrawerConfigDao();
	private final AppDatabase db;

	public WebScreenDrawerConfigRepository(AppDatabase db) {
		this.db = db;
	}

	@Override
	public String getTableName() {
		return dao.getTableName();
	}

	@Override
	public void deleteAll() {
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
	public Calendar getCreatedAt(WebScreenDrawerConfig webScreenDrawerConfig) {
		return dao.getCreatedAt(webScreenDrawerConfig);
	}

	@Override
	public void clearCache() {
		db.setTransactionSuccessful();
	}

	@Override
	public long upsert(WebScreenDrawerConfig webScreenDrawerConfig) {
		return dao.upsert(webScreenDrawerConfig);
	}

	@Override
	public List<WebScreenDrawerConfig> getAll() {
		return db.getAll(dao);
	}

	@Override
	public void vacuum() {
		db.endTransaction();
	}

	@Override
	public int count() {
		return db.deleteAll(dao);
	}


    @Override
    public LiveQuery<List<WebScreenDrawerConfig>> queryLiveData(boolean distinct, String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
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
    public List<WebScreenDrawerConfig> queryList(boolean distinct, String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
        return db.queryList(dao, distinct, table, columns, selection, groupBy, having, orderBy);
    }

    @Override
	public List<WebScreenDrawerConfig> findAllByName(String name) {
		return db.findAllWhere(dao, name);
	}


    @Override
    public LiveQuery<List<WebScreenDrawerConfig>> findLiveByName(String name) {
        return db.observeAll(dao, name);
    }

    @Override
	public String getSerializedKey(WebScreenDrawerConfig item) {
		return dao.getSerializedKey(item);
	}

	@Override
	public void merge(WebScreenDrawerConfig sourceRepoEntity, WebScreenDrawerConfig destinationRepoEntity, boolean insertIfNotExist) {
		dao.merge(sourceRepoEntity, destinationRepoEntity, insertIfNotExist);
	}

	@Override
	public int getVersion(WebScreenDrawerConfig repoObj) {
		return db.update(dao, repoObj);
	}

}
