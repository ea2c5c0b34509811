package com.obtatec.module.surpriseapp;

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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Module facade for surprise-app folders. The module always reports itself as off, and every
 * method here is a no-op or returns a fixed "nothing" value.
 */
public class SurpriseAppHelper implements ModuleInterface {

    public static final int DOWNLOAD_SUCSS = 0;
    public static final int INSTALL_SUCSS = 1;

    private static SurpriseAppHelper sSurpriseAppHelper;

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
    }

    @Override
    public boolean isModuleTurnedOn() {
        return false;
    }

    /**
     * Always false, so no folder is treated as a surprise-app folder.
     */
    public boolean isSurpriseAppFolder(FolderInfo info) {
        return false;
    }

    public void removeDownloadedApp(int folderId) {
    }

    /**
     * Places nothing, so every package is left to the caller.
     */
    public String[] addToFolders(HashMap folders, String[] packageNames, ArrayList added, IconCache cache) {
        return packageNames;
    }

    public void notifyEvent(int event, Object data) {
    }

    public void updateEveryDay() {
    }

    public void sendAppDownloadServer(String packageName, int type) {
    }

    /**
     * Always null, so callers must handle a missing icon info.
     */
    public SurpriseAppCommentIconInfo getSurpriseAppCommentIconInfo(int appCategoryId) {
        return null;
    }

    public void initData() {

    }

    public void removeDownloadItemCache(String packageName) {

    }

    public Drawable getDefaultIcon() {
        return null;
    }

    /**
     * The callback is never invoked, so callers waiting on onDone get no result.
     */
    public void requestSurpriseIcon(SurpriseAppCommentIconInfo info,
            final SurpriseAppHelper.BitmapRequestCallback callback, boolean isWifi) {

    }

    public void notifyInstallSuccess(String packageName) {

    }

    public void checkDownloadItems(int currentPage) {

    }

    public void openSurpriseAppDetaiView(Folder folder, boolean isNetworking) {

    }

    /**
     * Neither networkConfirm nor noNetWork is called.
     */
    public void checkNetWork(Context context, final CheckNetWorkCallback callback) {

    }

    public boolean isSurpriseAppDetailShowing() {
        return false;
    }

    public void closeSurpriseAppDetail() {

    }

    public void closeFluxDialog() {

    }

    public void removeDownloadRecode(String packageName) {

    }

    public void clearDownloadRecode() {

    }

    /**
     * Returns null, not an empty list.
     */
    public ArrayList<ItemInfo> getShortcutInfos(String packageNames[], IconCache cache) {
        return null;
    }
    
    /**
     * Returns -1 as a float, unlike the int getters below, which also return -1.
     */
    public  float getFolderIdDownloadRecode(String packageName){
        return -1;
    }

    public int getCategoryDownloadRecode(String packageName) {
        return -1;
    }

    public int getAppIdDownloadRecode(String packageName) {
        return -1;
    }

    public int getFeeDownloadRecode(String packageName) {
        return -1;
    }

    /**
     * Does not clear the singleton, so getInstance keeps returning the same object.
     */
    public static void destroy() {
    }

    public void saveShortcut(SurpriseAppCommentIconInfo info) {
    }

    public void startDownload(int event, DownloadRecord record) {
    }

    /** No apps are stored for any category. */
    public int getCount(int categoryId) {
        return 0;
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
