/*
 * Context wrapper singleton created once by initializeForSDK, which runs onSDKCreated.
 * onSDKCreated initializes helper modules, then loads the native libraries, starts a main-thread
 * heartbeat loop and finally configures logging. The heartbeat runnable reposts itself every 50 ms
 * on a main-looper Handler. It calls SDKEngine.heartBeat at most about once per 300 ms, until
 * stopMessageLoop sets a flag that ends the loop. Static helpers report foreground state and
 * memory/CPU figures, and they return false or "" while no instance exists.
 */
package us.zoom.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.zipow.cmmlib.AppContext;
import com.zipow.cmmlib.CmmProxySettings;
import com.zipow.cmmlib.Logger;
import com.zipow.nydus.camera.ZMCameraMgr;
import com.zipow.videobox.stabilility.JavaCrashHandler;
import com.zipow.videobox.util.PreferenceUtil;
import com.zipow.videobox.util.CertificateFileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.CpuUtil;
import us.zoom.androidlib.util.LogUtil;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.cptshare.AndroidContext;
import us.zoom.videomeetings.R;

/**
 * Video SDK application context.
 */
public class SDKApplication extends ContextWrapper {

    /**
     * Not final, because initLogForSDK rewrites it with an "[SDK]" suffix that later log lines
     * carry.
     */
    private static String TAG = "SDKApplication";
    /**
     * Null until initializeForSDK runs, and never reset once set.
     */
    private static SDKApplication gInstance = null;

    private Context mContext;
    /**
     * Bound to the main looper, so anything posted from any thread runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once true, the loop runnable returns without reposting; nothing sets it back to false.
     */
    private boolean mbMessageLoopStopped = false;
    /**
     * Set after the native load attempt even when that load failed, which keeps later calls from
     * retrying it.
     */
    private boolean mbAppInitialized = false;

    private SDKApplication(Context base) {
        super(base);
    }

