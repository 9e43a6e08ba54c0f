package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignmentTutor;

import java.util.Calendar;
import java.util.List;

/**
 * Repository over a shared EntityDatabase. Storage calls go to db with the table mapper; id, sync
 * and merge calls go to the mapper alone.
 */
public class TutoringAssignmentTutorRepository implements Repository<TutoringAssignmentTutor> {
    private final TutoringAssignmentTutorTable dao = new TutoringAssignmentTutorTable();
    private final EntityDatabase db;

    public TutoringAssignmentTutorRepository(EntityDatabase db) {
        this.db = db;
    }

    @Override
    public String getIdColumn() {
        return dao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        // Transaction calls are only forwarded to db, so pairing begin, successful and end is left
        // to the caller.
        this.db.beginTransaction();
    }

    @Override
    public long insert(TutoringAssignmentTutor entity) {
        // The mapper is passed with each call, so db converts the entity using the
        // tutoring-assignment-tutor columns.
        return this.db.insert(this.dao, entity);
    }

    @Override
    public TutoringAssignmentTutor findById(long id) {
        return this.db.findById(this.dao, id);
    }

    @Override
    public Calendar getSyncTime(TutoringAssignmentTutor tutoringAssignmentTutor) {
        // Answered by the mapper alone, without touching db.
        return this.dao.getSyncTime(tutoringAssignmentTutor);
    }

    @Override
    public void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignmentTutor entity) {
        return this.dao.getId(entity);
    }

    @Override
    public List<TutoringAssignmentTutor> getAll() {
        return db.getAll(dao);
    }

    @Override
    public void endTransaction() {
        this.db.endTransaction();
    }

    @Override
    public int count() {
        return this.db.count(this.dao);
    }

    @Override
    public LiveData2<List<TutoringAssignmentTutor>> queryLive(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Arguments pass through in this order: distinct, selection, args, groupBy, having,
        // orderBy, limit. Swapping any of them changes the query.
        return this.db.observe(this.dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int deleteWhere(String predictor, String[] predArgs) {
        // predictor and predArgs pass through unchanged as the delete filter; the count of removed
        // rows comes back.
        return this.db.delete(this.dao, predictor, predArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfos(String value) {
        return this.db.findSyncInfos(this.dao, value);
    }

    @Override
    public List<TutoringAssignmentTutor> queryAll(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.db.queryList(this.dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignmentTutor> findAllBy(String selection) {
        return db.findAllWhere(dao, selection);
    }

    @Override
    public LiveData2<List<TutoringAssignmentTutor>> liveFindAllBy(String selection) {
        // Observable form of findAllBy; the same selection string goes to db.
        return this.db.observeAll(this.dao, selection);
    }

    @Override
    public String getSyncKey(TutoringAssignmentTutor entity) {
        return this.dao.getSyncKey(entity);
    }

    @Override
    public void mergeFrom(TutoringAssignmentTutor local, TutoringAssignmentTutor remote, boolean equals) {
        // Merging stays in the mapper; nothing is written to db here.
        this.dao.mergeFrom(local, remote, equals);
    }

    @Override
    public int update(TutoringAssignmentTutor entity) {
        return this.db.update(this.dao, entity);
    }
}
