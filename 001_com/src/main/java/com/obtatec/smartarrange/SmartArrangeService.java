/*
 * Fetches app-category data from a remote server and stores it through SmartArrangeModel, driven
 * by connectivity broadcasts and by explicit calls. initialise() must run first: it starts the
 * handler thread that most requests are posted to, registers the connectivity receiver, and seeds
 * two persisted period start times. On each connectivity change the receiver checks whether the
 * long (7-day) or short (1-day) period has elapsed, each padded with up to 180 random minutes. It
 * then asks for fresh categories for every launchable app, or only for apps still unclassified.
 * Each app response carries a category-list version, and when that differs from the stored one the
 * category list is fetched and stored too. The shared isOnRequesting flag keeps the receiver from
 * queuing a new scheduled request while one is running.
 */
package com.obtatec.smartarrange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.Utilities;
import com.android.launcher2.download.DownloadHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single lazily created instance is kept, and the context passed on the first getArrangeService
 * call is used by every later request.
 */
public class SmartArrangeService {
    private static final String TAG = "SmartArrangeService";
    private static final boolean DEBUG = true;
    /**
     * Timeouts in milliseconds, shared by both postData variants: 3 s to connect and 8 s between
     * reads.
     */
    private static final int CONN_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 8000;
    /**
     * When a file with this name exists at the root of external storage, every request goes to the
     * TEST_ URLs instead (see isTestEnvironment).
     */
    private static final String TEST_FILE_NAME = "smartarrange12345";

    private static final String TEST_APPS_MAP_URL = "http://test.appstore.example/synth/open/app/appcate.do";
    private static final String TEST_CLASSIFICATION_MAP_URL = "http://test.appstore.example/synth/open/app/catelist.do";
    private static final String APPS_MAP_URL = "http://appadmin.appstore.example/app/open/app/appcate.do";
    private static final String CLASSIFICATION_MAP_URL = "http://appadmin.appstore.example/app/open/app/catelist.do";

    /**
     * Keys used both in the JSON bodies and as query parameters sent to the server.
     */
    private static final String PACKAGE_NAMES = "p";
    private static final String APPS_MAP_VERSION = "v";
    private static final String NTE_TYPE = "nt";
    private static final String IMEI = "imei";
    private static final String APP_ID = "id";

    /**
     * Period lengths in days, used by isOnStortPeriod and isOnLongPeriod through isExceedLimitDay.
     */
    private static final int SHORT_PERIOD = 1;// in days
    private static final int LONG_PERIOD = 7;// in days
    /**
     * Preference keys holding when each period last began; a stored 0 means "never", and
     * initialise replaces it with the current time.
     */
    private static final String START_TIME_OF_SHORT_PERIO = "start_time_of_short_period";
    private static final String START_TIME_OF_LONG_PERIO = "start_time_of_long_period";
    /**
     * Upper bound of the random extra minutes added to every period check, so devices do not all
     * hit the server at the same moment after a period ends.
     */
    private static final double MAX_RANDOM = 180;// in minute
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    private static final long MILLIS_PER_INUTE = 60 * 1000;

    private static final String NETWORKTYPE_3G = "3G";
    private static final String NETWORKTYPE_2G = "2G";
    private static final String NETWORKTYPE_WAP = "WAP";
    private static final String NETWORKTYPE_WIFI = "WIFI";
    private static final String NETWORKTYPE_4G = "WIFI";

    /**
     * Holds the single instance handed out by getArrangeService.
     */
    private static SmartArrangeService sAntelligentArrangeService = null;

    private Context mContext;
    private HandlerThread mHandlerThread = null;
    private Handler mLoopHandler;
    /**
     * True while an app-data request runs; the network receiver reads it to avoid starting a
     * second scheduled request.
     */
    private boolean isOnRequesting = false;
    // the broadcast receiver to listen whether network is connected
    private NetworkBroadcastReceiver mBroadcastReceiver = null;
    /**
     * These flags belong to listener-driven requests only: FinishCallBacked records that
     * finishUpdateData already fired, so the 5 s timer and the finally block never both report,
     * and OnRequesting stays true from the listener's start until the request ends.
     */
    private boolean isWelcomeUpdateDataFinishCallBacked = false;
    private boolean isWelcomeUpdateDataOnRequesting = false;

