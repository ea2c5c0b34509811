/*
 * Wraps the YouJu statistics agent in static calls that report page visits, downloads, theme
 * applications and session lifecycle. Call init first, then onResume and onPause around each
 * screen and the onEvent variants for individual events. Each category helper builds a
 * String-keyed attribute map and passes it to the map-taking onEvent, which sends it under the
 * fixed tag TAG_AIMSYS. All reporting shares one flag, read once when the class loads: if a test
 * directory exists, nothing is sent, though init still runs. Exceptions from the agent are caught
 * and printed, so analytics failures never reach callers.
 */
package com.obtatec.change.business.manager;

import android.content.Context;

import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;
import com.youju.statistics.YouJuAgent;

import java.util.HashMap;
import java.util.Map;

public class YouJuManager {
	
    private static final String TAG = YouJuManager.class.getSimpleName();
 
    public static final String DYNAMIC_WP_VIEW = "dynamic_wp_view";  //主题_在线动态壁纸访问量
    public static final String THEME_ONLINE_VIEW = "theme_online_view"; //主题_在线单品访问量
    public static final String SEARCH_VIEW = "search_view"; //主题_搜索
    public static final String MINE_VIEW = "mine_view"; //主题_我的
    public static final String MINE_PHOTO_VIEW = "mine_photo_view"; //主题_我的_自制主题
    
    public static final String THEME_LIVE_TIME_TAG = "theme_keep_time"; //主题_存活时间    
    
    public static final String THEME_ONLINE_SINGLE_DOWNLOAD = "theme_online_single_down"; //主题_在线单品下载量
    public static final String THEME_ONLINE_LIST_DOWNLOAD = "theme_online_list_down"; //主题_在线套装下载量
    public static final String GO_WP_DESKTOP_MENU = "go_wp_desktop_menu"; //壁纸菜单-主题入口
    
    public static final String LOCAL_MAIN = "local_main"; //主题_本地主题主界面
    public static final String THEME_CAT_VISIT_COUNT = "theme_cat_visit_count"; //主题_分类访问量
    public static final String WP_CAT_VISIT_COUNT = "wp_cat_visit_count"; //主题_壁纸_分类访问量
    
    public static final String THEME_CAT_DOWNLOAD_COUNT = "theme_cat_download_count";//主题_分类下载量
    public static final String WP_CAT_DOWNLOAD_COUNT = "wp_cat_download_count";//主题_壁纸_分类下载量
    public static final String LOCAL_LIST_APPLY_THEME = "local_list_apply_theme";//主题_使用
    
    
    public static final String WP_ONLINE_VIEW = "wp_online_view";
    public static final String LOCAL_DETAIL_APPLY_THEME = "local_detail_apply_theme";//应用主题
    public static final String LOCAL_DETAIL_APPLY_CLOCK = "local_detail_apply_clock";//应用闹钟
    public static final String NET_CONN_INFO = "net_conn_info";//网络连接情况
    
    public static final String NET_WIFI = "net_wifi";
    public static final String NET_3G = "net_3g";
    public static final String NET_2G = "net_2g";
    public static final String NET_OTHER = "net_other";
    
    public static final String TAG_AIMSYS = "amisys_change";
    public static final String TAG_ROM = "rom_change";
    
    public static final String DEVICE_ID = "device_id"; 
    public static final String THEME_ID = "theme_id";
    public static final String NAME = "name"; 
    public static final String APPLY_TIME = "apply_time";
    
    public static final String LAST_THEME_ID = "last_theme_id";
    public static final String LAST_THEME_NAME = "last_theme_name";
    
    public static final String CAT_IDENTITY = "cat_identity";
    public static final String IDENTITY = "identity";
    
    
    public static final String ALIVE_TIME = "alive_time";
    
    /**
     * Evaluated once at class loading, so creating or removing the test directory later takes
     * effect only in a new process; while true, onResume, onPause and both onEvent methods return
     * without contacting the agent.
     */
    private static final boolean sOnlyForTester = FileUtil.checkDir(FileUtil.TEST_YOUJU_DIR_PATH);
    
    /**
     * Unlike the other entry points, this does not check sOnlyForTester, so the agent is
     * initialised even on tester devices; reporting of uncaught exceptions is switched off here.
     */
    public static void init(Context context) {
        YouJuAgent.init(context);
        YouJuAgent.setReportUncaughtExceptions(false);
        
    }
    
