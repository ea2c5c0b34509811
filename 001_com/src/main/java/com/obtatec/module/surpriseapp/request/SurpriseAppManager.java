/*
 * Sends the surprise-app requests to the SDK and keeps the state that the callbacks read and
 * write. Each load builds a JSON parameter string and sends it with a command code only while the
 * static initSuccess flag is set, along with a callback that later answers the caller's listener.
 * When the flag is clear or building fails, the listener gets null and SDK init is retried. Loaded
 * category lists live in the static categoryLists map, which SurpriseListDetailCallback fills and
 * the position and index lookups read.
 */
package com.obtatec.module.surpriseapp.request;

import android.content.Context;
import android.util.Log;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.StatusCallback;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.data.ServerConfigure;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurpriseAppManager implements AppStore {
    public static final String TAG = "SurpriseApp.TecentAppStore";

    /**
     * Created lazily by getInstance; the constructor reads its context from LauncherAppState, so
     * that must be ready first.
     */
    private static SurpriseAppManager instance;
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Each command code has its own callback type: the list-then-first-detail command uses
     * SurpriseListInitCallback, the detail command uses SurpriseAppDetailCallback, and the
     * category-list command uses SurpriseListDetailCallback.
     */
    private static final int CMD_SURPRISE_LIST = 1;
    private static final int CMD_APP_DETAIL = 2;// 通过腾讯应用APPID获取应用详情的协议;
    private static final int CMD_CATEGORY_LIST = 9;
    /**
     * Sent unchanged in both list requests; pageSize is read from ServerConfigure.listViewSize
     * when the manager is built.
     */
    String pageContext = "";
    int pageSize = ServerConfigure.listViewSize;
    /**
     * Maps a boxed category id to its AppCategoryList; SurpriseListDetailCallback replaces the
     * entry on each successful list load.
     */
    static Map categoryLists = new HashMap();

    private static APIInitCallback initCallback = new SdkInitCallback();
    /**
     * Starts false and is rewritten on every init result, so a request made before init finishes
     * takes the reInit path.
     */
    static boolean initSuccess = false;
    StatisticDao cache;
    Context mContext;

    private SurpriseAppManager() {
        mContext = LauncherAppState.getInstance().getContext();
        cache = DatabaseManager.getInstanceWithContext(mContext);
    }

    public static synchronized SurpriseAppManager getInstance() {
        if (instance == null) {
            instance = new SurpriseAppManager();
        }
        return instance;
    }

    /**
     * Asks for the category's app list with CMD_SURPRISE_LIST; SurpriseListInitCallback caches it
     * and calls requestAppDetail for its first app, so the listener's answer comes from that
     * second request.
     */
    private void initAppListAndGetFirstDetail(int categoryId, UpdateListener detailListener) {
        DebugLog.d(TAG," initSurpriseAppListAndGetFirstDetail categoryId = " + categoryId);
        String cid = String.valueOf(categoryId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categoryKey", cid);
            jsonObject.put("pageContext", pageContext);
            jsonObject.put("pageSize", pageSize);
            if(initSuccess) {
                APISDK.getInstance().dataGetter().request(CMD_SURPRISE_LIST, jsonObject.toString(), new SurpriseListInitCallback(this, categoryId, detailListener));
            } else {
                DebugLog.d(TAG,"licf getSurpriseListDetailInfo request failed   isInitSuccess = false");
                reInitDetail(detailListener);
            }
        } catch (Exception e) {
            reInitDetail(detailListener);
        }
    }

    /**
     * Wraps one app in a one-item reqParaList; for example appId 42 and channel c1 give
     * {"reqParaList":[{"appId":"42","channelId":"c1"}]}, so the id is sent as a string.
     */
    void requestAppDetail(int appId, String channelId, UpdateListener detailListener) {
        String aid = String.valueOf(appId);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jo = new JSONObject();
            jo.put("appId", aid);
            jo.put("channelId", channelId);
            jsonArray.put(jo);
            jsonObject.put("reqParaList", jsonArray);
            DebugLog.d(TAG,"licf getSurpriseAppDetail  jsonObject.toString() = " + jsonObject.toString());
            if(initSuccess) {
                APISDK.getInstance().dataGetter().request(CMD_APP_DETAIL, jsonObject.toString(), new SurpriseAppDetailCallback(this, appId, detailListener));
            } else {
                DebugLog.d(TAG,"licf getSurpriseAppDetail request failed   isInitSuccess = fasle");
                reInitDetail(detailListener);
            }
        } catch (Exception e) {
            reInitDetail(detailListener);
        }
    }

    /**
     * Reports null to the listener first, so the caller is not left waiting, and starts a new SDK
     * init only if none has succeeded; the failed request itself is not resent.
     */
    private void reInitDetail(UpdateListener detailListener) {
        DebugLog.d(TAG,"********reInitGetDetail********* listener = " + detailListener);
        if (detailListener != null) {
            detailListener.onUpdateFinished(null);
        }
        if (!initSuccess) {
            // Replaces the constructor's context with the application context before init.
            mContext  = LauncherAppState.getInstance().getAppContext();
            DebugLog.d(TAG,"licf reInitGetDetail re init ");
            SurpriseAppManager.initSdk(mContext);
        }
    }

    /**
     * Same order as reInitDetail, but answers a list listener with onResult(null).
     */
    private void reInitListDetail(ResultListener listener) {
        DebugLog.d(TAG,"********reInitGetListDetail********* listener = " + listener);
        if(listener != null) {
            listener.onResult(null);
        }
        if(!initSuccess) {
            mContext  = LauncherAppState.getInstance().getAppContext();
            DebugLog.d(TAG,"licf  reInitGetListDetail  init ");
            SurpriseAppManager.initSdk(mContext);
        }
    }

    /**
     * Returns null when the category has no loaded list or position is at or past its end; for
     * example, position 5 in a 5-item list gives null.
     */
    public static ListItemInfo getSurpriseApp(int categoryId, int position) {
        AppCategoryList list = (AppCategoryList) categoryLists.get(categoryId);
        if (list != null) {
            List appList = list.getList();
            if (position < appList.size()) {
                return (ListItemInfo) appList.get(position);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first app in the info's category list with the same package name,
     * and -1 when there is no list, the list is empty, or nothing matches.
     */
    public static int indexOfApp(ListItemInfo info) {
        AppCategoryList list = (AppCategoryList) categoryLists.get(info.getCategoryId());
        if (list != null) {
            List appList = list.getList();
            if (appList == null || appList.size() <= 0) {
                return -1;
            }
            for (int i = 0; i < appList.size(); i++) {
                if (info.getPackageName().equals(((ListItemInfo) appList.get(i)).getPackageName())) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    };

    /**
     * Asks for a category's app list with CMD_CATEGORY_LIST; on success SurpriseListDetailCallback
     * stores the list and hands it to the listener.
     */
    private void requestListDetail(int categoryId, ResultListener listener) {
        DebugLog.d(TAG,"licf getSurpriseListDetailInfo categoryId = " + categoryId + " SurpriseAppListDetailUpdateListener " + listener);

        String cid = String.valueOf(categoryId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categoryKey", cid);
            jsonObject.put("pageContext", pageContext);
            jsonObject.put("pageSize", pageSize);
            DebugLog.d(TAG,"licf getSurpriseListDetailInfo , request params " + jsonObject.toString());
            if(initSuccess) {
                APISDK.getInstance().dataGetter().request(CMD_CATEGORY_LIST,
                        jsonObject.toString(), new SurpriseListDetailCallback(this, categoryId, listener));
            } else {
                Log.d(TAG,"licf getSurpriseListDetailInfo request failed   isInitSuccess= false");
                reInitListDetail(listener);
            }
        } catch (Exception e) {
            reInitListDetail(listener);
        }
    }

    /**
     * Returns without touching initSuccess when shouldShowSurprise refuses, so later requests keep
     * falling back to the reInit path; otherwise the result arrives later in the shared
     * SdkInitCallback.
     */
    public static void initSdk(Context appContext) {
        boolean allow = SurpriseUtils.shouldShowSurprise(appContext);
        if (!allow) {
            DebugLog.d(TAG,"not allow used net work , return ");
            return;
        }
        APISDK.getInstance().initSDK(appContext, APP_KEY, APP_SECRET, initCallback);
        DebugLog.d(TAG,"appkey = " + APP_KEY);
    }

    /**
     * Looks up the package's featured database entry; -1 when absent, which loadDetailAsync treats
     * as no category.
     */
    public static int getCategoryId(String packageName) {
        ListItemInfo info = DatabaseManager.getInstance().getListItemInfo(packageName,
                ListItemInfo.TYPE_FEATURED);
        if(info!= null) {
            return info.getCategoryId();
        }
        return -1;
    }

    @Override
    public void refreshAsync(int providerId, int categoryId, int start, StatusCallback statusCallback) {
    }

    @Override
    public void loadDetailAsync(int providerId, int categoryId, int appId, UpdateListener detailListener) {
        DebugLog.d(TAG," licf getSurpriseAppDetailInfo  appId = " + appId + "  mcategoryId = " + categoryId);
        // A categoryId of -1 means there is no category, so null is reported at once. An appId
        // of -1 means no app is chosen yet, so the list is loaded and its first app is used.
        if (categoryId == -1) {
            detailListener.onUpdateFinished(null);
        } else {
            if (appId == -1) {
                initAppListAndGetFirstDetail(categoryId, detailListener);
            } else {
                requestAppDetail(appId, "", detailListener);
            }
        }
    }

    @Override
    public void loadInfoAsync(int providerId, int categoryId, ResultListener listListener) {
        requestListDetail(categoryId, listListener);
    }

    /**
     * Maps a category id to the set of package names marked as shown; a cleared category maps to
     * null, which is read like a missing entry. Its three users synchronize on the instance.
     */
    private static Map exposedPackages = new HashMap();
    /**
     * Compares by package name, so a marked app stays marked if a reload moves it; false when no
     * app is at the position or the category has no set.
     */
    public synchronized boolean isExposed(int categoryId, int position) {
        DebugLog.d(TAG," is exporsues categoryId " + categoryId
                + " position " + position);
        ListItemInfo info = getSurpriseApp(categoryId, position);
        if (info == null) {
            return false;
        }
        Set packages = (Set) exposedPackages.get(categoryId);
        if (packages == null) {
            return false;
        }
        return packages.contains(info.getPackageName());
    }

    /**
     * Creates the set on first use and stores it back each time; does nothing when no app is at
     * the position.
     */
    public synchronized void markExposed(int categoryId, int position) {
        ListItemInfo info = getSurpriseApp(categoryId, position);
        if (info == null) {
            return;
        }
        Set packages = (Set) exposedPackages.get(categoryId);
        if(packages == null) {
            packages = new HashSet();
        }
        packages.add(info.getPackageName());
        exposedPackages.put(categoryId, packages);
    }

    /**
     * Empties the set and then maps the category to null, so the next markExposed starts a fresh
     * set.
     */
    public synchronized void clearExposed(int categoryId) {
        Set packages = (Set) exposedPackages.get(categoryId);
        if(packages != null) {
                packages.clear();
        }
        exposedPackages.put(categoryId, null);
    }
}
