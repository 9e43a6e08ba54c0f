/*
 * Repository for TutoringAssignmentTutor that holds no entity data itself. Each database call is
 * forwarded to the EntityDatabase together with a TutoringAssignmentTutorTable mapper. Questions
 * about a single entity, such as id, last update time, status text and merging, go to the mapper
 * alone. Transaction calls pass straight through, so their order and pairing are up to the caller.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.TutoringAssignmentTutor;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class TutoringAssignmentTutorRepository implements Repository<TutoringAssignmentTutor> {
    /**
     * One mapper, created with the repository, is passed to every database call.
     */
    private final TutoringAssignmentTutorTable dao = new TutoringAssignmentTutorTable();
    /**
     * Database supplied by the caller; the repository never opens or closes it.
     */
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
        this.db.beginTransaction();
    }

    @Override
    public long insert(TutoringAssignmentTutor entity) {
        return this.db.insert(this.dao, entity);
    }

    @Override
    public TutoringAssignmentTutor findById(long id) {
        return this.db.findById(this.dao, id);
    }

    @Override
    public Calendar getLastUpdated(TutoringAssignmentTutor tutoringAssignmentTutor) {
        // The last update time comes from the mapper's date value, not from a database read.
        return this.dao.getDateValue(tutoringAssignmentTutor);
    }

    @Override
    public void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    @Override
    public long getId(TutoringAssignmentTutor entity) {
        return this.dao.getTutoringAssignmentTutorId(entity);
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
    public int deleteAll() {
        return this.db.deleteAll(this.dao);
    }

    @Override
    public Observable<List<TutoringAssignmentTutor>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Takes the same arguments as query, in SQL clause order, but returns an Observable from
        // db.observe instead of a list.
        return this.db.observe(this.dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String predictor, String[] predArgs) {
        // predictor and predArgs go to db.delete unchanged, and its int result is returned as is.
        return this.db.delete(this.dao, predictor, predArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String value) {
        return this.db.findSyncInfos(this.dao, value);
    }

    @Override
    public List<TutoringAssignmentTutor> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.db.queryList(this.dao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<TutoringAssignmentTutor> findWhere(String selection) {
        return db.findAllWhere(dao, selection);
    }

    @Override
    public Observable<List<TutoringAssignmentTutor>> observeWhere(String selection) {
        // Observable form of findWhere; the same selection string goes to db.
        return this.db.observeAll(this.dao, selection);
    }

    @Override
    public String getSyncStatus(TutoringAssignmentTutor entity) {
        // The status text is the mapper's display text for the entity.
        return this.dao.getDisplayText(entity);
    }

    @Override
    public void merge(TutoringAssignmentTutor local, TutoringAssignmentTutor remote, boolean equals) {
        // The merge is done by the mapper's syncFrom; nothing is written to the database here.
        this.dao.syncFrom(local, remote, equals);
    }

    @Override
    public int update(TutoringAssignmentTutor entity) {
        return this.db.update(this.dao, entity);
    }
}
