/*
 * Application entry point that sets up the app's singletons at process start and releases two
 * registrations at termination. onCreate first stores the application context in the static
 * sContext, which most later steps read. It then runs a fixed sequence: launcher-ready broadcast,
 * storage setup, singleton initialisation, download state restore and observers, the daily alarm,
 * directory watching and the media receiver. Last come the theme and wallpaper refreshes plus a
 * background cache cleanup. onTerminate undoes the media receiver and the download content
 * observer registrations.
 */
package com.obtatec.change.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.launcher2.adapter.AbstractAppAdapter;
import com.obtatec.change.business.account.AccountManager;
import com.obtatec.change.business.download.DownloadLiveWpNotifier;
import com.obtatec.change.business.download.DownloadManagerWrap;
import com.obtatec.change.business.download.DownloadProviderManager;
import com.obtatec.change.business.download.DownloadThemeNotifier;
import com.obtatec.change.business.download.WpPollingManager;
import com.obtatec.change.business.download.DownloadDbHelper;
import com.obtatec.change.business.download.DownloadManager2;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.dynamic.SelrorixPartner;
import com.obtatec.change.business.wallpaper.task.FrameworkInitTask;
import com.obtatec.change.business.wallpaper.task.NetConnInfoTask;
import com.obtatec.change.business.wallpaper.task.TaskExecutor;
import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.storage.MediaChangeReceiver;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.SmartPickImg;
import com.obtatec.change.framework.util.TimeUtils;

public class ChangeApplication extends AbstractAppAdapter {

    /**
     * Action of the broadcast sent near the start of onCreate; the intent carries no extras and no
     * explicit target.
     */
    public static final String LAUNCHER_READY_ACTION = "com.obtatec.change.action.launcher.ready";

    /**
     * Static so every private helper reads one shared value; null until onCreate assigns it.
     */
    private static Context sContext = null;

    /**
     * Kept so onTerminate can unregister the same receiver instance; null until
     * regMediaChangedReceiver runs.
     */
    private MediaChangeReceiver mMediaChangeReceiver;

    @Override
    public void onCreate() {
        // Must come first, because notifyLauncherReady and most later steps call methods on
        // sContext and would throw NullPointerException while it is null.
        sContext = getAppContext();
        notifyLauncherReady();
        storageEnvSet();
        init();
        restoreDownloadSates();
        regDownloadObservers();
        regMissInfoAlarm();
        FileUtils.startWatchingDirs();
        regMediaChangedReceiver();
        // Runs last, after initContext has passed the context to DataManager, which start uses for
        // both refreshes.
        start();
        LogUtil2.logDebug("ChangeApplication", "onCreate");
    }

    /**
     * YouJuManager.init and the two submitted tasks come after initContext, so the singletons set
     * up there already hold the context.
     */
    private void init() {
        initGnzPathConfig();
        initImageFetcherManager();
        initContext();
        YouJuManager.init(sContext);
        TaskExecutor.getInstance().submit(new FrameworkInitTask());
        TaskExecutor.getInstance().submit(new NetConnInfoTask(sContext));
        initUpgradeManager();
        initSelrorixLiveWallpaper();
    }

    private void initContext() {
        DeviceStorageManager.getInstance().setContext(sContext);
        DataManager.getInstance().setApplication(sContext);
        DelegatorFactory.getInstance().initContext(sContext);
        WallpaperCacheManager.getInstance().setApplicationContext(sContext);
        DownloadProviderManager.getInstance().attachContext(sContext);
        DownloadThemeNotifier.getInstance().attachContext(sContext);
        WpPollingManager.getInstance().setContext(sContext);
        DownloadLiveWpNotifier.getInstance().attachContext(sContext);
        DownloadManager2.getInstance().initContext(sContext);
        SmartPickImg.getInstance().setContext(sContext);
        AccountManager.getInstance().initAccount(sContext);
        Delegator.getInstance().setAppContext(sContext);
        DownloadManagerWrap.getInstance().initContext(sContext);
    }

