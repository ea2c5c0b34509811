/*
 * Fetches app lists and app details from the server URL in ServerConfigure, caches them in
 * SurpriseAppDatabase and reports download or install events back to the server. The async methods
 * wrap the blocking work in Runnable tasks given to TaskDispatcher, and each task calls back into
 * getAppInfo, getSurpriseAppDetail or sendDownloadOkInfo. For one category, getSurpriseAppDetail
 * goes through initIfNecessary, which may call updateCategory. updateCategory compares the server
 * catalog version with the folder settings, downloads two pages and rewrites that category's
 * cache, then advances a per-category start index. Download reports the server never confirms are
 * queued in StatisticDatabase.
 */
package com.obtatec.module.surpriseapp.request;

import android.content.Context;

import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherAppState;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.StatusCallback;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppInfo;
import com.obtatec.module.surpriseapp.data.FolderSettingInfo;
import com.obtatec.module.surpriseapp.data.PostRequest;
import com.obtatec.module.surpriseapp.data.ServerConfigure;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.localdata.StatisticDatabase;
import com.obtatec.module.surpriseapp.localdata.SurpriseAppDatabase;
import com.obtatec.module.surpriseapp.net.DetailParser;
import com.obtatec.module.surpriseapp.net.GetListRequest;
import com.obtatec.module.surpriseapp.net.HttpUtils;
import com.obtatec.module.surpriseapp.net.ListParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * supported Local data cache.
 *
 */
public class AdjustableAppStore implements AppStore {
    public static final String TAG = "SurpriseApp.AdjustableAppStore";

    /**
     * Total number of GET attempts sendDownloadOkInfo makes before it queues the report for later.
     */
    public static final int MAX_RETRY_COUNT = 3;

    // start index wraps back to 0 once it reaches this value
    public static final int MAX_START_INDEX = 80;

    private Context mContext;
    /**
     * Local store for category app lists, per-folder settings (start index, version, last update
     * time) and app details.
     */
    private SurpriseAppDatabase cache;
    /**
     * Holds unconfirmed download reports as PostRequest rows.
     */
    private StatisticDatabase pendingStore;

    /**
     * The context comes from the launcher's shared state, so LauncherAppState must already hold a
     * context when this store is built.
     */
    public AdjustableAppStore() {
        mContext = LauncherAppState.getInstance().getContext();
        cache = new SurpriseAppDatabase(mContext);
        pendingStore = new StatisticDatabase(mContext);
    }

    /**
     * Catalog version kept in preferences under "ver"; 0 when nothing has been stored yet.
     */
    private int getLocalVersion() {
        return SurpriseUtils.getIntPreference(mContext, "ver", 0);
    }

    /**
     * Sends a GN_CATALOG GET carrying the local version and reads "ver" from the JSON reply; a
     * null response or any parse failure yields -1.
     */
    private int fetchServerVersion() {
        int localSystemVer = SurpriseUtils.getIntPreference(mContext, "ver", 0);
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils.fillCommonParams(mContext, params);
        params.put("VER", String.valueOf(localSystemVer));
        params.put("TAG", "GN_CATALOG");

        String serverVerRespose = HttpUtils.httpGet(ServerConfigure.appListUrl, params, 30000, 5000);
        if (serverVerRespose != null) {
            try {
                JSONObject objJSon = new JSONObject(serverVerRespose);
                int serverSystemVer = objJSon.getInt("ver");
                DebugLog.d(TAG, "get server version " + serverSystemVer);
                return serverSystemVer;
            } catch (Exception e) {
                DebugLog.e(TAG, "get server version error", e);
            }
        } else {
            DebugLog.d(TAG, " get system server server response is null ....");
        }
        return -1;
    }

    /**
     * Posts a GetListRequest for the given categories and page window. It returns null when the
     * response is null, result_code is 1, the reply's "ver" equals the requested version, the
     * "list" array is empty or parsing throws; otherwise it returns ListParser's parsed list.
     */
    private List loadFolderSurpriseList(int version, int[] categoryIds, int startIndex,
            int indexSize) {
        DebugLog.d(TAG, "getFolderSurpriseList  " + version);
        String params = new GetListRequest(mContext, version, startIndex, indexSize, categoryIds)
                .toJsonString();
        DebugLog.d(TAG, "send post params.." + params);
        String serverResponse = HttpUtils.httpPostJson(ServerConfigure.appListUrl, params, 30000,
                5000);
        List qsurpriseApps = null;
        if (serverResponse != null) {
            try {
                JSONObject objParser = new JSONObject(serverResponse);
                // A reply without a readable result_code counts as 1 here, so it is treated the
                // same as a failure code.
                if (parseResultCode(objParser) == 1) {
                    return qsurpriseApps;
                }
                int serverVersion = objParser.getInt("ver");
                // updateCategory always passes -1, so this early return only fires when the server
                // also reports -1.
                if (version == serverVersion) {
                    return qsurpriseApps;
                }
                JSONArray surpriseList = objParser.getJSONArray("list");
                if (surpriseList.length() == 0) {
                    return qsurpriseApps;
                }
                return ListParser.parseList(surpriseList);
            } catch (Exception e) {
                DebugLog.e(TAG, " getFolderSurpriseList  error ..", e);
            }
        } else {
            DebugLog.d(TAG, "etFolderSurpriseList is null ..");
        }
        DebugLog.d(TAG, "getFolderSurpriseList end ");
        return qsurpriseApps;
    }

