/*
 * Generic contract for one table. Rows are found by server id, listed, queried with SQL fragments,
 * written, merged and deleted, with sync status and sync info for each row. It adds explicit
 * transaction calls and RxJava Observable forms that deliver the matching rows as lists.
 */
package unnamed;

import com.obvono.common.data.SyncInfo;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Reads and writes one table of the local database. Selections are SQL where clauses without the
 * WHERE keyword; null selects every row.
 */
public interface Repository<T> {

    /** The column holding the server id. */
    String getIdColumn();

    /**
     * beginTransaction, setTransactionSuccessful and endTransaction are separate calls, so the
     * caller has to pair each begin with an end itself.
     */
    void beginTransaction();

    /** Returns the new row id, or -1 if the row was rejected. */
    long insert(T item);

    /** Finds the row whose server id is id, or null. */
    T findById(long id);

    Calendar getLastUpdated(T item);

    void setTransactionSuccessful();

    /** The server id of item. */
    long getId(T item);

    List<T> getAll();

    void endTransaction();

    int deleteAll();

    Observable<List<T>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    int delete(String selection, String[] selectionArgs);

    List<SyncInfo> getSyncInfo(String selection);

    /**
     * Takes the same parameters as queryObservable but returns the rows at once instead of an
     * Observable.
     */
    List<T> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    List<T> findWhere(String selection);

    Observable<List<T>> observeWhere(String selection);

    /** "N", "U" or "D": whether the synced item is new, updated or deleted. */
    String getSyncStatus(T item);

    /** Copies other's values into item; the row id too when withRowId is set. */
    void merge(T item, T other, boolean withRowId);

    /** Writes item back to its row; returns the number of rows changed. */
    int update(T item);
}
