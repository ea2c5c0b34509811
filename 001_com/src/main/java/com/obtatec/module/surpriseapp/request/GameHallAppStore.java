/*
 * Serves folder app details from a local database cache and refills it from HTTP list, version and
 * detail requests on a background thread. The async methods wrap work in tasks for TaskDispatcher.
 * getAppDetail then chooses between a bulk refresh of all smart categories and a per-folder
 * lookup, in which initIfNecessary may reload a folder before the detail is read from cache or
 * fetched and stored. Shared preferences hold the progress: 'ver' is the catalogue version,
 * 'ver_last_update_time' the epoch seconds of the last successful bulk load, and
 * 'str_every_date_update' the date string of the last bulk update.
 */
package com.obtatec.module.surpriseapp.request;

import android.content.Context;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.StatusCallback;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppInfo;
import com.obtatec.module.surpriseapp.data.ServerConfigure;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.localdata.SurpriseAppDatabase;
import com.obtatec.module.surpriseapp.net.DetailParser;
import com.obtatec.module.surpriseapp.net.GetListRequest;
import com.obtatec.module.surpriseapp.net.HttpUtils;
import com.obtatec.module.surpriseapp.net.ListParser;
import com.obtatec.module.surpriseapp.net.Md5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHallAppStore implements AppStore {
    public static final String LIST_URL = "http://api.gamestore.example/Api/Local_Cardialist/list";
    public static final String INFO_URL = "http://api.gamestore.example/Api/Local_Appinfo/info";
    public static final String VERSION_URL = "http://api.gamestore.example/Api/Local_Serverversion/Ver";
    public static final String STATIC_URL = "http://api.gamestore.example/Api/Local_StaticForApp/static";
    
    public static final String TAG = "GameHallAppStore";
    /**
     * Database holding app lists, per-folder settings and cached details; every read and write in
     * this class goes through it.
     */
    private SurpriseAppDatabase cache;
    private Context mContext;
    
    /**
     * Takes its context from LauncherAppState, so that singleton must be initialised before the
     * factory builds this store.
     */
    public GameHallAppStore() {
        mContext = LauncherAppState.getInstance().getContext();
        cache = new SurpriseAppDatabase(mContext);
    }
    
    /**
     * Queues an InfoTask, so the listener is called on the dispatcher's worker thread, not on the
     * caller's thread.
     */
    @Override
    public void loadInfoAsync(int version, int categoryId, ResultListener callback) {
        TaskDispatcher.getInstance().execute(new InfoTask(this, version, categoryId, callback));
    }
    
    public AppCategoryList queryAppInfo(int version, int categoryId) {
        return null; 
    }
    
    @Override
    public void refreshAsync(int column, int size, int rotateDirection, StatusCallback callback) {
        TaskDispatcher.getInstance().execute(new RefreshTask(this, column, size, rotateDirection));
    }
    
    public void refresh(int column, int size, int rotateDirection) {
        
    }
    
   
    /**
     * The third argument goes into DetailTask's appId slot and reaches getAppDetail as the app id,
     * where -1 means the folder's current app should be used.
     */
    @Override
    public void loadDetailAsync(int version, int categoryId, int localVersion, UpdateListener callback) {
        TaskDispatcher.getInstance().execute(new DetailTask(this, version, categoryId, localVersion, callback));
    }
     
    /**
     * Runs on the worker thread and blocks on network calls. With categoryId -1, and when
     * isDateOlderThanDays reports the last bulk date older than ServerConfigure.updateFrequence,
     * it performs the bulk update and returns null. Otherwise it resolves an app id and returns
     * the cached detail when present and non-empty; if there is none, it fetches the detail and
     * returns an empty AppDetailInfo when the request or parse fails.
     */
    public AppDetailInfo getAppDetail(int version, int categoryId, int appId) {
        int localVersion = getLocalVersion();
        DebugLog.debug(TAG, " getSurpriseAppDetailInfo ver "+localVersion + " categoryId " + categoryId + " appid " + appId);
        String lastUpdateTime = SurpriseUtils.getStringPref(mContext, "str_every_date_update", "");
        DebugLog.debug(TAG, " get surpriseAppDetailinfo update time . "+lastUpdateTime + " categoryId "+ categoryId + 
                " now time "+SurpriseUtils.getCurrentDateString());
        AppDetailInfo appDetail = null;
        if (categoryId == -1 && SurpriseUtils.isDateOlderThanDays(lastUpdateTime, 
                SurpriseUtils.getCurrentDateString(),
                ServerConfigure.updateFrequence)) {
            DebugLog.debug(TAG, "every day update begin ");
            int[] categoryIds = SurpriseUtils.getSmartCategoryIds(mContext);
            // With no smart categories nothing is fetched. A local version of 0 means the
            // catalogue was never loaded, so the full initial list is requested instead of the two
            // daily pages.
            if (categoryIds.length >= 1) {
                if (getLocalVersion() == 0) {
                    //for init
                    initAllFolders(0, categoryIds);
                } else {
                    updateEverydayList();
                }
            }
            DebugLog.debug(TAG, "every day update end ");
        } else {
            SurpriseAppCommentIconInfo iconInfo = initIfNecessary(localVersion, categoryId, appId);
            int id = -1;
            // appId -1 asks for the folder's current app, so the id chosen by initIfNecessary is
            // used; it stays -1 if the folder is still empty after refreshing.
            if (appId == -1) {
                id = iconInfo.getAppId();
            } else {
                id = appId;
            }
            appDetail = cache.getCachedDetailInfo(id);
            
            // A cache miss or an empty cached entry triggers a signed request. SIGN is added last,
            // so signParams sees every other parameter already in the map, including those added
            // by fillCommonParams.
            if (appDetail == null || appDetail.isEmpty()) {
                Map<String, String> paramMap = new HashMap<String, String>();
                HttpUtils.fillCommonParams(mContext, paramMap);
                paramMap.put("VER",   String.valueOf(localVersion));
                paramMap.put("APPID",   String.valueOf(id));
                paramMap.put("LOCALE", "zh_cn");
                paramMap.put("TAG", "GN_DETAIL");
                paramMap.put("SIGN", Md5Util.signParams(paramMap));
                String result = HttpUtils.httpGet(INFO_URL, paramMap, 30 * 1000, 5 * 1000);
                // Because the result starts as an empty object, a null response, a non-zero result
                // code or a parse exception still yields a non-null, empty result rather than
                // null.
                appDetail = new AppDetailInfo();
                if (result != null) {
                    try {
                        DebugLog.debug(TAG, " get detial info "+result);
                        JSONObject jb = new JSONObject(result);
                        int resultCode = getResultCode(jb);
                        if (resultCode == 0) {
                            appDetail = DetailParser.parseDetail(jb, "zh_cn");
                            // The category is taken from the request, and only non-empty details
                            // are saved, so a failed parse is tried again on the next call instead
                            // of being cached.
                            appDetail.setCategoryId(categoryId);
                            if (!appDetail.isEmpty()) {
                                cache.saveDetailInfo(appDetail);
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "getSurpriseAppDetailInfo error", e);
                    }
                }
                DebugLog.debug(TAG, "get surpriseAppDetailInfo info .." + appDetail);
            } else {
                DebugLog.debug(TAG, "get surpriseAppDetailInfo info from cache ." + appDetail);
            }
        }
        return appDetail;
    }
    
    /**
     * Picks the app id for a folder and refreshes the folder data when needed. With lastReadId -1
     * it takes the folder's first cached app; if the folder is still empty it loads data (all
     * folders when ver is 0, otherwise just this one) and then reads the current app. With a known
     * id it asks for the server version once 604800 seconds have passed since the last recorded
     * update; otherwise it refreshes this folder when the folder's own last update date is stale.
     */
    private SurpriseAppCommentIconInfo initIfNecessary(int ver, int categoryId, int lastReadId) {
        DebugLog.debug(TAG, "initIfNecessry ver = " + ver + " categoryId " + categoryId + " appid " + lastReadId);
        SurpriseAppCommentIconInfo commentIconInfo = new SurpriseAppCommentIconInfo(mContext);
        commentIconInfo.setCategoryId(categoryId);
        
        if (lastReadId == -1) {
            AppInfo infoItem = cache.getFirstAppInfo(categoryId);
            if (!infoItem.isEmpty()) {
                lastReadId = infoItem.getAppId();
            }    
            commentIconInfo.setAppId(lastReadId);
        }
        if (lastReadId == -1) {
            int localVersion = ver;
            if (localVersion == 0) {
                //for init
                initAllFolders(localVersion, SurpriseUtils.getSmartCategoryIds(mContext));
            } else {
                //update current folder
                updateFolder(categoryId);
                
            }
            fillAppId(commentIconInfo, categoryId);
        } else {
            // This is the folder's own timestamp, separate from the global 'str_every_date_update'
            // used by the bulk refresh.
            String lastUpdateTime = cache.getFolderSettings(categoryId).getLastUpdateTime();
            DebugLog.debug(TAG, "app id is not null ,  categoryid " +categoryId + " last update time " + lastUpdateTime 
                    + " now time " + SurpriseUtils.getCurrentDateString());
            long now = System.currentTimeMillis() / 1000;
            long lastUpdateVersionTime = SurpriseUtils.getLongPref(mContext, "ver_last_update_time", 0L);
            //check if need to update version
            if (now - lastUpdateVersionTime >= 604800L) {
                //check version
                DebugLog.debug(TAG, "check need to update version , localVersion " + ver);
                int surpriseSystemVersion = getServerVersion();
                // A server answer of -1 means the version request failed, so nothing is reloaded.
                // On a real mismatch all folders are reloaded from version 0 and every folder's
                // index is reset before the app is chosen.
                if (ver != surpriseSystemVersion && surpriseSystemVersion != -1) {
                    //update database
                    initAllFolders(0, SurpriseUtils.getSmartCategoryIds(mContext));
                    //reset all to 0
                    cache.resetAllIndexes();
                    fillAppId(commentIconInfo, categoryId);
                }
            } else {
                if (SurpriseUtils.isDateOlderThanDays(lastUpdateTime, SurpriseUtils.getCurrentDateString(), ServerConfigure.updateFrequence)) {
                    //update this folder
                    DebugLog.debug(TAG, "update index start , mcategory Id " + categoryId);
                    updateFolder(categoryId);
                    DebugLog.debug(TAG, "update index end , mcategory Id " + categoryId);
                    // The start index is recomputed after the folder rows are replaced and before
                    // fillAppId reads the current app.
                    cache.computeStartIndex(categoryId);
                    fillAppId(commentIconInfo, categoryId);
                }
            } 
        }
        return commentIconInfo; 
    }
    
    /**
     * Sets the id only when the cache has a current app; otherwise the previous value is kept.
     */
    private void fillAppId(SurpriseAppCommentIconInfo commentIconInfo, int categoryId) {
        AppInfo infoItem = cache.getCurrentAppInfo(categoryId);
        if (!infoItem.isEmpty()) {
            commentIconInfo.setAppId(infoItem.getAppId());
        }    
    }
    
    /**
     * Requests ServerConfigure.appListSize * 2 items from index 0 for all given categories in one
     * call; for example, appListSize 10 asks for 20. It returns without writing when result_code
     * is 1 (also the default when the field is missing), when the server version equals
     * currentVersion, or when the list is empty. The preferences are written only after
     * initDatabase reports success.
     */
    private void initAllFolders(int currentVersion, int[] categoryIds) {
        DebugLog.debug(TAG, "initAllFolders , should only run one time . version " + currentVersion);
        Map<String, String> paramMap = new GetListRequest(mContext, currentVersion, 0, ServerConfigure.appListSize * 2, categoryIds).toParamMap();
        DebugLog.debug(TAG, "send post params.." + paramMap);
        String response = HttpUtils.httpGet(LIST_URL, paramMap, 30 * 1000, 5 * 1000);
        if (response != null) {
            try {
                JSONObject jb = new JSONObject(response);
                int resultCode = getResultCode(jb);
                if (resultCode == 1) { 
                    return;
                }
                int version = jb.getInt("ver");
                if (currentVersion == version) {
                    return;
                }
                JSONArray jsonArray = jb.getJSONArray("list");
                if (jsonArray.length() == 0) {
                    return;
                }
                List<AppCategoryList> infoList = ListParser.parseList(jsonArray);
                boolean success = cache.initDatabase(infoList, true);
                if (success) {
                    //save version
                    SurpriseUtils.putIntPref(mContext, "ver", version);
                    SurpriseUtils.putLongPref(mContext, "ver_last_update_time", 
                            System.currentTimeMillis() / 1000);
                    SurpriseUtils.putStringPref(mContext, "str_every_date_update",
                            SurpriseUtils.getCurrentDateString());
                }
            } catch (Exception e) {
                DebugLog.error(TAG, " init all folders  error ..", e);
            }
        } else {
            DebugLog.debug(TAG, "get surpriseAppListInfo is null ..");
        }
        DebugLog.debug(TAG, "init all folders end ");
    }
    
    /**
     * A value of 0 also means the catalogue was never initialised, which is what the init branches
     * test for.
     */
    private int getLocalVersion() {
        return SurpriseUtils.getIntPref(mContext, "ver", 0);
    }
    
    /**
     * Makes a blocking version request and returns the server's 'ver'. It returns -1 when the
     * response is null or cannot be parsed, and callers treat -1 as unknown.
     */
    private int getServerVersion() {
        int localVersion = getLocalVersion();
        Map<String, String> paramMap = new HashMap<String, String>();
        HttpUtils.fillCommonParams(mContext, paramMap);
        paramMap.put("VER", String.valueOf(localVersion));
        paramMap.put("TAG", "GN_CATALOG");
        paramMap.put("SIGN", Md5Util.signParams(paramMap));
        String response = HttpUtils.httpGet(VERSION_URL, paramMap, 30 * 1000, 5 * 1000);
        if (response != null) {
            try {
                JSONObject jb = new JSONObject(response);
                int version = jb.getInt("ver");
                DebugLog.debug(TAG, "get server version "+version);
                return version;
            } catch (Exception e) {
                DebugLog.error(TAG, "get server version error", e);
            }
        } else {
            DebugLog.debug(TAG, " get system server server response is null ....");
        }
        return -1;
    }
    
    /**
     * Rebuilds the list for all smart categories from two pages: the first appListSize items from
     * index 0, then another appListSize items from the stored start index. Nothing is written
     * unless both pages arrive. The stored version is filled in only while it is still 0;
     * otherwise only the timestamps advance.
     */
    private void updateEverydayList() {
        int[] categoryIds = SurpriseUtils.getSmartCategoryIds(mContext);
        if (categoryIds.length == 0) {
            return;
        }
        // Version -1 makes fetchFolderList's same-version test fail unless the server also reports
        // -1, so a non-empty list is taken.
        List<AppCategoryList> infoList = fetchFolderList(-1, categoryIds, 0, ServerConfigure.appListSize);
        if (infoList == null) {
            DebugLog.debug(TAG, "dayListUpdateSpecialFolder is error, get first indexSize list is null");
            return;
        }
        // The offset for the second page is read from the folder settings of categoryIds[0] and
        // applies to every category in the request.
        int startIndex = getNextStartIndex(categoryIds[0]);
        DebugLog.debug(TAG, " get next list start index " + startIndex);
        List<AppCategoryList>    infoList2 = fetchFolderList(-1, categoryIds, startIndex, ServerConfigure.appListSize);
        if (infoList2 == null) {
            DebugLog.debug(TAG, "dayListUpdateSpecialFolder is error, get second indexSize list is null");
            return;
        } else {
            infoList.addAll(infoList2);
        }
        boolean success = cache.initDatabase(infoList, true);
        if (success) {
            int serverVersion = getServerVersion();
            //save version
            int curVersion = getLocalVersion();
            if (curVersion == 0) {
                if (serverVersion != -1) {
                    SurpriseUtils.putIntPref(mContext, "ver", serverVersion);
                }
            }
            SurpriseUtils.putLongPref(mContext, "ver_last_update_time", 
                    System.currentTimeMillis() / 1000);
            SurpriseUtils.putStringPref(mContext, "str_every_date_update",
                    SurpriseUtils.getCurrentDateString());
        }
    }
    
    /**
     * A stored start of 0 counts as not set and maps to appListSize * 2, where initAllFolders
     * stops loading; for example, appListSize 10 gives 20, while a stored 30 is returned
     * unchanged.
     */
    private int getNextStartIndex(int categoryId) {
        int startIndex = cache.getFolderSettings(categoryId).getStartIndex();
        if (startIndex == 0) {
            startIndex = ServerConfigure.appListSize * 2;
        } 
        return startIndex;
    }
    
    /**
     * Runs the same two-page fetch as updateEverydayList, but for one category, and replaces only
     * that category's rows. On success the next start becomes startIndex2 + appListSize (for
     * example 20 + 10 = 30), so the following refresh reads the next page; it is saved together
     * with the version fetched here.
     */
    private void updateFolder(int categoryId) {
        int startIndex = 0;
        List<AppCategoryList> infoList = fetchFolderList(-1, new int[]{categoryId}, startIndex, ServerConfigure.appListSize);
        if (infoList == null) {
            DebugLog.debug(TAG, "dayListUpdateSpecialFolder is error, get first indexSize list is null");
            return;
        }
        int startIndex2 = getNextStartIndex(categoryId);
        DebugLog.debug(TAG, " get next list start index " + startIndex2);
        List<AppCategoryList>    infoList2 = fetchFolderList(-1, new int[]{categoryId}, startIndex2, ServerConfigure.appListSize);
        if (infoList2 == null) {
            DebugLog.debug(TAG, "dayListUpdateSpecialFolder is error, get second indexSize list is null");
            return;
        } else {
            infoList.addAll(infoList2);
        }
        boolean success = cache.initDatabaseForCategory(-1, infoList, categoryId, true);
        if (success) {
            //save startIndex
            int version = getServerVersion();
            int newStart = startIndex2 + ServerConfigure.appListSize;
            cache.saveFolderStartIndex(categoryId, newStart, version);
            int localVersion = getLocalVersion();
            if (localVersion == 0) {
                if (version != -1) {
                    SurpriseUtils.putIntPref(mContext, "ver", version);
                }
            }
        }
    }
    /**
     * Returns the parsed list, or null for a null response, result_code 1, a server version equal
     * to currentVersion, an empty list or any parse error; callers treat null as failure and stop.
     */
    private List<AppCategoryList>  fetchFolderList(int currentVersion, int[] categoryIds, int startIndex, int indexSize) {
        DebugLog.debug(TAG, "getFolderSurpriseList  " + currentVersion);
        Map<String, String> paramMap = new GetListRequest(mContext, currentVersion, startIndex, indexSize, categoryIds).toParamMap();
        DebugLog.debug(TAG, "send post params.." + paramMap);
        String result = HttpUtils.httpGet(LIST_URL, paramMap, 30 * 1000, 5 * 1000);
        if (result != null) {
            try {
                JSONObject jb = new JSONObject(result);
                int resultCode = getResultCode(jb);
                if (resultCode == 1) { 
                    return null;
                }
                int version = jb.getInt("ver");
                if (currentVersion == version) {
                    return null;
                }
                JSONArray jsonArray = jb.getJSONArray("list");
                if (jsonArray.length() == 0) {
                    return null;
                }
                List<AppCategoryList> infoList = ListParser.parseList(jsonArray);
                return infoList;
            } catch (Exception e) {
                DebugLog.error(TAG, " getFolderSurpriseList  error ..", e);
            }
        } else {
            DebugLog.debug(TAG, "etFolderSurpriseList is null ..");
        }
        DebugLog.debug(TAG, "getFolderSurpriseList end ");
        return null;
    }
    
    /**
     * A missing or non-integer result_code yields 1, which none of the callers accept as success.
     */
    private int getResultCode(JSONObject jb) {
        int resultCode = 1;
        try {
            resultCode = jb.getInt("result_code");
        } catch (Exception e) {
            DebugLog.warn(TAG, "parse result code error, use defalut value 1 ", e);
        }
        return resultCode;
    }
}