    /**
     * Throttles the heartbeat. With lastDispatch=1000 and runs every 50 ms, the runs at 1050
     * through 1250 skip it, and the run at 1300 dispatches because 1300−1000 ≥ 300. A clock that
     * moved backwards (timeStart < lastDispatch) forces a dispatch and resets the baseline, so the
     * heartbeat does not stall until the clock catches up.
     */
    private Runnable mPTMessageLoopRunnable = new Runnable(){
        // Starts at 0, so the first run always dispatches.
        public long lastDispatchIdleMessageTime = 0;

        @Override
        public void run() {
            if (mbMessageLoopStopped)
                return;

            long timeStart = System.currentTimeMillis();
            long interval = 300;
            if ((timeStart - lastDispatchIdleMessageTime >= interval) || (timeStart < lastDispatchIdleMessageTime)) {
                lastDispatchIdleMessageTime = timeStart;
                SDKEngine.heartBeat();
                // Times only the heartBeat call and logs a warning with its start time when it
                // takes longer than the 300 ms interval.
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > interval){
                    String strTimeStart = (new SimpleDateFormat("HH:mm:ss.SSS", Locale.US)).format(new Date(timeStart));
                    LogUtil.warn(TAG, "SDKMessageLoop, %d ms used to call heart beat. timeStart=%s", timeUsed, strTimeStart);
                }
            }
            // Reposts on every run, even when no heartbeat was dispatched; only the stop flag ends
            // the loop.
            startMessageLoop();
        }
    };

    /**
     * Volatile; the start and stop callbacks raise and lower it.
     */
    private volatile int mActivityCount = 0;

    /**
     * Synchronized on the class, like initializeForSDK, so readers see a fully assigned instance.
     */
    public static synchronized SDKApplication getInstance() {
        return gInstance;
    }

    public String getKernelVersion() {
        return (SDKEngine.getVersion());
    }

    public String getVersionName() {
        return (SDKEngine.getVersion());
    }


    /**
     * True at once while the counter shows a started activity; otherwise falls back to asking
     * ActivityManager.
     */
    public boolean isAtFront() {
        if (mActivityCount > 0) {
            return true;
        }
        return isAppInForeground();
    }

    public void runOnMainThread(Runnable r) {
        if (r != null) {
            mHandler.post(r);
        }
    }

    public void runOnMainThreadDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            mHandler.postDelayed(r, delayMillis);
        }
    }

    /**
     * Returns "" when there is no instance or ActivityManager, or when the memory query does not
     * return exactly one non-null entry. Java heap figures are converted from bytes to MB, for
     * example 268435456 / 1024 / 1024 = 256.00M, and "Allocated" is total − free.
     */
    public static String getMemoryCPUStatistics() {
        Context ctx = getInstance();
        if (ctx == null) {
            return ("");
        }

        android.app.ActivityManager activityMgr = (android.app.ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
        if (activityMgr == null) {
            return ("");
        }

        int pid = android.os.Process.myPid();
        Debug.MemoryInfo[] memInfos = activityMgr.getProcessMemoryInfo(new int[]{pid});
        if (memInfos == null || memInfos.length != 1) {
            return ("");
        }
        Debug.MemoryInfo mi = memInfos[0];
        if (mi == null) {
            return ("");
        }

        ActivityManager.MemoryInfo activityMemInfo = new ActivityManager.MemoryInfo();
        activityMgr.getMemoryInfo(activityMemInfo);

        long totalMemory = 0;
        long freeMemory = 0;
        long maxMemory = 0;
        long usedMemory = 0;
        long freeHeap = 0;
        long heap = 0;
        long allocated = 0;
        freeMemory = Runtime.getRuntime().freeMemory();
        totalMemory = Runtime.getRuntime().totalMemory();
        maxMemory = Runtime.getRuntime().maxMemory();
        usedMemory = totalMemory - freeMemory;

        freeHeap = Debug.getNativeHeapFreeSize();
        heap = Debug.getNativeHeapSize();
        allocated = Debug.getNativeHeapAllocatedSize();

        // Only the CPU frequency is reported here, not the process CPU usage.
        int cpuFreq = CpuUtil.getCpuFrequency(0);

        String strMemCPUStatistics = String.format(
                Locale.US,
                "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d (Dalvik:[%d, %d, %d]; Native:[%d, %d, %d]; Other:[%d, %d, %d])\n" +
                "Heap: dalvik[Max=%.2fM, Free=%.2fM, Heap=%.2fM, Allocated=%.2fM], native[Free=%.2fM, Heap=%.2fM, Allocated=%.2fM]\n" +
                "ActMem: availMem=%d, lowMemory=%b, threshold=%d\n" +
                "CPU Freq: %d",
                mi.getTotalPss(), mi.getTotalSharedDirty(), mi.getTotalPrivateDirty(),
                mi.dalvikPss, mi.dalvikSharedDirty, mi.dalvikPrivateDirty,
                mi.nativePss, mi.nativeSharedDirty, mi.nativePrivateDirty,
                mi.otherPss, mi.otherSharedDirty, mi.otherPrivateDirty,
                (maxMemory / 1024.0f / 1024.0f), (freeMemory / 1024.0f / 1024.0f), (totalMemory / 1024.0f / 1024.0f), (usedMemory / 1024.0f / 1024.0f),
                (freeHeap / 1024.0f / 1024.0f), (heap / 1024.0f / 1024.0f), (allocated / 1024.0f / 1024.0f),
                activityMemInfo.availMem, activityMemInfo.lowMemory, activityMemInfo.threshold,
                cpuFreq);

        return (strMemCPUStatistics);
    }

    public static boolean isNativeCrashed() {
        return false;
    }


    /**
     * Must run on the main thread, or it throws a RuntimeException. The flag makes repeat calls
     * no-ops. Exceptions and link errors from loading are logged and swallowed, so initialization
     * continues without the native libraries.
     */
    private void initAppForSDK() {
        if (!isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }

        if (mbAppInitialized) {
            return;
        }

        try {
            loadNativeModules();
        } catch(Exception e) {
            LogUtil.error(TAG, e, "loadNativeModules failed");
        } catch(UnsatisfiedLinkError e) {
            LogUtil.error(TAG, e, "loadNativeModules failed");
        }

        mbAppInitialized = true;

        //Pre-load camera capabilities
        if (!ZmOsUtils.isAtLeastN()) {
            // Only below Android N, camera capabilities are preloaded on a separate thread so the
            // main thread does not wait for them.
            Thread loadCamCapThread = new Thread("preLoadCameraCapabilities") {
                @Override
                public void run() {
                    super.run();
                    ZMCameraMgr.preLoadCameraCapabilities(false);
                }
            };
            loadCamCapThread.start();
        }

        // Starts the heartbeat loop, whose first run comes 50 ms later.
        startMessageLoop();
    }

    /**
     * Installs the shared Logger into LogUtil and enables native logging at level 1.
     */
    private void initLogForSDK() {
        TAG = SDKApplication.class.getSimpleName() + "[SDK]";
        Logger log = Logger.getInstance();
        LogUtil.setLogger(log);
        log.setEnabled(true);
        log.setLevel(1);
        log.startNativeLog(true);
    }

    /**
     * Only the first call has an effect; later calls are ignored even with another context. An
     * Activity is replaced by its application context, so the singleton never holds an Activity.
     */
    public static synchronized void initializeForSDK(Context ctx) {
        if (gInstance != null) {
            return; //only init once.
        }
        if (ctx instanceof Activity) {
            ctx = ctx.getApplicationContext();
        }

        gInstance = new SDKApplication(ctx);
        gInstance.onSDKCreated();
    }

    /**
     * True once the native load was attempted, or when RTCConference already has an instance.
     */
    public static boolean isMainboardInitialized() {
        SDKApplication instance = getInstance();
        if (instance == null) {
            return false;
        }
        return instance.mbAppInitialized || (RTCConference.getInstance() != null);
    }

    private boolean isMainThread() {
        return (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId());
    }

    //Load the java exception handler
    private void installJavaCrashHandler() {
        // The previous default handler is passed into JavaCrashHandler, which then becomes the
        // default.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(uncaughtExceptionHandler));
    }

    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground() {
        if (getInstance() == null) {
            return false;
        }

        // Checks only the first process whose name equals the package name: true if its importance
        // is FOREGROUND, otherwise the loop breaks and later entries are not examined. A null
        // process list gives false.
        android.app.ActivityManager activityMgr = (android.app.ActivityManager) getInstance().getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityMgr.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        String packageName = getInstance().getPackageName();
        for (ActivityManager.RunningAppProcessInfo ti : runningAppProcesses) {
            if (ti == null) {
                continue;
            }

            if (!ti.processName.equals(packageName)) {
                continue;
            }

            if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            } else {
                break;
            }
        }

        return false;
    }

    /**
     * Any loadLibrary failure throws and skips every later library and AndroidContext.initialize,
     * which runs only after all of them load.
     */
    private void loadNativeModules() {
        long timeStart = System.currentTimeMillis();
        LogUtil.info(TAG,"loadNativeModules begin");


        // Load crypto before ssl.
        System.loadLibrary("crypto_sb");
        System.loadLibrary("ssl_sb");

        System.loadLibrary("cmmlib");
        System.loadLibrary("zoom_tp");
        System.loadLibrary("zWebService");

        System.loadLibrary("zSdkCore");
        System.loadLibrary("zlt");
        System.loadLibrary("nydus");
        System.loadLibrary("zData");
        System.loadLibrary("zVideoApp");
        System.loadLibrary("ssb_sdk");
        System.loadLibrary("annotate");
        System.loadLibrary("sodium");
        System.loadLibrary("zKBCrypto");
        // Chooses the NEON builds of viper and mcm when the CPU supports them, and the plain
        // builds otherwise.
        if(SDKEngine.isNeonSupported()) {
            System.loadLibrary("viper_neon");
            System.loadLibrary("mcm_neon");
        }
        else {
            System.loadLibrary("viper");
            System.loadLibrary("mcm");
        }

        AndroidContext.initialize(getInstance());

        long timeUsed = System.currentTimeMillis() - timeStart;
        LogUtil.info(TAG,"loadNativeModules end. timeUsed=%d", timeUsed);
    }

    /**
     * Order: context singletons, the certificate, preferences and headset setup first, then the
     * native libraries and the heartbeat loop, and logging setup last.
     */
    private void onSDKCreated() {
        if (mContext != null && mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {
                    mActivityCount--;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    mActivityCount++;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }
            });
        }
        us.zoom.util.AndroidContext.initialize(this);
        AppContext.initialize(this);
        CmmProxySettings.initialize(this);
        CertificateFileUtil.installCertificate(this, R.raw.zm_zcacert_pin, "zcacert.pem");

        LogUtil.info(TAG, "onSDKCreated, begin");
        PreferenceUtil.initialize(this);

        // The headset helper is told whether Bluetooth SCO is supported.
        HeadsetUtil.getInstance().initialize(this, VoiceEngineCompat.isBluetoothScoSupported());

        initAppForSDK();
        initLogForSDK();
        LogUtil.info(TAG, "onSDKCreated, end");
    }

    // Post method to handler.
    private void startMessageLoop() {
        // The 50 ms delay sets the polling step; with the 300 ms gate, heartbeats fall about
        // 300–350 ms apart.
        mHandler.postDelayed(mPTMessageLoopRunnable, 50);
    }

    /**
     * Only sets the flag, so a runnable already posted still runs once and then returns.
     */
    private void stopMessageLoop() {
        mbMessageLoopStopped = true;
    }
}
