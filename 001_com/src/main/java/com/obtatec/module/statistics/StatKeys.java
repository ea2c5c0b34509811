/*
 * Holds only public static final String constants and no behavior. Being compile-time constants,
 * their literals are copied into each class that references them when that class is compiled, so
 * editing a value reaches those classes only after they are recompiled. Many values repeat the
 * constant name in mixed case behind a leading area prefix such as BaseData_, Desktop_, Setting_,
 * Folder_, EditMode_ or MainMenu_, while a smaller set uses plain lowercase words.
 */
package com.obtatec.module.statistics;

/**
 * No constructor is declared, so Java supplies a public one; instances hold no state, and every
 * member is static.
 */
public class StatKeys {

    /**
     * The BaseData_ values end in _Users, _Numbers or _State rather than _Times; keep each suffix
     * exactly, since String.equals compares the whole value.
     */
    public static final String BASE_DATA_DEFAULT_DESKTOP_USERS = "BaseData_Default_Desktop_Users";// 默认桌面用户数
    public static final String BASE_DATA_SINGLE_OR_DOUBLE_DESKTOP_USERS = "BaseData_Single_Or_Double_Desktop_Users";// 单、双层桌面用户数
    public static final String BASE_DATA_DESKTOP_SCREEN_NUMBERS = "BaseData_Desktop_Screen_Numbers";// 统计默认桌面用户桌面屏数
    public static final String BASE_DATA_DESKTOP_FOLDER_NUMBERS = "BaseData_Desktop_Folder_Numbers";// 统计默认桌面用户文件夹数
    public static final String BASE_DATA_DESKTOP_WIDGET_NUMBERS = "BaseData_Desktop_Widget_Numbers";// 统计默认桌面用户桌面插件数
    public static final String BASE_DATA_MAIN_MENU_LIST_SCROLL_STYLE_USERS = "BaseData_Main_Menu_List_Scroll_Style_Users";// 主菜单滚动方式用户数
    public static final String BASE_DATA_ALL_APPS_NUMBERS = "BaseData_All_Apps_Numbers";// 统计默认桌面用户安装的所有应用数
    /**
     * The value writes NetWork with a capital W, unlike the constant name, and a case-sensitive
     * match needs that form.
     */
    public static final String BASE_DATA_NETWORK_STATE = "BaseData_NetWork_State";// 天气统计网络状态
    public static final String BASE_DATA_WEATHER_DATA_STATE = "BaseData_Weather_Data_State";// 天气统计天气班断数据是否返回
    /**
     * Its value follows the same BaseData_..._Users pattern as the default-desktop and
     * single-or-double counts above.
     */
    public static final String BASE_DATA_SMART_ARRANGE_USERS = "BaseData_Smart_Arrange_Users";

    public static final String DESKTOP_FIRST_SET_DEFAULT_DIALOG_TIMES = "Desktop_First_Set_Default_Dialog_Times";// 桌面首次成为默认桌面弹窗时机（升级）专用
    public static final String DESKTOP_CLICK_DESKTOP_APP_TIMES = "Desktop_Click_Desktop_App_Times";// 桌面点击应用图标次数
    /**
     * The value keeps plugin in lowercase, unlike Desktop_Click_Desktop_App_Times; the two casings
     * are distinct strings.
     */
    public static final String DESKTOP_CLICK_DESKTOP_PLUGIN_TIMES = "Desktop_Click_Desktop_plugin_Times";// 桌面点击插件次数
    public static final String DESKTOP_LONG_CLICK_DESKTOP_ICON_TIMES = "Desktop_Long_Click_Desktop_Icon_Times";// 桌面长按桌面图标次数
    public static final String DESKTOP_CLICK_UNINSTALL_TIMES = "Desktop_Click_Uninstall_Times";// 点击卸载应用次数
    public static final String DESKTOP_CLICK_DELETE_TIMES = "Desktop_Click_Delete_Times";// 点击删除图标次数
    public static final String DESKTOP_CLICK_REPLACE_TIMES = "Desktop_Click_Replace_Times";// 桌面长按图标时点击替换次数
    public static final String DESKTOP_CLICK_PRE_INSTALL_TIMES = "Desktop_Click_Pre_Install_Times";// 桌面预安装被点击应用个数
    public static final String DESKTOP_PRE_INSTALL_TRAFFIC_DIALOG_TIMES = "Desktop_Pre_Install_Traffic_Dialog_Times";// 桌面预安装应用点打开时非WiFi弹框确认后次数
    public static final String DESKTOP_PRE_INSTALL_DOWNLOAD_DIALOG_TIMES = "Desktop_Pre_Install_Download_Dialog_Times";// 桌面预安装应用跳转应用市场下载弹框次数
    public static final String DESKTOP_MOVE_APP_TIMES = "Desktop_Move_App_Times";// 移动应用图标次数
    public static final String DESKTOP_CREATE_FOLDER_TIMES = "Desktop_Create_Folder_Times";// 创建文件夹次数
    public static final String DESKTOP_APP_IN_OR_OUT_FOLDER_TIMES = "Desktop_App_In_Or_Out_Folder_Times";// 应用出入文件夹次数
    public static final String DESKTOP_GLIDE_DOWN_SHOW_NOTIFICATION_TIMES = "Desktop_Glide_Down_Show_Notification_Times";// 点击通知栏次数