    public static void onResume(Context context) {
    	if (sOnlyForTester) {
    		return;
    	}
        try {
            YouJuAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void onPause(Context context) {
    	
    	if (sOnlyForTester) {
    		return;
    	}
    	
        try {
            YouJuAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Logs only after a successful send, so nothing is logged when the tester flag is set or the
     * agent throws.
     */
    public static void onEvent(Context context, String eventId) {
    	
    	if (sOnlyForTester) {
    		return;
    	}
    	
        try {
            YouJuAgent.onEvent(context, eventId, TAG_AIMSYS);
            LogUtil2.logDebug(TAG, "eventId "+eventId );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void onEvent(Context context, String eventId, Map<String, Object> map) {
    	
    	// Logged before the flag check so that every event, with its attributes and the flag
    	// value, is visible in the debug log even when sending is suppressed.
    	LogUtil2.logDebug(TAG, "eventId "+eventId+" map "+map+" sOnlyForTester="+sOnlyForTester );
    	if (sOnlyForTester) {
    		return;
    	}
        try {
            YouJuAgent.onEvent(context, eventId, TAG_AIMSYS, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 本地主题界面总人数
     * @param context
     */
    public static void onLocalMainEvent(Context context) {
        try {
            // Sends LOCAL_MAIN with no attribute map; this counts entries to the local theme
            // screen.
            YouJuManager.onEvent(context, LOCAL_MAIN, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //取分类id和主题名称
    //在线主题分类字段名为"cat_identity"；单品主题的话字段名为"identity"
    public static void onThemeVisitEvent(Context context, String catId, String name, String identity) {
        // The outer catch covers building the map, because onEvent's own catch surrounds only the
        // agent call.
        try {
        	Map<String, Object> map = buildEventMap(catId, name, identity);
        	YouJuManager.onEvent(context, THEME_CAT_VISIT_COUNT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //在线壁纸分类
    public static void onWpVisitEvent(Context context, String catId, String name, String identity) {
        try {
        	Map<String, Object> map = buildEventMap(catId, name, identity);
        	YouJuManager.onEvent(context, WP_CAT_VISIT_COUNT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    public static void onThemeDownloadEvent(Context context, String catId, String name, String identity) {
        try {
        	Map<String, Object> map = buildEventMap(catId, name, identity);
        	LogUtil2.logDebug(TAG, "onThemeDownloadEvent map="+map);
        	YouJuManager.onEvent(context, THEME_CAT_DOWNLOAD_COUNT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void onWpDownloadEvent(Context context, String catId, String name, String identity) {
        try {
        	Map<String, Object> map = buildEventMap(catId, name, identity);
        	YouJuManager.onEvent(context, WP_CAT_DOWNLOAD_COUNT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only catId is replaced with an empty string when it is null; name and identity are stored as
     * given, nulls included. All three keys are always present, whether the item is a category or
     * a single item. Example: (null, "Ink", "42") gives {cat_identity="", name="Ink",
     * identity="42"}.
     */
    private static Map<String, Object> buildEventMap(String catId, String name, String identity) {
    	if (catId == null) {
    		catId = "";
    	}
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put(CAT_IDENTITY, catId);
    	map.put(NAME, name);
    	map.put(IDENTITY, identity);
    	return map;
    }
    
    //主题存活事件
    public static void onThemeAliveTimeEvent(Context context, String lastThemeId,
    		String lastThemeName, String aliveTime, String themeId,
    		String themeName, String applyTime) {
        try {
        	// Every theme-alive event carries the device identifier, so reports can be grouped per
        	// device.
        	String IME = CommonUtils.getDeviceId(context);//获取设备唯一标识
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put(DEVICE_ID, IME); 
        	map.put(THEME_ID, themeId);
        	map.put(NAME, themeName);
        	map.put(ALIVE_TIME, aliveTime);//该主题被保持的时间
        	map.put(APPLY_TIME, applyTime);//换上时间
        	map.put(LAST_THEME_ID, lastThemeId);
        	map.put(LAST_THEME_NAME, lastThemeName);
        	
            // Goes through the map-taking onEvent, so the tester flag and the TAG_AIMSYS tag apply
            // here as well.
            YouJuManager.onEvent(context, THEME_LIVE_TIME_TAG, map);
            
            // Runs even when the tester flag suppressed sending, because onEvent returns without
            // throwing; on other devices the map is therefore logged twice.
            LogUtil2.logDebug(TAG, "eventId "+THEME_LIVE_TIME_TAG+" map "+map.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
