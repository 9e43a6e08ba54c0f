package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app's screens that the total number of unread messages changed: the messaging service
 * calls this, and it posts the {@link MessagingService.UnreadCountEvent} on which the drawer's
 * messaging badge reads the new total.
 */
public class UnreadCountWidgetUpdateService {

    private final Context context;

    public UnreadCountWidgetUpdateService(Context context) {
        this.context = context;
    }

    public void notifyUnreadCountChanged() {
        EventBus.getDefault().post(new MessagingService.UnreadCountEvent());
    }
}