    /**
     * Called after a refresh so the icon points at the category's current cached app; if the cache
     * has none, the icon keeps the app id it already had.
     */
    private void bindAppId(SurpriseAppCommentIconInfo icon, int categoryId) {
        AppInfo currentApp = cache.getCurrentAppInfo(categoryId);
        if (!currentApp.isEmpty()) {
            icon.setAppId(currentApp.getAppId());
        }
    }

    /**
     * True only when all three hold: the folder is set to a yiy URL with detail display on,
     * updateFrequence has elapsed since the folder's last update, and the server version differs
     * from the one stored with the folder. A server version of -1 from a failed fetch still counts
     * as different unless the stored version is also -1.
     */
    private boolean needsUpdate(int categoryId, int serverVersion) {
        FolderSettingInfo folderSetting = cache.getFolderSettings(categoryId);
        boolean isYiyOnRemote = folderSetting.isYiyUrl() && folderSetting.isDetailDisplay();
        boolean isOvertime = SurpriseUtils.isTimeExceeded(folderSetting.getLastUpdateTime(),
                SurpriseUtils.getCurrentTime(), ServerConfigure.updateFrequence);
        DebugLog.d(TAG, "FolderSettingInfo " + folderSetting + " is need to update , should update "
                + isYiyOnRemote + " overtime " + isOvertime);
        int folderLastUpdateVersion = folderSetting.getVersion();
        return isYiyOnRemote && isOvertime && serverVersion != folderLastUpdateVersion;
    }

    final AppCategoryList getAppInfo(int ver, int categoryId) {
        return null;
    }

    /**
     * Defaults to 1 when "result_code" is missing or not an int. Callers treat 0 as success.
     */
    private int parseResultCode(JSONObject jsonObject) {
        int returnResultCode = 1;
        try {
            returnResultCode = jsonObject.getInt("result_code");
        } catch (Exception e) {
            DebugLog.w(TAG, "parse result code error, use defalut value 1 ", e);
        }
        return returnResultCode;
    }

    /**
     * Builds "key=value" pairs joined by '&', with values URL-encoded as UTF-8 and keys left as
     * they are. For example {A=1, B=x y} gives "A=1&B=x+y". The pair order follows HashMap
     * iteration, not the order of insertion.
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuilder buf = new StringBuilder();
        Set<String> analyticKeys = params.keySet();

        for (String key : analyticKeys) {
            String value = params.get(key);
            try {
                value = URLEncoder.encode(value.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.e(TAG, "httpUtils encode error", e);
            }
            buf.append("&").append(key).append("=").append(value);
        }
        // Each pair was written with a leading '&', so removing the first one trims only the
        // separator before the first pair; an empty map gives "".
        String params2 = buf.toString().replaceFirst("&", "");
        return params2;
    }

    /**
     * Does nothing unless needsUpdate agrees. It then loads a fixed first page from index 0 and a
     * rotating page from the stored start index, and stops if either load returns null. The two
     * pages replace the category's cached list; the next start index and the server version are
     * saved only if that write succeeds.
     */
    private void updateCategory(int categoryId) {
        int identity = fetchServerVersion();

        boolean needsUpdating = needsUpdate(categoryId, identity);
        if (!needsUpdating) {
            DebugLog.d(TAG, "categoryId : " + categoryId
                    + " is show with list, no need to update or is update not over update time");
            return;
        }
        List firstIndexSize = loadFolderSurpriseList(-1, new int[] { categoryId },
                0, ServerConfigure.appListSize);
        if (firstIndexSize == null) {
            DebugLog.d(TAG, "dayListUpdateSpecialFolder is error, get first indexSize list is null");
            return;
        }

        int start = getNextStartIndex(categoryId);
        DebugLog.d(TAG, " get next list start index " + start);
        List secondIndexSize = loadFolderSurpriseList(-1, new int[] { categoryId }, start,
                ServerConfigure.appListSize);
        if (secondIndexSize == null) {
            DebugLog.d(TAG, "dayListUpdateSpecialFolder is error, get second indexSize list is null");
            return;
        }

        // Order matters: first-page entries come before the rotating page in the list written to
        // the cache.
        firstIndexSize.addAll(secondIndexSize);
        boolean isUpdateSuccess = cache.initDatabaseForCategory(-1, firstIndexSize, categoryId, true);
        if (isUpdateSuccess) {

            // For example, with a page size of 20 and start 60, nextStart is 80, which is not
            // below MAX_START_INDEX, so 0 is saved. getNextStartIndex then turns that 0 into 40.
            int nextStart = start + ServerConfigure.appListSize;
            int nextStartIndex = (nextStart < MAX_START_INDEX) ? nextStart : 0;

            cache.saveFolderStartIndex(categoryId, nextStartIndex, identity);
        }
    }

