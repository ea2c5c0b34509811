/*
 * Singleton download manager that starts downloads, pauses and restarts them by download ID, runs
 * silent or system installs, and relays progress and result events to registered callbacks on the
 * handler created with the instance. init must run first, on the main thread: it creates the
 * callback list, starts two worker threads and registers a DownloadObserver on the download
 * provider. A background check loop compares download IDs stored in a shared-preferences store
 * with the items the observer reports. It reports any stored ID no longer present as a user-cancel
 * failure. clear and destoryGnPreinstallation stop the threads and drop the instance.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Downloads;
import android.util.Log;

import com.android.providers.downloads.GnDownloadManagerTools;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class DownloadAppImpl extends DownloadApp {

    /**
     * Created lazily by getInstance and reset to null by destoryGnPreinstallation, so the next
     * getInstance builds a fresh, uninitialised instance.
     */
    private static DownloadAppImpl sDownloadAppImpl;
    private static String sClinetVersion = "";
    private static String sImei = "";
    /**
     * True from init until clear; sendMsg, startCheckDownlaodTask and the check loop all test it,
     * so clearing it silences events and ends the loop after its current pass.
     */
    private static boolean sAtive = false;
    private static HandlerThread sHandlerThread;
    /**
     * Shared worker handler exposed through getLoopHandle; it is null before init and after clear.
     */
    private static Handler sLoopHandler;
    /**
     * Null before init and after clear, so setCallBack must be called between them; handleMessage
     * ignores every message while it is null.
     */
    private ArrayList<Callback> mCallbackSet;
    private DownloadObserver mObserver;
    private final String TAG = "DownloadAppImpl";
    private Context mContext;
    private HandlerThread mDownlaodHandlerThread;
    private Handler mDownlaodLoopHandler;
    private CheckDownlaodRunnable mCheckDownlaodRunnable;

    public static boolean isAtive() {
        return sAtive;
    }

    public static String getClientVersion() {
        return sClinetVersion;
    }

    public static String getImei() {
        return sImei;
    }

    public static Handler getLoopHandle() {
        return sLoopHandler;
    }

    /**
     * Creating the instance also runs the mMainHandler initializer, which binds that handler to
     * the calling thread's looper, so the first call should come from a thread that has one.
     */
    public static DownloadAppImpl getInstance() {
        if (sDownloadAppImpl == null) {
            sDownloadAppImpl = new DownloadAppImpl();
        }
        return sDownloadAppImpl;
    }

    @Override
    public void init(Context context) {
        if (context == null)
            throw new NullPointerException();
        mContext = context.getApplicationContext();
        // Compares thread IDs so the observer, threads and preferences are set up from the main
        // thread only; any other caller gets a RuntimeException after mContext is already set.
        if (Thread.currentThread().getId() != mContext.getMainLooper().getThread().getId()) {
            throw new RuntimeException("not run in main thread");
        }
        mCallbackSet = new ArrayList<Callback>();
        // Set before CheckDownloadPastRecords is posted, because startCheckDownlaodTask and the
        // check loop do nothing while it is false.
        sAtive = true;
        sHandlerThread = new HandlerThread("HandlerThread");
        sHandlerThread.start();
        sLoopHandler = new Handler(sHandlerThread.getLooper());
        PreferenceManager.init(mContext);
        // The observer is handed mMainHandler, so messages it sends are delivered to the switch in
        // handleMessage.
        mObserver = new DownloadObserver(mContext, mMainHandler);
        mContext.getContentResolver().registerContentObserver(
                Downloads.Impl.CONTENT_URI, true, mObserver);
        StorageUtils.init();
        sImei = DownloadHelper.getEncodeIMEI(mContext);
        sClinetVersion = DownloadHelper.getClientVersion(mContext);
        mDownlaodHandlerThread = new HandlerThread("DownlaodHandlerThread");
        mDownlaodHandlerThread.start();
        mDownlaodLoopHandler = new Handler(mDownlaodHandlerThread.getLooper());
        // Runs on the download thread so reading the stored records does not block the main
        // thread.
        mDownlaodLoopHandler.post(new CheckDownloadPastRecords());
    }

    public void setCallBack(Callback callback) {
        mCallbackSet.add(callback);
    }

    public Handler getHandle() {
        return mMainHandler;
    }

    @SuppressWarnings({
            "unchecked", "boxing"
    })
    private void sendMsg(Object object, int cmd, int arg1) {
        if (!isAtive()) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = object;
        msg.what = cmd;
        msg.arg1 = arg1;
        getHandle().sendMessage(msg);
    }

    /**
     * Turns message codes into callback calls; this class itself sends only 202 (failure, reason
     * in arg1) and 212 (file error), and other codes arrive from whatever else posts to this
     * handler.
     */
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String oldPkgName;
            String apkPkgName;
            if (mCallbackSet == null) {
                return;
            }
            switch (msg.what) {
                case 200:
                    for (Callback entry : mCallbackSet) {
                        ArrayList<DownloadInfo> items = (ArrayList<DownloadInfo>) msg.obj;
                        entry.onDownloadProgress(items);
                    }
                    break;
                case 202:
                    for (Callback entry : mCallbackSet) {
                        entry.onDownloadFailed((String) msg.obj, msg.arg1);
                    }
                    break;
                case 203:
                    for (Callback entry : mCallbackSet) {
                        entry.onDownloadStart((String) msg.obj);
                    }
                    break;
                case 205:
                    // Codes 204, 205 and 208 carry two package names in the message Bundle instead
                    // of in obj.
                    oldPkgName = msg.getData().getString("old_package_name");
                    apkPkgName = msg.getData().getString("apk_package_name");
                    for (Callback entry : mCallbackSet) {
                        entry.onStartSysInstall(oldPkgName, apkPkgName);
                    }
                    break;
                case 204:
                    oldPkgName = msg.getData().getString("old_package_name");
                    apkPkgName = msg.getData().getString("apk_package_name");
                    for (Callback entry : mCallbackSet) {
                        entry.onDownloadSucc(oldPkgName, apkPkgName);
                    }
                    break;
                case 208:
                    oldPkgName = msg.getData().getString("old_package_name");
                    apkPkgName = msg.getData().getString("apk_package_name");
                    for (Callback entry : mCallbackSet) {
                        entry.onSilentInstallStart(oldPkgName, apkPkgName);
                    }
                    break;
                case 206:
                    for (Callback entry : mCallbackSet) {
                        entry.onSilentInstallSucc((String) msg.obj);
                    }
                    break;
                case 207:
                    for (Callback entry : mCallbackSet) {
                        entry.onSilentInstallFailed((String) msg.obj);
                    }
                    break;
                case 209:
                    for (Callback entry : mCallbackSet) {
                        entry.onSysInstallSucc((String) msg.obj);
                    }
                    break;
                case 212:
                    for (Callback entry : mCallbackSet) {
                        entry.onFileError((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void download(DownloadArgs downloadArgs) {
        if (downloadArgs != null) {
            // The check loop is started after each download request so a task removed from the
            // provider is later reported as cancelled.
            Download download = new Download();
            download.excute(mContext, downloadArgs);
            startCheckDownlaodTask(); // 开始检测下载项
        }
    }

    @Override
    public void downloadPause(long downId) {
        GnDownloadManagerTools.pause(mContext.getContentResolver(), downId);
    }

    @Override
    public void downloadRestart(long downId) {
        GnDownloadManagerTools.restart(mContext.getContentResolver(), downId);
    }

    @Override
    public void sendStatistics(Map<String, String> arg) {
        // 不支持统计
    }

    @Override
    public void silentInstall(DownloadArgs downloadArgs) {
        // The file name checked is the package name plus ".apk"; on mismatch callbacks get
        // onFileError with the package name instead of an install.
        if (DownloadHelper.isSamePackage(mContext, downloadArgs.getPackageName() + ".apk",
                downloadArgs.getPackageName())) {
            InstallManager.silentInstall(mContext, downloadArgs);
        } else {
            sendMsg(downloadArgs.getPackageName(), 212, 0);
        }
    }

    @Override
    public void sysInstall(DownloadArgs downloadArgs) {
        // When the APK check fails the install is skipped and code 212 reports the package name
        // through onFileError.
        if (DownloadHelper.isApkEffective(mContext, downloadArgs.getPackageName())) {
            InstallManager.sysInstall(mContext, downloadArgs);
        } else {
            sendMsg(downloadArgs.getPackageName(), 212, 0);
        }
    }

    @Override
    public ArrayList<DownloadInfo> queryDownloadItems() {
        // Returns null after clear, since mObserver is nulled there.
        if (mObserver != null) {
            return mObserver.query(mContext);
        }
        return null;
    }

    @Override
    protected void clear() {
        // sAtive is cleared first so the check loop and sendMsg stop before the threads quit;
        // nulling mCallbackSet makes any still-queued message a no-op.
        Log.i(TAG, "clear while process is destory");
        sAtive = false;
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        if (sLoopHandler != null) {
            sHandlerThread.quit();
            sLoopHandler = null;
        }
        if (mDownlaodLoopHandler != null) {
            mDownlaodHandlerThread.quit();
            mDownlaodLoopHandler = null;
            mCheckDownlaodRunnable = null;
        }
        mCallbackSet = null;
    }

    /**
     * Posted once by init; starts the check loop only if the preference store already holds
     * download records.
     */
    private class CheckDownloadPastRecords implements Runnable {
        @Override
        public void run() {
            int downloadCount = getPreDownloadCount();
            Log.i(TAG, "check download past pecords ---> " + downloadCount);
            if (downloadCount > 0) {
                startCheckDownlaodTask();
            }
        }
    }

    private void downloadTaskCancelAbnormal(ArrayList<DownloadInfo> downloaditems,
            ArrayList<String> itemList) {
        // Each stored preference key is a download ID; a key whose ID matches no item in
        // downloaditems is treated as cancelled, so its package name is collected and its records
        // are removed. Nothing happens if either input is null.
        Map<String, ?> map = getDownloadItems();
        Set<String> set = null;
        if (downloaditems != null && map != null) {
            set = map.keySet();
            for (String k : set) {
                // Keys must be decimal numbers; any other key makes Long.valueOf throw
                // NumberFormatException.
                long cacheId = Long.valueOf(k);
                boolean isRunning = false;
                for (DownloadInfo item : downloaditems) {
                    if (cacheId == item.getDownId()) {
                        isRunning = true;
                    }
                }
                if (!isRunning) {
                    DownloadArgs args = AppDownloadManager.getArgs(mContext, cacheId);
                    String packageName = args.getPackageName();
                    itemList.add(packageName);
                    AppDownloadManager.delFromBothDB(mContext, cacheId);
                }
            }
            map.clear();
        }
    }

    private Map<String, ?> getDownloadItems() {
        SharedPreferences sp = AppDownloadManager.getDownloadSharedPreferences(mContext);
        Map<String, ?> map = sp.getAll();
        return map;
    }

    /**
     * The number of stored download records; 0 means nothing is being tracked, which lets the
     * check loop stop.
     */
    private int getPreDownloadCount() {
        Map<String, ?> map = getDownloadItems();
        int count = map.size();
        map.clear();
        return count;
    }

    /**
     * The runnable is reused, and it is not posted again while its running flag is set, so a
     * single loop serves repeated download calls.
     */
    private void startCheckDownlaodTask() {
        if (mCheckDownlaodRunnable == null) {
            mCheckDownlaodRunnable = new CheckDownlaodRunnable();
        }
        if (sAtive && !mCheckDownlaodRunnable.isRunning()) {
            mDownlaodLoopHandler.post(mCheckDownlaodRunnable);
        }
    }

    /**
     * Loops on the download thread while sAtive holds; each pass is at least 1500 ms after the
     * previous one. It reports every vanished download as a failure with FAIL_USER_CANCEL and
     * exits once the preference store is empty.
     */
    private class CheckDownlaodRunnable implements Runnable {

        private boolean running;
        private ClickTimer clickTimer;
        private ArrayList<String> itemList;

        public CheckDownlaodRunnable() {
            running = false;
            clickTimer = new ClickTimer();
            itemList = new ArrayList<String>();
        }

        @Override
        public void run() {
            running = true;
            while (sAtive) {
                // While the timer reports less than 1500 ms since the last pass, the loop goes
                // straight back to its top without querying.
                if (clickTimer.isTiming()) {
                    continue;
                }
                ArrayList<DownloadInfo> downloaditems = getInstance().queryDownloadItems();
                downloadTaskCancelAbnormal(downloaditems, itemList);
                if (itemList.size() != 0) {
                    for (String removeItem : itemList) {
                        Log.i(TAG, "find the cancel download item ----> " + removeItem);
                        sendMsg(removeItem, 202,
                                DownloadFail.FAIL_USER_CANCEL);
                    }
                }
                itemList.clear();
                // Checked after removing cancelled records, so when the last stored record is gone
                // the loop exits and running is reset.
                if (getPreDownloadCount() == 0) {
                    break;
                }
            }
            running = false;
        }

        @SuppressWarnings({
                "unchecked", "boxing"
        })
        private void sendMsg(Object object, int cmd, int arg1) {
            if (!isAtive()) {
                return;
            }
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = cmd;
            msg.arg1 = arg1;
            getInstance().getHandle().sendMessage(msg);
        }

        public boolean isRunning() {
            return running;
        }
    }

    /**
     * First call records the current time and returns false; later calls return true until 1500 ms
     * have passed. For example, starting at 10000, a call at 11000 returns true, and a call at
     * 11600 returns false and restarts the interval from 11600.
     */
    private class ClickTimer {
        private final long INTERVAL_TIME = 1500;
        private long mStartTime = 0L;

        public boolean isTiming() {
            boolean result = false;
            if (mStartTime == 0L) {
                mStartTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - mStartTime < INTERVAL_TIME) {
                    result = true;
                } else {
                    mStartTime = System.currentTimeMillis();
                }
            }
            return result;
        }
    }

    @Override
    public void deleteDownloadTask(final DownloadArgs downloadArgs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDownloading = false;
                String downloadUrl = downloadArgs.getAppUrl();
                DownloadInfo downloadInfo = AppDownloadManager.getDownloadInfo(mContext,
                        downloadUrl);
                if (downloadInfo != null) {
                    if (downloadInfo.getStatus() != 8) {
                        isDownloading = true;
                    } else {
                        isDownloading = false;
                    }
                    if (downloadInfo.getStatus() == 16) {
                        isDownloading = false;
                    }
                }
                if (isDownloading) {
                    final long downId = downloadInfo.getDownId();
                    AppDownloadManager.insertDeleteRecord(mContext, downId, downloadArgs);
                }
            }
        }).start();
    }

    /**
     * Calls clear and then drops the singleton, so everything built in init must be set up again
     * on a new instance.
     */
    public static void destoryGnPreinstallation() {
        if (sDownloadAppImpl != null) {
            sDownloadAppImpl.clear();
            sDownloadAppImpl = null;
        }
    }

}
