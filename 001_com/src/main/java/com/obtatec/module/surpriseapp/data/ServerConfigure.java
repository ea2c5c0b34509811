/*
 * Keeps the server configuration as process-wide static values: list size, update frequency, list
 * view size and app list URL. These start from defaults and are overridden from saved preferences
 * when the single instance is built. checkUpdate and loadDefaultConfigIfNeeded decide whether a
 * refresh is due and start a background ServerConfigureUpdater. The updater calls back into
 * fetchConfig, the JSON helpers, parseCategoryId and updateFolderUrl, then writes folder settings
 * to the shared store and notifies listeners. The instance is created while the class loads, so
 * LauncherAppState must already hold a context by then.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.Context;
import android.os.Environment;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.download.DeviceInfo2;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.obtatec.module.surpriseapp.net.HttpUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigure {
    private static final String TAG = "SurpriseApp.ServerConfigure";

    /** The configuration server: the system property surprise.config.server, a server on this machine. */
    private static final String CONFIG_SERVER = System.getProperty("surprise.config.server", "http://localhost:8092");

    private static final String TEST_APP_CATEGORY_URL = CONFIG_SERVER + "/synth/open/appcate/conf.do?"
            + "k=appcate&ext=appdisplay-appurl-cnt-upfre-listsize-deturl-ver";

    private static final String APP_CATEGORY_URL = CONFIG_SERVER + "/synth/open/appcate/conf.do?"
            + "k=appcate&ext=appdisplay-appurl-cnt-upfre-listsize-deturl-ver";

    private static final String FLAG_FILE_NAME = "surprise_url_12345";
    private static final String CONFIG_VERSION_KEY = "config_version";
    private static final String CHECKED_TIME_KEY = "checked_surprise_url_start_time";
    private static final String CONFIG_UPDATE_TIME_KEY = "config_update_time";
    private static final String CATEGORY_URL = CONFIG_SERVER + "/synth/open/app/conf.do?"
            + "k=appcate&ext=verurl-appurl-cnt-deturl-staurl-upfre";
    private static final String TEST_CATEGORY_URL = CONFIG_SERVER + "/synth/open/app/conf.do?"
            + "k=appcate&ext=verurl-appurl-cnt-deturl-staurl-upfre";
    public static final String DEFAULT_SERVER_URL = CONFIG_SERVER + "/api.php";

    public static final String LIST_VIEW_SIZE_KEY = "listiview_size";
    public static final String APP_LIST_URL_KEY = "surprise_app_list_url";
    public static final String APP_LIST_SIZE_KEY = "surprise_app_list_size";
    public static final String UPDATE_FREQUENCE_KEY = "surprise_app_update_frequence";

    /**
     * These defaults apply until a saved preference or a fetched config replaces them. The updater
     * writes these statics from its own background thread.
     */
    public static int updateFrequence = 1; 
    public static String appListUrl = DEFAULT_SERVER_URL;
    public static int appListSize = 10; 
    public static int listViewSize = 40;

    /**
     * Built eagerly, so the constructor's preference reads run the first time the class is loaded.
     */
    private static ServerConfigure instance = new ServerConfigure();

    private List<ContentChangeListener> listeners = new ArrayList<ContentChangeListener>();
    Pattern numberPattern = Pattern.compile("(\\d+)"); 

    /**
     * Instance field initializers run before the constructor body, so mContext and dataStore are
     * already set when init reads preferences.
     */
    Context mContext = LauncherAppState.getInstance().getContext();

    StatisticDao dataStore = DatabaseManager.getInstanceWithContext(mContext);

    private ServerConfigure() {
        init();
    }

    public static ServerConfigure getInstance() {
        return instance;
    }

    public void init() {
        loadAppListSize();
        loadUpdateFrequence();
        loadListViewSize();
        loadAppListUrl();
    }

    private void loadUpdateFrequence() {
        // -1 is the nothing-saved sentinel: only a saved value other than -1 replaces the static
        // default, so a stored -1 is ignored.
        int fromPref = GnUtils.getIntPref(mContext, UPDATE_FREQUENCE_KEY, -1);
        if (fromPref != -1) {
            updateFrequence = fromPref;
        }
        DebugLog.warn(TAG, "set update fre. sUpdateFre = " + updateFrequence);
    }

    private void loadListViewSize() {
        int fromPref = GnUtils.getIntPref(mContext, LIST_VIEW_SIZE_KEY, -1);
        if (fromPref != -1) {
            listViewSize = fromPref;
        }
        DebugLog.warn(TAG, "set setListViewSize. listviewSize = " + listViewSize);
    }

    private void loadAppListUrl() {
        // A saved value that GnUtils.isNull rejects leaves the current URL in place.
        String fromPref = GnUtils.getStringPref(mContext, APP_LIST_URL_KEY, "");
        if (!GnUtils.isNull(fromPref)) {
            appListUrl = fromPref;
        }
        DebugLog.warn(TAG, "set update sappUrl. sAppurl = " + appListUrl);
    }

    public void loadAppListSize() {
        int fromPref = GnUtils.getIntPref(mContext, APP_LIST_SIZE_KEY, -1);
        if (fromPref != -1) {
            appListSize = fromPref;
        }
        DebugLog.warn(TAG, "set setsAppCount. sAppListSize = " + appListSize);
    }

    public void checkUpdate() {
        String currentTime = SurpriseUtils.getCurrentDateString();
        String fromPref = SurpriseUtils.getStringPref(mContext, CONFIG_UPDATE_TIME_KEY, "");
        // Compares the date written by the last successful server update with today, passing
        // updateFrequence as the number of days. A non-default fetch starts only when
        // isDateOlderThanDays returns true.
        boolean timeToCheck = SurpriseUtils.isDateOlderThanDays(fromPref, currentTime, updateFrequence);
        DebugLog.debug(TAG, "Is time to checking server Configure ? " + timeToCheck);
        if (timeToCheck) {
            startUpdateThread(false);
        }
    }

    /**
     * -1 means no server version has been saved. Only non-default updates write this key, so it
     * stays -1 after the bundled default config is loaded.
     */
    final int getConfigVersion() {
        return SurpriseUtils.getIntPref(mContext, CONFIG_VERSION_KEY, -1);
    }

    private boolean hasFlagFile() {
        String flagFilePath = Environment.getExternalStorageDirectory() + File.separator + FLAG_FILE_NAME;
        return new File(flagFilePath).exists();
    }

    /**
     * Loads the bundled asset config on a background thread while no server version is saved. The
     * default path never stores a version, so every call does this again until a server update
     * succeeds.
     */
    public void loadDefaultConfigIfNeeded() {
        int configVersion = getConfigVersion();
        if (configVersion == -1) {
            startUpdateThread(true);
        }
    }

    /**
     * Returns the JSON int under name, or the given default when the key is absent or not an int;
     * the failure is logged, not thrown. Example: with {"cnt":20}, name cnt gives 20 and name
     * upfre gives the default.
     */
    int getIntValue(JSONObject json, String name, int defaultValue) {
        try {
            defaultValue = json.getInt(name);
        } catch (JSONException e) {
            DebugLog.error(TAG, "getIntValue fail. key: " + name, e);
        }
        return defaultValue;
    }

    /**
     * Returns null instead of throwing when the key is missing or unreadable.
     */
    final String getStringValue(JSONObject json, String name) {
        String nameValue = null;
        try {
            nameValue = json.getString(name);
        } catch (JSONException e) {
            DebugLog.error(TAG, "getStringValue fail. key: " + name, e);
        }
        return nameValue;
    }

    /**
     * Merges a folder URL into the list. The first entry with a matching category id gets the URL;
     * otherwise a new entry holding only the id and URL is appended. newItem becomes true when a
     * match is found. Example: with entries for 3 and 5, id 5 updates the second entry, and id 8
     * appends an entry whose display mode stays -1.
     */
    void updateFolderUrl(int categoryId, String value, List<FolderSettingInfo> resultList) {
        boolean newItem = false;
        for (int i = 0; i < resultList.size(); i++) {
            FolderSettingInfo info = resultList.get(i);
            if (info.getCategoryId() == categoryId) {
                newItem = true;
                info.setUrl(value);
                resultList.set(i, info);
                break;
            }
        }
        if (!newItem) {
            FolderSettingInfo f = new FolderSettingInfo(categoryId);
            f.setUrl(value);
            resultList.add(f);
        }
    }

    /**
     * Null and duplicates are ignored, so each listener is held at most once. The lock covers the
     * check and the add together.
     */
    public void addListener(ContentChangeListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    return;
                }

                listeners.add(listener);
            }
        }
    }

    public void removeListener(ContentChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are copied to an array first, so a listener that removes itself inside onChange
     * does not disturb the loop. Callbacks run on the caller's thread, which for the updater is
     * its background thread.
     */
    final void notifyListeners(boolean toShow) {
        ContentChangeListener[] allListeners = null;
        allListeners = listeners.toArray(new ContentChangeListener[0]);
        for (int i = 0; i < allListeners.length; i++) {
            ContentChangeListener listener = allListeners[i];
            listener.onChange(toShow);
        }
    }

    /**
     * On the default path this reads the bundled asset. Otherwise it appends the device parameters
     * to the category query and performs an HTTP GET with the timeouts 30000 and 5000. It returns
     * the response string, and the updater does nothing when that string is null.
     */
    final String fetchConfig(boolean isDefault) {
        if (isDefault) {
            return readAssetConfig("default_surprise_config.json");
        }
        String niceDeviceInfo = DeviceInfo2.getDeviceParams();

        // The flag file is checked, but the test server address is used in either case.
        if (hasFlagFile()) {
        }

        StringBuilder sb = new StringBuilder(TEST_APP_CATEGORY_URL);
        sb.append("&").append(niceDeviceInfo);

        String url = sb.toString();
        String responseString = HttpUtils.httpGet(url, null, 30 * 1000, 5 * 1000);
        DebugLog.debug(TAG, "init server url = " + url + " responseString = " + responseString);
        return responseString;
    }

    /**
     * Each call runs the updater on a new thread, so callers return before the fetch finishes.
     */
    private void startUpdateThread(boolean isDefault) {
        new Thread(new ServerConfigureUpdater(this, isDefault)).start();
    }

    /**
     * Takes the first run of digits anywhere in the key. Example: folder_12 gives 12, a3b45 gives
     * 3, and a key without digits gives -1. A digit run beyond int range makes Integer.parseInt
     * throw NumberFormatException.
     */
    final int parseCategoryId(String key) {
        Matcher matcher = numberPattern.matcher(key);
        int categoryId = -1;
        if (matcher.find()) {
            String group = matcher.group(1);
            categoryId = Integer.parseInt(group);
        }
        return categoryId;
    }

    /**
     * The buffer is sized from available() and decoded as UTF-8. Any exception is logged and
     * yields null, which the updater treats as no config.
     */
    private String readAssetConfig(String configName) {
        String configString = null;
        try {
            InputStream in = mContext.getResources().getAssets().open(configName);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            configString = new String(buffer, "UTF-8");
            in.close();
        } catch (Exception ex) {
            DebugLog.exception(TAG, "read default config error", ex);
            configString = null;
        }
        return configString;
    }
}
