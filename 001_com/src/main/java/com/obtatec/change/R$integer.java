/*
 * Holds the int identifiers of the app's integer resources, one static final field per resource.
 * Each value is an ID to pass to Resources.getInteger, not the configured count, duration or size
 * itself. Every number falls in the 0x7F10 block, package 0x7F and type 0x10, from 2131755008
 * (0x7F100000) up to 2131755098 (0x7F10005A). Only the low entry bits differ.
 */
package com.obtatec.change;

/**
 * Final with only static members. As with any static final int set from a literal, referencing
 * classes embed the number at compile time, so an edited value here is seen only after they are
 * recompiled.
 */
public final class R$integer {
    /**
     * Worked decoding: 2131755020 = 0x7F10000C, which is package 0x7F, type 0x10 and entry 0x000C
     * (12). The lowest entry, search_tag_column, is 2131755008 = 0x7F100000, entry 0.
     */
    public static final int amigo_completion_Threshold = 2131755020;
    public static final int amigo_config_maxResolverActivityColumns = 2131755009;
    public static final int amigo_halfLargeAnimTime = 2131755013;
    public static final int amigo_largeAnimTime = 2131755014;
    public static final int amigo_longAnimTime = 2131755012;
    public static final int amigo_mediumAnimTime = 2131755011;
    public static final int amigo_preference_fragment_scrollbarStyle = 2131755019;
    public static final int amigo_preference_screen_header_scrollbarStyle = 2131755018;
    public static final int amigo_preferences_left_pane_weight = 2131755016;
    public static final int amigo_preferences_right_pane_weight = 2131755017;
    public static final int amigo_shortAnimTime = 2131755010;
    public static final int amigo_startOffset = 2131755015;
    public static final int animation_click_left_deviation = 2131755094;
    public static final int animation_click_left_deviation_in_folder = 2131755096;
    public static final int animation_click_top_deviation = 2131755093;
    public static final int animation_click_top_deviation_in_folder = 2131755095;
    public static final int app_customize_index_hint_text_size = 2131755089;
    public static final int app_customize_index_text_size = 2131755090;
    public static final int apps_customize_cling_focused_x = 2131755079;
    public static final int apps_customize_cling_focused_y = 2131755080;
    /**
     * apps_customize_maxCellCountX (0x7F100041) and apps_customize_maxCellCountY (0x7F100042) are
     * distinct IDs from cell_count_x and cell_count_y, and each is looked up separately.
     */
    public static final int apps_customize_maxCellCountX = 2131755073;
    public static final int apps_customize_maxCellCountY = 2131755074;
    public static final int apps_customize_widget_cell_count_x = 2131755081;
    public static final int apps_customize_widget_cell_count_y = 2131755082;
    public static final int arrange_batch_maxCellCountX = 2131755097;
    public static final int arrange_batch_maxCellCountY = 2131755098;
    /**
     * cell_count_x (0x7F100030) and cell_count_y (0x7F100031) identify two separate integer
     * resources. The counts themselves are read at run time, so a grid size changes in the
     * resource data, not by editing these numbers.
     */
    public static final int cell_count_x = 2131755056;
    public static final int cell_count_y = 2131755057;
    public static final int config_allAppsBatchLoadDelay = 2131755039;
    public static final int config_allAppsBatchSize = 2131755040;
    public static final int config_appsCustomizeDragSlopeThreshold = 2131755038;
    public static final int config_appsCustomizeFadeInTime = 2131755028;
    public static final int config_appsCustomizeFadeOutTime = 2131755029;
    public static final int config_appsCustomizeHotseatDelayFadeInTime = 2131755036;
    public static final int config_appsCustomizeHotseatFadeInTime = 2131755035;
    public static final int config_appsCustomizeSpringLoadedBgAlpha = 2131755022;
    public static final int config_appsCustomizeWorkspaceAnimationStagger = 2131755031;
    public static final int config_appsCustomizeWorkspaceShrinkTime = 2131755030;
    public static final int config_appsCustomizeZoomInTime = 2131755025;
    public static final int config_appsCustomizeZoomOutTime = 2131755026;
    public static final int config_appsCustomizeZoomScaleFactor = 2131755027;
    public static final int config_cameraDistance = 2131755052;
    public static final int config_dragFadeOutAlpha = 2131755050;
    public static final int config_dragFadeOutDuration = 2131755051;
    public static final int config_dragOutlineFadeTime = 2131755044;
    public static final int config_dragOutlineMaxAlpha = 2131755045;
    public static final int config_dropAnimMaxDist = 2131755049;
    public static final int config_dropAnimMaxDuration = 2131755047;
    public static final int config_dropAnimMinDuration = 2131755046;
    public static final int config_dropTargetBgTransitionDuration = 2131755043;
    /**
     * The config_ fields are not grouped by number. config_flingToDeleteMinVelocity is 2131755021
     * (entry 0x0D), while config_allAppsBatchLoadDelay is 2131755039 (entry 0x1F).
     */
    public static final int config_flingToDeleteMinVelocity = 2131755021;
    public static final int config_folderAnimDuration = 2131755048;
    public static final int config_indicator_move_down_time = 2131755034;
    public static final int config_indicator_move_up_time = 2131755033;
    public static final int config_slideAnimTime = 2131755072;
    public static final int config_tabTransitionDuration = 2131755037;
    public static final int config_workspaceAppsCustomizeAnimationStagger = 2131755032;
    public static final int config_workspaceSpringLoadShrinkPercentage = 2131755024;
    public static final int config_workspaceUnshrinkTime = 2131755023;
    public static final int edit_mode_allapps_changeEffectCountX = 2131755087;
    public static final int edit_mode_allapps_changeEffectCountY = 2131755088;
    public static final int edit_mode_allapps_maxCellCountX = 2131755083;
    public static final int edit_mode_allapps_maxCellCountY = 2131755084;
    public static final int edit_mode_allapps_widgetCountX = 2131755085;
    public static final int edit_mode_allapps_widgetCountY = 2131755086;
    public static final int edit_mode_apps_cell_y = 2131755058;
    public static final int edit_mode_enter_fadeout_time = 2131755060;
    public static final int edit_mode_enter_zoomin_time = 2131755059;
    public static final int folder_drag_over_area = 2131755066;
    public static final int folder_drawable_scale = 2131755075;
    public static final int folder_edit_count_y_max = 2131755092;
    public static final int folder_edit_count_y_min = 2131755091;
    public static final int folder_icon_layout_width = 2131755061;
    public static final int folder_max_count_x = 2131755053;
    public static final int folder_max_count_y = 2131755054;
    public static final int folder_max_num_items = 2131755055;
    public static final int hotseat_all_apps_index = 2131755063;
    public static final int hotseat_cell_count = 2131755062;
    public static final int hotseat_item_scale_percentage = 2131755064;
    public static final int label_font_size = 2131755069;
    public static final int progress_bar_inside_interval = 2131755078;
    public static final int progress_bar_paint_width = 2131755076;
    public static final int progress_pan_inside_interval = 2131755077;
    public static final int search_tag_column = 2131755008;
    public static final int view_zoom_in_time = 2131755071;
    public static final int view_zoom_out_time = 2131755070;
    /**
     * workspace_cell_height_port (entry 0x21) and workspace_cell_width_port (entry 0x22) have
     * adjacent numbers, even though another field sits between them in this list.
     */
    public static final int workspace_cell_height_port = 2131755041;
    public static final int workspace_cell_layout_nums = 2131755065;
    public static final int workspace_cell_width_port = 2131755042;
    public static final int workspace_preview_screen_count_x = 2131755067;
    public static final int workspace_preview_screen_count_y = 2131755068;

    /**
     * Empty public constructor. Instances hold nothing, because every value is a static field.
     */
    public R$integer()
    {
    }
}