    public static final String SETTING_CLICK_SET_DEFAULT_TIMES = "Setting_Click_Set_Default_Times";// 设置-设为默认桌面点击次数
    public static final String SETTING_CLICK_DESKTOP_LOOP_TIMES = "Setting_Click_Desktop_Loop_Times";// 设置-点击桌面循环点击次数
    public static final String SETTING_CLICK_SMART_ARRANGE_TIMES = "Setting_Click_Smart_Arrange_Times";// 设置-点击智能分屏点击次数
    public static final String SETTING_SMART_ARRANGE_NET_DIALOG_TIMES = "Setting_Smart_Arrange_Net_Dialog_Times";// 设置-点击智能分屏网络状况弹框次数
    public static final String SETTING_SMART_ARRANGE_PREVIEW_TIMES = "Setting_Smart_Arrange_Preview_Times";// 智能分屏-预览
    public static final String SETTING_CLICK_RESET_THEME_LAYOUT_TIMES = "Setting_Click_Reset_Theme_Layout_Times";// 设置-点击重置主题和布局点击次数
    /**
     * These three values write hide in lowercase inside otherwise title-cased names; a
     * case-sensitive lookup must use that spelling.
     */
    public static final String SETTING_ENTER_HIDE_APPS_PAGE_TIMES = "Setting_Enter_hide_Apps_Page_Times";// 设置—点击隐藏应用进入隐藏应用界面数
    public static final String SETTING_ENTER_HIDE_APPS_EDIT_PAGE_TIMES = "Setting_Enter_hide_Apps_Edit_Page_Times";// 设置—点击隐藏应用后进入应用编辑页次数
    public static final String SETTING_ENTER_HIDE_APPS_CREATE_SHORTCUT_PAGE_TIMES = "Setting_Enter_hide_Apps_Create_Shortcut_Page_Times";// 设置—点击隐藏应用后进入应用编辑页后进入创建快捷方式页次数
    public static final String SETTING_CLICK_CHECK_NEW_VERSION_TIMES = "Setting_Click_Check_New_Version_Times";// 设置-点击检查新版本点击次数
    public static final String SETTING_CLICK_FEED_BACK_TIMES = "Setting_Click_Feed_Back_Times";// 设置-点击意见与反馈点击次数
    public static final String SETTING_FEED_BACK_TRAFFIC_DIALOG_TIMES = "Setting_Feed_Back_Traffic_Dialog_Times";// 设置-已选中问题反馈界面点提交时非WiFi弹框确认后提交次数
    /**
     * In this pair each constant's description sits on the line below its declaration instead of
     * at the end of the line.
     */
    public static final String SETTING_CLICK_MAIN_MENU_LIST_SCROLL_STYLE_CHANGE_TIMES = "Setting_Click_Main_Menu_List_Scroll_Style_Change_Times";
    // 设置-点击主菜单滚动方式改变次数
    public static final String SETTING_CLICK_GLIDE_DOWN_SHOW_NOTIFICATION_TIMES = "Setting_Click_Glide_Down_Show_Notification_Times";
    // 设置- 点击下拉通知栏次数
    public static final String SETTING_CLICK_ABOUT_TIMES = "Setting_Click_About_Times";// 设置- 点击关于次数
    /**
     * YoursPage here is camel-cased, as in the Backpress_ and Home_ values below, while the
     * Yourspage_ group uses a lowercase p; these are different strings.
     */
    public static final String SETTING_CLICK_SHOW_YOURSPAGE_TIMES = "Setting_Click_Show_YoursPage_Times";

