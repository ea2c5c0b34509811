/*
 * Keeps the launcher's app classification data in step with a remote server. start() creates a
 * handler thread and registers a connectivity receiver. As network changes arrive, that receiver
 * posts either a full request or an upload of stored unclassified apps; the full request POSTs
 * every launchable package plus the local data version as JSON. SmartArrangeModel parses the
 * replies: a differing app data version replaces the stored apps, and a differing category version
 * triggers a GET for the category list. The isRequesting and welcome flags are fields shared with
 * the receiver, uploader and timer task, and release() undoes start().
 */
package com.obtatec.smartarrange;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Proxy;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.download.DeviceInfo2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartArrangeManager {
    private static final boolean DEBUG = true;
    private static final String TAG = "SmartArrangeService";

    // The classification servers are set by the settings smartarrange.server and
    // smartarrange.test.server, by default a server on this machine.
    private final static String SERVER = System.getProperty("smartarrange.server", "http://localhost:8089");
    /**
     * The test server falls back to the main server when its own property is unset.
     */
    private final static String TEST_SERVER = System.getProperty("smartarrange.test.server", SERVER);
    final static String APP_CATE_URL = SERVER + "/synth/open/app/appcate.do";
    private final static String CATE_LIST_URL = SERVER + "/synth/open/app/catelist.do";
    final static String TEST_APP_CATE_URL = TEST_SERVER + "/synth/open/app/appcate.do";
    private final static String TEST_CATE_LIST_URL = TEST_SERVER + "/synth/open/app/catelist.do";

    /**
     * Name of the file whose presence in the external storage root selects the test server URLs;
     * see isTestServer.
     */
    private final static String MARKER_FILE_NAME = "smartarrange12345";
    private final static String PARAM_NET_TYPE = "nt";
    private final static String PARAM_IMEI = "imei";
    private final static String PARAM_APPS = "p";
    private final static String PARAM_VERSION = "v";
    private final static int SHORT_PERIOD_DAYS = 1;
    private final static String SHORT_PERIOD_START_KEY = "start_time_of_short_period";
    private final static int LONG_PERIOD_DAYS = 7;
    private final static String LONG_PERIOD_START_KEY = "start_time_of_long_period";
    private final static long ONE_MINUTE_MS = 60 * 1000;
    /**
     * SHORT_PERIOD_DAYS times one day in milliseconds: 1 × 86,400,000 = 86,400,000. The value
     * scales with SHORT_PERIOD_DAYS, and isPeriodExpired multiplies it by its own day count again.
     */
    private final static long ONE_DAY_MS = new BigDecimal(SHORT_PERIOD_DAYS).multiply(
            new BigDecimal(24 * 60 * 60 * 1000)).longValue();
    /**
     * Upper bound, 180 minutes, of the random delay added to every period check.
     */
    private final static double MAX_RANDOM_DELAY_MINUTES = 60 * 3;
    private final static String APP_ID = "id";
    private final static String NET_TYPE_WAP = "WAP";
    private final static String NET_TYPE_2G = "2G";
    private final static String NET_TYPE_3G = "3G";
    private final static String NET_TYPE_WIFI = "WIFI";
    private final static String NET_TYPE_WIFI_ALT = "WIFI";
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 8000;

    // 线程轮询器
    Handler mLoopHandler;
    private HandlerThread mHandlerThread = null;
    // 标记是否正在请求
    boolean isRequesting = false;
    Context mContext;
    // 网络变化receiver
    private NetworkChangeReceiver networkChangeReceiver = null;

    /**
     * Shared instance, created lazily by getInstance and cleared by release().
     */
    private static SmartArrangeManager instance = null;

    // 判断 欢迎页更新当前应用的数据是否结束
    boolean isWelcomeCallbackDone = false;
    // 判断逻辑控制是否可以网络请求
    boolean isWelcomeRequesting = false;

    public SmartArrangeManager(Context context) {
        this.mContext = context;
    }

    /**
     * 判断是否是测试服
     *
     * @return
     */
    final boolean isTestServer() {
        // Checked on every request, so creating or deleting the marker file switches servers
        // without a restart.
        String smsFile = Environment.getExternalStorageDirectory().toString() + "/"
                + MARKER_FILE_NAME;
        File locationFile = new File(smsFile);
        return locationFile.exists();
    }

    /**
     * 是否到短周期
     *
     * @return
     */
    final boolean isShortPeriodDue() {
        long curTime = System.currentTimeMillis();
        // isPeriodExpired adds a fresh random delay on each call, so two checks at the same moment
        // can give different answers.
        return isPeriodExpired(getShortPeriodStart(mContext), curTime, SHORT_PERIOD_DAYS);
    }

    /**
     * 是否到长周期
     *
     * @return
     */
    final boolean isLongPeriodDue() {
        long curTime = System.currentTimeMillis();
        return isPeriodExpired(getLongPeriodStart(mContext), curTime, LONG_PERIOD_DAYS);
    }

    /**
     * 获取新安装到的apps
     *
     * @return
     */
    final List getUnclassifiedApps() {
        List apps = SmartArrangeModel.getInstance(mContext).getStoredApps();
        DebugLog.d(TAG, "unclassified apps count = " + apps.size());
        return apps;
    }

    /**
     * 本地app list的版本
     *
     * @return
     */
    private int getLocalAppsVersion() {
        return SmartArrangeModel.getInstance(mContext).getAppDataVersion();
    }

    /**
     * 随机3个小时内的延时 转毫舂
     *
     * @return
     */
    private long randomDelay() {
        // Example: Math.random() = 0.5 gives 90 minutes, which is 5,400,000 ms; the result always
        // lies in [0, 10,800,000).
        double minuteRange = Math.random() * MAX_RANDOM_DELAY_MINUTES;
        return (long) (minuteRange * ONE_MINUTE_MS);
    }

    /**
     * post数据到服务器 并获取返回的数据 返回的是原始数据
     *
     * @param actionUrl STRING
     * @param jsonStr   字符串
     * @return STRING
     */
    final String postJson(String actionUrl, String jsonStr) {
        // Returns the response body with its lines joined without line breaks. Returns null if any
        // step throws, including on an HTTP error status, because getInputStream throws then.
        String result = null;
        if (DEBUG) {
            DebugLog.d(TAG, "post data. json = " + jsonStr);
        }
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        DataOutputStream dos = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.connect();

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(jsonStr);

            in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            reader = new BufferedReader(in);
            String tmpString;
            StringBuilder sb = new StringBuilder();
            while ((tmpString = reader.readLine()) != null) {
                sb.append(new String(tmpString.getBytes("UTF-8"), "UTF-8"));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // rest or the disconnect.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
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
        return result;
    }

    /**
     * 请求返回的是原始数据
     *
     * @param baseUrl
     * @param params
     * @return
     */
    String buildUrl(String baseUrl, HashMap params) {
        // appendParams adds the network type and IMEI to params before encoding them, so every
        // caller sends those two as well.
        return new StringBuilder(baseUrl).append("?").append(appendParams(params, "UTF-8"))
                .toString();
    }

    /**
     * 生成url的中的param的参数
     *
     * @param params
     * @param charset
     * @return
     */
    private String appendParams(HashMap params, String charset) {
        params.put(PARAM_NET_TYPE, getNetworkType2(mContext));
        params.put(PARAM_IMEI, DeviceInfo2.getImei(mContext));
        StringBuffer sBuffer = new StringBuffer();
        try {
            // Parameters follow HashMap iteration order, which is not fixed.
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                sBuffer.append((String) entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode((String) entry.getValue(), charset))
                        .append("&");
            }
            // params is never empty here because of the two puts above, so there is always a
            // trailing '&' to drop, giving for example nt=WIFI&imei=<encoded value>.
            sBuffer.deleteCharAt(sBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuffer.toString();
    }

    /**
     * 从服务器请求数据存储
     *
     * @param context
     */
    void saveAppsData(Context context, AppDefaultData data) {
        // Removes the apps in the server reply from the model's stored list, the same list
        // getUnclassifiedApps returns.
        SmartArrangeModel.getInstance(context).removeApps(data.getApps());
    }

    /**
     * 传入周期数 判断是否过期
     *
     * @param start
     * @param cur
     * @param day
     * @return
     */
    private boolean isPeriodExpired(long start, long cur, int day) {
        long delay = randomDelay();
        // Math.abs makes a clock moved backwards count as elapsed time too.
        long checkTime = Math.abs(cur - start);
        // Example: with day = 1 and delay = 5,400,000 the limit is 86,400,000 + 5,400,000 =
        // 91,800,000 ms, so the period is due 25.5 hours after its start. A start of 0 would be
        // due at once; start() stores the current time in that case.
        long limitTime = delay + new BigDecimal(day).multiply(new BigDecimal(ONE_DAY_MS))
                .longValue();
        if (isDebug()) {
            DebugLog.d(TAG, "isExceedLimitDay,  checkTime = " + checkTime + ", limitTime = "
                    + limitTime);
        }
        return checkTime >= limitTime;
    }

    private boolean isDebug() {
        return true;
    }

    private void checkAndUpdateInstalledApps(Context context, AppDefaultData data) {
        int versionServer = data.getVersion();
        int versionLocal = getLocalAppsVersion();

        if (isDebug()) {
            DebugLog.d(TAG, "check and update installed apps in dataBase. serverVersion = "
                    + versionServer + ", localVersion = " + versionLocal);
        }

        // The stored app data is replaced only when the versions differ; equal versions leave the
        // model untouched, whatever apps the reply lists.
        if (versionLocal != versionServer) {
            SmartArrangeModel.getInstance(context).replaceAppData(versionServer, data.getApps());
        }
    }

    /**
     * 全部数据
     */
    final synchronized void requestAllAppsClassified(AppsUpdateListener listener) {

        // Synchronized, so a listener request on its own thread and a long-period update on the
        // handler thread run one at a time. It does blocking network I/O, and both callers run it
        // off the main thread.
        Log.d("updateSmartArrangeData", "startRequestAllAppsNewClassified() listener=" + listener);

        // Paired with finishUpdate in the finally block, which runs on every exit, including the
        // early returns below.
        SmartArrangeModel.getInstance(mContext).refreshData();
        if (listener != null) {
            listener.onUpdateStart();
            isWelcomeRequesting = true;
            Timer timer = new Timer(true);
            WelcomeUpdateTimerTask welcomeUpdateTimerTask = new WelcomeUpdateTimerTask(this,
                    listener);
            // If the request has not finished within 5,000 ms, the timer task delivers
            // onUpdateFinish itself; Timer(true) is a daemon, so it does not keep the process
            // alive.
            timer.schedule(welcomeUpdateTimerTask, 5 * 1000);
        }
        this.isRequesting = true;
        boolean isTestServer = isTestServer();
        JSONObject json = new JSONObject();
        try {
            int versionLocal = getLocalAppsVersion();
            // Sends every launchable package name under key p and the local app data version under
            // key v.
            json.put(PARAM_APPS, getInstalledAppsArray(PARAM_APPS));
            json.put(PARAM_VERSION, versionLocal);
            HashMap params = new HashMap();
            String serverURL = isTestServer ? TEST_APP_CATE_URL : APP_CATE_URL;
            String url = buildUrl(serverURL, params);
            String jsonData = postJson(url, json.toString());
            if (isDebug()) {
                DebugLog.d(TAG, "request all apps new data --> " + jsonData);
            }
            // A null body means the POST failed; the finally block still clears the flags and
            // fires the finish callback if the timer has not already done so.
            if (jsonData == null) {
                Log.d("updateSmartArrangeData", "startRequestAllAppsNewClassified jsonData=" + null);
                return;
            }
            AppDefaultData data = parseAppsData(mContext, jsonData);
            if (data == null) {
                return;
            }
            // The timer has already told the listener the update finished, so the reply is dropped
            // rather than stored.
            if (isWelcomeCallbackDone == true) {
                return;
            }
            checkAndUpdateInstalledApps(mContext, data);
            // The reply's group version is compared with the stored category version, and a
            // mismatch makes a blocking GET for the category list on this same thread.
            checkClassificationVersion(data.getGroupVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            isRequesting = false;
            isWelcomeRequesting = false;

            Log.d("updateSmartArrangeData", "finally isWelcomeUpdateDataFinishCallBacked=" + isWelcomeCallbackDone);

            SmartArrangeModel.getInstance(mContext).finishUpdate();

            // Exactly one of this block and WelcomeUpdateTimerTask delivers onUpdateFinish;
            // whichever runs second finds the flag set and resets it to false for the next
            // request. With a null listener the flag is only reset.
            if (!isWelcomeCallbackDone && listener != null) {
                listener.onUpdateFinish();
                isWelcomeCallbackDone = true;
            }else{
                isWelcomeCallbackDone = false;
            }
        }

    }

    /**
     * 解析数据
     * <p/>
     * 返回AppDefaultData类
     *
     * @param context
     * @param jsonData
     */
    final AppDefaultData parseAppsData(Context context, String jsonData) {
        // Returns null when parsing throws JSONException, and callers treat that as no data.
        SmartArrangeModel mode = SmartArrangeModel.getInstance(context);

        AppDefaultData data = null;
        try {
            data = mode.parseAppDefaultData(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 获得单利对像
     *
     * @param context
     * @return
     */
    public static SmartArrangeManager getInstance(Context context) {
        // Not synchronized. The first context passed is kept for the instance's lifetime, and
        // later ones are ignored until release() clears the instance.
        if (instance == null) {
            instance = new SmartArrangeManager(context);
        }
        return instance;
    }

    /**
     * 本地安装的app list
     *
     * @return arraylist
     */
    private ArrayList getLaunchableApps(Context context) {
        // Queries MAIN/LAUNCHER activities, so only apps with a launcher entry are listed; a
        // package with several launcher activities appears once for each.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> ri = pm.queryIntentActivities(i, 0);

        ArrayList apps = new ArrayList();
        for (ResolveInfo ii : ri) {
            apps.add(ii.activityInfo.applicationInfo.packageName);
        }
        DebugLog.d(TAG, "all apps count = " + apps.size());
        return apps;
    }

    /**
     * 获取短期的起始时间
     *
     * @return
     */
    private long getShortPeriodStart(Context context) {
        // 0 means never set; start() replaces it with the current time.
        return GnUtils.getLongPref(context, SHORT_PERIOD_START_KEY, 0);
    }

    /**
     * 获取长期的起始时间
     *
     * @return
     */
    private long getLongPeriodStart(Context context) {
        return GnUtils.getLongPref(context, LONG_PERIOD_START_KEY, 0);
    }

    /**
     * 获取网络的 2g 3g wifi
     */
    private String getNetworkType2(Context context) {
        String result = null;
        // Returns null when neither Wi-Fi nor mobile data is connected; mobile data with a default
        // proxy host is reported as WAP.
        if (BitmapUtils.isWifiConnected(context)) {
            result = NET_TYPE_WIFI;
        } else if (BitmapUtils.isMobileNetworkConnected(context)) {
            if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                result = getMobileNetworkType(context);
            } else {
                result = NET_TYPE_WAP;
            }
        }
        return result;
    }

    /**
     * 获取网络类型:2G is UNKNOWN / GPRS / EDGE / CDMA / 1xRTT / IDEN, 3G is UMTS / HSDPA /
     * HSUPA / HSPA / EVDO / EHRPD / HSPAP, LTE 报为 WIFI
     */
    private String getMobileNetworkType(Context context) {
        // Codes not listed below give the string unknown.
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_TYPE_WIFI_ALT;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NET_TYPE_2G;
            default:
                return "unknown";
        }
    }

    /**
     * 向服务器请求服务端保存的app list
     *
     * @param actionUrl
     * @return
     */
    private String httpGetData(String actionUrl) {
        // Returns the body decoded as UTF-8 only for status 200; any other status gives null, and
        // so does an IOException.
        String jsonStr = null;
        if (DEBUG) {
            DebugLog.d(TAG, "post ata. actionUrl = " + actionUrl);
        }
        OutputStream outputStream = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            outputStream = conn.getOutputStream();

            /**
             * 读取响应
             */
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                int count;
                while ((count = in.read()) != -1) {
                    dataStream.write((char) count);
                }
                jsonStr = dataStream.toString("UTF-8");
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return jsonStr;
    }

    /**
     * 如果是本地的app list 返回json部分
     *
     * @param type
     * @return
     */
    private JSONArray getInstalledAppsArray(final String type) {
        // Returns null for any type other than p; the only caller passes p.
        JSONArray result = null;

        if (PARAM_APPS.equals(type)) {
            result = new JSONArray(getLaunchableApps(mContext));
        }

        return result;
    }

    /**
     * 解析classification 存入数据库
     *
     * @param jsonDataStats
     */
    private void parseClassification(String jsonDataStats) {

        // Replaces the stored categories with the parsed version and list; on JSONException the
        // stored data is left unchanged.
        String jsonData = jsonDataStats;
        SmartArrangeModel mode = SmartArrangeModel.getInstance(mContext);

        try {
            CategoryDefaultData data = mode.parseCategoryDefaultData(jsonData);
            // 把解析来的data存入到数据库
            mode.replaceCategoryData(data.getVersion(), data.getCategories());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测数据库中分类数据的版本更新分类数据
     *
     * @param versionServer int
     */
    final void checkClassificationVersion(int versionServer) {
        // A mismatch requests the category list with the local version, not the server one, as the
        // v parameter, and the GET runs on the calling thread.
        int versionLocal = SmartArrangeModel.getInstance(mContext).getCategoryDataVersion();
        if (isDebug()) {
            DebugLog.d(TAG, "check and update classification data. serverVersion = " + versionServer
                    + ", localVersion = " + versionLocal);
        }
        if (versionLocal != versionServer) {
            requestClassification(versionLocal);
        }
    }

    /**
     * 设置短周期的起始时间
     */
    final void setShortPeriodStart(Context context, long time) {
        GnUtils.putLongPref(context, SHORT_PERIOD_START_KEY, time);
    }

    /**
     * 设置长周期的起始时间
     */
    final void setLongPeriodStart(Context context, long time) {
        GnUtils.putLongPref(context, LONG_PERIOD_START_KEY, time);
    }

    /**
     * 开始
     */
    public void start() {
        // 开启线程 内部用handler post 逻辑
        mHandlerThread = new HandlerThread("AntelligentArrangeDataThread");
        mHandlerThread.start();
        mLoopHandler = new Handler(mHandlerThread.getLooper());

        /**
         * 注册广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver(this);
        mContext.registerReceiver(networkChangeReceiver, filter);
        // Sets first-run defaults only; existing starts are kept, so periods carry over across
        // restarts.
        if (getShortPeriodStart(mContext) == 0) {
            setShortPeriodStart(mContext, System.currentTimeMillis());
        }
        if (getLongPeriodStart(mContext) == 0) {
            setLongPeriodStart(mContext, System.currentTimeMillis());
        }
    }

    /**
     * 长周期联网
     */
    public void startLongPeriodUpdate() {
        // Posts to the handler thread so the full update runs off the receiver's thread; before
        // start() the request is dropped.
        if (!GnUtils.isNull(mLoopHandler)) {
            mLoopHandler.post(new AllAppsUpdateRunnable(this));
        }
    }

    /**
     * 分类全部数据
     */
    public void requestAllAppsClassifiedAsync(AppsUpdateListener listener) {
        // Runs on a fresh thread rather than the handler, so it overlaps handler work except where
        // the lock on requestAllAppsClassified makes them take turns.
        new AllAppsRequestThread(this, listener).start();
    }

    /**
     * 分类未联网app
     */
    public void requestUnclassifiedApps(List apps) {
        if (!GnUtils.isNull(mLoopHandler)) {
            // apps may be null, in which case the uploader reads the stored list when it runs.
            mLoopHandler.post(new UnclassifiedAppsUploader(this, apps));
        }
    }

    /**
     * 请求分类dicton数据
     *
     * @param version
     */
    public void requestClassification(int version) {
        // Blocks on the GET; a null or empty body leaves the stored categories unchanged.
        HashMap params = new HashMap();
        params.put(PARAM_VERSION, String.valueOf(version));

        boolean isTestServer = isTestServer();

        String serverURL = isTestServer ? TEST_CATE_LIST_URL : CATE_LIST_URL;
        String url = buildUrl(serverURL, params);
        String jsonDataStats = httpGetData(url);

        if (isDebug()) {
            DebugLog.d(TAG, "request classification data--> " + jsonDataStats);
        }

        if (jsonDataStats == null || "".equals(jsonDataStats)) {
            return;
        }

        parseClassification(jsonDataStats);
    }

    public void release() {
        // Reverses start(). It unregisters the receiver and ignores any exception, quits the
        // looper so queued posts are dropped, and clears the shared instance so getInstance builds
        // a new manager.
        if (networkChangeReceiver != null) {
            try {
                mContext.unregisterReceiver(networkChangeReceiver);
            } catch (Exception e) {
            } finally {
                networkChangeReceiver = null;
            }
        }
        if (mLoopHandler != null) {
            // mHandlerThread is non-null here because start() sets it together with mLoopHandler.
            mHandlerThread.quit();
            mHandlerThread = null;
            mLoopHandler = null;
        }
        instance = null;
    }
}
