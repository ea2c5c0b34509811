/*
 * Process-wide entry point for folder data. It reads cached settings, app lists, details and
 * comment icons from the shared store, and starts network requests chosen per category from the
 * stored folder setting. Reads return what is cached at once, while requests report fresh results
 * through the listeners passed in. getInstance must run before any instance method, because it
 * sets the static context and store.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.obtatec.module.surpriseapp.request.AppStore;
import com.obtatec.module.surpriseapp.request.FolderRequestFactory;

public class SurpriseAppDataManager {
    private static final String TAG = "SurpriseApp.SurpriseAppDataManager";
    private static SurpriseAppDataManager instance = null;

    private static Context sContext;
    private static StatisticDao dataStore;

    /**
     * Only the first caller's context is kept; later contexts passed here are ignored.
     */
    public static synchronized SurpriseAppDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new SurpriseAppDataManager();
            sContext = context;
            dataStore = DatabaseManager.getInstanceWithContext(sContext);
        }
        return instance;
    }

    public boolean hasCachedData() {
        return dataStore.isEmpty();
    }

    public Bitmap loadIcon(SurpriseAppCommentIconInfo info) {
        return SurpriseUtils.getAppIcon(sContext, info.getCategoryId(),
                info.getPackageName(), 101);
    }

    public AppDetailInfo loadDetail(int categoryId, int appId, UpdateListener mFolderViewHelper) {
        DebugLog.debug(TAG, " get detail info , categoryId " +
                categoryId + " appId " + appId);
        AppStore request = null;
        AppDetailInfo info = null;
        // -1 acts as a clear signal: it clears the factory's requests and returns null without
        // reading the store.
        if (categoryId == -1) {
            FolderRequestFactory.clearRequests();
        } else {
            request = getFolderRequest(categoryId);
            // The cached detail is returned at once, and requestDetail reports to the listener
            // separately.
            info = dataStore.getAppDetail(appId);
            request.requestDetail(0, categoryId,
                    appId, mFolderViewHelper);
        }
        return info;
    }

    /**
     * The request is chosen on every call from the setting stored at that moment, so settings
     * saved by the updater apply to the next call.
     */
    private AppStore getFolderRequest(int categoryId) {
        FolderSettingInfo folderSetting = dataStore.getFolderSetting(categoryId);
        AppStore appStore = FolderRequestFactory.create(folderSetting);
        return appStore;
    }

    public AppListGroup getFolderConfig(int categoryId) {
        return dataStore.getAppListGroup(categoryId);
    }

    /**
     * Returns the cached list immediately and lets requestList deliver newer results to
     * resultListener.
     */
    public AppCategoryList loadAppList(int categoryId, final ResultListener resultListener) {
        AppCategoryList appList = dataStore.getAppCategoryList(categoryId);
        getFolderRequest(categoryId).requestList(0,
                categoryId, resultListener);
        return appList;
    }

    public void reset() {
        dataStore.reset();
    }

    public void removeFolder(int createFamilyId) {
        dataStore.deleteById(createFamilyId);
    }

    public void removeItem(int familyId) {
        dataStore.removeItem(familyId);
    }

    public void refreshItem(int categoryId, int appId, int localVersionCode) {
        getFolderRequest(categoryId).requestRefresh(categoryId, appId, localVersionCode,
                null);
    }

    public SurpriseAppCommentIconInfo getCommentIcon(int categoryId) {
        return dataStore.getCommentIcon(categoryId);
    }

    /**
     * Derives a flag from the stored folder URL's prefix: 1 for tec, 0 for yiy, -1 otherwise. The
     * tec test runs first and both ignore case, so a URL starting TEC also gives 1.
     */
    public int getApkState(int categoryId) {
        FolderSettingInfo setting = dataStore.getFolderSetting(categoryId);
        int apkFlag = -1;
        if (setting.isTecUrl()) {
            apkFlag = 1;
        } else if (setting.isYiyUrl()) {
            apkFlag = 0;
        }
        return apkFlag;
    }
}
