/*
 * Maps each layout resource name to the int identifier that Android's Resources and LayoutInflater
 * use to find the layout, so callers name a layout by constant instead of by a bare number. The
 * class holds only static final fields, with no methods or state and no call order to keep. Across
 * its 195 constants the values run from 2130903040 to 2130903234, and each integer in that span is
 * used exactly once. Every value has to match the identifier that the packaged resource table
 * gives the same name, or a lookup finds the wrong layout or fails.
 */
package com.renrilin.launcher;

/**
 * Holds only constants, and the int fields are compile-time constants, so javac copies each value
 * into every class that reads it. Editing a number here therefore has no effect on those callers
 * until they are recompiled too.
 */
public final class R$layout {
    /**
     * The first three names, about, allapps and allapps_select_panel, take 2130903042 to
     * 2130903044. They sit inside the low block that the amigo_ names otherwise fill, not after
     * those names in name order.
     */
    public static final int about = 2130903042;
    public static final int allapps = 2130903043;
    public static final int allapps_select_panel = 2130903044;
    /**
     * In the low block, values do not follow name order: amigo_action_bar_home gets 2130903077
     * while the next two names get 2130903067 and 2130903069. Here a name's sorted position says
     * nothing about its number.
     */
    public static final int amigo_action_bar_home = 2130903077;
    public static final int amigo_action_bar_title_item = 2130903067;
    public static final int amigo_action_bar_up_container = 2130903069;
    /**
     * 2130903040 is the smallest value in the class, and 2130903041 belongs to
     * amigo_alert_dialog_title a few lines down. With the entries above, the low block covers
     * 2130903040 through 2130903109, which is seventy values for the seventy constants before
     * app_about_layout.
     */
    public static final int amigo_action_bar_view = 2130903040;
    public static final int amigo_action_mode_close_item = 2130903076;
    public static final int amigo_actionbar_container = 2130903045;
    public static final int amigo_actionbar_menu_item = 2130903074;
    public static final int amigo_alert_dialog_light = 2130903057;
    public static final int amigo_alert_dialog_light_fullscreen = 2130903046;
    public static final int amigo_alert_dialog_progress = 2130903047;
    public static final int amigo_alert_dialog_title = 2130903041;
    public static final int amigo_breadcrumbs_in_fragment = 2130903055;
    public static final int amigo_date_picker = 2130903056;
    public static final int amigo_date_picker_dialog = 2130903071;
    public static final int amigo_datepicker_dialog_light = 2130903072;
    public static final int amigo_dialog_button_panel = 2130903082;
    public static final int amigo_divider = 2130903083;
    public static final int amigo_edit_mode_btn = 2130903065;
    public static final int amigo_expandable_list_content = 2130903084;
    public static final int amigo_expandable_list_group_wrapper = 2130903070;
    public static final int amigo_expanded_menu_layout = 2130903085;
    public static final int amigo_list_content_simple = 2130903086;
    public static final int amigo_list_menu_item_checkbox = 2130903087;
    public static final int amigo_list_menu_item_icon = 2130903088;
    public static final int amigo_list_menu_item_layout = 2130903089;
    public static final int amigo_list_menu_item_radio = 2130903090;
    public static final int amigo_magicbar_listview_item = 2130903079;
    public static final int amigo_magicbar_menu_item = 2130903064;
    public static final int amigo_multichoice_checkbox = 2130903091;
    public static final int amigo_multichoice_select_action_mode_layout = 2130903092;
    public static final int amigo_number_picker = 2130903093;
    public static final int amigo_preference = 2130903050;
    /**
     * These are plain int fields, not a typed handle, so the compiler accepts a layout ID wherever
     * any resource int is expected. Passing one to a lookup for another resource type fails only
     * at run time, through the Resources lookup, not at compile time.
     */
    public static final int amigo_preference_category = 2130903094;
    public static final int amigo_preference_checkbox_and_click = 2130903095;
    public static final int amigo_preference_checkbox_and_click_right_btn = 2130903096;
    public static final int amigo_preference_child = 2130903097;
    public static final int amigo_preference_detail = 2130903098;
    public static final int amigo_preference_dialog_edittext = 2130903063;
    public static final int amigo_preference_header_item = 2130903052;
    public static final int amigo_preference_information = 2130903099;
    public static final int amigo_preference_list_content = 2130903053;
    public static final int amigo_preference_list_content_single = 2130903054;
    public static final int amigo_preference_list_fragment = 2130903051;
    public static final int amigo_preference_widget_checkbox = 2130903100;
    public static final int amigo_preference_widget_seekbar = 2130903101;
    /**
     * Android finds a layout only by this integer, so two constants holding the same value would
     * both reach one layout. Uniqueness across the class is what keeps each name tied to its own
     * file.
     */
    public static final int amigo_preference_widget_switch = 2130903062;
    public static final int amigo_progress_dialog = 2130903048;
    public static final int amigo_resolve_list_item_dark = 2130903102;
    public static final int amigo_resolve_list_item_light = 2130903103;
    public static final int amigo_resolver_grid = 2130903104;
    public static final int amigo_screen_action_bar = 2130903066;
    public static final int amigo_screen_action_bar_overlay = 2130903078;
    public static final int amigo_screen_dialog = 2130903075;
    public static final int amigo_search_dropdown_item_icons_2line = 2130903081;
    public static final int amigo_search_view = 2130903080;
    public static final int amigo_seekbar_dialog = 2130903105;
    public static final int amigo_select_dialog = 2130903058;
    public static final int amigo_select_dialog_item = 2130903061;
    public static final int amigo_select_dialog_multichoice = 2130903059;
    public static final int amigo_select_dialog_singlechoice = 2130903060;
    public static final int amigo_simple_dropdown_hint = 2130903068;
    public static final int amigo_simple_spinner_dropdown_item = 2130903106;
    public static final int amigo_simple_spinner_item = 2130903107;
    public static final int amigo_strong_hint_dialog = 2130903073;
    public static final int amigo_text_toolbar = 2130903049;
    public static final int amigo_time_picker = 2130903108;
    public static final int amigo_time_picker_dialog = 2130903109;
    /**
     * From here to the end, values are consecutive and in name order. app_about_layout is
     * 2130903110 and each following line adds one, so over 125 constants the last is 2130903110 +
     * 124 = 2130903234.
     */
    public static final int app_about_layout = 2130903110;
    public static final int app_nickedit_layout = 2130903111;
    public static final int application = 2130903112;
    public static final int apps_customize_index_container_layout = 2130903113;
    public static final int apps_customize_pane = 2130903114;
    public static final int apps_customize_pane_landscape = 2130903115;
    public static final int apps_customize_progressbar = 2130903116;
    public static final int appwidget_error = 2130903117;
    public static final int arrange_batch_page = 2130903118;
    public static final int center_loading = 2130903119;
    public static final int clock3d_fruits_alarmalert = 2130903120;
    public static final int clock_weather_plugin = 2130903121;
    public static final int custom_animation_translate = 2130903122;
    public static final int cut = 2130903123;
    public static final int default_dialog = 2130903124;
    public static final int drop_target_bar = 2130903125;
    public static final int edit_hide_apps_customize_pane = 2130903126;
    public static final int edit_mode_allapps_apps = 2130903127;
    public static final int edit_mode_allapps_arrange_icon_item = 2130903128;
    public static final int edit_mode_allapps_change_effect_icon_and_text = 2130903129;
    public static final int edit_mode_allapps_change_effect_item = 2130903130;
    public static final int edit_mode_allapps_shortcut_widget = 2130903131;
    public static final int edit_mode_allapps_widget_shortcut_list_item = 2130903132;
    public static final int edit_mode_pane_allapps = 2130903133;
    public static final int edit_mode_pane_arrange = 2130903134;
    public static final int edit_mode_pane_arrange_batch = 2130903135;
    public static final int edit_mode_pane_arrange_batch_item = 2130903136;
    public static final int edit_mode_pane_cleanup_vacancy = 2130903137;
    public static final int edit_mode_pane_tab_widget_indicator = 2130903138;
    public static final int folder_icon = 2130903139;
    public static final int folder_page = 2130903140;
    public static final int folder_scroller = 2130903141;
    public static final int folder_view = 2130903142;
    public static final int gallery_preview = 2130903143;
    public static final int gn_2gdialog = 2130903144;
    public static final int hide_reset_apps_customize_pane = 2130903145;
    public static final int hotseat = 2130903146;
    public static final int indicator = 2130903147;
    public static final int item_scroll_indicator = 2130903148;
    /**
     * Tracing the consecutive run: launcher sits 39 lines after app_about_layout, and 2130903110 +
     * 39 = 2130903149, the value it holds.
     */
    public static final int launcher = 2130903149;
    public static final int launcher_page = 2130903150;
    public static final int launcher_upgrade_layout = 2130903151;
    public static final int live_icon_calendar = 2130903152;
    public static final int live_icon_clock = 2130903153;
    public static final int live_icon_clock_dail = 2130903154;
    public static final int live_wallpaper_detail = 2130903155;
    public static final int live_wallpaper_list_item = 2130903156;
    public static final int live_wallpaper_main = 2130903157;
    public static final int live_wallpaper_pre = 2130903158;
    public static final int load_more = 2130903159;
    public static final int local_fragment_layout = 2130903160;
    public static final int local_fragment_layout_oversea = 2130903161;
    public static final int main_menu_sort_popup = 2130903162;
    public static final int mask_layer = 2130903163;
    public static final int menu = 2130903164;
    public static final int no_media = 2130903165;
    public static final int online_fragment_layout = 2130903166;
    public static final int online_main = 2130903167;
    public static final int online_temp = 2130903168;
    public static final int plugin_date_time = 2130903169;
    public static final int plugin_weather = 2130903170;
    public static final int pre_application = 2130903171;
    public static final int preference_workspace_layout = 2130903172;
    public static final int preview_screen_layout = 2130903173;
    public static final int progress_dialog = 2130903174;
    public static final int propertity_dialog = 2130903175;
    public static final int qsb_bar = 2130903176;
    public static final int refresh_head = 2130903177;
    public static final int rename_folder = 2130903178;
    public static final int screen_thumb_view = 2130903179;
    public static final int search = 2130903180;
    public static final int search_result_list_item = 2130903181;
    public static final int search_tag_layout = 2130903182;
    public static final int search_title_layout = 2130903183;
    public static final int setting = 2130903184;
    /**
     * A new layout cannot reuse any number from 2130903040 to 2130903234, because every one of
     * them is already taken by a constant above or below this line.
     */
    public static final int smart_arrange_preview_button_layout = 2130903185;
    public static final int sort_item = 2130903186;
    public static final int surprise_app_detail_layout = 2130903187;
    public static final int surprise_download_button = 2130903188;
    public static final int surprise_layout = 2130903189;
    public static final int surprise_list_item = 2130903190;
    public static final int surprise_list_layout = 2130903191;
    public static final int tab_three_textview = 2130903192;
    public static final int tab_two_textview = 2130903193;
    public static final int theme_ad_detail = 2130903194;
    public static final int theme_banner_detail = 2130903195;
    public static final int theme_chosen_fragment = 2130903196;
    public static final int theme_detail = 2130903197;
    public static final int theme_hot_fragment = 2130903198;
    public static final int theme_item = 2130903199;
    public static final int theme_list_item = 2130903200;
    public static final int theme_mine_fragment = 2130903201;
    public static final int theme_new_item = 2130903202;
    public static final int theme_search_entry_layout = 2130903203;
    public static final int theme_sort_detail = 2130903204;
    public static final int theme_sort_fragment = 2130903205;
    /**
     * A lookup by name through Resources.getIdentifier returns the number from the packaged
     * resource table, not from this field. These constants and that table must agree for both
     * routes to reach the same layout.
     */
    public static final int umeng_common_download_notification = 2130903206;
    public static final int umeng_fb_activity_contact = 2130903207;
    public static final int umeng_fb_activity_conversation = 2130903208;
    public static final int umeng_fb_list_header = 2130903209;
    public static final int umeng_fb_list_item = 2130903210;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903211;
    public static final int upgrade_dialog_layout = 2130903212;
    public static final int upgrade_download_notification = 2130903213;
    public static final int upgrade_layout = 2130903214;
    public static final int user_folder = 2130903215;
    public static final int user_folder_page = 2130903216;
    public static final int wallpaper_ad_detail = 2130903217;
    public static final int wallpaper_banner_detail = 2130903218;
    public static final int wallpaper_chosen_fragment = 2130903219;
    public static final int wallpaper_chosen_item = 2130903220;
    public static final int wallpaper_detail = 2130903221;
    public static final int wallpaper_hot_fragment = 2130903222;
    public static final int wallpaper_item = 2130903223;
    public static final int wallpaper_list_item = 2130903224;
    public static final int wallpaper_mine_fragment = 2130903225;
    public static final int wallpaper_online_info = 2130903226;
    public static final int wallpaper_pre = 2130903227;
    public static final int wallpaper_search_entry_layout = 2130903228;
    public static final int wallpaper_sort_detail = 2130903229;
    public static final int wallpaper_sort_fragment = 2130903230;
    /**
     * workspace_divider, workspace_image and workspace_popup_menu take 2130903231 to 2130903233,
     * the last steps of the consecutive run before its end value.
     */
    public static final int workspace_divider = 2130903231;
    public static final int workspace_image = 2130903232;
    public static final int workspace_popup_menu = 2130903233;
    /**
     * workspace_screen holds the largest value, 2130903234. Then 2130903234 − 2130903040 + 1 =
     * 195, which equals the number of constants and confirms there are no gaps and no repeats in
     * the class.
     */
    public static final int workspace_screen = 2130903234;
}
