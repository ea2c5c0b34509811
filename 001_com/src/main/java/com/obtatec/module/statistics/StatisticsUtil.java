package com.obtatec.module.statistics;

import android.content.Context;
import android.util.Log;

import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that each report one launcher usage event to the statistics server. Most of them
 * follow the same pattern: clear the shared parameter map, put one or two keys into it, send it
 * under a fixed event name, then log it. Two maps are involved. The first four methods fill
 * Utilities.sAmiSystemStatisticsMap and hand it to Utilities.executeAmiSystemStatistics. All the
 * others fill this class's own statisticsMap and go through executeSendStatisticsData.
 */
public class StatisticsUtil {

    /**
     * Debug logging is always on, so every send also writes its map contents to the log at info
     * level.
     */
    private static final boolean isDebug = true;
    private static final String TAG = "StatisticsUtil";
    private static IStatistics sStatisticsServer;
    private static final String STATISTICS_EVENT_LABEL_ROM = "amisystem-rom";
    private static final String STATISTICS_EVENT_LABEL_MARKET = "amisystem-market";

    /**
     * Logs only when isDebug is set, and it is a compile-time constant here.
     */
    private static void printLog(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Clears the map that Utilities shares for the first group of events. Every method that uses
     * that map calls this first, so keys from an earlier event are not sent again.
     */
    public static void clearStatisticsMapParam() {
        if (!Utilities.sAmiSystemStatisticsMap.isEmpty()) {
            Utilities.sAmiSystemStatisticsMap.clear();
        }
    }

    /**
     * 默认的Launcher状态改变
     *
     * @param nowStatus 改变后的默认应用状态
     */
    public static void recordDefaultLauncherStatusChanged(Context context, boolean nowStatus) {
        // Clearing first keeps only this event's key in the shared Utilities map.
        clearStatisticsMapParam();
        Utilities.sAmiSystemStatisticsMap.put("default-launcher-status-changed", nowStatus);
        Utilities.executeAmiSystemStatistics(context, Utilities.sAmiSystemStatisticsMap,
                "default-launcher-status-changed");
        printLog("statisticDefaultLauncherStatusChanged" + Utilities.sAmiSystemStatisticsMap);
    }

    /**
     * 设置不同时刻默认Launcher的确认对话框中默认Launcher点击事件
     *
     * @param context
     * @param isFirst 是否为首次设置默认Launcher的对话框
     * @param clickFrom 点击来自那里(在哪个页面进行点击)
     */
    public static void statisticSetDefaultLauncherDlg(Context context, boolean isFirst,
            String clickFrom) {
        clearStatisticsMapParam();
        // The event name depends on isFirst, while the click source always goes under
        // "click_from". For example, isFirst true with "settings" sends "first-click-default" with
        // click_from=settings.
        String statisticsType = isFirst ? "first-click-default" : "time-click-default";
        Utilities.sAmiSystemStatisticsMap.put("click_from", clickFrom);
        Utilities.executeAmiSystemStatistics(context, Utilities.sAmiSystemStatisticsMap,
                statisticsType);
        printLog("statisticSetDefaultLauncherDlg" + Utilities.sAmiSystemStatisticsMap);
    }

    /**
     * 智能排列的点击事件
     *
     * @param from
     */
    public static void statisticSmartArrangeClick(Context context, String from) {
        clearStatisticsMapParam();
        // Uses the same "click_from" key as the default-launcher dialog event, but under the event
        // "smart-arrange-click".
        Utilities.sAmiSystemStatisticsMap.put("click_from", from);
        Utilities.executeAmiSystemStatistics(context, Utilities.sAmiSystemStatisticsMap,
                "smart-arrange-click");
        printLog("statisticSmartArrangeClick" + Utilities.sAmiSystemStatisticsMap);
    }

    /**
     * 智能排列文件夹中APP进进出出次数
     *
     * @param inOrOut
     */
    public static void statisticSmartArrangeFolderAppInOrOut(Context context, String inOrOut) {
        clearStatisticsMapParam();
        // The parameter key and the event name are the same string here.
        Utilities.sAmiSystemStatisticsMap.put("folder-app-in-out", inOrOut);
        Utilities.executeAmiSystemStatistics(context, Utilities.sAmiSystemStatisticsMap,
                "folder-app-in-out");
        printLog("statisticSmartArrangeFolderAppInOrOut" + Utilities.sAmiSystemStatisticsMap);
    }

    /**
     * Common send path for the statistic_ methods. It passes the event name, the label and the
     * caller's map straight to the server.
     */
    private static void executeSendStatisticsData(Context context, Map<String, Object> map,
            String event) {
        // Lazy retry in case the static initializer left the server null. If the factory returns
        // null again, the following onEventForStatistics call throws a NullPointerException.
        if (sStatisticsServer == null) {
            sStatisticsServer = StatisticsFactory.getStatisticsServer();
        }
        // The label is worked out again on every send, not cached. Every event from this class
        // carries one of these two labels, chosen by GnUtils.isLegacyThemeSupported().
        String label = GnUtils.isLegacyThemeSupported() ? STATISTICS_EVENT_LABEL_ROM
                : STATISTICS_EVENT_LABEL_MARKET;
        sStatisticsServer.onEventForStatistics(context, event, label, map);
    }

    public static final String PARAMETERS_KEY_DEFAULT_DESKTOP = "default_desktop";
    public static final String PARAMETERS_KEY_SMART_ARRANGE = "smart_arrange";
    public static final String PARAMETERS_KEY_SINGLE_OR_DOUBLE_DESKTOP = "single_or_double";
    public static final String PARAMETERS_KEY_MAIN_MENU_SCROLL_STYLE = "main_menu_scroll_style";
    public static final String PARAMETERS_KEY_USE_NETWORK = "use_network";
    public static final String PARAMETERS_KEY_WIDGETNAMES = "widgetNames";
    public static final String PARAMETERS_KEY_HIDE_RESULT = "hide_result";
    public static final String PARAMETERS_KEY_OPEN_STYLE = "open_style";
    public static final String PARAMETERS_KEY_APP_NAME = "app_name";
    public static final String PARAMETERS_KEY_DIALOG = "dialog";
    public static final String PARAMETERS_KEY_QUIT_STYLE = "quit_style";
    public static final String PARAMETERS_KEY_CREATE_RESULT = "create_result";
    public static final String PARAMETERS_KEY_IN_OR_OUT = "in_or_out";
    public static final String PARAMETERS_KEY_GLIDE_DOWN_RESULT = "glide_down_result";
    public static final String PARAMETERS_KEY_ENTER_STYLE = "enter_style";
    public static final String PARAMETERS_KEY_MOVE_STYLE = "move_style";
    public static final String PARAMETERS_KEY_PREVIEW = "preview";
    /**
     * Same string as PARAMETERS_KEY_QUIT_STYLE, so the two constants are interchangeable as map
     * keys.
     */
    public static final String PARAMETERS_KEY_TIME_QUIT_STYLE = "quit_style";
    private static final String PARAMETERS_KEY_LOCATION_RESULTS = "weather_location_results";
    private static final String PARAMETERS_KEY_DEFAULT_LAUNCHER = "default_launcher_for_amigo_rom";
    public static final String PARAMETERS_KEY_MOVE_APP = "move_app";
    public static final String PARAMETERS_KEY_FOLDER_NAME = "folder_name";
    public static final String PARAMETERS_KEY_PLUGIN_NAME = "plugin_name";
    public static final String PARAMETERS_KEY_PRE_INSTALL_NAME = "pre_install_name";
    public static final String PARAMETERS_KEY_AMOUNT = "amount";
    public static final String PARAMETERS_KEY_APP_NAMES = "app_names";
    public static final String PARAMETERS_KEY_SORT_ACTION_NAME = "sort_action_name";
    public static final String PARAMETERS_KEY_ACTION_RESULT = "action_result";
    public static final String PARAMETERS_KEY_ACTION_NAME = "action_name";
    public static final String PARAMETERS_KEY_A_Z_INDEX = "indexName";
    public static final String PARAMETERS_KEY_APP_NUMBERS = "app_numbers";
    public static final String PARAMETERS_KEY_RESET_LAYOUT = "reset_layout";
    public static final String PARAMETERS_KEY_EFFECT_NAME = "effect_name";
    public static final String PARAMETERS_KEY_LOOP_STATUS = "loop_status";
    public static final String PARAMETERS_KEY_CONFIRM_SMART_ARRANGE = "confirm_smart_arrange";

    public static final String PARAMETERS_KEY_Weather_Data_State = "weather_data_state";
    public static final String PARAMETERS_KEY_CLICK_RESULT = "click_result";
    public static final String PARAMETERS_KEY_CLICK_OR_LONGCLIC = "click_or_longclick";
    public static final String PARAMETERS_KEY_CLICK_NAME = "click_name";
    public static final String PARAMETERS_KEY_NetWork_State = "network_state";
    private static final String PARAMETERS_KEY_DEFAULT = "default_parameter";

    public static final String PARAMETERS_KEY_NEW_VERSION_RESULT = "new_version_result";
    /**
     * This fixed value is put under default_parameter by the events that carry no data of their
     * own. There the event itself is what gets counted.
     */
    private static final String PARAMETERS_VALUE_DEFAULT = "1";
    /**
     * One map instance is shared by every statistic_ method, and there is no locking. Each call
     * clears it, fills it and sends it, so two calls that overlap on different threads can mix or
     * drop each other's keys. The same instance is passed to the server on every send, and the
     * next call clears it afterwards.
     */
    private static final Map<String, Object> statisticsMap = new HashMap<String, Object>();

    /**
     * Function: statistic detail base data for business analyze
     *
     * @param context
     * @param defaultDesktopValues
     * @param isDoubleDesktopValues
     * @param MainMenuListScrollStyleValues
     * @param screenNumValues
     * @param folderNumValues
     * @param widgetNumValues
     * @param pluginNumValues
     * @param allAppsNumValues
         */
    public static void recordBaseData(Context context, boolean defaultDesktopValues,
            boolean isDoubleDesktopValues, boolean MainMenuListScrollStyleValues,
            int screenNumValues, int folderNumValues, int widgetNumValues, int pluginNumValues,
            int allAppsNumValues) {
        // Each step below clears statisticsMap and sends its own event. This call therefore
        // produces nine separate events in this order, not one combined event. When it returns,
        // the map holds only the smart-arrange value from the last step.
        statistic_BaseData_Default_Desktop_Users(context, defaultDesktopValues);
        statistic_BaseData_Single_Or_Double_Desktop_Users(context, isDoubleDesktopValues);
        statistic_BaseData_Main_Menu_List_Scroll_Style_Users(context, MainMenuListScrollStyleValues);
        statistic_BaseData_Desktop_Screen_Numbers(context, screenNumValues);
        statistic_BaseData_Desktop_Folder_Numbers(context, folderNumValues);
        statistic_BaseData_Desktop_Widget_Numbers(context, widgetNumValues, pluginNumValues);
        statistic_BaseData_AllApps_Numbers(context, allAppsNumValues);
        // These last two steps read their values from the device and user state through Utilities,
        // not from the arguments.
        statistic_BaseData_NetWork_State(context);
        statistic_BaseData_Smart_Arrange_Users(context);
        // The third argument is logged under the name isLandscape. It is the same flag that is
        // passed on as the scroll style.
        printLog("statistic_BaseData: defaultDesktopValues=" + defaultDesktopValues
                + " isDouble=" + isDoubleDesktopValues + " isLandscape=" + MainMenuListScrollStyleValues
                + " screenNumValues=" + screenNumValues + " folderNumValues=" + folderNumValues
                + " widgetNumValues=" + widgetNumValues + " pluginNumValues=" + pluginNumValues
                + " allAppsNumValues=" + allAppsNumValues);
    }

    /**
     * Function: statistic detail base data default desktop for business analyze
     *
     * @param context
     * @param defaultDesktopValues
     *            true ,false
     * @PKey: default_desktop
         */
    public static void statistic_BaseData_Default_Desktop_Users(Context context,
            boolean defaultDesktopValues) {
        clearStatisticsMap();
        // The Boolean is stored as it is, with no conversion to a String.
        statisticsMap.put(PARAMETERS_KEY_DEFAULT_DESKTOP, defaultDesktopValues);
        executeSendStatisticsData(context, statisticsMap, "BaseData_Default_Desktop_Users");
        printLog("statistic_BaseData_Default_Desktop_Users  =" + statisticsMap);
    }

    public static void statistic_BaseData_Smart_Arrange_Users(Context context) {
        clearStatisticsMap();
        // Whatever int Utilities returns is sent unchanged. This method itself puts no range on
        // it.
        int status = Utilities.getUserSmartArrangeStatus(context);
        statisticsMap.put(PARAMETERS_KEY_SMART_ARRANGE, status);
        executeSendStatisticsData(context, statisticsMap, "BaseData_Smart_Arrange_Users");
        printLog("statistic_BaseData_Smart_Arrange_Users = " + statisticsMap);
    }

    /**
     * Function: statistic detail base data single or double desktop for business analyze
     *
     * @param context
     * @param singleOrDoubleDesktopValues
     *            true ,false
     * @PKey: single_or_double
         */
    public static void statistic_BaseData_Single_Or_Double_Desktop_Users(Context context,
            boolean singleOrDoubleDesktopValues) {
        clearStatisticsMap();
        // true is reported as "double" and false as "single".
        if (singleOrDoubleDesktopValues) {
            statisticsMap.put(PARAMETERS_KEY_SINGLE_OR_DOUBLE_DESKTOP, "double");
        } else {
            statisticsMap.put(PARAMETERS_KEY_SINGLE_OR_DOUBLE_DESKTOP, "single");
        }
        executeSendStatisticsData(context, statisticsMap, "BaseData_Single_Or_Double_Desktop_Users");
        printLog("statistic_BaseData_Single_Or_Double_Desktop_Users  =" + statisticsMap);
    }

    /**
     * Function: statistic detail base data desktop screen numbers for business analyze
     *
     * @param context
     * @param screenNumValues
     * @PKey: amount
         */
    public static void statistic_BaseData_Desktop_Screen_Numbers(Context context,
            int screenNumValues) {
        clearStatisticsMap();
        // Unlike the folder, widget and app counts, the screen count is never bucketed or capped.
        statisticsMap.put(PARAMETERS_KEY_AMOUNT, screenNumValues);
        executeSendStatisticsData(context, statisticsMap, "BaseData_Desktop_Screen_Numbers");
        printLog("statistic_BaseData_Desktop_Screen_Numbers  =" + statisticsMap);
    }

    /**
     * Function: statistic detail base data desktop folder numbers for business analyze
     *
     * @param context
     * @param folderNumValues
     * @PKey: amount
         */
    public static void statistic_BaseData_Desktop_Folder_Numbers(Context context,
            int folderNumValues) {
        clearStatisticsMap();
        // The count is sent as an Integer below 100 and as the String "more" from 100 upward.
        // Consumers of "amount" must accept both types. For example, 99 is sent as 99 and 100 is
        // sent as "more".
        if (folderNumValues < 100) {
            statisticsMap.put(PARAMETERS_KEY_AMOUNT, folderNumValues);
        } else {
            statisticsMap.put(PARAMETERS_KEY_AMOUNT, "more");
        }
        executeSendStatisticsData(context, statisticsMap, "BaseData_Desktop_Folder_Numbers");
        printLog("statistic_BaseData_Desktop_Folder_Numbers  =" + statisticsMap);
    }

    /**
     * Function: statistic detail base data desktop widget numbers for business analyze
     *
     * @param context
     * @param widgetNumValues
     * @param pluginNumValues
     * @PKey: amount 包含插件数目的总和
         */
    public static void statistic_BaseData_Desktop_Widget_Numbers(Context context, int widgetNumValues,
            int pluginNumValues) {
        clearStatisticsMap();
        // Widgets and plugins are reported as one combined total. For example, 3 widgets plus 3
        // plugins gives 6, which is sent as the number 6. 4 plus 3 gives 7, which is sent as
        // "more".
        int num = widgetNumValues + pluginNumValues;
        // Below 7 the total goes out as an Integer, otherwise as the String "more". A negative sum
        // also falls into the numeric branch.
        if (num < 7) {
            statisticsMap.put(PARAMETERS_KEY_AMOUNT, num);
        } else {
            statisticsMap.put(PARAMETERS_KEY_AMOUNT, "more");
        }
        executeSendStatisticsData(context, statisticsMap, "BaseData_Desktop_Widget_Numbers");
        printLog("statistic_BaseData_Desktop_Widget_Numbers  =" + statisticsMap);
    }

    public static void recordMainMenuScrollStyle(Context context, int path, int style) {
        boolean isLandscape = false;
        // Only style 0 is treated as landscape. Every other value is reported as portrait.
        if (style == 0) {
            isLandscape = true;
        }
        // Only paths 1 and 2 send an event. Any other path sends nothing but is still logged
        // below.
        switch (path) {
            case 1: // From settings scroll style
                statistic_Setting_Click_Main_Menu_List_Scroll_Style_Change_Times(context, isLandscape);
                break;
            case 2: // From main menu button long click
                statistic_MainMenu_Button_Long_Click_Enter_Action_Times(context, isLandscape);
                break;
        }
        printLog("statistic_Main_Menu_List_Scroll_Style: path=" + path + "  style=" + style);
    }

    /**
     * Function: statistic detail base data main menu list scroll style for business analyze
     *
     * @param context
     * @param isLandscape
     *            true ,false
     * @PKey: main_menu_scroll_style
         */
    public static void statistic_BaseData_Main_Menu_List_Scroll_Style_Users(Context context,
            boolean isLandscape) {
        clearStatisticsMap();
        // true is reported as "landscape" and false as "portrait". The same mapping appears in the
        // settings scroll-style event.
        if (isLandscape) {
            statisticsMap.put(PARAMETERS_KEY_MAIN_MENU_SCROLL_STYLE, "landscape");
        } else {
            statisticsMap.put(PARAMETERS_KEY_MAIN_MENU_SCROLL_STYLE, "portrait");
        }
        executeSendStatisticsData(context, statisticsMap,
                "BaseData_Main_Menu_List_Scroll_Style_Users");
        printLog("statistic_BaseData_Main_Menu_List_Scroll_Style_Users  =" + statisticsMap);
    }

    /**
     * Function: statistic detail base data main menu apps numbers for business analyze
     *
     * @param context
     * @param allAppsNumValues
     * @PKey: amount
     *                  <=40 40
     *                  <=60 60
     *                  <=80 80
     *                  <=100 100
     *                  <=120 120
     *                  <=140 140
     *                  <=160 160
     *                  <=180 180
     *                  <=200 200
     *                  >200 more
         */
    public static void statistic_BaseData_AllApps_Numbers(Context context, int allAppsNumValues) {
        clearStatisticsMap();
        String value = "";
        // The count is rounded up to the next bucket and always sent as a String. For example, 41
        // gives "60", 200 gives "200" and 201 gives "more". Zero and negative counts give "40".
        // Every branch assigns a value, so the initial empty string is never sent.
        if (allAppsNumValues <= 40) {
            value = "40";
        } else if (allAppsNumValues <= 60) {
            value = "60";
        } else if (allAppsNumValues <= 80) {
            value = "80";
        } else if (allAppsNumValues <= 100) {
            value = "100";
        } else if (allAppsNumValues <= 120) {
            value = "120";
        } else if (allAppsNumValues <= 140) {
            value = "140";
        } else if (allAppsNumValues <= 160) {
            value = "160";
        } else if (allAppsNumValues <= 180) {
            value = "180";
        } else if (allAppsNumValues <= 200) {
            value = "200";
        } else {
            value = "more";
        }
        statisticsMap.put(PARAMETERS_KEY_AMOUNT, value);
        executeSendStatisticsData(context, statisticsMap, "BaseData_All_Apps_Numbers");
        printLog("statistic_BaseData_AllApps_Numbers  =" + statisticsMap);
    }

    /**
     * Function: statistic detail base data main menu list network state for
     * business analyze
     *
     * @param context
     * @PKey: network_state
         */
    public static void statistic_BaseData_NetWork_State(Context context) {
        clearStatisticsMap();
        // With no network info at all the event is "no_net". Otherwise it is "wifi" when
        // checkWifiInfo is true and "mobile_data" in every other case.
        if (Utilities.hasNetworkInfo(context)) {
            if (Utilities.checkWifiInfo(context)) {
                statisticsMap.put(PARAMETERS_KEY_NetWork_State, "wifi");
            } else {
                statisticsMap.put(PARAMETERS_KEY_NetWork_State, "mobile_data");
            }
        } else {
            statisticsMap.put(PARAMETERS_KEY_NetWork_State, "no_net");
        }

        executeSendStatisticsData(context, statisticsMap, "BaseData_NetWork_State");
        printLog("statistic_BaseData_NetWork_State  =" + statisticsMap);
    }

    public static void recordWeatherDataState(Context context, String weatherState) {
        clearStatisticsMap();
        // The caller's string is sent as it is. A null value is put into the map unchanged.
        statisticsMap.put(PARAMETERS_KEY_Weather_Data_State, weatherState);
        executeSendStatisticsData(context, statisticsMap, "BaseData_Weather_Data_State");
        printLog("statistic_BaseData_Weather_Data_State  =" + statisticsMap);
    }

    /**
     * First_Set_Default ,Time_Set_Default
     *
     * @param isfirst_dialog
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void recordDefaultDialogByFlag(Context context, boolean isfirst_dialog,
            String values) {
        // Sends exactly one of the two dialog events. Both use the "dialog" key, and the flag
        // decides the event name.
        if (isfirst_dialog) {
            statistic_Desktop_First_Set_Default_Dialog_Times(context, values);
        } else {
            statistic_Desktop_Time_Set_Default_Dialog_Times(context, values);
        }
    }

    // First_Set_Default
    /**
     * Function: statistic detail first set default launcher dialog for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void statistic_Desktop_First_Set_Default_Dialog_Times(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap,
                "Desktop_First_Set_Default_Dialog_Times");
        printLog("statistic_Desktop_First_Set_Default_Dialog_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press desktop app for business analyze
     *
     * @param context
     * @param appNameValues
     * @PKey: app_name
         */
    public static void recordDesktopAppClick(Context context, String packageName,
            String appNameValues) {
        clearStatisticsMap();
        // The app name is taken from the caller as it is. This method does no lookup and no
        // trimming.
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, appNameValues);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Desktop_App_Times");
        printLog("statistic_Desktop_Click_Desktop_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press desktop plugin for business analyze
     *
     * @param context
     * @param pluginNameValues
     * @PKey: plugin_name
         */
    public static void statistic_Desktop_Click_Desktop_plugin_Times(Context context, String pluginNameValues) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_PLUGIN_NAME, pluginNameValues);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Desktop_plugin_Times");
        printLog("statistic_Desktop_Click_Desktop_plugin_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop longclick desktop Icon for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordDesktopLongClickIcon(Context context) {
        clearStatisticsMap();
        // No real data goes with this event. The fixed pair only keeps the map non-empty for a
        // count.
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Long_Click_Desktop_Icon_Times");
        printLog("statistic_Desktop_LongClick_Desktop_Icon_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press uninstall dialog for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void recordUninstallClick(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Uninstall_Times");
        printLog("statistic_Desktop_Click_Uninstall_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press desktop Delete for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordDesktopClickDelete(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Delete_Times");
        printLog("statistic_Desktop_Click_Delete_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press replace for
     * business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordDesktopClickReplace(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Replace_Times");
        printLog("statistic_Desktop_Click_Replace_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop press pre install app
     * for business analyze
     *
     * @param context
     * @param appNameValues
     * @PKey: pre_install_name
         */
    public static void recordPreInstallClick(Context context,
            String appNameValues) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_PRE_INSTALL_NAME, appNameValues);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Click_Pre_Install_Times");
        printLog("statistic_Desktop_Click_Pre_Install_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop pre install traffic dialog for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void statistic_Desktop_Pre_Install_Traffic_Dialog_Times(Context context,
            String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Pre_Install_Traffic_Dialog_Times");
        printLog("statistic_Desktop_Pre_Install_Traffic_Dialog_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop pre install download dialog for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void statistic_Desktop_Pre_Install_Download_Dialog_Times(Context context,
            String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap,
                "Desktop_Pre_Install_Download_Dialog_Times");
        printLog("statistic_Desktop_Pre_Install_Download_Dialog_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop move app for business analyze
     *
     * @param context
     * @param values
     * @PKey: move_app
         */
    public static void statistic_Desktop_Move_App_Times(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_MOVE_APP, values);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Move_App_Times");
        printLog("statistic_Desktop_Move_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop create folder for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void statistic_Desktop_Create_Folder_Times(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Create_Folder_Times");
        printLog("statistic_Desktop_Create_Folder_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop app in or out folder for business analyze
     *
     * @param context
     * @param inOrOutValues
     * @PKey: in_or_out
         */
    public static void recordAppInOutFolder(Context context,
            String inOrOutValues) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_IN_OR_OUT, inOrOutValues);
        executeSendStatisticsData(context, statisticsMap, "Desktop_App_In_Or_Out_Folder_Times");
        printLog("statistic_Desktop_App_In_Or_Out_Folder_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail desktop glide down show notification for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordGlideDownNotification(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap,
                "Desktop_Glide_Down_Show_Notification_Times");
        printLog("statistic_Desktop_Glide_Down_Show_Notification_Times  =" + statisticsMap);
    }

    // Time_Set_Default
    /**
     * Function: statistic detail time set default launcher dialog for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void statistic_Desktop_Time_Set_Default_Dialog_Times(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap,
                "Desktop_Time_Set_Default_Dialog_Times");
        printLog("statistic_Desktop_Time_Set_Default_Dialog_Times  =" + statisticsMap);
    }

    // Folder start
    /**
     * Function: statistic detail open an created folder for business analyze
     *
     * @param context
     * @param folderNameValues
     * @PKey: folder_name
     * @param appNumValues
     * @PKey: app_numbers
         */
    public static void recordFolderOpen(Context context, String folderNameValues,
            int appNumValues, int folderType) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_FOLDER_NAME, folderNameValues);
        // Two keys go into one event, so the folder name and its app count arrive together.
        statisticsMap.put(PARAMETERS_KEY_APP_NUMBERS, appNumValues);
        executeSendStatisticsData(context, statisticsMap, "Folder_Open_Times");
        printLog("statistic_Folder_Open_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail stop created folder for business analyze
     *
     * @param context
     * @param values
     * eg ,click ,back ,home, other.
     * @PKey: quit_style
         */
    public static void recordFolderClose(Context context, String values, int folderType) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_QUIT_STYLE, values);
        executeSendStatisticsData(context, statisticsMap, "Folder_Close_Times");
        printLog("statistic_Folder_Close_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail change created folder name for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordFolderRename(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Folder_Change_Name_Times");
        printLog("statistic_Folder_Change_Name_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click created folder apps for business analyze
     *
     * @param context
     * @param values
     * @PKey: app_name
         */
    public static void recordFolderClickApp(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, values);
        executeSendStatisticsData(context, statisticsMap, "Folder_Click_App_Times");
        printLog("statistic_Folder_Click_App_Times  =" + statisticsMap);
    }

    // Folder end

    // Menu start
    /**
     * Function: statistic detail open main menu for business analyze
     *
     * @param context
     * @param values eg ,home button. power long,press up ,press down
     * @PKey: open_style
         */
    public static void recordMenuOpen(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_OPEN_STYLE, values);
        executeSendStatisticsData(context, statisticsMap, "Meun_Open_Times");
        printLog("statistic_Meun_Open_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click main menu for business analyze
     *
     * @param context
     * @param values
     * @PKey: click_name
         */
    public static void recordMenuClick(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_CLICK_NAME, values);
        executeSendStatisticsData(context, statisticsMap, "Meun_Click_Times");
        printLog("statistic_Meun_Click_Times  =" + statisticsMap);
    }

    // Menu end

    // Settings start
    /**
     * Function: statistic detail click user deault launcher for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordSetDefaultClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Set_Default_Times");
        printLog("statistic_Setting_Click_Set_Default_Times  =" + statisticsMap);
    }

    public static void recordLoopStatus(Context context, boolean isLoopScroll) {
        clearStatisticsMap();
        // The loop flag is sent as a Boolean.
        statisticsMap.put(PARAMETERS_KEY_LOOP_STATUS, isLoopScroll);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Desktop_Loop_Times");
        printLog("statistic_Setting_Click_Desktop_Loop_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click smart arrange menu for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordSmartArrangeSettingClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Smart_Arrange_Times");
        printLog("statistic_Setting_Click_Smart_Arrange_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail smart arrange dialog after click smart arrange menu for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void recordSmartArrangeNetDialog(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap, "Setting_Smart_Arrange_Net_Dialog_Times");
        printLog("statistic_Setting_Smart_Arrange_Net_Dialog_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail exit smart arrange preview after click smart arrange menu for business analyze
     *
     * @param context
     * @param values
     * @PKey: preview
         */
    public static void recordSmartArrangePreview(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_PREVIEW, values);
        executeSendStatisticsData(context, statisticsMap, "Setting_Smart_Arrange_Preview_Times");
        printLog("statistic_Setting_Smart_Arrange_Preview_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click reset theme layout for
     * business analyze
     *
     * @param context
     * @param values
     * @PKey: reset_layout
         */
    public static void recordResetThemeLayout(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_RESET_LAYOUT, values);
        executeSendStatisticsData(context, statisticsMap,
                "Setting_Click_Reset_Theme_Layout_Times");
        printLog("statistic_Setting_Click_Reset_Theme_Layout_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click hide apps for
     * business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void statistic_Setting_Click_Hide_Apps_Times(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Hide_Apps_Times");
        printLog("statistic_Setting_Click_Hide_Apps_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail enter hide apps page for business analyze
     *
     * @param context
     * @PKey: app_names
         */
    public static void statistic_Setting_Enter_hide_Apps_Page_Times(Context context,
            List<ItemInfo> values) {
        clearStatisticsMap();
        List<String> appNames = new ArrayList<String>();
        // The list and each item's title must not be null. A null list or a null title throws
        // before anything is sent. An empty list sends an empty name list.
        for (ItemInfo info : values) {
            appNames.add(info.title.toString());
        }
        // The value is a List of titles, not a single String, so this event's parameter type
        // differs from the others.
        statisticsMap.put(PARAMETERS_KEY_APP_NAMES, appNames);
        executeSendStatisticsData(context, statisticsMap, "Setting_Enter_hide_Apps_Page_Times");
        printLog("statistic_Setting_Enter_hide_Apps_Page_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail enter hide apps edit page for business analyze
     *
     * @param context
     * @PKey: hide_result
         */
    public static void statistic_Setting_Enter_hide_Apps_Edit_Page_Times(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_HIDE_RESULT, values);
        executeSendStatisticsData(context, statisticsMap,
                "Setting_Enter_hide_Apps_Edit_Page_Times");
        printLog("statistic_Setting_Enter_hide_Apps_Edit_Page_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail enter hide apps create shortcut page for business analyze
     *
     * @param context
     * @PKey: create_result
         */
    public static void statistic_Setting_Enter_hide_Apps_Create_Shortcut_Page_Times(
            Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_CREATE_RESULT, values);
        executeSendStatisticsData(context, statisticsMap,
                "Setting_Enter_hide_Apps_Create_Shortcut_Page_Times");
        printLog("statistic_Setting_Enter_hide_Apps_Create_Shortcut_Page_Times  ="
                + statisticsMap);
    }

    /**
     * Function: 检测新版本
     *
     * @param isDownloadStart
     * @PKey: create_result
     *        download ,cancel
         */
    public static void recordCheckNewVersion(Context context,
            boolean isDownloadStart) {
        clearStatisticsMap();
        // The boolean is mapped to "download" or "cancel" under the create_result key, not under
        // new_version_result.
        if (isDownloadStart) {
            statisticsMap.put(PARAMETERS_KEY_CREATE_RESULT, "download");
        } else {
            statisticsMap.put(PARAMETERS_KEY_CREATE_RESULT, "cancel");
        }
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Check_New_Version_Times");
        printLog("statistic_Setting_Click_Check_New_Version_Times  =" + statisticsMap);
    }

    /**
     * Function: 点击反馈入口
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordFeedBackClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_Feed_Back_Times");
        printLog("statistic_Setting_Click_Feed_Back_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail feed back following traffic dialog work for business analyze
     *
     * @param context
     * @PKey: dialog
         */
    public static void recordFeedBackTrafficDialog(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap, "Setting_Feed_Back_Traffic_Dialog_Times");
        printLog("statistic_Setting_Feed_Back_Traffic_Dialog_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic main menu scroll style change
     *
     * @param context
     * @param isLandscape
     *            true landscape,false portrait
     * @PKey: main_menu_scroll_style
         */
    public static void statistic_Setting_Click_Main_Menu_List_Scroll_Style_Change_Times(
            Context context, boolean isLandscape) {
        clearStatisticsMap();
        // Same landscape and portrait strings as the base-data scroll-style event, but sent under
        // a different event name.
        if (isLandscape) {
            statisticsMap.put(PARAMETERS_KEY_MAIN_MENU_SCROLL_STYLE, "landscape");
        } else {
            statisticsMap.put(PARAMETERS_KEY_MAIN_MENU_SCROLL_STYLE, "portrait");
        }
        executeSendStatisticsData(context, statisticsMap,
                "Setting_Click_Main_Menu_List_Scroll_Style_Change_Times");
        printLog("statistic_Setting_Click_Main_Menu_List_Scroll_Style_Change_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic glide down show notification function open or close
     *
     * @param context
     * @param isSupport
     *            true open,false close
     * @PKey: glide_down_result
         */
    public static void recordGlideDownResult(Context context,
            boolean isSupport) {
        // The boolean itself goes into the map, so the value is Boolean true or false rather than
        // a String.
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_GLIDE_DOWN_RESULT, isSupport);
        executeSendStatisticsData(context, statisticsMap,
                "Setting_Click_Glide_Down_Show_Notification_Times");
        printLog("statistic_Setting_Click_Glide_Down_Show_Notification_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click about page for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordAboutClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Setting_Click_About_Times");
        printLog("statistic_Setting_Click_About_Times  =" + statisticsMap);
    }

    // Settings end

    // EditMode start
    /**
     * Function: statistic detail enter edit mode for business analyze
     *
     * @param context
     * @PKey: enter_style
         */
    public static void recordEditModeEnter(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_ENTER_STYLE, values);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Enter_Times");
        printLog("statistic_EditMode_Enter_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click delete when enter edit mode for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordDeleteDesktopIcon(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Delete_Desktop_Icon_Times");
        printLog("statistic_EditMode_Delete_Desktop_Icon_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail app uninstall dialog when enter edit mode for business analyze
     *
     * @param context
     * @param values
     * @PKey: dialog
         */
    public static void recordEditModeUninstall(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DIALOG, values);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Uninstall_App_Times");
        printLog("statistic_EditMode_Uninstall_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click folder when enter edit mode for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordOpenFolderEdit(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Open_Folder_Times");
        printLog("statistic_EditMode_Open_Folder_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail pick app and move when enter edit mode for business analyze
     *
     * @param context
     * @PKey: move_style
         */
    public static void statistic_EditMode_Move_App_Times(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_MOVE_STYLE, values);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Move_App_Times");
        printLog("statistic_EditMode_Move_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail create folder when enter edit mode for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void statistic_EditMode_Create_Folder_Times(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Create_Folder_Times");
        printLog("statistic_EditMode_Create_Folder_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail quit edit mode for business analyze
     *
     * @param context
     * @PKey: quit_style
     * @param quitStyle
     *            ，home, back, other ,click.
         */
    public static void recordEditModeQuit(Context context, String quitStyle) {
        clearStatisticsMap();
        // PARAMETERS_KEY_TIME_QUIT_STYLE holds the same string, "quit_style", as
        // PARAMETERS_KEY_QUIT_STYLE. Both folder-close and edit-mode-quit events report under one
        // parameter name.
        statisticsMap.put(PARAMETERS_KEY_TIME_QUIT_STYLE, quitStyle);
        executeSendStatisticsData(context, statisticsMap, "EditMode_Quit_Times");
        printLog("statistic_EditMode_Quit_Times  =" + statisticsMap);
    }

    // EditModeTab start

    /**
     * Function: statistic detail click cleanup vacancy for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordCleanupVacancyShow(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "EditModeTab_Click_Cleanup_Vacancy_Times");
        printLog("statistic_EditModeTab_Click_Cleanup_Vacancy_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail cleanup vacancy work case for business analyze
     *
     * @param context
     * @param values
     * @PKey: action_name
         */
    public static void recordCleanupVacancyAction(Context context,
            String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_ACTION_NAME, values);
        executeSendStatisticsData(context, statisticsMap,
                "EditModeTab_Click_Cleanup_Vacancy_Action_Times");
        printLog("statistic_EditModeTab_Click_Cleanup_Vacancy_Action_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click arrange batch for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */

    public static void recordArrangeBatchShow(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "EditModeTab_Click_Arrnage_Batch_Times");
        printLog("statistic_EditModeTab_Click_Arrnage_Batch_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail arrange batch work case for business analyze
     *
     * @param context
     * @param values
     * @PKey: action_name
         */
    public static void recordArrangeBatchAction(Context context,
            String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_ACTION_NAME, values);
        executeSendStatisticsData(context, statisticsMap,
                "EditModeTab_Click_Arrnage_Batch_Action_Times");
        printLog("statistic_EditModeTab_Click_Arrnage_Batch_Action_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail Add widget for business analyze
     *
     * @param context
     * @param values
     * @PKey: widgetNames
         */
    public static void recordAddWidgets(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_WIDGETNAMES, values);
        executeSendStatisticsData(context, statisticsMap, "EditModeTab_Add_Widgets");
        printLog("statistic_EditModeTab_Add_Widgets  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click effects when enter edit mode for business analyze
     * @param context
     * @param values
     * @PKey: effect_name
         */
    public static void recordClickEffects(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_EFFECT_NAME, values);
        executeSendStatisticsData(context, statisticsMap, "EditModeTab_Click_Effects");
        printLog("statistic_EditModeTab_Click_Effects  =" + statisticsMap);
    }

    // EditModeTab end
    // MainMenu start

    /**
     * Function: statistic detail click enter button on main menu for business analyze
     * @param context
     * @PKey: default_parameter
         */
    public static void recordMainMenuEnterClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Button_Click_Enter_Times");
        printLog("statistic_MainMenu_Button_Click_Enter_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail button longclick main menu for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordMainMenuLongEnterClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Button_Long_Click_Enter_Times");
        printLog("statistic_MainMenu_Button_Long_Click_Enter_Times  =" + statisticsMap);
    }

    public static void statistic_MainMenu_Button_Long_Click_Enter_Action_Times(Context context,
            boolean isLandscape) {
        clearStatisticsMap();
        // The orientation is sent under click_result, not main_menu_scroll_style.
        if (isLandscape) {
            statisticsMap.put(PARAMETERS_KEY_CLICK_RESULT, "landscape");
        } else {
            statisticsMap.put(PARAMETERS_KEY_CLICK_RESULT, "portrait");
        }
        executeSendStatisticsData(context, statisticsMap,
                "MainMenu_Button_Long_Click_Enter_Action_Times");
        printLog("statistic_MainMenu_Button_Long_Click_Enter_Action_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click a-z sort icon for business analyze
     *
     * @param context
     * @param indexName
     * @PKey: indexName
     * eg ,A-Z ,Z-A.
         */
    public static void recordAZSortClick(Context context, String indexName) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_A_Z_INDEX, indexName);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Click_A_Z_Sorts_Times");
        printLog("statistic_MainMenu_Click_A_Z_Sorts_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click sort apps for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordMainMenuSortClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Click_Sort_Times");
        printLog("statistic_MainMenu_Click_Sort_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail sort apps work case for business analyze
     *
     * @param values
     * @PKey: sort_action_name
     *        eg ,defaut_sort ,installing_sort,name_sort,user_use_time_sort.
         */
    public static void recordSortActionClick(Context context, String values) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_SORT_ACTION_NAME, values);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Click_Sort_Action_Times");
        printLog("statistic_MainMenu_Click_Sort_Action_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click search for business analyze
     * @param context
     * @PKey: default_parameter
         */
    public static void recordMainMenuSearchClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Click_Search_Times");
        printLog("statistic_MainMenu_Click_Search_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail click main menu app for business analyze
     *
     * @param context
     * @param appNameValues
     * @PKey: app_name
         */
    public static void recordMainMenuAppClick(Context context, String appNameValues) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, appNameValues);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Click_App_Times");
        printLog("statistic_MainMenu_Click_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail longclick main menu app for business analyze
     * @param context
     * @PKey: default_parameter
         */
    public static void recordMainMenuLongAppClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Long_Click_App_Times");
        printLog("statistic_MainMenu_Long_Click_App_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail app action for business analyze
     *
     * @param context
     * @param actionResult
     * @PKey: action_result
     *        eg ,remove ,add_to_desktop,uninstall.
         */
    public static void recordMainMenuLongClickAction(Context context,
            String actionResult) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_ACTION_RESULT, actionResult);
        executeSendStatisticsData(context, statisticsMap, "MainMenu_Long_Click_App_Action_Times");
        printLog("statistic_MainMenu_Long_Click_App_Action_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic detail default launcher for business analyze
     *
     * @param context
     * @PKey: default_launcher_for_amigo_rom
         */
    public static void statistic_default_launcher(Context context, String defaultResult) {
        clearStatisticsMap();
        // This key constant is private. Only this method reports under it.
        statisticsMap.put(PARAMETERS_KEY_DEFAULT_LAUNCHER, defaultResult);
        executeSendStatisticsData(context, statisticsMap, "Default_Launcher_For_Amigo_Rom");
        printLog("EVENT_DEFAULT_LAUNCHER_FOR_AMIGO_ROM  =" + statisticsMap);
    }

    /**
     * Function: statistic acceleration click times for business analyze
     *
     * @param context
     * @PKey: default_parameter
         */
    public static void recordAccelerationClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap, "Acceleration_Click_Times");
        printLog("statistic_Acceleration_Click_Times  =" + statisticsMap);
    }

    /**
     * Function: statistic weather location results for business analyze
     *
     * @param context
     * @PKey: weather_location_results
         */

    public static void statistic_Weather_Location_Results(Context context, String defaultResult) {
        clearStatisticsMap();
        // The location-results key constant is private and used only here.
        statisticsMap.put(PARAMETERS_KEY_LOCATION_RESULTS, defaultResult);
        executeSendStatisticsData(context, statisticsMap, "Weather_Location_Results");
        printLog("statistic_Weather_Location_Results  =" + statisticsMap);
    }

    /**
     * Function: statistic show smart arrange toast for business analyze
     *
     * @param context
     * @PKey: confirm_smart_arrange
         */

    public static void recordSmartArrangeToast(Context context,
            String defaultResult) {
        clearStatisticsMap();
        // The caller's result string is sent under confirm_smart_arrange.
        statisticsMap.put(PARAMETERS_KEY_CONFIRM_SMART_ARRANGE, defaultResult);
        executeSendStatisticsData(context, statisticsMap, "Desktop_Smart_Arrange_Toast_Times");
        printLog("EVENT_DESKTOP_SMART_ARRANGE_TOAST_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 邀惊喜 Folder_Click_Surprise_App_Times
     *
     * @param context
     * @param appName
     */
    public static void recordSurpriseAppClick(Context context,
            String appName) {
        clearStatisticsMap();
        // The surprise-app events reuse the general app_name key, so the event name is what
        // separates them from ordinary app clicks.
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, appName);
        executeSendStatisticsData(context, statisticsMap, "Folder_Click_Surprise_App_Times");
        printLog("EVENT_FOLDER_CLICK_SURPRISE_APP_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 首次进行流量使用提醒 Folder_Surprise_App_First_Network_Use_Toast_Times
     *
     * @param context
     * @param results
     */
    public static void statistic_Folder_Surprise_App_First_Network_Use_Toast_Times(Context context,
            String results) {
        clearStatisticsMap();
        // Reported under use_network with the caller's result string.
        statisticsMap.put(PARAMETERS_KEY_USE_NETWORK, results);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Surprise_App_First_Network_Use_Toast_Times");
        printLog("EVENT_FOLDER_SURPRISE_APP_FIRST_NETWORK_USE_TOAST_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 进行过流量提醒后打开邀惊喜应用 Folder_Click_Surprise_App_Detail_Refersh_Times
     *
     * @param context
     */
    public static void recordSurpriseRefresh(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Click_Surprise_App_Detail_Refersh_Times");
        printLog("EVENT_FOLDER_CLICK_SURPRISE_APP_DETAIL_REFERSH_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 点击邀惊喜下载 Folder_Click_Surprise_App_Detail_Download_Times
     *
     * @param context
     */
    public static void recordSurpriseDownloadClick(Context context) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Click_Surprise_App_Detail_Download_Times");
        printLog("EVENT_FOLDER_CLICK_SURPRISE_APP_DETAIL_DOWNLOAD_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 点击邀惊喜取消下载 Folder_Click_Surprise_App_Detail_Cancel_Times
     *
     * @param context
     */
    public static void recordSurpriseDetailCancel(Context context, String packageName) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, packageName);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Click_Surprise_App_Detail_Cancel_Times");
        printLog("EVENT_FOLDER_CLICK_SURPRISE_APP_DETAIL_CANCEL_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 邀惊喜下载成功 Folder_Surprise_App_Download_Success_Times
     *
     * @param context
     * @param defaultResult
     */
    public static void recordSurpriseDownloadSuccess(Context context,
            String defaultResult) {
        clearStatisticsMap();
        // The parameter is named defaultResult, but it is stored under app_name like the other
        // surprise-app events.
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, defaultResult);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Surprise_App_Download_Success_Times");
        printLog("EVENT_FOLDER_SURPRISE_APP_DOWNLOAD_SUCCESS_TIMES  =" + statisticsMap);
    }

    /**
     * Function: 邀惊喜安装成功 Folder_Surprise_App_Install_Success_Times
     *
     * @param context
     * @param appName
     */
    public static void recordSurpriseInstallSuccess(Context context,
            String appName) {
        clearStatisticsMap();
        statisticsMap.put(PARAMETERS_KEY_APP_NAME, appName);
        executeSendStatisticsData(context, statisticsMap,
                "Folder_Surprise_App_Install_Success_Times");
        printLog("EVENT_FOLDER_SURPRISE_APP_INSTALL_SUCCESS_TIMES  =" + statisticsMap);
    }

    /**
     * Empties statisticsMap before each event, so only the current call's keys are sent.
     */
    public static void recordEnterHideApps(Context context, String enterStyle) {
        recordEvent(context, StatKeys.ENTER_HIDE_APPS_TIMES, PARAMETERS_KEY_ENTER_STYLE, enterStyle);
    }

    public static void recordFolderDissolve(Context context) {
        recordEvent(context, StatKeys.FOLDER_DISSOLVE_TIMES, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordFolderSlide(Context context, String switchCount) {
        recordEvent(context, StatKeys.FOLDER_SLIDE_TIMES, PARAMETERS_KEY_AMOUNT, switchCount);
    }

    public static void recordFolderStay(Context context, String seconds) {
        recordEvent(context, StatKeys.FOLDER_STAY_TIMES, PARAMETERS_KEY_AMOUNT, seconds);
    }

    public static void recordHomeBackPress(Context context) {
        recordEvent(context, StatKeys.BACKPRESS_FROM_YOURSPAGE_TIMES, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordHomeFromYours(Context context) {
        recordEvent(context, StatKeys.HOME_FROM_YOURSPAGE_TIMES, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordShopLinkClick(Context context) {
        recordEvent(context, StatKeys.DESKTOP_CLICK_DESKTOP_ITAOBAO_APP_TIMES, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordITaobaoDelete(Context context) {
        recordEvent(context, StatKeys.DESKTOP_DELETE_DESKTOP_ITAOBAO_APP_TIMES, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordNewsPluginDelete(Context context) {
        recordEvent(context, StatKeys.DELETE_NEWS_PLUGIN_COUNT, PARAMETERS_KEY_DEFAULT, PARAMETERS_VALUE_DEFAULT);
    }

    public static void recordYoursPageShow(Context context, boolean show) {
        recordEvent(context, StatKeys.SETTING_CLICK_SHOW_YOURSPAGE_TIMES, PARAMETERS_KEY_CLICK_RESULT, show);
    }

    public static void recordYoursPageTurnOnOff(Context context, boolean on) {
        recordEvent(context, StatKeys.YOURSPAGE_TURN_ON_OR_OFF, PARAMETERS_KEY_CLICK_RESULT, on);
    }

    public static void recordSurpriseDetailLoad(Context context, String result) {
        recordEvent(context, StatKeys.FOLDER_SP_DETAIL_LOAD, PARAMETERS_KEY_ACTION_RESULT, result);
    }

    /**
     * Sends one event whose map holds the single key and value given.
     */
    private static void recordEvent(Context context, String event, String key, Object value) {
        clearStatisticsMap();
        statisticsMap.put(key, value);
        executeSendStatisticsData(context, statisticsMap, event);
        printLog(event + "  =" + statisticsMap);
    }

    private static void clearStatisticsMap() {
        if (!statisticsMap.isEmpty()) {
            statisticsMap.clear();
        }
    }

    static {
        // The server is fetched once when the class loads. executeSendStatisticsData fetches it
        // again whenever the field is still null, so a null result here is retried on the next
        // send.
        sStatisticsServer = StatisticsFactory.getStatisticsServer();
    }

}