    /**
     * A stored index of 0 is replaced by twice the page size, so the rotating page never requests
     * index 0, which the first page already covers.
     */
    private int getNextStartIndex(int categoryId) {
        FolderSettingInfo folderSettings = cache.getFolderSettings(categoryId);
        int nextStartIndex = folderSettings.getStartIndex();
        if (nextStartIndex == 0) {
            nextStartIndex = ServerConfigure.appListSize * 2;
        }
        return nextStartIndex;
    }

    private void updateCategories(int[] categorys) {
        if (categorys.length == 0) {
            return;
        }
        for (int id : categorys) {
            updateCategory(id);
        }
    }

    /**
     * Reports a download or install (op) of one app in one category with a GN_DOWNOK GET. The
     * report is queued in pendingStore only when no attempt returns result_code 0.
     */
    final void sendDownloadOkInfo(int categoryId, int appId, int op) {
        DebugLog.d(TAG, "send download ok info to server , appId is " + appId);
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils.fillCommonParams(mContext, params);
        int retryCount = 0;
        boolean downloadSuccess = true;
        params.put("TAG", "GN_DOWNOK");
        params.put("GN_CATEGORY", String.valueOf(categoryId));
        params.put("DOWNLOAD_OR_INSTALL", String.valueOf(op));
        params.put("APPID", String.valueOf(appId));
        // Stops after MAX_RETRY_COUNT attempts or as soon as a reply carries result_code 0. Null
        // or unparsable replies just use up an attempt.
        do {
            String response = HttpUtils.httpGet(ServerConfigure.appListUrl, params, 30000, 5000);
            retryCount++;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("result_code");
                    DebugLog.d(TAG, "sendDownloadOk info to server resultCOde " + resultCode);
                    if (resultCode == 0) {
                        downloadSuccess = false;
                    }
                } catch (Exception e) {
                    DebugLog.e(TAG, "senddownload to server response parse error", e);
                }
            } else {
                DebugLog.d(TAG, " sendAppdownlaod2Server response is null ");
            }
        } while (retryCount < MAX_RETRY_COUNT && downloadSuccess);

        if (downloadSuccess) { // 服务器未确认，保存待发送
            // The queued entry is type 1 with the server URL and the same parameters as a query
            // string, so it can be replayed later without rebuilding the map.
            String http_url = buildQueryString(params);
            PostRequest request = new PostRequest(1, ServerConfigure.appListUrl, http_url);
            pendingStore.insertStatisticInfo(request);
        }
    }

    /**
     * The version argument is only logged; the server request uses the locally stored version.
     * Category -1 refreshes every configured category and returns null. Any other category returns
     * the cached detail or a freshly fetched one.
     */
    final AppDetailInfo getSurpriseAppDetail(int version, int categoryId, int position) {
        DebugLog.d(TAG, " getSurpriseAppDetailInfo ver " + version + " categoryId " + categoryId
                + " appid " + position);
        int versionToUse = getLocalVersion();
        AppDetailInfo surpriseAppDetailInfo = null;
        if (categoryId == -1) {
            DebugLog.d(TAG, "all category, every day update begin ");
            int[] categorys = SurpriseUtils.getCategoryIds(mContext);
            if (categorys.length >= 1) {
                updateCategories(categorys);
            }
            DebugLog.d(TAG, "all category, every day update end ");
        } else {
            SurpriseAppCommentIconInfo icon = initIfNecessary(versionToUse, categoryId, position);
            // Position -1 means "no app chosen", so the app id that initIfNecessary put on the
            // icon is used instead, which can itself be -1.
            if (position == -1) {
                position = icon.getAppId();
            }
            surpriseAppDetailInfo = cache.getCachedDetailInfo(position);
            if (surpriseAppDetailInfo == null || surpriseAppDetailInfo.isEmpty()) {
                Map<String, String> params = new HashMap<String, String>();
                HttpUtils.fillCommonParams(mContext, params);
                params.put("VER", String.valueOf(versionToUse));
                params.put("APPID", String.valueOf(position));
                params.put("LOCALE", "zh_cn");
                params.put("TAG", "GN_DETAIL");

                String response = HttpUtils.httpGet(ServerConfigure.appListUrl, params, 30000, 5000);
                // Starts empty, so a null reply, a nonzero result code or a parse error returns an
                // empty AppDetailInfo rather than null.
                surpriseAppDetailInfo = new AppDetailInfo();
                if (response != null) {
                    try {
                        JSONObject objectDetail = new JSONObject(response);
                        int returnCode = parseResultCode(objectDetail);
                        if (returnCode == 0) {
                            String locale = "zh_cn";
                            surpriseAppDetailInfo = DetailParser.parseDetail(objectDetail, locale);
                            surpriseAppDetailInfo.setCategoryId(categoryId);
                            // Only non-empty parsed details are cached, so an empty result is
                            // looked up again on the next call.
                            if (!surpriseAppDetailInfo.isEmpty()) {
                                cache.saveDetailInfo(surpriseAppDetailInfo);
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.e(TAG, "getSurpriseAppDetailInfo error", e);
                    }
                }
                DebugLog.d(TAG, "get surpriseAppDetailInfo info .." + surpriseAppDetailInfo);
            } else {
                DebugLog.d(TAG, "get surpriseAppDetailInfo info from cache ." + surpriseAppDetailInfo);
            }

        }
        return surpriseAppDetailInfo;
    }

    /**
     * Builds an icon for the category and picks its app id: the given position, or else the first
     * cached app. With no cached app it always runs updateCategory. Otherwise it refreshes only
     * once updateFrequence has elapsed since the folder's last update, and then recomputes the
     * start index. After any refresh the icon is bound to the category's current app.
     */
    private SurpriseAppCommentIconInfo initIfNecessary(int versionToUse, int categoryId, int position) {
        DebugLog.d(TAG, "initIfNecessry ver = " + versionToUse + " categoryId " + categoryId
                + " appid " + position);
        SurpriseAppCommentIconInfo icon = new SurpriseAppCommentIconInfo(mContext);
        icon.setCategoryId(categoryId);
        if (position == -1) {
            AppInfo firstAppInfo = cache.getFirstAppInfo(categoryId);
            int appId = -1;
            if (!firstAppInfo.isEmpty()) {
                appId = firstAppInfo.getAppId();
            }
            position = appId;
            icon.setAppId(position);
        }
        if (position == -1) {
            updateCategory(categoryId);
            bindAppId(icon, categoryId);
        } else {
            FolderSettingInfo folderSettings = cache.getFolderSettings(categoryId);
            String lastUpdateTime = folderSettings.getLastUpdateTime();
            DebugLog.d(TAG, "app id is not null ,  categoryid " + categoryId + " last update time "
                    + lastUpdateTime + " now time " + SurpriseUtils.getCurrentTime());

            boolean shouldUpdate = SurpriseUtils.isTimeExceeded(lastUpdateTime,
                    SurpriseUtils.getCurrentTime(), ServerConfigure.updateFrequence);
            if (shouldUpdate) {
                DebugLog.d(TAG, "update index start , mcategory Id " + categoryId);
                updateCategory(categoryId);
                DebugLog.d(TAG, "update index end , mcategory Id " + categoryId);
                // Runs after updateCategory even when that call skipped the download because
                // needsUpdate was false.
                cache.computeStartIndex(categoryId);
                bindAppId(icon, categoryId);
            }
        }
        return icon;
    }

    /**
     * Returns at once; the report runs later on the dispatcher through SendDownloadOkTask, and the
     * callback argument is not passed to that task.
     */
    @Override
    public void sendDownloadOkAsync(int categoryId, int appId, int op, StatusCallback callback) {
        TaskDispatcher.getInstance().execute(new SendDownloadOkTask(this, categoryId, appId, op));
    }

    /**
     * Returns at once; FetchDetailTask later calls getSurpriseAppDetail and hands its result to
     * the listener.
     */
    @Override
    public void getSurpriseAppDetailAsync(int version, int categoryId, int position, final UpdateListener callback) {
        TaskDispatcher.getInstance().execute(new FetchDetailTask(this, version, categoryId, position, callback));
    }

    @Override
    public void getAppInfoAsync(int version, int categoryId, final ResultListener callback) {
        TaskDispatcher.getInstance().execute(new FetchAppInfoTask(this, version, categoryId, callback));
    }

}
