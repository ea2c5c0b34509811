package com.obtatec.module.surpriseapp;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.launcher2.Folder;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.IconCache;
import com.android.launcher2.ItemInfo;
import com.obtatec.module.ModuleInterface;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.data.download.DownloadRecord;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.R;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.WorkspaceAssist;
import com.android.launcher2.download.DownloadApp;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.download.DownloadInfo;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppListGroup;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.obtatec.module.surpriseapp.statistics.TencentStatistics;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Module facade for surprise-app folders: the recommended app shown in a smart-category folder
 * (from the app-store cache that SurpriseAppManager fills), its icon, the direct download of the
 * shown app, the per-package download records ("folderId/categoryId/appId/state/fee/title") that
 * place an installed app into its folder, and the reports.
 */
public class SurpriseAppHelper implements ModuleInterface {

    public static final String TAG = "SurpriseAppHelper";
    public static final int DOWNLOAD_SUCSS = 0;
    public static final int INSTALL_SUCSS = 1;

    private static SurpriseAppHelper sSurpriseAppHelper;

    private final Context mContext;
    private final HashMap<String, SurpriseAppCommentIconInfo> mShortcuts = new HashMap<String, SurpriseAppCommentIconInfo>();
    private SurpriseAppDetailView detailView;

    /**
     * Lazy singleton. Synchronized so that concurrent first calls create only one instance. The
     * context passed on later calls is ignored.
     */
    public static synchronized SurpriseAppHelper getInstance(Context appContext) {
        if (sSurpriseAppHelper == null) {
            sSurpriseAppHelper = new SurpriseAppHelper(appContext);
        }
        return sSurpriseAppHelper;
    }

