/*
 * Singleton that owns the download subsystem's threads, its content observer and its listener
 * list, and serves as the entry point for callers. init must run on the main thread before any
 * other call: it sets the static running flag, starts a download HandlerThread and a check
 * HandlerThread, registers a ContentObserver on the downloads provider and queues a check of saved
 * records. Worker tasks report back by sending Messages to mMessageHandler, which passes them to
 * mListeners. clear undoes init, and because sRunning becomes false, every message sender in the
 * package stops posting.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Downloads;
import android.util.Log;

import com.android.providers.downloads.GnDownloadManagerTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DownloadAppManagerImpl extends DownloadAppManager {

    private static final String TAG = "DownloadAppImpl";

    private static DownloadAppManagerImpl sInstance;
    private static String sClientVersion = "";
    /**
     * Package-visible so that DownloadMonitor can read it directly; it gates every sendMessage
     * helper and the monitor loop.
     */
    static boolean sRunning = false;
    private static Handler sDownloadHandler;
    private static HandlerThread sDownloadThread;

    Context mContext;
    ArrayList mListeners;

    private Handler mCheckHandler;
    private HandlerThread mCheckThread;
    private DownloadMonitor mCancelChecker;
    private DownloadContentObserver mDownloadObserver;
    /**
     * Created together with the instance, before init, so getMessageHandler returns a handler as
     * soon as getInstance has returned.
     */
    private Handler mMessageHandler = new MessageHandler(this);

    private void sendMessage(Object obj, int what, int arg) {
        if (isRunning()) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = what;
            message.arg1 = arg;

            getMessageHandler().sendMessage(message);
        }
    }

    /**
     * For each download id saved in preferences, this looks for a matching id in the live list.
     * Ids that are missing count as cancelled: their package names go into cancelled and their
     * records are removed. Example: saved ids 5 and 7 with only id 5 in the list adds id 7's
     * package and removes id 7. A null list or a null map does nothing.
     */
    final void collectCancelled(ArrayList downloadingList, ArrayList cancelled) {
        Map records = getPendingDownloads();

        if (downloadingList == null || records == null)
            return;

        Iterator iter = records.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Keys are stored as strings and parsed here, so every key in these preferences must
            // be a numeric download id.
            long downloadId = Long.valueOf(key);
            boolean find = false;
            Iterator info = downloadingList.iterator();
            while (info.hasNext()) {
                DownloadInfo item = (DownloadInfo) info.next();
                if (downloadId == item.getDownloadId()) {
                    find = true;
                }
            }

            if (!find) {
                DownloadApp app = DownloadFacade.getAppInfoById(mContext, downloadId);
                cancelled.add(app.getPackageName());
                DownloadFacade.removeDownloadById(mContext, downloadId);
            }
        }

        records.clear();
    }

    public static String getClientVersion() {
        return sClientVersion;
    }

    public static boolean isRunning() {
        return sRunning;
    }

    public static Handler getDownloadHandler() {
        return sDownloadHandler;
    }

    /**
     * The instance is created on the first call. A call after releaseInstance builds a new
     * instance on which init has not run.
     */
    public static DownloadAppManagerImpl getInstance() {
        return sInstance == null ? (sInstance = new DownloadAppManagerImpl()) : sInstance;
    }

    private Map getPendingDownloads() {
        return DownloadFacade.getDownloadPreferences(mContext).getAll();
    }

    /**
     * Counts the saved download records. Zero tells DownloadMonitor to stop and tells
     * PastRecordsChecker not to start it.
     */
    final int countPendingDownloads() {
        Map records = getPendingDownloads();
        int num = records.size();
        records.clear();
        return num;
    }

    /**
     * Posts the monitor to the check thread only while the manager is running and the monitor is
     * not already looping, so repeated startDownload calls do not queue a second loop.
     * mCheckHandler comes from init.
     */
    final void startCancelChecker() {
        if (mCancelChecker == null) {
            mCancelChecker = new DownloadMonitor(this);
        }
        if (sRunning && !mCancelChecker.isRunning()) {
            mCheckHandler.post(mCancelChecker);
        }
    }

    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    public void addListener(DownloadListener2 listener) {
        if (mListeners != null)
            mListeners.add(listener);
    }

    @Override
    public void startDownload(DownloadApp downloadApp) {
        // A null app is ignored. The starter runs on the calling thread, and the monitor is then
        // started to watch for cancellations.
        if (downloadApp != null) {
            AppDownloadStarter starter = new AppDownloadStarter();
            starter.start(mContext, downloadApp);
            startCancelChecker();
        }
    }

    @Override
    public void installFile(DownloadApp downloadApp) {
        final String fileName = downloadApp.getPackageName() + DownloadConstants.APK_SUFFIX;
        // Installs silently only when checkApkFile accepts the file package + ".apk"; otherwise
        // listeners get MSG_FILE_ERROR with the package name.
        if (DeviceInfo2.checkApkFile(mContext, fileName, downloadApp.getPackageName())) {
            InstallHelper.silentInstall(mContext, downloadApp);
        } else {
            this.sendMessage(downloadApp.getPackageName(), CallBackMsg.MSG_FILE_ERROR, 0);
        }
    }

    @Override
    public void restoreDownloads(Map appStatus) {
        
    }

    @Override
    protected void clear() {
        Log.i(TAG, "clear while process is destory");

        // Cleared first, so the senders and the monitor loop stop before the threads are torn
        // down.
        sRunning = false;

        if (mDownloadObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
            mDownloadObserver = null;
        }
        if (sDownloadHandler != null) {
            sDownloadThread.quit();
            sDownloadHandler = null;
        }
        if (mCheckHandler != null) {
            mCheckThread.quit();
            mCheckHandler = null;
            mCancelChecker = null;
        }

        mListeners = null;
        sInstance = null;
    }

    @Override
    public void installApp(DownloadApp downloadApp) {
        String packageName = downloadApp.getPackageName();
        if (DeviceInfo2.hasValidApk(mContext, packageName)) {
            InstallHelper.install(mContext, downloadApp);
        } else {
            this.sendMessage(packageName, CallBackMsg.MSG_FILE_ERROR, 0);
        }
    }

    @Override
    public void checkAndInstall(DownloadApp downloadApp) {
        // Each call runs the lookup on its own new thread instead of on one of the handler
        // threads.
        new Thread(new InstallCheckTask(this, downloadApp)).start();
    }

    @Override
    public void init(Context context) {
        if (context == null)
            throw new NullPointerException();
        // The application context is kept, so the long-lived singleton does not hold on to the
        // caller's Activity.
        mContext = context.getApplicationContext();
        // The main-thread check compares thread ids; a call from any other thread throws after
        // mContext has already been assigned.
        if (Thread.currentThread().getId() != mContext.getMainLooper().getThread().getId()) {
            throw new RuntimeException("not run in main thread");
        }
        mListeners = new ArrayList();
        sRunning = true;

        sDownloadThread = new HandlerThread("HandlerThread");
        sDownloadThread.start();
        sDownloadHandler = new Handler(sDownloadThread.getLooper());

        DownloadInitializer.init(mContext);
        mDownloadObserver = new DownloadContentObserver(mContext, mMessageHandler);
        mContext.getContentResolver().registerContentObserver(Downloads.Impl.CONTENT_URI,
                true, mDownloadObserver);

        StorageUtil.init(context);

        sClientVersion = DeviceInfo2.getClientVersion(mContext);

        mCheckThread = new HandlerThread("DownlaodHandlerThread");
        mCheckThread.start();
        mCheckHandler = new Handler(mCheckThread.getLooper());
        // Records saved by an earlier run are counted on the check thread, and if any remain, the
        // monitor starts.
        mCheckHandler.post(new PastRecordsChecker(this));
    }

    @Override
    public ArrayList getDownloadingApps() {
        // Returns null before init and after clear; collectCancelled then does nothing.
        return mDownloadObserver != null ? mDownloadObserver.queryDownloads(mContext) : null;
    }

    public Handler getMessageHandler() {
        return mMessageHandler;
    }

    @Override
    public void pauseDownload(long downloadId) {
        GnDownloadManagerTools.pause(mContext.getContentResolver(), downloadId);
    }

    @Override
    public void resumeDownload(long downloadId) {
        GnDownloadManagerTools.restart(mContext.getContentResolver(), downloadId);
    }
}
