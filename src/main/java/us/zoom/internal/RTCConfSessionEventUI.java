/*
 * Singleton bridge that takes user-status events from native code and passes them first to
 * SDKVideoUnitMgr, then to each registered listener. getInstance creates the instance lazily and
 * retries native init whenever the stored handle is still 0, so a failed nativeInit is attempted
 * again on the next call. The handle is exposed so that RTCConfSessionHelper.setEvent can register
 * it natively. onUserStatusChanged is the public entry point and turns any throwable into a false
 * result.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.e;
import us.zoom.androidlib.util.g;
import us.zoom.androidlib.util.l;
import us.zoom.internal.video.SDKVideoUnitMgr;

public class RTCConfSessionEventUI {

    private static final String TAG = RTCConfSessionEventUI.class.getSimpleName();

    /**
     * Zero means native init has not succeeded, and initialized() relies on that.
     */
    private long mNativeHandle;

    private static RTCConfSessionEventUI instance = null;

    private g mListenerList = new g();

    /**
     * Listener whose single callback does nothing and returns false, meant for subclassing.
     */
    public static class SimpleRTCConferenceSessionUIListener implements IRTCConferenceSessionUIListener {
        @Override
        public boolean onUserStatusChanged(int action, int userid) {
            return false;
        }
    }

    public interface IRTCConferenceSessionUIListener extends e {
        /**
         * Notify a change of a user's status.
         * @param action the user status.
         * @param userid the user ID.
         */
        boolean onUserStatusChanged(int action, int userid);

    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
    
    public static synchronized RTCConfSessionEventUI getInstance() {
        if (instance == null) {
            instance = new RTCConfSessionEventUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }

        return instance;
    }

    private RTCConfSessionEventUI() {
        init();
    }

    private void init() {
        // Throwables are caught, including a link error from the native method, so construction
        // still completes, leaving the handle at 0.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable x) {
            l.d(TAG, x, "init RTCConferenceEventUI failed");
        }
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    public void addListener(IRTCConferenceSessionUIListener listener) {
        if(null == listener) {
            return;
        }

        // Remove duplicate instances so each listener is registered only once.
        e[] listeners = mListenerList.a();
        // The comparison is by identity, so distinct listener objects that are equal are each
        // kept.
        for(int j = 0; j < listeners.length; j ++) {
            if(listeners[j] == listener) {                 
                RTCConfSessionEventUI.this.removeListener((IRTCConferenceSessionUIListener)listeners[j]);
            }
        }

        mListenerList.a(listener);
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public boolean onUserStatusChanged(int action, int userid){
        try
        {
            return onUserStatusChangedImpl(action, userid);
        }
        catch (Throwable ex)
        {
            l.a(TAG, "onUserStatusChanged exception ： " + ex.getMessage());
            // The throwable goes to the process's default uncaught handler, and then false is
            // returned to the caller.
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
            return false;
        }
    }

    public void removeListener(IRTCConferenceSessionUIListener listener) {
        mListenerList.b(listener);
    }

    private boolean onUserStatusChangedImpl(int action, int userid){
        l.a(TAG, "onUserStatusChangedImpl begin");
        // Video units are updated before any listener sees the event.
        SDKVideoUnitMgr.getInstance().onUserStatusChanged(action, userid);
        e[] listeners = mListenerList.a();
        for(e listener : listeners) {
            ((IRTCConferenceSessionUIListener)listener).onUserStatusChanged(action, userid);
        }
        l.a(TAG, "onUserStatusChangedImpl end");
        return true;
    }

}
