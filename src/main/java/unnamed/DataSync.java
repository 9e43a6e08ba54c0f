package unnamed;

/**
 * A sync that fills the local database from the backend for one sync object (the user, or the
 * principal whose appointments are synced). Results are posted on the event bus.
 */
public interface DataSync<T> {

    /**
     * Sets who started the sync (carried by its events) and the object to sync. A null initiator
     * makes the sync itself the initiator.
     */
    void initSync(Object syncInitiator, T syncObject);

    /** True when the sync object was last refreshed longer ago than the given seconds. */
    boolean needsRefresh(long refreshTimeInSecs);

    void sync();

    /** Posted when a sync has finished and its data is stored. */
    class SyncSuccessEvent<T> extends ServiceResult {
        public final DataSync<T> syncInstance;
        public final T syncObject;

        public SyncSuccessEvent(Object initiator, DataSync<T> syncInstance, T syncObject) {
            super(initiator);
            this.syncInstance = syncInstance;
            this.syncObject = syncObject;
        }

        public boolean isFrom(DataSync<?> sync) {
            return syncInstance == sync;
        }
    }

    /**
     * Posted when a sync has failed. errorCode 1 means the backend refused the credentials, 2 an
     * invalid sync status, 3 a backend error and 4 that there was nothing to sync.
     */
    class SyncFailureEvent<T> extends ServiceResult {
        public final DataSync<T> syncInstance;
        public final T syncObject;
        public final int errorCode;
        public final String message;

        public SyncFailureEvent(Object initiator, DataSync<T> syncInstance, T syncObject, int errorCode, String message) {
            super(initiator);
            this.syncInstance = syncInstance;
            this.syncObject = syncObject;
            this.errorCode = errorCode;
            this.message = message;
        }

        public boolean isFrom(DataSync<?> sync) {
            return syncInstance == sync;
        }

        public boolean isUnauthorized() {
            return errorCode == 1;
        }
    }

    /** Tells the screens that the synced data of a T has changed. */
    class DataModelChangedEvent<T> {
    }
}