    public SmartArrangeService(Context context) {
        mContext = context;
    }

    /**
     * Later context arguments are ignored once the instance exists.
     */
    public static SmartArrangeService getArrangeService(Context context) {
        if (sAntelligentArrangeService == null) {
            sAntelligentArrangeService = new SmartArrangeService(context);
        }
        return sAntelligentArrangeService;
    }

    /**
     * Must run before requestUnclassifiedAppsData and the no-argument
     * requestAllAppsNewClassifiedData, because both post to mLoopHandler, which is only created
     * here.
     */
    public void initialise() {
        // start a thread to requset data
        mHandlerThread = new HandlerThread("AntelligentArrangeDataThread");
        mHandlerThread.start();
        mLoopHandler = new Handler(mHandlerThread.getLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadcastReceiver = new NetworkBroadcastReceiver();
        mContext.registerReceiver(mBroadcastReceiver, filter);

        // Seeding with the current time makes the first scheduled requests wait a full period;
        // left at 0, abs(now - 0) would exceed any limit and the first connectivity broadcast
        // would request at once.
        if (getStartTimeOfShortPeriod(mContext) == 0)
            saveStartTimeOfShortPeriod(mContext, System.currentTimeMillis());
        if (getStartTimeOfLongPeriod(mContext) == 0)
            saveStartTimeOfLongPeriod(mContext, System.currentTimeMillis());
    }

    /**
     * Sends a request whose parameters travel only in the URL and returns the body decoded as
     * UTF-8 when the status is 200. Any other status, or an IOException, yields null.
     */
    private String postData(String actionUrl) {
        if (DEBUG) {
            DebugLog.d(TAG, "post ata. actionUrl = " + actionUrl);
        }
        URL url = null;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONN_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            outStream = conn.getOutputStream();

            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                int ch;
                // Copies the body byte by byte; each ch is 0 to 255, so the char cast and write
                // keep the byte unchanged before the final UTF-8 decoding.
                while ((ch = inStream.read()) != -1) {
                    data.write((char) ch);
                }
                return data.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    if (inStream != null) inStream.close();
                } catch (IOException e) {
                }
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Writes json as the request body and returns the response lines joined without separators,
     * which is harmless for the JSON parsers that read it. Returns null on any IOException,
     * including error statuses, for which getInputStream throws.
     */
    private String postData(String actionUrl, String json) {
        if (DEBUG) {
            DebugLog.d(TAG, "post data. json = " + json);
        }
        URL url = null;
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONN_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true); // 重要！指定输入流
            conn.setDoOutput(true); // 重要！指定输出流
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.connect();
            // write data
            out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes(json);
            // read result
            inputStreamReader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder res = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                String s = new String(line.getBytes("UTF-8"), "UTF-8");
                res.append(s);
            }
            return res.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // free resource
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Runs on the handler thread. A null list means "ask the model for its unknown apps", and a
     * non-null list is sent as given.
     */
    public void requestUnclassifiedAppsData(final List<String> packageNames) {

        mLoopHandler.post(new Runnable() {

            @Override
            public void run() {

                List<String> body;
                if (packageNames != null) {
                    body = packageNames;
                } else {
                    body = getUnClassifiedApps();
                }
                // An empty list returns before updateFromServerStart, so the model sees no
                // start/end pair and isOnRequesting is never set.
                if (body.size() == 0) {
                    if (DEBUG) {
                        DebugLog.d(TAG, "unclassified apps size is 0");
                    }
                    return;
                }
                // The model is told an update is starting; the finally block always sends the
                // matching end and clears isOnRequesting, even on a null response, a parse failure
                // or an early return.
                SmartArrangeModel.getInstance(mContext).updateFromServerStart();
                isOnRequesting = true;
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray(body);
                try {
                    json.put(PACKAGE_NAMES, array);

                    HashMap<String, String> params = new HashMap<String, String>();

                    String urlHead;
                    if (isTestEnvironment()) {
                        urlHead = TEST_APPS_MAP_URL;
                    } else {
                        urlHead = APPS_MAP_URL;
                    }
                    // params is empty, but formParams always adds the nt and imei entries, so the
                    // URL carries those two parameters.
                    String url = formUrl(urlHead, params);

                    String respoonse = postData(url, json.toString());
                    if (DEBUG) {
                        DebugLog.d(TAG, "request unclassified apps data --> " + respoonse);
                    }
                    if (respoonse == null) {
                        return;
                    }

                    SmartArrangeAppsData data = parserJSON(mContext, respoonse);
                    if (data == null) {
                        return;
                    } else {
                        // The p list from the response updates the model's records of unknown
                        // apps.
                        updateUnclassifiedAppsDataBase(mContext, data);
                    }
                    // gv is the server's category-list version; if it differs from the stored one,
                    // the category list is fetched synchronously on this same handler thread.
                    checkAndUpdateClassificationData(data.getGv());
                    SmartArrangeModel.getInstance(mContext).updateFromServerEnd();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } finally {
                    SmartArrangeModel.getInstance(mContext).updateFromServerEnd();
                    isOnRequesting = false;
                }
            }
        });
    }

