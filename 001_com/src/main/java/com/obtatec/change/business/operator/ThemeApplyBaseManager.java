/*
 * Holds the shared state and steps for applying a theme package. execute fills the config, item,
 * source and destination paths and helper, and subclasses then call the wallpaper, copy, V3
 * publish, record and close steps in their own order. The destination starts equal to the source
 * and is replaced only by copyFile. Subclasses choose the copy directory and report the previously
 * applied path.
 */
package com.obtatec.change.business.operator;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.business.config.IThemeConfig;
import com.obtatec.change.business.config.ThemeConfigFactory;
import com.obtatec.change.business.theme.cache.ThemeLocalCacheManagerFactory;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.table.ApplyPathTable;
import com.obtatec.change.framework.util.CopyChannel;
import com.obtatec.change.framework.util.LogUtil2;

public abstract class ThemeApplyBaseManager implements IThemeApplyManager {
    protected static final String TEMP_LIVE_WP_NAME = "LiveWallpaper.zip";
    private static final String TAG = "ThemeApplyBaseManager";
    
    protected static final String LIVE_WALLPAPER_GNZ_PATH = "Attachment/LiveWallpaper.zip";
    protected static final String WALL_PAPER_GNZ_PATH = "other/home/home_bg.png";
    
    protected static final String APPLY_GNZ_DIR = "/data/misc/gionee/theme/zip";
    
    protected static final String V2_CATEGORY = "com.obtatec.intent.category.theme.V2";
    protected static final String V3_CATEGORY = "com.obtatec.intent.category.theme.V3";
    
    protected static final String LAUNCHER_SERVICE = "com.android.launcher2.ThemeChangeService";
    protected static final String LAUNCHER_CHANGE_THEME_ACTION = "com.obtatec.change.theme.action.launcher";
    
    /**
     * Window in milliseconds: an apply that starts within 5000 ms of the previous one waits an
     * extra 2000 ms in delay.
     */
    protected static final long MINIMIZE_APPLY_INTERVAL_TIME = 5 * 1000;
    
    protected String mCopyFileDir = APPLY_GNZ_DIR;
    protected Context mContext;
    protected LocalThemeItemInfo mThemeItemInfo;
    protected String mGnzSourcePath;
    protected String mGnzDesPath;
    protected IThemeConfig mThemeConfig;
    protected ApplyThemeUtil mApplyThemeUtil;
    /**
     * Set when execute runs and 0 before the first call, so the first delay never sleeps.
     */
    private long mLastApplyThemeTime = 0;

    ThemeApplyBaseManager(Context context) {
        mContext = context;
    }

    /**
     * Only stores state and always returns true; the config is chosen from gnzVersion before any
     * other field is set.
     */
    @Override
    public boolean execute(LocalThemeItemInfo themeItemInfo) {
        mThemeConfig = ThemeConfigFactory.getThemeConfig(themeItemInfo.gnzVersion);
        mThemeItemInfo = themeItemInfo;
        mGnzSourcePath = themeItemInfo.mPath;
        mApplyThemeUtil = new ApplyThemeUtil(mGnzSourcePath);
        mGnzDesPath = themeItemInfo.mPath;
        mLastApplyThemeTime = System.currentTimeMillis();
        LogUtil2.logDebug(TAG, "execute mGnzDesPath " + mGnzDesPath);
        return true;
    }

    /**
     * Stores the identifier and mGnzDesPath, then refreshes the cache so readers see the new
     * current theme. mGnzDesPath must already hold the final path, because that value is what gets
     * recorded.
     */
    protected void updateRecord() {
        mThemeConfig.setCurrentIdentifier(mContext, mThemeItemInfo.identifier);
        mThemeConfig.setCurrentThemePath(mContext, mGnzDesPath);
        ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext)
                .refreshCurrentTheme(mThemeItemInfo.gnzVersion);
    }

    protected void applyV3() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("unique_id", 1);
        contentValues.put("theme_path", mGnzDesPath);
        mContext.getContentResolver().insert(ApplyPathTable.CONTENT_URI,
               contentValues);
       
        Intent intent = new Intent();
        // Lets the broadcast reach packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("com.obtatec.intent.action.theme.change.outsystem");
        // Only an exact "V3" gets the V3 category; anything else is treated as V2.
        if (mThemeItemInfo.gnzVersion.equals("V2")) {
            intent.addCategory(V2_CATEGORY);
        } else if (mThemeItemInfo.gnzVersion.equals("V3")) {
            intent.addCategory(V3_CATEGORY);
        } else {
            intent.addCategory(V2_CATEGORY);
        }
        mContext.sendBroadcast(intent);
        LogUtil2.logDebug(TAG, "applyV3 intent " + intent);
    }

    protected boolean copyFile() {
        String oldGnzPath = getOldGnzPath();
        LogUtil2.logDebug(TAG, "CopyFile oldGnzPath " + oldGnzPath);
        // The destination field is replaced before the copy, so it holds the new path even when
        // the copy returns false.
        mGnzDesPath = getCopyGnzPath(oldGnzPath);
        CopyChannel copyChannel = new CopyChannel();
        LogUtil2.logDebug(TAG, "CopyFile mGnzSourcePath " + mGnzSourcePath
                + " mGnzDesPath " + mGnzDesPath);
        return copyChannel.copyFile(mGnzSourcePath, mGnzDesPath);
    }

    protected boolean setWallpaper() {
        return mApplyThemeUtil.setStaticWallpaper(mContext,
                    WALL_PAPER_GNZ_PATH, mThemeItemInfo);
    }

    /**
     * Alternates between two names so the new copy's file name differs from the recorded one. An
     * old path ending in /zip/theme.gnz gives theme2.gnz, while theme2.gnz, null or any other path
     * gives theme.gnz.
     */
    private String getCopyGnzPath(String oldGnzPath) {
        String fileName;
        if (oldGnzPath != null && oldGnzPath.contains("theme.gnz")) {
            fileName = "theme2.gnz";
        } else {
            fileName = "theme.gnz";
        }
        return getCopyFileDir() + "/" + fileName;
    }

    protected void close() {
        mApplyThemeUtil.close();
    }

    /**
     * Compares against the time stored by the previous execute. If that was 3000 ms ago, 3000 <
     * 5000, so the thread sleeps 2000 ms; at 6000 ms it returns at once.
     */
    protected void delay() {
        if (System.currentTimeMillis() - mLastApplyThemeTime < MINIMIZE_APPLY_INTERVAL_TIME) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    protected abstract String getCopyFileDir();
    protected abstract String getOldGnzPath();
}