    public static final String BACKPRESS_FROM_YOURSPAGE_TIMES = "Backpress_From_YoursPage_Times";// 返回（/全局点击）回到桌面
    public static final String HOME_FROM_YOURSPAGE_TIMES = "Home_From_YoursPage_Times";//通过home键回到桌面

    /**
     * This group's prefix is Yourspage_ with a lowercase p, so it never equals a YoursPage value
     * even when the rest matches.
     */
    public static final String YOURSPAGE_PULL_DOWN_REFRESH_TIMES = "Yourspage_Pull_Down_Refresh_Times";// 通过下拉刷新主动刷新
    public static final String YOURSPAGE_PULL_UP_REFRESH_TIMES = "Yourspage_Pull_Up_Refresh_Times";// 通过上拉刷新主动刷新
    public static final String YOURSPAGE_PULL_DOWN_TIMES = "Yourspage_Pull_Down_Times";// 下拉
    public static final String YOURSPAGE_PULL_UP_TIMES = "Yourspage_Pull_Up_Times";// 上拉
    public static final String YOURSPAGE_CLICK_TIMES = "Yourspage_Click_Times";// 新闻点击事件
    public static final String YOURSPAGE_TURN_ON_OR_OFF = "Yourspage_Turn_On_Or_Off";// 新闻开关状态

    /**
     * String.startsWith("EditMode_") matches these and the edit-mode group further down, but not
     * the EditModeTab_ values, whose prefix has no underscore right after EditMode.
     */
    public static final String EDITMODE_ENTER_TIMES = "EditMode_Enter_Times";// 进入编辑模式次数
    public static final String EDITMODE_DELETE_DESKTOP_ICON_TIMES = "EditMode_Delete_Desktop_Icon_Times";// 长按删除删除桌面图标

    public static final String DESKTOP_TIME_SET_DEFAULT_DIALOG_TIMES = "Desktop_Time_Set_Default_Dialog_Times";// 首次点智能分屏时机（升级）专用
    /**
     * Shares the Desktop_ prefix with the desktop counters above, so a Desktop_ prefix match
     * includes it and the set-default timing key beside it.
     */
    public static final String DESKTOP_SMART_ARRANGE_TOAST_TIMES = "Desktop_Smart_Arrange_Toast_Times";

    public static final String DESKTOP_CLICK_DESKTOP_ITAOBAO_APP_TIMES = "Desktop_Click_Desktop_iTaobao_App_Times";// 桌面点击iTaobao次数
    public static final String DESKTOP_DELETE_DESKTOP_ITAOBAO_APP_TIMES = "Desktop_Delete_Desktop_iTaobao_App_Times";// 删除桌面iTaobao次数

    public static final String ENTER_HIDE_APPS_TIMES = "Enter_Hide_Apps_Times";// 点击隐藏应用时入口次数

    /**
     * Open and close keys are declared together; their values follow the Folder_..._Times pattern
     * of the folder counters below.
     */
    public static final String FOLDER_OPEN_TIMES = "Folder_Open_Times";
    public static final String FOLDER_CLOSE_TIMES = "Folder_Close_Times";
    public static final String FOLDER_CHANGE_NAME_TIMES = "Folder_Change_Name_Times";// 修改文件夹名称次数
    public static final String FOLDER_CLICK_APP_TIMES = "Folder_Click_App_Times";// 打开文件夹里应用次数
    public static final String FOLDER_DISSOLVE_TIMES = "Folder_Dissolve_Times";// 文件夹移除所有项目次数
    public static final String FOLDER_SLIDE_TIMES = "Folder_Slide_Times";// 文件夹滑动次数
    public static final String FOLDER_STAY_TIMES = "Folder_Stay_Times";// 用户在文件夹内停留时间

