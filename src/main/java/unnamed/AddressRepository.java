/*
 * Implements the generic Repository contract for Address records by delegation. Storage work
 * (insert, query, delete, observe, transactions) goes to the shared EntityDatabase with the
 * AddressDbTable as the table argument. Reads from and merges of single records go to that table
 * object directly.
 */
package unnamed;

import com.obvono.common.data.Address;
import com.obvono.common.data.SyncInfo;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/** Repository for {@link Address} records, backed by the entity database. */
public class AddressRepository implements Repository<Address> {
    /**
     * Table descriptor passed to every database call; it also supplies the id column and reads
     * values out of single Address objects.
     */
    private final AddressDbTable addressDao = new AddressDbTable();
    private final EntityDatabase database;

    public AddressRepository(EntityDatabase database) {
        this.database = database;
    }

    @Override
    public String getIdColumn() {
        return this.addressDao.getIdColumn();
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public long insert(Address address) {
        return this.database.insert(this.addressDao, address);
    }

    @Override
    public Address findById(long id) {
        return this.database.findById(this.addressDao, id);
    }

    @Override
    public Calendar getLastUpdated(Address address) {
        return this.addressDao.getCalendar(address);
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public long getId(Address address) {
        return this.addressDao.getAddressId(address);
    }

    @Override
    public List<Address> getAll() {
        return this.database.getAll(this.addressDao);
    }

    /**
     * The repository keeps no transaction state of its own, so calling beginTransaction,
     * setTransactionSuccessful and endTransaction in that order is up to the caller.
     */
    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public int deleteAll() {
        return this.database.deleteAll(this.addressDao);
    }

    /**
     * The seven query parts are forwarded unchanged and in the same order as in query(), so the
     * list form and the observable form take identical arguments.
     */
    @Override
    public Observable<List<Address>> queryObservable(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.observe(this.addressDao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        return this.database.delete(this.addressDao, whereClause, whereArgs);
    }

    @Override
    public List<SyncInfo> getSyncInfo(String filter) {
        return this.database.findSyncInfos(this.addressDao, filter);
    }

    @Override
    public List<Address> query(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.queryList(this.addressDao, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public List<Address> findWhere(String name) {
        // Returns matches for the given name, while observeWhere returns the same lookup as an
        // observable list.
        return this.database.findAllWhere(this.addressDao, name);
    }

    @Override
    public Observable<List<Address>> observeWhere(String name) {
        return this.database.observeAll(this.addressDao, name);
    }

    /**
     * The status string comes from getAddressString on the table object rather than from a
     * database lookup.
     */
    @Override
    public String getSyncStatus(Address address) {
        return this.addressDao.getAddressString(address);
    }

    /**
     * The overwrite flag is passed to syncAddress as given. This method makes no database call
     * itself, so callers persist the merged record with update or insert.
     */
    @Override
    public void merge(Address address, Address other, boolean overwrite) {
        this.addressDao.syncAddress(address, other, overwrite);
    }

    @Override
    public int update(Address address) {
        return this.database.update(this.addressDao, address);
    }
}
