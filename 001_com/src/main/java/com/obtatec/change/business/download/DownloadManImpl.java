/*
 * Singleton that turns a DownloadItem into a system DownloadManager task and then follows it.
 * addTask runs its checks in order (network, storage setup, an http or https URL, the target
 * directory), enqueues the request, registers the shared content observer on that download's row,
 * and records the item in the in-memory cache and the download record table. Pause, resume and
 * remove act on the item's mDownloadId through the download provider, and remove also deletes the
 * record row and calls the item's callback. initContext must run first with the Application
 * context, because the context, resolver and shared observer are created there.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.android.providers.downloads.GnDownloadManagerTools;
import com.obtatec.change.R;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.common.DataDelegatorFactory;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

public class DownloadManImpl implements IDownloadMan<DownloadItem> {
    public static final String TAG = DownloadManImpl.class.getSimpleName();
    private ContentResolver mResolver;
    private Context mContext;
    /**
     * One observer instance is registered for every download URI and holds the handlers added by
     * key, so unRegisteContentObserver detaches it from all registered URIs at once.
     */
    private DownLoadObserver mContentObserver;
    /**
     * addTask compares mDownloadId with this value after enqueueing to decide that the task was
     * not created.
     */
    private static final int INVALID_DOWNLOAD_ID = -1;
    private DownloadThemeHandler mDownloadThemeHandler;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * rules make that creation thread-safe.
     */
    private static class DownloadManImplHolder {
        private static DownloadManImpl sInstance = new DownloadManImpl();
    }

    private DownloadManImpl() {

    }

    public static IDownloadMan<DownloadItem> getInstance() {
        return DownloadManImplHolder.sInstance;
    }

    @Override
    public void initContext(Context context) {
    	// Only an Application context is accepted, because the singleton keeps the context for the
    	// life of the process.
    	if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context is not application!");
        }
        // Only the first call takes effect, so the observer and resolver are created once and any
        // later context is ignored.
        if (mContext == null) {
            mContext = context;
            mContentObserver = new DownLoadObserver();
            mResolver = context.getContentResolver();
        }
    }

    @Override
    public boolean addTask(DownloadItem itemInfo) {
        boolean addResult = false;
        // The do/while runs a single pass: each failed check breaks out with false, and success
        // sets addResult to true, which ends the loop.
        do {
            // 网络不可用
            if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
                // Without a network a toast is shown and no task is enqueued.
                CommonUtils.makeToast(mContext, R.string.no_available_network);
                break;
            }

            // 设置下载path等参数
            if (!DeviceStorageManager.getInstance().setDownLoadEnv(mContext, itemInfo)) {
                // 下载设置不可用
                break;
            }

            // URL不可用
            if (!isUriValid(itemInfo)) {
                // isUriValid has already shown its own error toast.
                break;
            }

            // The directory for the item's type is created when missing, and the add fails if it
            // cannot be created.
            if (!FileUtil.checkDirs(itemInfo.mType)) {
                if (!FileUtil.createDirs(mContext, itemInfo.mType)) {
                    break;
                }
            }
            // Any exception thrown while enqueueing, registering or storing makes addTask return
            // false.
            try {
                // 创建下载任务
                createDownloadTask(itemInfo);

                // 创建下载任务失败
                if (INVALID_DOWNLOAD_ID == itemInfo.mDownloadId) {
                    break;
                } else {
                    // The status is set before the item enters the cache, so readers of the cache
                    // see it as pending.
                    itemInfo.mStatus = DownloadManager.STATUS_PENDING;
                    registeContentObserver(itemInfo.mDownloadId);
                    addToMapAndDb(itemInfo);
                    LogUtil2.logDebug(TAG, "addDownloadTask: " + itemInfo.toString());
                    addResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

        } while (!addResult);
        return addResult;
    }

    /**
     * Theme items are saved in the theme download directory as name plus ".gnz", with the bare
     * name as title. Other items are saved as name.suffix in a fixed hidden temporary directory,
     * e.g. name "Blue" and suffix "jpg" give the title and file "Blue.jpg". The id returned by
     * enqueue is written back into the item.
     */
    private void createDownloadTask(DownloadItem itemInfo) {
        Uri uri = Uri.parse(itemInfo.mDownloadUrl);
        DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
        if (itemInfo.mType == DownloadDataCacheManager.IS_THEME) { // 如果是主题有自己的下载目录
            downloadRequest.setTitle(itemInfo.mName);
            downloadRequest.setDestinationInExternalPublicDir(FileUtil.getThemeDownloadDir(),
                    itemInfo.mName + ".gnz");
        } else {
            String fileFullName = itemInfo.mName + "." + itemInfo.mSuffix;
            downloadRequest.setTitle(fileFullName);
            downloadRequest.setDestinationInExternalPublicDir("/.gionee_change_temp/", fileFullName);
        }
        // Both mobile and Wi-Fi networks may carry the download.
        downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        downloadRequest.setShowRunningNotification(true);

        DownloadManager manager = (DownloadManager) mContext.getSystemService(
                Context.DOWNLOAD_SERVICE);
        // 添加到下载列表（开始下载）
        long downloadId = manager.enqueue(downloadRequest);
        itemInfo.mDownloadId = downloadId;
    }

    private boolean isUriValid(DownloadItem itemInfo) {
        Uri uri = Uri.parse(itemInfo.mDownloadUrl);
        String scheme = uri.getScheme();
        if (null == scheme || (!scheme.equals("http") && !scheme.equals("https"))) {
            CommonUtils.makeToast(mContext,
                    mContext.getString(R.string.url_error));
            return false;
        }
        return true;
    }

    /**
     * The delegator's delete runs before the insert, so an earlier record that matches the item is
     * replaced rather than duplicated.
     */
    private void addToMapAndDb(DownloadItem itemInfo) {
        BaseWallpaperDataDelegator<DownloadItem> delegator = buildDownloadDlgtor();
        DownloadDataCacheManager.addDownloadItem(itemInfo);
        delegator.delete(itemInfo);
        delegator.insertItem(itemInfo);
    }

    @Override
    public void pauseDownload(DownloadItem itemInfo) {
        // A null item is ignored.
        if (null == itemInfo) {
            return;
        }
        LogUtil2.logDebug(TAG, "pauseDownload: " + itemInfo.toString());
        long downloadId = itemInfo.mDownloadId;
        // The pause goes to the download provider through the resolver, and the local status is
        // then set without checking the result.
        GnDownloadManagerTools.pause(mResolver, downloadId);
        itemInfo.mStatus = DownloadManager.STATUS_PAUSED;
    }

    @Override
    public void resumeDownload(DownloadItem itemInfo) {
        if (null == itemInfo) {
            return;
        }
        LogUtil2.logDebug(TAG, "resumeDownload: " + itemInfo.toString());
        long downloadId = itemInfo.mDownloadId;
        // The restart goes through the resolver, and the item is marked running locally.
        GnDownloadManagerTools.restart(mResolver, downloadId);
        itemInfo.mStatus = DownloadManager.STATUS_RUNNING;
    }

    @Override
    public void removeDownload(DownloadItem itemInfo) {
        if (null != itemInfo) {
            int removeCount = 0;
            MyDownloadManager manager = DownloadManagerWrap.getInstance().getDownloadManager();
            // remove reports how many downloads it removed, and only a count above zero leads to
            // deleting the record and calling the callback.
            removeCount = manager.remove(itemInfo.mDownloadId);
            if (removeCount > 0) {
                BaseWallpaperDataDelegator<DownloadItem> delegator = buildDownloadDlgtor();
                delegator.delete(itemInfo);
                if (null != itemInfo.mCallBack) {
					itemInfo.mCallBack.downloadOperationResult(itemInfo);
				}
                LogUtil2.logDebug(TAG, "removeDownload: " + itemInfo.toString());
            }
            else {
                LogUtil2.logDebug(TAG, "remove item failed." + itemInfo.toString());
            }
        }
    }

    /*
     * 注册下载监听器
     */
    @Override
    public void registeContentObserver(long downloadId) {
        // The URI is the content URI plus the id, e.g. id 42 gives ".../42". Passing true also
        // reports changes to URIs below that row.
        Uri uri = Uri.withAppendedPath(DownloadHelps.CONTENT_URI, String.valueOf(downloadId));
        LogUtil2.logDebug(TAG, "registerContentObserver " + uri);
        mResolver.registerContentObserver(uri, true, mContentObserver);
    }

    /**
     * 反注册下载监听器
     */
    @Override
    public void unRegisteContentObserver() {
        // Returns quietly when initContext has not run yet.
        if (mResolver == null || mContentObserver == null) {
            return;
        }
        mResolver.unregisterContentObserver(mContentObserver);
    }

    @Override
    public void createThemeDownloadOberver() {
        // The theme handler is created once and reused, then attached to the shared observer under
        // the "theme_dochange" key. initContext must have run, or mContentObserver is null.
        if (null == mDownloadThemeHandler) {
        	mDownloadThemeHandler = new DownloadThemeHandler();
        }
        mContentObserver.addDownloadMsgHandler("theme_dochange",
                mDownloadThemeHandler);
    }

    @Override
    public void createWpDownloadOberver() {
        
    }

    @Override
    public void destroyWpDownloadOberver() {
        LogUtil2.logDebug(TAG, "onDeAttachWpDownloadOberver");
        // Only the handler under this key is removed; the observer stays registered on its URIs.
        mContentObserver.removeDownloadMsgHandler("wp_dochange");
    }

    @Override
    public void createLiveWpDownloadOberver() {
        
    }

    @Override
    public void destroyLiveWpDownloadOberver() {
        LogUtil2.logDebug(TAG, "onDestroyLiveWpDownloadOberver");
        mContentObserver.removeDownloadMsgHandler("live_wp_dochange");
    }

    @Override
    public DownloadItem getDownload(int resId, int type) {
        // The lookup is served from the in-memory download cache by resource id and type.
        return DownloadDataCacheManager.getDownload(resId, type);
    }

    /**
     * Each call asks the factory for a delegator for the download records.
     */
    private BaseWallpaperDataDelegator<DownloadItem> buildDownloadDlgtor() {
        DataDelegatorFactory delegatorFactory = DataDelegatorFactory
                .getInstance();
        BaseWallpaperDataDelegator<DownloadItem> delegator = delegatorFactory
                .buildDownloadDlgtor();
        return delegator;
    }

    @Override
    public void createClockDownloadOberver() {
        
    }

    @Override
    public void destroyClockDownloadOberver() {
        // Only the clock handler is detached; the observer keeps its registrations.
        mContentObserver.removeDownloadMsgHandler("clock_dochange");
    }
}