    // 精选专辑item每点击一次，统计一新次
    public static final String FOLDER_SP_CLICK_APP_TIMES = "Folder_SP_Click_App_Times";
    /**
     * The Folder_SP_ values form a subgroup inside Folder_; startsWith("Folder_") matches them
     * too, so a filter for plain folder keys has to exclude Folder_SP_.
     */
    public static final String FOLDER_SP_NETWORK_TIMES = "Folder_SP_Network_Times";// 文件夹内，统计联网成功次数
    /**
     * Name and value both read Refersh; a lookup must use that spelling to match.
     */
    public static final String FOLDER_SP_REFERSH_TIMES = "Folder_SP_Refersh_Times";// 文件夹内，刷新成功次数
    public static final String FOLDER_SP_DOWNLOAD_TIMES = "Folder_SP_Download_Times";// 文件夹内，统计点击下载次数
    public static final String FOLDER_SP_CANCEL_TIMES = "Folder_SP_Cancel_Times";// 文件夹内，统计开始下载后取消次数
    /**
     * The value writes DlSuccess, mixing case inside one word, and must be matched as written.
     */
    public static final String FOLDER_SP_DLSUCCESS_TIMES = "Folder_SP_DlSuccess_Times";// 文件夹内，统计下载成功次数
    public static final String FOLDER_SP_INSTALL_TIMES = "Folder_SP_Install_Times";// 文件夹内，：统计点击安装次数
    /**
     * These two values, and Folder_SP_clicked_by_net below, end in lowercase words without _Times,
     * unlike the rest of the Folder_SP_ group.
     */
    public static final String FOLDER_SP_DOWNLOAD_FAIL = "Folder_SP_Download_fail";//下载失败页面点击次数
    public static final String FOLDER_SP_DETAIL_LOAD = "Folder_SP_detail_load";//下载失败后刷新的次数

    public static final String FOLDER_SP_CLICKED_BY_NET = "Folder_SP_clicked_by_net";// 所有从网络请求拿到的应用项目的点击总次数

    /**
     * FAIL_TYPE and APP_NAME hold lowercase snake_case values with no area prefix, so filters on
     * the area prefixes above never match them.
     */
    public static final String FAIL_TYPE = "fail_type";
    public static final String APP_NAME = "app_name";
    // VAS
    public static final String MEUN_OPEN_TIMES = "Meun_Open_Times";
    /**
     * Name and value both spell Meun, as does the open key before it; any match must use that
     * spelling.
     */
    public static final String MEUN_CLICK_TIMES = "Meun_Click_Times";

    /**
     * portrait and landscape are plain lowercase words, the same style as yes, no, confirm and
     * cancel further down.
     */
    public static final String PORTRAIT = "portrait";//竖屏
    public static final String LANDSCAPE = "landscape";//横屏
    public static final String DEFAULT_LAUNCHER_FOR_AMIGO_ROM = "Default_Launcher_For_Amigo_Rom";// 首次设置为默认桌面
    public static final String ACCELERATION_CLICK_TIMES = "Acceleration_Click_Times";// 加速球点击总次数

    /**
     * This is the only value in the table that starts with Weather_; the other weather keys sit
     * under BaseData_.
     */
    public static final String WEATHER_LOCATION_RESULTS = "Weather_Location_Results";// 定位统计
    // yourspage 事件每点击一次 统计一次
    public static final String CLICK_NEWS_DETAILS_COUNT = "click_news_details_count";
    /**
     * The news keys use lowercase snake_case ending in _count rather than Title_Case ending in
     * _Times, so the two styles never collide.
     */
    public static final String CLICK_NEWS_CHANGE_BUTTON_COUNT = "click_news_change_button_count";
    public static final String CLICK_NEWS_MORE_BUTTON_COUNT = "click_news_more_button_count";
    public static final String DELETE_NEWS_PLUGIN_COUNT = "delete_news_plugin_count";
    /**
     * These two values begin new_list while the three before them contain news; match them as
     * written.
     */
    public static final String NEW_LIST_PULL_DOWN_COUNT = "new_list_pull_down_count";
    public static final String NEW_LIST_PULL_UP_COUNT = "new_list_pull_up_count";

