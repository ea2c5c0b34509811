/*
 * Process-wide singleton that trims cached detail tables on a worker thread started by
 * startCleanup. Two checks are time based. The theme detail table is cleared at most once per
 * ONE_DAY_MS and the live wallpaper detail table at most once per THREE_DAYS_MS. Each keeps its
 * last-clear time under its own key in the default shared preferences. The wallpaper table check
 * is count based and runs on every cleanup.
 */
package com.obtatec.change.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.List;

public class CacheCleaner {

    private static final String TAG = CacheCleaner.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile CacheCleaner sInstance = null;

    /**
     * Above this many rows, the first half (10000 / 2 = 5000) goes to updateList and the tag and
     * preview tables are cleared.
     */
    private static final int MAX_CACHED_ROWS = 10000;

    /**
     * Taken from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context mContext;

    private CacheCleaner(Context context) {
        mContext = context;
    }

    /**
     * The new timestamp is committed before delegator.clear() runs, so if clear throws, the stamp
     * has still moved forward and the next clear waits another day.
     */
    final void clearThemeDetailTable() {
        BaseSyncHelper delegator = DelegatorFactory.getInstance()
                .getOnlineThemeDelegator();
        long now = System.currentTimeMillis();

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        long lastUpdateTime = sharedPref.getLong(
                "key_cache_theme_detail_time", 0);
        // The duration must be strictly greater than ONE_DAY_MS, so exactly one day since the last
        // clear does not count as expired.
        long duration = now - lastUpdateTime;

        // On first run the stored time is 0, so the duration equals the current epoch time and
        // always counts as expired.
        boolean nextDay = duration > TimeUtils.ONE_DAY_MS;
        
        LogUtil2.logDebug(TAG, "clearThemeDetailTbl expired=" + nextDay);

        if (nextDay) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(
                    "key_cache_theme_detail_time", now);
            // commit writes synchronously and waits for the result; here it runs on the thread
            // started by startCleanup.
            editor.commit();

            delegator.clear();
        }
    }

    /**
     * No timestamp is involved. For example, 12000 rows pass the check and subList(0, 5000) goes
     * to updateList, while exactly 10000 rows change nothing.
     */
    final void clearWallpaperDetailTable() {

        LogUtil2.logDebug(TAG, "wpDetailTblDegas");

        BaseDataDelegator delegator = WallpaperCacheManager.getInstance()
                .getUserDao();
        List<?> rows = delegator.queryAll();
        if (rows.size() > MAX_CACHED_ROWS) {
            // subList is a view of the first 5000 rows in the order queryAll returned them.
            delegator.updateList(rows.subList(0, MAX_CACHED_ROWS / 2));
            WallpaperCacheManager.getInstance().getTagDao().clearTable();
            WallpaperCacheManager.getInstance().getPreviewDao().clearTable();
        }
    }
    
    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static CacheCleaner getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CacheCleaner.class) {
                if (sInstance == null) {
                    sInstance = new CacheCleaner(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call starts a separate thread, so repeated calls can run cleanups at the same time.
     */
    public void startCleanup() {
        Thread t = new Thread(new CacheCleanTask(this));
        t.start();
    }

    /**
     * Same expiry pattern as the theme check, but with a three-day window and its own preference
     * key; when expired, the whole detail table is cleared.
     */
    protected void clearLiveWallpaperDetailTable() {

        BaseDataDelegator delegator = WallpaperCacheManager.getInstance()
                .getDetailDao();
        long now = System.currentTimeMillis();
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        long duration = now - sharedPref.getLong(
                "key_cache_live_wp_detail_time", 0);

        boolean nextDay = duration > TimeUtils.THREE_DAYS_MS;
        LogUtil2.logDebug(TAG, "clearLiveWpDetailTbl expired=" + nextDay);

        if (nextDay) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(
                    "key_cache_live_wp_detail_time", now);
            editor.commit();

            delegator.clearTable();
        }
    }
}