    private SurpriseAppHelper(Context appContext) {
        mContext = appContext.getApplicationContext();
    }

    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }

    private StatisticDao getDao() {
        return DatabaseManager.getInstanceWithContext(mContext);
    }

    /** Smart-category folders (categoryId set) carry the surprise app. */
    public boolean isSurpriseAppFolder(FolderInfo info) {
        return info != null && info.categoryId != -1;
    }

    /** Drops the category's recommendations that are installed by now. */
    public void removeDownloadedApp(int folderId) {
        AppListGroup group = getDao().getAppList(folderId);
        if (group != null && group.getList() != null) {
            SurpriseUtils.removeInstalledApps(mContext, group.getList());
        }
    }

    /**
     * Makes a shortcut for each installed package whose download record names one of the folders;
     * the launcher puts it into that folder when it binds it. Returns the packages left over.
     */
    public String[] addToFolders(HashMap folders, String[] packageNames, ArrayList added, IconCache cache) {
        ArrayList<String> remaining = new ArrayList<String>();
        for (String packageName : packageNames) {
            long folderId = (long) getFolderIdDownloadRecode(packageName);
            FolderInfo folder = (FolderInfo) folders.get(folderId);
            ArrayList<ItemInfo> infos = null;
            if (folder != null && folder.categoryId == getCategoryDownloadRecode(packageName)) {
                infos = getShortcutInfos(new String[] {packageName}, cache);
            }
            if (infos == null || infos.isEmpty()) {
                remaining.add(packageName);
            } else {
                for (ItemInfo info : infos) {
                    info.container = folderId;
                }
                added.addAll(infos);
            }
        }
        return remaining.toArray(new String[remaining.size()]);
    }

    /** Event 50 is a package added: the surprise app it belongs to is installed. */
    public void notifyEvent(int event, Object data) {
        DownloadRecord record = (DownloadRecord) data;
        if (event == 50 && record != null && getAppIdDownloadRecode(record.packageName) != -1) {
            reportDownloadStatus(record.packageName, INSTALL_SUCSS);
        }
        startDownload(event, record);
    }

    /** Once a day, refetches the recommendations of every smart category. */
    public void updateEveryDay() {
        String today = SurpriseUtils.getCurrentDateString();
        if (!today.equals(SurpriseUtils.getStringPref(mContext, SurpriseUtils.EVERY_DATE_UPDATE_KEY, ""))) {
            SurpriseUtils.putStringPref(mContext, SurpriseUtils.EVERY_DATE_UPDATE_KEY, today);
            initData();
        }
    }

    public void sendAppDownloadServer(String packageName, int type) {
        reportDownloadStatus(packageName, type);
    }

    /**
     * The app to show now for the category (the cache moves on to the next one), or null when
     * none is cached yet; then the category's list is requested from the app store.
     */
    public SurpriseAppCommentIconInfo getSurpriseAppCommentIconInfo(int appCategoryId) {
        SurpriseAppCommentIconInfo info = getDao().getAppIconInfo(appCategoryId);
        if (info == null) {
            requestList(appCategoryId);
        }
        return info;
    }

    private void requestList(int categoryId) {
        SurpriseAppManager.getInstance().loadDetailAsync(0, categoryId, -1, new UpdateListener() {
            public void onUpdateFinished(AppDetailInfo appDetail) {
            }
        });
    }

    /** Requests the recommendations of every smart category. */
    public void initData() {
        int[] ids = SurpriseUtils.getSmartCategoryIds(mContext);
        if (ids != null) {
            for (int id : ids) {
                requestList(id);
            }
        }
    }

    public void removeDownloadItemCache(String packageName) {
        getDao().deleteListItemInfo(packageName, ListItemInfo.TYPE_FEATURED);
    }

    public Drawable getDefaultIcon() {
        return mContext.getResources().getDrawable(R.drawable.ic_surprise);
    }

    /**
     * Loads the app's icon off the UI thread: the saved file if there is one, else from its URL
     * (saved for the next time). The callback gets null when neither works.
     */
    public void requestSurpriseIcon(final SurpriseAppCommentIconInfo info,
            final SurpriseAppHelper.BitmapRequestCallback callback, boolean isWifi) {
        new Thread(new Runnable() {
            public void run() {
                callback.onDone(loadIcon(info.getAppId(), info.getPackageName(), info.getIconUrl()), info);
            }
        }, TAG).start();
    }

    Bitmap loadIcon(int id, String pkg, String url) {
        Bitmap bitmap = SurpriseUtils.loadIconBitmap(mContext, id, pkg, SurpriseUtils.TYPE_ICON_LOCAL);
        if (bitmap == null && url != null) {
            bitmap = fetchBitmap(url);
            if (bitmap != null) {
                try {
                    FileOutputStream out = new FileOutputStream(SurpriseUtils.getIconFilePath(mContext, id, pkg));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    Log.w(TAG, "icon not saved: " + pkg, e);
                }
            }
        }
        return bitmap;
    }

    /** The image at the URL, or null when it can't be had. */
    static Bitmap fetchBitmap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.w(TAG, "image not loaded: " + url, e);
            return null;
        }
    }

    public void notifyInstallSuccess(String packageName) {
        mShortcuts.remove(packageName);
        getDao().deleteListItemInfo(packageName, ListItemInfo.TYPE_FEATURED);
    }

    public void checkDownloadItems(int currentPage) {
    }

    /**
     * Without an app to download at once, the folder's surprise item opens the detail of the
     * category's recommended app over the launcher (a new launcher activity gets its own view);
     * it loads the app from the app store.
     */
    public void openSurpriseAppDetaiView(Folder folder, boolean isNetworking) {
        if (detailView == null || detailView.getContext() != folder.getLauncher()) {
            detailView = SurpriseAppDetailView.inflate(folder.getLauncher());
        }
        detailView.bindFolder(folder, true);
    }

    /**
     * The app's detail when the app-store cache holds it, else null: then it is asked for (the
     * category's first app when appId is -1) and comes to the listener.
     */
    public AppDetailInfo requestDetail(int categoryId, int appId, UpdateListener listener) {
        AppDetailInfo cached = appId == -1 ? null : getDao().getDetailInfo(appId);
        if (cached == null || cached.isEmpty()) {
            SurpriseAppManager.getInstance().loadDetailAsync(0, categoryId, appId, listener);
            return null;
        }
        return cached;
    }

    /** The state kept in the app's record (field 3), -1 without one. */
    public int getDownloadState(String packageName) {
        return getStoredMode(packageName);
    }

    /** The download manager is asked for progress only while it runs. */
    public boolean needCheckDownloadState() {
        return DownloadAppManagerImpl.isRunning();
    }

    /** The download manager's entry for the package, or null. */
    public DownloadInfo getDownloadProgress(String packageName) {
        ArrayList downloads = DownloadAppManagerImpl.getInstance().getDownloadingApps();
        if (downloads != null) {
            for (Object download : downloads) {
                if (packageName.equals(((DownloadInfo) download).getPackageName())) {
                    return (DownloadInfo) download;
                }
            }
        }
        return null;
    }

    /** Drops a finished download from the download manager. */
    public void removeDownloadProgress(String packageName) {
        DownloadInfo info = getDownloadProgress(packageName);
        if (info != null) {
            ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).remove(info.getDownloadId());
        }
    }

    /** A download started from the detail: its record places the app once installed. */
    public void onDownloadStart(AppDetailInfo detailInfo, String record) {
        saveRecordCode(detailInfo.getPackageName(), record);
        StatisticsUtil.recordSurpriseDownloadClick(mContext);
    }

    public void onDownloadFailed(String packageName) {
        Log.w(TAG, "download not started: " + packageName);
        removePrefKey(packageName);
    }

    /** A closed detail lets the category's apps be reported as exposed again. */
    public void onDetailClosed(int categoryId) {
        SurpriseAppManager.getInstance().clearExposed(categoryId);
    }

    public void checkNetWork(Context context, final CheckNetWorkCallback callback) {
        if (BitmapUtils.isNetworkConnected(context)) {
            callback.networkConfirm();
        } else {
            callback.noNetWork();
        }
    }

    public boolean isSurpriseAppDetailShowing() {
        return detailView != null && detailView.isShowing();
    }

    public void closeSurpriseAppDetail() {
        if (detailView != null) {
            detailView.hide(null);
        }
    }

    public void closeFluxDialog() {
    }

    public void removeDownloadRecode(String packageName) {
        removePrefKey(packageName);
    }

    public void clearDownloadRecode() {
        mContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Shortcuts for the launchable activities of the packages; empty when none is installed. */
    public ArrayList<ItemInfo> getShortcutInfos(String packageNames[], IconCache cache) {
        ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
        PackageManager pm = mContext.getPackageManager();
        for (String packageName : packageNames) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
                infos.add(new ShortcutInfo(mContext, ri, cache, null));
            }
        }
        return infos;
    }

    private static final String RECORDS = "surprise_app_records";

    private String getField(String packageName, int index) {
        String record = mContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).getString(packageName, null);
        String[] fields = record == null ? new String[0] : record.split("/", 6);
        return index < fields.length ? fields[index] : null;
    }

    private int getIntField(String packageName, int index) {
        String value = getField(packageName, index);
        try {
            return value == null ? -1 : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Field 0 of the record: the folder's item id. */
    public float getFolderIdDownloadRecode(String packageName) {
        String value = getField(packageName, 0);
        return value == null ? -1 : Float.parseFloat(value);
    }

    public int getCategoryDownloadRecode(String packageName) {
        return getIntField(packageName, 1);
    }

    public int getAppIdDownloadRecode(String packageName) {
        return getIntField(packageName, 2);
    }

    public int getFeeDownloadRecode(String packageName) {
        return getIntField(packageName, 4);
    }

    public float getStoredFloat(String packageName) {
        return getFolderIdDownloadRecode(packageName);
    }

    public int getStoredType(String packageName) {
        return getCategoryDownloadRecode(packageName);
    }

    public int getStoredAppId(String packageName) {
        return getAppIdDownloadRecode(packageName);
    }

    public int getStoredMode(String packageName) {
        return getIntField(packageName, 3);
    }

    public int getStoredFlag(String packageName) {
        return getFeeDownloadRecode(packageName);
    }

    public String getStoredName(String packageName) {
        return getField(packageName, 5);
    }

    public void saveRecordCode(String packageName, String record) {
        mContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit().putString(packageName, record).apply();
    }

    public void putRecord(String packageName, String record) {
        saveRecordCode(packageName, record);
    }

    public void removePrefKey(String packageName) {
        mContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit().remove(packageName).apply();
    }

    public static synchronized void destroy() {
        sSurpriseAppHelper = null;
    }

    /**
     * Keeps the app shown in a folder, so that its download can start and its install is placed
     * into the folder of its category.
     */
    public void saveShortcut(SurpriseAppCommentIconInfo info) {
        mShortcuts.put(info.getPackageName(), info);
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Folder folder = launcher == null ? null : WorkspaceAssist.getOpenFolder(launcher);
        float folderId = folder == null ? -1 : folder.getFolderInfo().id;
        saveRecordCode(info.getPackageName(), folderId + "/" + info.getCategoryId() + "/" + info.getAppId()
                + "/1/" + info.getFee() + "/" + info.getPackageName());
    }

    /**
     * Reports a surprise-app event (10 folder click without app, 20 with app, 50 installed, 0 the
     * network is back); a record with requestType 1 also starts the download of the app that the
     * folder shows.
     */
    public void startDownload(int event, DownloadRecord record) {
        if (record == null) {
            return;
        }
        if (event == 10 || event == 20) {
            StatisticsUtil.recordSurpriseAppClick(mContext, String.valueOf(record.categoryId));
        }
        SurpriseAppCommentIconInfo info = mShortcuts.get(record.packageName);
        if (record.requestType == 1 && info != null && !info.isNoApkUrl()) {
            DownloadAppManagerImpl.getInstance().startDownload(new DownloadApp(String.valueOf(info.getAppId()),
                    info.getPackageName(), info.getPackageName(), info.getUrl(), info.getIconUrl(),
                    String.valueOf(info.getCategoryId()), null));
            StatisticsUtil.recordSurpriseDownloadClick(mContext);
        }
    }

    /** Apps cached for the category. */
    public int getCount(int categoryId) {
        AppListGroup group = getDao().getAppList(categoryId);
        return group == null || group.getList() == null ? 0 : group.getList().size();
    }

    /** 0 download finished, 1 installed: reported to the app store. */
    public void reportDownloadStatus(String packageName, int status) {
        if (status == DOWNLOAD_SUCSS) {
            TencentStatistics.reportDownloadSuccess(packageName);
        } else {
            TencentStatistics.reportInstallSuccess(packageName);
        }
    }

    public void removeApp(int appId) {
        getDao().deleteById(appId);
    }

    public void statisticInitInfo() {

    }

    public void statisticAppClick(int appId, String category, String mountForm, int appDisplayType) {
    }

    public void statisticAppDown(int appId, String category, String mountForm, int appDisplayType) {
    }

    public void statisticAppDownloadOk(int appId, String category, String mountForm,
            int appDisplayType) {
    }

    public void statisticAppInstall(int appId, String category, String mountForm, int appDisplayType) {
    }
    
    public static interface BitmapRequestCallback {
        public void onDone(Bitmap b, SurpriseAppCommentIconInfo info);
    }

    public interface CheckNetWorkCallback {
        public void networkConfirm();

        public void noNetWork();
    }
}