    /**
     * Each is a bare lowercase word with no area prefix, so no prefix filter built on the event
     * names above ever matches them.
     */
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String CONFIRM = "confirm";
    public static final String CANCEL = "cancel";
    //编辑模式Tab
    public static final String EDITMODE_UNINSTALL_APP_TIMES = "EditMode_Uninstall_App_Times";//卸载应用
    public static final String EDITMODE_OPEN_FOLDER_TIMES = "EditMode_Open_Folder_Times";//打开文件夹
    public static final String EDITMODE_MOVE_APP_TIMES = "EditMode_Move_App_Times";//移动应用
    public static final String EDITMODE_CREATE_FOLDER_TIMES = "EditMode_Create_Folder_Times";//创建文件夹
    public static final String EDITMODE_QUIT_TIMES = "EditMode_Quit_Times";//退出编辑模式
    /**
     * From here the prefix is EditModeTab_; each _Action_ variant sits right after the plain click
     * key it pairs with.
     */
    public static final String EDITMODETAB_CLICK_CLEANUP_VACANCY_TIMES = "EditModeTab_Click_Cleanup_Vacancy_Times";//直接点击整理空位
    public static final String EDITMODETAB_CLICK_CLEANUP_VACANCY_ACTION_TIMES = "EditModeTab_Click_Cleanup_Vacancy_Action_Times";//整理空位执行
    /**
     * Name and value both spell Arrnage, in this key and the next; matches must use that spelling.
     */
    public static final String EDITMODETAB_CLICK_ARRNAGE_BATCH_TIMES = "EditModeTab_Click_Arrnage_Batch_Times";//按批次排序
    public static final String EDITMODETAB_CLICK_ARRNAGE_BATCH_ACTION_TIMES = "EditModeTab_Click_Arrnage_Batch_Action_Times";//按批次排序执行
    /**
     * These two values drop the _Times suffix that the other EditModeTab_ keys carry.
     */
    public static final String EDITMODETAB_ADD_WIDGETS= "EditModeTab_Add_Widgets";//桌面工具
    public static final String EDITMODETAB_CLICK_EFFECTS= "EditModeTab_Click_Effects";//切换效果
    //主菜单统计
    public static final String MAINMENU_BUTTON_CLICK_ENTER_TIMES = "MainMenu_Button_Click_Enter_Times";//点击按键进入
    /**
     * The MainMenu_ values pair plain actions with _Action_ follow-ups (long-click enter, sort,
     * long-click app), each declared right after its base key.
     */
    public static final String MAINMENU_BUTTON_LONG_CLICK_ENTER_TIMES = "MainMenu_Button_Long_Click_Enter_Times";//长按按键进入
    public static final String MAINMENU_BUTTON_LONG_CLICK_ENTER_ACTION_TIMES = "MainMenu_Button_Long_Click_Enter_Action_Times";//调到任务列表
    /**
     * The value writes A_Z with an underscore between the letters, so it splits into two tokens if
     * values are parsed on underscores.
     */
    public static final String MAINMENU_CLICK_A_Z_SORTS_TIMES = "MainMenu_Click_A_Z_Sorts_Times";//点击AZ排序
    public static final String MAINMENU_CLICK_SORT_TIMES = "MainMenu_Click_Sort_Times";//点击更多排序
    public static final String MAINMENU_CLICK_SORT_ACTION_TIMES = "MainMenu_Click_Sort_Action_Times";//点击更多排序进入
    public static final String MAINMENU_CLICK_SEARCH_TIMES = "MainMenu_Click_Search_Times";//点击搜索次数
    public static final String MAINMENU_CLICK_APP_TIMES = "MainMenu_Click_App_Times";//点击应用图标
    public static final String MAINMENU_LONG_CLICK_APP_TIMES = "MainMenu_Long_Click_App_Times";//长压点击应用图标
    public static final String MAINMENU_LONG_CLICK_APP_ACTION_TIMES = "MainMenu_Long_Click_App_Action_Times";//长压点击应用图标创建快捷方式
}
