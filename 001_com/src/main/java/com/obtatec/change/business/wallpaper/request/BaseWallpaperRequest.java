/*
 * Shared base for wallpaper HTTP requests. Each instance owns one RequestParams and an
 * HttpRequester built on it. A subclass sets request.mUrl and calls execGet, often from a task on
 * the shared two-thread executor. The HttpRequester reports through a RequestCallbackAdapter,
 * which routes a response body into onReceiveSuccess and a failure into onFinish. On success the
 * body is stored in serverData, the subclass onFailure hook reads it, onSuccess persists the
 * result, then clearAfterSuccess and sendMessage run in that order. The get*Store methods give
 * subclasses the WallpaperCacheManager delegators they read and write.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.ObservableRequest;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WpLikeCountDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.network.UrlBuilder;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseWallpaperRequest extends ObservableRequest {

    /**
     * Instance field, so code in this class logs with "BaseWallpaperRequest" even for subclass
     * instances; a subclass that declares a static TAG hides it only inside its own code.
     */
    protected String TAG = BaseWallpaperRequest.class.getSimpleName();
    public final static String TEST_HOST = "http://wallpaper-test.example";
    public final static String PROD_HOST = "http://wallpaper.example";

    public final static String PATH_INDEX = "/index";
    public final static String PATH_MORESED = PATH_INDEX + "/moresed";
    public final static String PATH_DETAIL = "/detail";
    public final static String PATH_GETCOUNT = "/getcount";
    public final static String PATH_ADDDOWN = "/adddown";
    public final static String PATH_ADDLIKE = "/addlike";

    public final static String PATH_WALLPAPER_INFO = "/wallpaperInfo";
    public final static String PATH_CATAGORY_LIST = "/wallpaperCatagroyList";
    public final static String PATH_HOTLIST = "/wallpaperHotlist";
    public final static String PATH_CATAGORY = "/wallaperCatagory";

    public final static String PATH_LIVE_INFO = "/wallpaperlive/info";
    public final static String PATH_LIVE_INDEX = "/wallpaperlive/index";

    public final static String PATH_LIVE_LIKES = "/wallpaperlive/getlikes";
    public final static String PATH_LIVE_ADDLIKE = "/wallpaperlive/addlike";
    public final static String PATH_LIVE_ADDDOWN = "/wallpaperlive/addDown";

    /**
     * Resolved once when the class loads, from the production and test hosts; every URL built in
     * this package starts with it.
     */
    public final static String baseUrl = FileUtils.getServerUrl(PROD_HOST, TEST_HOST);

    /**
     * Instance fields rather than static ones; WallpaperDetailTask reads DOWN_PRE_PATH through its
     * owner.
     */
    public final String DOWN_PRE_PATH = "/detail/downPre";
    public final String LIVE_DOWN_PRE_PATH = "/wallpaperlive/downPre";

    /**
     * Static, so all request instances share these two worker threads; a third submitted task
     * waits in the queue until one of them is free.
     */
    protected static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(2);

    protected UrlBuilder urlBuilder;
    protected RequestParams request;
    protected Context mContext;

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected HttpRequester httpTask;

    /**
     * Built in the constructor as a RequestCallbackAdapter, which routes HttpRequester results
     * back into onReceiveSuccess and onFinish.
     */
    protected NoOpRequestListener callback;

    protected Object cachedObject;
    protected Object pendingResult = null;

    protected String serverData;

    protected Message pendingMessage;

    protected abstract void clearAfterSuccess();

    protected abstract void clearAfterError();

    /**
     * The HttpRequester is built on the same RequestParams object it reads later, so setting
     * request.mUrl before execGet is how subclasses pick the endpoint.
     */
    public BaseWallpaperRequest(Context context) {
        mContext = context;
        urlBuilder = UrlBuilderFactory.create(mContext);

        request = new RequestParams();
        callback = new RequestCallbackAdapter(this);
        httpTask = new HttpRequester(request, callback);
        pendingMessage = null;
    }

    /**
     * setServerData must come first because subclass onFailure implementations parse serverData.
     * onSuccess then persists what that parse produced, and sendMessage runs last so listeners see
     * the stored state. The method is final, so subclasses cannot reorder these steps.
     */
    final void onReceiveSuccess(String data) {
        LogUtil2.logDebug(TAG, "onReceiveSuccess");
        setServerData(data);
        onFailure();
        onSuccess();
        clearAfterSuccess();
        sendMessage();
    }

    @Override
    protected void onFinish() {
        LogUtil2.logDebug(TAG, "onReceiveError");
        clearAfterError();
        sendMessage();
    }

    protected abstract void sendMessage();

    protected BaseDataDelegator getRecmdStore() {
        return WallpaperCacheManager.getInstance().getCategoryDao();
    }

    protected BaseDataDelegator getDetailStore() {
        return WallpaperCacheManager.getInstance().getPreviewDao();
    }

    protected BaseDataDelegator getDownloadCountStore() {
        return WallpaperCacheManager.getInstance().getRatingDao();
    }

    /**
     * Returns the delegator from the manager's getDownloadDao; HitCountRequest reads and writes
     * like counts through it.
     */
    protected WpLikeCountDataDelegator getLikeCountStore() {
        return WallpaperCacheManager.getInstance().getDownloadDao();
    }

    protected BaseDataDelegator getHitStore() {
        return WallpaperCacheManager.getInstance().getUserDao();
    }

    protected BaseDataDelegator getLiveStore() {
        return WallpaperCacheManager.getInstance().getShareDao();
    }

    protected BaseDataDelegator getLiveDownloadStore() {
        return WallpaperCacheManager.getInstance().getReportDao();
    }

    protected BaseDataDelegator getLiveLikeStore() {
        return WallpaperCacheManager.getInstance().getTagDao();
    }

    protected BaseDataDelegator getLiveInfoStore() {
        return WallpaperCacheManager.getInstance().getHistoryDao();
    }

    protected BaseDataDelegator getTaxonomyStore() {
        return WallpaperCacheManager.getInstance().getSearchDao();
    }

    /**
     * The default treats cached data as stale; DailyRecmdRequest overrides it with its own
     * freshness check.
     */
    protected boolean isCacheValid() {
        return false;
    }

    protected void setServerData(String data) {
        serverData = data;
    }
}
