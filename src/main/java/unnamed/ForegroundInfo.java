package unnamed;

import android.app.Notification;

/**
 * A value object describing {@link Notification} that needs to be promoted to a foreground
 * {@link Service}.
 */
public final class ForegroundInfo {
    public final int notificationId;
    public final int foregroundServiceType;
    public final Notification notification;

    /**
     * notification must be non-null, because equals and hashCode dereference it.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    /**
     * Returns the foreground service type associated with {@link ForegroundInfo}
     */
    public int getForegroundServiceType() {
        return foregroundServiceType;
    }

    /**
     * Returns the {@link Notification} associated with {@link ForegroundInfo}
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Returns the {@code notificationId} associated with {@link ForegroundInfo}
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Equality covers all three fields: id, service type and notification.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so comparing classes gives the same result as an instanceof check.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ForegroundInfo that = (ForegroundInfo) o;

        if (notificationId != that.notificationId) {
            return false;
        }
        if (foregroundServiceType != that.foregroundServiceType) {
            return false;
        }
        return notification.equals(that.notification);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the usual multiplier 31.
        // Example: id 1, type 2 gives 31 * 1 + 2 = 33 before the notification hash is added.
        int result = notificationId;
        result = 31 * result + foregroundServiceType;
        result = 31 * result + notification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + notificationId
                + ", mForegroundServiceType=" + foregroundServiceType
                + ", mNotification=" + notification
                + '}';
    }
}