    /**
     * Requests new classification data for all apps from the server on a new thread.
     */
    public void requestAllAppsNewClassifiedData(final SmartArrangeUpdateDataCallBack listener) {
        // Runs on a fresh thread rather than mLoopHandler, so this variant works without
        // initialise having been called, and the listener's callbacks arrive off the main thread.
        new Thread() {
            public void run() {
                startRequestAllAppsNewClassified(listener);
            }
        }.start();
    }

    /**
     * Requests new classification data for all apps on the handler thread.
     */
    public void requestAllAppsNewClassifiedData() {
        // The variant used by the network receiver: queued on the handler thread with no listener,
        // so no timer or callbacks are involved.
        mLoopHandler.post(new Runnable() {

            @Override
            public void run() {
                startRequestAllAppsNewClassified(null);
            }
        });
    }

    /**
     * synchronized, so the listener variant and the handler variant never run a full request at
     * the same time on this instance.
     */
    private synchronized void startRequestAllAppsNewClassified(final SmartArrangeUpdateDataCallBack listener) {
        Log.d("updateSmartArrangeData", "startRequestAllAppsNewClassified() listener=" + listener);
        SmartArrangeModel.getInstance(mContext).updateFromServerStart();
        if(listener!=null){
            listener.startUpdateData();
            isWelcomeUpdateDataOnRequesting=true;
            new Timer(true).schedule(new TimerTask() {// 每个页面监听这个状态, 不允许超过某个时间之后, 都没有回调开始更新数据
                @Override
                public void run() {
                    Log.d("updateSmartArrangeData", "request Timer is time " + 5000 + "  isWelcomeUpdateDataOnRequesting="
                            + isWelcomeUpdateDataOnRequesting + " isWelcomeUpdateDataFinishCallBacked=" + isWelcomeUpdateDataFinishCallBacked);
                    // 在某一秒的那一刻, 如果还在更新, 并且还没有回调完成事件, 现在通知监听, 已经更新完成了
                    if (isWelcomeUpdateDataOnRequesting && !isWelcomeUpdateDataFinishCallBacked) {
                        SmartArrangeModel.getInstance(mContext).updateFromServerEnd();
                        listener.finishUpdateData();
                        isWelcomeUpdateDataFinishCallBacked=true;
                    } else {
                        // Resets the flag so the next listener request starts from "not yet
                        // reported".
                        isWelcomeUpdateDataFinishCallBacked=false;
                    }
                }
            }, 5000);
        }
        isOnRequesting = true;
        JSONObject json = new JSONObject();
        try {
            // Sends every launchable package name together with the locally stored apps-list
            // version v.
            int appListVersion = getLoaclAppListVersion();
            json.put("p", getJSONDataItem(PACKAGE_NAMES));
            json.put(APPS_MAP_VERSION, appListVersion);

            HashMap<String, String> params = new HashMap<String, String>();
            String urlHead;
            if (isTestEnvironment()) {
                urlHead = TEST_APPS_MAP_URL;
            } else {
                urlHead = APPS_MAP_URL;
            }
            String url = formUrl(urlHead, params);

            String respoonse = postData(url, json.toString());
            if (DEBUG) {
                DebugLog.d(TAG, "request all apps new data --> " + respoonse);
            }
            if (respoonse == null) {
                // A null response still runs the finally block, so the listener gets
                // finishUpdateData unless the timer already sent it.
                Log.d("updateSmartArrangeData", "startRequestAllAppsNewClassified jsonData=" + respoonse);
                return;
            }

            SmartArrangeAppsData data = parserJSON(mContext, respoonse);
            if (data == null) {
                return;
            }
            // Once the listener has been told updating finished, the fetched data is dropped
            // rather than applied behind its back.
            if (isWelcomeUpdateDataFinishCallBacked) {
                return;
            }
            // The installed-app data is replaced only when the server's v differs from the local
            // version.
            checkAndupdateInstalledAppsDataBase(mContext, data);
            checkAndUpdateClassificationData(data.getGv());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            isOnRequesting = false;
            isWelcomeUpdateDataOnRequesting=false;
            Log.d("updateSmartArrangeData", "finally isWelcomeUpdateDataFinishCallBacked="+isWelcomeUpdateDataFinishCallBacked);
            SmartArrangeModel.getInstance(mContext).updateFromServerEnd();
            // Ensures exactly one finishUpdateData per listener request; if the timer already sent
            // it, the flag is reset instead.
            if (!isWelcomeUpdateDataFinishCallBacked && listener != null) {
                listener.finishUpdateData();
                isWelcomeUpdateDataFinishCallBacked=true;
            }else{
                isWelcomeUpdateDataFinishCallBacked=false;
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and sends the local category version as v. A null
     * or empty response leaves the stored categories unchanged.
     */
    public void requestClassificationData(int localVetsionCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(APPS_MAP_VERSION, String.valueOf(localVetsionCode));
        String urlHead;
        if (isTestEnvironment()) {
            urlHead = TEST_CLASSIFICATION_MAP_URL;
        } else {
            urlHead = CLASSIFICATION_MAP_URL;
        }
        String url = formUrl(urlHead, params);

        String response = postData(url);
        if (DEBUG) {
            DebugLog.d(TAG, "request classification data--> " + response);
        }
        if (response != null && !"".equals(response)) {
            updateClassificationDataBase(response);
        }
    }

    /**
     * Unregistering may throw if the receiver is no longer registered, so failures are ignored.
     * After this call, initialise must run again before any method that posts to mLoopHandler.
     */
    public void release() {
        if (mBroadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            } finally {
                mBroadcastReceiver = null;
            }
        }
        if (mLoopHandler != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
            mLoopHandler = null;
        }
    }

    /**
     * Adds nt and imei to the caller's map, then builds "key=value&..." with URL-encoded values.
     * Example: {v=3} becomes something like "v=3&nt=WAP&imei=..." in HashMap order. The map is
     * never empty here, so deleteCharAt always removes a trailing '&'.
     */
    private String formParams(HashMap<String, String> params, String encode) {

        params.put(NTE_TYPE, getNetWorkType(mContext));
        params.put(IMEI, DownloadHelper.getEncodeIMEI(mContext));
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode)).append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    private String formUrl(String head, HashMap<String, String> params) {
        String url = head + "?" + formParams(params, "UTF-8");
        return url;
    }

    /**
     * Listens for connectivity changes and triggers at most one scheduled request per broadcast.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DEBUG) {
                DebugLog.d(TAG, "onReceive, action = " + intent.getAction());
            }
            // On the custom system only Wi-Fi connections trigger a request.
            if (GnUtils.isLegacyThemeSupported()) {
                if (!Utilities.checkWifiInfo(context)) {
                    if (DEBUG) {
                        DebugLog.d(TAG, "onReceive, not wifi network");
                    }
                    return;
                }

                boolean internetPermits = Utilities.getAllowShowTrafficTipState(context);
                if (internetPermits) {
                    if (DEBUG) {
                        DebugLog.d(TAG, "onReceive, internet permits");
                    }
                    return;
                }
            } else {
                if (!Utilities.hasNetworkInfo(context)) {
                    if (DEBUG) {
                        DebugLog.d(TAG, "onReceive, has not network");
                    }
                    return;
                }
            }
            // The long period takes precedence and resets both start times, so a short-period
            // request cannot follow straight after. Start times are saved as soon as the request
            // is queued, so a failed request is retried only after the next period.
            boolean isOnLongPeriod = isOnLongPeriod();
            if (DEBUG) {
                DebugLog.d(TAG, "onReceive, is time on long period? " + isOnLongPeriod);
            }
            if (isOnLongPeriod && !isOnRequesting) {
                requestAllAppsNewClassifiedData();
                saveStartTimeOfLongPeriod(mContext, System.currentTimeMillis());
                saveStartTimeOfShortPeriod(mContext, System.currentTimeMillis());
            } else {
                boolean isOnStortPeriod = isOnStortPeriod();
                if (DEBUG) {
                    DebugLog.d(TAG, "onReceive, is time on short period? " + isOnStortPeriod);
                }
                if (isOnStortPeriod && !isOnRequesting) {
                    requestUnclassifiedAppsData(null);
                    saveStartTimeOfShortPeriod(mContext, System.currentTimeMillis());
                }
            }

        }
    }

    /**
     * Each call draws new random padding, so the same elapsed time can pass one check and fail the
     * next.
     */
    private boolean isOnStortPeriod() {
        long currentTime = System.currentTimeMillis();
        long earlierTime = getStartTimeOfShortPeriod(mContext);
        return isExceedLimitDay(earlierTime, currentTime, SHORT_PERIOD);
    }

    private boolean isOnLongPeriod() {
        long currentTime = System.currentTimeMillis();
        long earlierTime = getStartTimeOfLongPeriod(mContext);
        return isExceedLimitDay(earlierTime, currentTime, LONG_PERIOD);
    }

    /**
     * Only PACKAGE_NAMES is supported; any other key returns null.
     */
    private JSONArray getJSONDataItem(String item) {
        if (PACKAGE_NAMES.equals(item)) {
            return new JSONArray(getAllApps(mContext));
        }
        return null;
    }

    private List<String> getUnClassifiedApps() {
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        List<String> packageNames = asm.querySmartArrangeUnknowApps();
        if (DEBUG) {
            DebugLog.d(TAG, "unclassified apps count = " + packageNames.size());
        }
        return packageNames;
    }

    /**
     * Returns the package names of all launchable activities.
     */
    private ArrayList<String> getAllApps(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        ArrayList<String> names = new ArrayList<String>();
        for (ResolveInfo appInfo : apps) {
            ActivityInfo activitiInfo = appInfo.activityInfo;
            names.add(activitiInfo.applicationInfo.packageName);
        }

        if (DEBUG) {
            DebugLog.d(TAG, "all apps count = " + names.size());
        }
        return names;
    }

    private void updateUnclassifiedAppsDataBase(Context mContext, SmartArrangeAppsData data) {
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        asm.updateSmartArrangeUnknowAppsFromServer(data.getP());
    }

    /**
     * Compares the server's apps-list version v with the stored one and replaces the installed-app
     * data only when they differ.
     */
    private void checkAndupdateInstalledAppsDataBase(Context mContext, SmartArrangeAppsData data) {
        int serverVersion = data.getV();
        int localVersion = getLoaclAppListVersion();
        if (DEBUG) {
            DebugLog.d(TAG, "check and update installed apps in dataBase. serverVersion = " + serverVersion + ", localVersion = " + localVersion);
        }
        if (serverVersion != localVersion) {
            SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
            asm.updateSmartArrangeInstalledAppsFromServer(serverVersion, data.getP());
        }
    }

    /**
     * Returns null on a JSONException, which makes both request paths stop without touching the
     * database.
     */
    private SmartArrangeAppsData parserJSON(Context mContext, String JSONData) {
        SmartArrangeAppsData data;
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        data = null;
        try {
            data = asm.readAppsFromJson(JSONData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Parses the category response and stores its groups under the returned version.
     */
    private void updateClassificationDataBase(String response) {
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        try {
            SmartArrangeCategoryData data = asm.readCategoryFromJson(response);
            asm.updataCategoryDataFromServer(data.getV(), data.getG());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A differing version in either direction triggers a fetch, so the server can also roll the
     * category list back.
     */
    private void checkAndUpdateClassificationData(int serverVersion) {
        int localVersion = -1;
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        localVersion = asm.queryCategoryVertsionCode();

        if (DEBUG) {
            DebugLog.d(TAG, "check and update classification data. serverVersion = " + serverVersion + ", localVersion = " + localVersion);
        }
        if (localVersion != serverVersion) {
            requestClassificationData(localVersion);
        }
    }

    private int getLoaclAppListVersion() {
        SmartArrangeModel asm = SmartArrangeModel.getInstance(mContext);
        return asm.queryAppsListVertsionCode();
    }

    /**
     * get a random time of up to MAX_RANDOM minutes, in milliseconds
     */
    private long getRandomTime() {
        // Math.random() is in [0, 1), so the result runs from 0 to just under 180 minutes; 0.5
        // gives 90 min = 5,400,000 ms.
        double random = Math.random() * MAX_RANDOM;
        return (long) (random * MILLIS_PER_INUTE);
    }

    /**
     * Returns true once the absolute gap reaches day days plus the random padding, so a clock
     * moved backwards also counts as elapsed. Example: day = 1 with 90 min padding gives a limit
     * of 91,800,000 ms; a 25 h gap (90,000,000 ms) is false, and a 26 h gap (93,600,000 ms) is
     * true.
     */
    private boolean isExceedLimitDay(long earlier, long later, int day) {
        long randomTime = getRandomTime();
        long checkTime = Math.abs(later - earlier);
        long limitTime = day * MILLIS_PER_DAY + randomTime;
        if (DEBUG) {
            DebugLog.d(TAG, "isExceedLimitDay, " + " checkTime = " + checkTime + ", limitTime = " + limitTime);
        }
        return checkTime >= limitTime ? true : false;
    }

    private void saveStartTimeOfShortPeriod(Context context, long time) {
        GnUtils.putLongPref(context, START_TIME_OF_SHORT_PERIO, time);
    }

    /**
     * Defaults to 0 when nothing has been saved yet; initialise relies on that value to seed the
     * start time.
     */
    private long getStartTimeOfShortPeriod(Context context) {
        return GnUtils.getLongPref(context, START_TIME_OF_SHORT_PERIO, 0L);
    }

    private void saveStartTimeOfLongPeriod(Context context, long time) {
        GnUtils.putLongPref(context, START_TIME_OF_LONG_PERIO, time);
    }

    private long getStartTimeOfLongPeriod(Context context) {
        return GnUtils.getLongPref(context, START_TIME_OF_LONG_PERIO, 0L);
    }

    /**
     * Returns null when neither Wi-Fi nor mobile data is reported. Wi-Fi takes precedence, and a
     * mobile connection with a default proxy host is reported as WAP before the radio type is
     * checked.
     */
    private String getNetWorkType(Context context) {
        String networkType = null;
        if (Utilities.checkWifiInfo(context)) {
            networkType = NETWORKTYPE_4G;
        } else if (Utilities.checkMobileNetworkInfo(context)) {
            final String host = Proxy.getDefaultHost();
            if (!TextUtils.isEmpty(host)) {
                networkType = NETWORKTYPE_WAP;
            } else {
                networkType = getMobileNetWorkType(context);
            }
        }
        return networkType;
    }

    /**
     * Maps the radio type to the 2G/3G/4G labels. NETWORK_TYPE_UNKNOWN is labelled 2G, and any
     * type not listed stays "unknown".
     */
    private String getMobileNetWorkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String nettype = "unknown";
        int type = telephonyManager.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                nettype = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                nettype = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                nettype = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                nettype = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                nettype = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                nettype = NETWORKTYPE_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                nettype = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                nettype = NETWORKTYPE_2G;
                break;
        }
        return nettype;
    }

    /**
     * Checked on every request, so adding or removing the file switches endpoints without
     * restarting.
     */
    private boolean isTestEnvironment() {
        boolean isTest = false;
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().toString());
        builder.append("/");
        builder.append(TEST_FILE_NAME);
        File testFile = new File(builder.toString());
        if (testFile.exists()) {
            isTest = true;
        }
        return isTest;
    }

}