    private void initGnzPathConfig() {
        LiveCoverResolver.getInstance().init(sContext);
    }

    private void initImageFetcherManager() {
        BitmapLoaderManager.getInstance().init(sContext);

    }


    private void initUpgradeManager() {
        UpgradeManager.getInstance().setContext(sContext);
    }

    private void initSelrorixLiveWallpaper() {
        SelrorixPartner gnCheckSelrorixWallpaper = new SelrorixPartner(sContext,
                "Gionee");
        gnCheckSelrorixWallpaper.init();
    }

    private void notifyLauncherReady() {
        Intent intent = new Intent();
        intent.setAction(LAUNCHER_READY_ACTION);
        sContext.sendBroadcast(intent);
    }

    private void onDesDownloadListeners() {
        DownloadManager2.getInstance().unRegisteContentObserver();
    }

    @Override
    public void onTerminate() {
        unRegMediaChangedReceiver();
        onDesDownloadListeners();
    }

    private void regDownloadObservers() {
        DataManager.getInstance().pauseDownload();
        DataManager.getInstance().resumeDownload();
        DownloadDbHelper.getInstance().submitWpRefresh();
    }

    private void regMediaChangedReceiver() {
        mMediaChangeReceiver = new MediaChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and unmount broadcasts carry a file URI, so without this scheme the filter
        // would match neither action.
        intentFilter.addDataScheme("file");
        sContext.registerReceiver(mMediaChangeReceiver, intentFilter); // 监听tf卡的插拔事件
    }

    // Schedules the daily alarm when none is pending; the stored time records when it was set.
    private void regMissInfoAlarm() {
        // Default shared preferences, the same store CacheCleaner uses for its timestamps, under a
        // separate key.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(sContext);
        // A stored 0 means no alarm was ever scheduled. Later launches skip this block while the
        // alarm's PendingIntent still exists.
        if (sharedPref.getLong("miss_request_time", 0) == 0
                || PendingIntent.getBroadcast(sContext, 0,
                        new Intent("com.obtatec.change.action.alarm"),
                        PendingIntent.FLAG_NO_CREATE) == null) {
            Intent intent = new Intent("com.obtatec.change.action.alarm");
            // Flag 0 returns the existing PendingIntent for this action and request code 0, or
            // creates one. That same PendingIntent is what the FLAG_NO_CREATE test above looks
            // for.
            PendingIntent sender = PendingIntent.getBroadcast(sContext, 0, intent,
                    0);

            AlarmManager am = (AlarmManager) sContext
                    .getSystemService(Context.ALARM_SERVICE);

            long now = System.currentTimeMillis();
            // RTC does not wake the device, and the first firing is immediate.
            am.setRepeating(AlarmManager.RTC, now, TimeUtils.ONE_DAY_MS, sender);

            SharedPreferences.Editor editor = sharedPref.edit();
            // Storing now makes the stored-0 test false on later launches, so afterwards only a
            // missing PendingIntent causes rescheduling.
            editor.putLong("miss_request_time", now);
            editor.commit();
        }
    }

    private void restoreDownloadSates() {
        DownloadDbHelper.getInstance().restoreDownloadSates();
    }

    /**
     * Both refreshes pass true. CacheCleaner then starts its own thread, so onCreate does not wait
     * for the cleanup.
     */
    private void start() {
        DataManager.getInstance().refreshThemes(true);
        DataManager.getInstance().refreshWallpapers(true);
        CacheCleaner.getInstance(sContext).startCleanup();
    }

    /**
     * Runs the media-change handler once with a null second argument, before init.
     */
    private void storageEnvSet() {
        DeviceStorageManager.getInstance().onMediaChanged(sContext, null);
    }

    /**
     * The null check covers termination before regMediaChangedReceiver ran; unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private void unRegMediaChangedReceiver() {
        if (mMediaChangeReceiver != null) {
            sContext.unregisterReceiver(mMediaChangeReceiver);
        }
    }

}
