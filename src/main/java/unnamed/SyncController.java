package unnamed;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for syncs. It tracks the in-progress flag and who started the sync, and posts success
 * or failure events on the bus.
 */
public abstract class SyncController<T> implements DataSync<T> {

  public static final long USER_REFRESH_RATE_IN_SECS = 60 * 60;
  /**
   * 3600 seconds.
   */
  private static final long ONE_HOUR_IN_SECS = USER_REFRESH_RATE_IN_SECS;
  public final AppEventBus eventBus;
  public final TutorApi api;
  // Internally used syncObject
  public T syncObject;
  public final Repository<T> repository;
  private boolean isSyncInProgress;
  // Initiator of this sync
  private Object syncInitiator;

  public SyncController(AppEventBus eventBus, TutorApi api, Repository<T> repository) {
    this.eventBus = eventBus;
    this.api = api;

    this.repository = repository;

    isSyncInProgress = false;
  }

  /**
   * True when the date is missing or older than the given number of seconds.
   */
  public static boolean isExpired(Calendar lastUpdatedDate, long refreshRateInSecs) {
    return lastUpdatedDate == null
            || DateFormatUtils.elapsedSecondsSince(lastUpdatedDate) > refreshRateInSecs;
  }

  /**
   * Without an explicit initiator, this controller becomes the initiator of its own events.
   */
  @Override
  public void initSync(Object syncInitiator, T syncObject) {
    //If a initiator is explictly passed, then use that initiator
    if (syncInitiator != null) {
      this.syncInitiator = syncInitiator;
    } else {
      this.syncInitiator = this;
    }
    this.syncObject = syncObject;
  }

  /***
   * Checks the repository for when the sync object was last updated and
   * returns true if that is older than the given time. Without a repository
   * it always returns true.
   */
  @Override
  public boolean needsRefresh(long manualRefreshTime) {

    if (repository == null) {
      return true;
    }

    return needsSync(repository.getLastUpdated(syncObject), manualRefreshTime);
  }

  /***
   * Returns true if no sync is running and the given date is expired.
   */
  public boolean needsSync(Calendar responseLastUpdatedDate, long expiryTimeInSecs) {
    boolean shouldSync;
    if (syncObject != null) {
      if (isSyncInProgress()) {
        shouldSync = false;
      } else {
        shouldSync = isExpired(responseLastUpdatedDate, expiryTimeInSecs);
      }
    } else {
      shouldSync = false;
      Logger2.error("Failed to initialize syncObject");
    }

    return shouldSync;
  }

  /**
   * Deletes the row whose id column equals the item's id. Nothing is logged.
   */
  public final <T2> void logEntry(Repository<T2> repository, T2 item) {
    String entryMessage = repository.getIdColumn() + "=" + repository.getId(item);
    repository.delete(entryMessage, null);
  }

  /**
   * The event is posted before syncInitiator is cleared, so the event still carries the initiator.
   */
  public void completeSync() {
    isSyncInProgress = false;
    postSuccessEvent();
    //Set to null after the sync is completed
    syncInitiator = null;
  }

  public void failSync(int reason, String message) {
    isSyncInProgress = false;

    postFailureEvent(reason, message);
    //Set to null after the sync is failed
    syncInitiator = null;
  }

  public boolean isSyncInProgress() {
    return isSyncInProgress;
  }

  // ### EVENT BUS

  public final synchronized void postSuccessEvent() {
    DataSync.SyncSuccessEvent<T> event = new DataSync
            .SyncSuccessEvent<>(syncInitiator, this, syncObject);
    eventBus.post(event);
  }

  public final synchronized void postFailureEvent(int reason, String message) {
    DataSync.SyncFailureEvent<T> event = new DataSync
            .SyncFailureEvent<>(syncInitiator, this, syncObject, reason, message);
    eventBus.post(event);
  }

  public void startSync() {
    isSyncInProgress = true;
  }

  /**
   * Starts the sync; subclasses that fetch everything themselves override this.
   */
  @Override
  public void sync() {
    startSync();
  }

  /**
   * "N" and "U" both delete the existing row and then save the item. "D" only deletes. Any other
   * status fails the whole sync with reason 2.
   */
  public <T2> void processSyncStatus(Repository<T2> repository, T2 item) {
    String syncStatus = repository.getSyncStatus(item);
    if (syncStatus.equals("N")) {
      logEntry(repository, item);
      // Insert Entry
      repository.insert(item);
    } else if (syncStatus.equals("U")) {
      logEntry(repository, item);
      // Update Entry
      repository.insert(item);
    } else if (syncStatus.equals("D")) {
      logEntry(repository, item);
    } else {
      String message = "Invalid sync status \"" + syncStatus + "\"";
      Logger2.error(message);
      failSync(2, message);
    }
  }
}
