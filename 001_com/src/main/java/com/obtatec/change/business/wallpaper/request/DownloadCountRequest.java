/*
 * Records one download of a wallpaper in two places: startLoading first increments the local count
 * in the database, then sends a GET to the server's add-download endpoint. The record's mType
 * selects both the table and the endpoint: 0 uses the regular download-count store and
 * "/detail/adddown", 2 uses the live down-count store and "/wallpaperlive/addDown". The server
 * call uses its own HttpRequester with a NoOpRequestListener, so its result never reaches
 * onReceiveSuccess or onFinish. sendMessage sends nothing.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperDownCountItem;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WpDownloadCountItem;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.util.LogUtil2;

public class DownloadCountRequest extends BaseWallpaperRequest {

    public static final String TAG = DownloadCountRequest.class.getSimpleName();

    private WallPaperDownloadItem downloadInfo;

    /**
     * Fetched in the constructor; updateWpDownloadCount fetches it again if it is null.
     */
    private BaseDataDelegator downloadCountStore;

    public DownloadCountRequest(Context context, WallPaperDownloadItem info) {
        super(context);
        downloadInfo = info;
        downloadCountStore = getDownloadCountStore();
    }

    /**
     * Creates a fresh RequestParams and HttpRequester on each call instead of the inherited ones,
     * and does nothing when NetworkUtils reports no network.
     */
    private void updateServerDownloadCount(WallPaperDownloadItem info) {
        LogUtil2.logDebug(TAG, "serverDownloadCountUpdate: ");
        if (NetworkUtils.isNetworkAvailable(mContext, false)) {
            RequestParams request = new RequestParams();
            request.mUrl = getServerUrl(info);
            HttpRequester httpTask = new HttpRequester(request,
                    new NoOpRequestListener());
            httpTask.execGet();
        }
    }

    /**
     * Any mType other than 0 or 2 leaves the database unchanged.
     */
    private void updateDownloadCount(WallPaperDownloadItem info) {
        LogUtil2.logDebug(TAG, "dBDownloadCountUpdate: ");

        switch (info.mType) {
        // LIVE 壁纸类型
        case 2:
            updateLiveDownloadCount(info);
            break;
        // 常规壁纸类型
        case 0:
            updateWpDownloadCount(info);
            break;
        default:
            break;
        }
    }

    /**
     * 更新Live壁纸的下载量数据库
     */
    private void updateLiveDownloadCount(WallPaperDownloadItem info) {
        // Live counts come from getDownCountDao, a different delegator from downloadCountStore. An
        // id with no row gets a new item with count 1; otherwise the stored count grows by one (3
        // becomes 4), and the update time is refreshed either way.
        BaseDataDelegator countStore = WallpaperCacheManager.getInstance()
                .getDownCountDao();
        LiveWallpaperDownCountItem countItem = (LiveWallpaperDownCountItem) countStore
                .findById(info.mGNId);
        if (countItem == null) {
            countItem = new LiveWallpaperDownCountItem();
            countItem.mDownloadCount = 1;
            countItem.mLiveWallpaperId = info.mGNId;
            countItem.mUpdateTime = System.currentTimeMillis();
            countStore.insertItem(countItem);
        } else {
            countItem.mDownloadCount += 1;
            countItem.mLiveWallpaperId = info.mGNId;
            countItem.mUpdateTime = System.currentTimeMillis();
            countStore.updateItem(countItem);
        }
    }

    /**
     * 更新常规壁纸类型的下载量数据库
     */
    private void updateWpDownloadCount(WallPaperDownloadItem info) {
        if (downloadCountStore == null) {
            downloadCountStore = getDownloadCountStore();
        }
        // Same rule for regular wallpapers, keyed by mGNId: insert with count 1 on the first
        // download, otherwise increment the count and update mLastRequestTime.
        WpDownloadCountItem countItem = (WpDownloadCountItem) downloadCountStore
                .findById(info.mGNId);
        if (countItem == null) {
            countItem = new WpDownloadCountItem();
            countItem.mGNId = info.mGNId;
            countItem.mDownloadCount = 1;
            countItem.mLastRequestTime = System.currentTimeMillis();
            downloadCountStore.insertItem(countItem);
        } else {
            countItem.mDownloadCount += 1;
            countItem.mLastRequestTime = System.currentTimeMillis();
            downloadCountStore.updateItem(countItem);
        }
    }

    private String getServerUrl(WallPaperDownloadItem info) {
        UrlBuilderFactory.create(mContext);
        int type = info.mType;
        // For any mType other than 0 or 2, the returned URL is baseUrl with nothing appended.
        String url = baseUrl;
        switch (type) {
        // 常规壁纸
        case 0:
            BiDataWrapper biWrapper = new BiDataWrapper(null,
                    BIRequestProduct.wallperper, null, null);
            // The BiDataWrapper is concatenated as a string, so its toString output forms the tail
            // of the URL.
            String append = urlBuilder.getThemeIdUrl(info.mGNId) + biWrapper;
            url += PATH_DETAIL + PATH_ADDDOWN + append;

            break;
        // LIVE 类型壁纸
        case 2:
            BiDataWrapper liveWrppaer = new BiDataWrapper(null,
                    BIRequestProduct.livewallperper, null, null);
            String liveAppend = urlBuilder.getLiveWallpaperUrl(info.mGNId)
                    + liveWrppaer;
            url = baseUrl + PATH_LIVE_ADDDOWN + liveAppend;

            break;

        default:
            break;
        }
        LogUtil2.logDebug(TAG, "getServerUrl Url " + url);
        return url;
    }

    @Override
    protected void clearAfterSuccess() {
        pendingMessage = null;
    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;
    }

    @Override
    public void startLoading() {
        // 更新本地壁纸下载量数据库
        onSuccess();
        // 更新本地服务器壁纸下载量数据
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        // Not triggered by a response here: startLoading calls it directly to apply the local
        // increment before the server request.
        updateDownloadCount(downloadInfo);
    }

    @Override
    protected void onFailure() {

    }

    @Override
    protected Object parseResponse() {
        // getLocalHitItem always returns null in this class, so this does too.
        return getLocalHitItem();
    }

    @Override
    protected void onFinish() {
        // Only logs, so a failed inherited request sends no message from this class.
        LogUtil2.logDebug(TAG, "onReceiveError");
    }

    @Override
    protected void sendMessage() {

    }

    protected WallpaperHitItem getLocalHitItem() {
        return null;
    }

    @Override
    protected void sendRequest() {
        updateServerDownloadCount(downloadInfo);
    }

}
