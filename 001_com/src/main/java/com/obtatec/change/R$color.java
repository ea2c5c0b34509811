/*
 * Holds the int identifiers of the app's color resources, one public static final field per color,
 * named after the resource it points to. Each number follows the Android resource-ID layout
 * 0xPPTTEEEE. Every value here shares package byte 0x7F and type byte 0x04, so only the low entry
 * bits tell the colors apart. A field gives no color by itself. It must be passed to the resource
 * APIs, such as Resources.getColor, to get the ARGB value. Fields are listed by name, not by
 * number.
 */
package com.obtatec.change;

/**
 * Final, with only static members, so callers read R$color.name without an instance. Each field is
 * a static final int set from a literal, so Java inlines the number into every class compiled
 * against it. A changed value here only reaches classes that are recompiled with it.
 */
public final class R$color {
    /**
     * Worked decoding: 2130968688 is 0x7F040070, which splits into package 0x7F, type 0x04 and
     * entry 0x0070, which is entry 112 of the color type. The next three air_circle fields differ
     * only in that low entry part: 0x6E, 0x6D and 0x6F.
     */
    public static final int air_circle_green = 2130968688;
    public static final int air_circle_orange = 2130968686;
    public static final int air_circle_red = 2130968685;
    public static final int air_circle_yellow = 2130968687;
    public static final int amigo_accent_color_g1 = 2130968590;
    public static final int amigo_action_menu_text = 2130968701;
    public static final int amigo_actionbar_background_color_light_normal = 2130968647;
    public static final int amigo_actionbar_tab_text_color_light = 2130968702;
    public static final int amigo_actionbar_tabtext_color_dark = 2130968646;
    public static final int amigo_actionbar_tabtext_color_light = 2130968645;
    public static final int amigo_actionbar_title_color_dark = 2130968640;
    public static final int amigo_actionbar_title_color_light = 2130968639;
    public static final int amigo_adaptive_color = 2130968653;
    public static final int amigo_alert_dialog_button_text_color = 2130968644;
    public static final int amigo_alert_dialog_text_light = 2130968580;
    public static final int amigo_alert_dialog_title = 2130968634;
    public static final int amigo_alert_dialog_title_divider = 2130968635;
    public static final int amigo_alert_dialog_title_divider_light = 2130968637;
    public static final int amigo_alert_dialog_title_light = 2130968636;
    /**
     * Numbers do not follow the alphabetical field order. This run interleaves with the dim_
     * fields below: amigo_bright_foreground_primary_dark is 2130968616 (entry 0x28), while
     * amigo_dim_foreground_primary_dark is 2130968617 (entry 0x29). Reordering these lines changes
     * nothing, but one ID can never be inferred from a neighbour's.
     */
    public static final int amigo_bright_foreground_primary_dark = 2130968616;
    public static final int amigo_bright_foreground_primary_light = 2130968618;
    public static final int amigo_bright_foreground_secondary_dark = 2130968620;
    public static final int amigo_bright_foreground_secondary_light = 2130968622;
    public static final int amigo_bright_foreground_tertiary_dark = 2130968624;
    public static final int amigo_bright_foreground_tertiary_light = 2130968626;
    public static final int amigo_bright_foreground_yellow = 2130968628;
    public static final int amigo_button_disabled_bg_color = 2130968650;
    public static final int amigo_button_text_color = 2130968578;
    public static final int amigo_content_color_primary_on_appbar_t1 = 2130968586;
    public static final int amigo_content_color_primary_on_backgroud_c1 = 2130968583;
    public static final int amigo_content_color_secondary_on_appbar_t2 = 2130968587;
    public static final int amigo_content_color_secondary_on_backgroud_c2 = 2130968584;
    public static final int amigo_content_color_thirdly_on_appbar_t3 = 2130968588;
    public static final int amigo_content_color_thirdly_on_backgroud_c3 = 2130968585;
    public static final int amigo_content_olor_forthly_on_appbar_t4 = 2130968589;
    public static final int amigo_datepicker_bg_light = 2130968579;
    public static final int amigo_dim_foreground_primary_dark = 2130968617;
    public static final int amigo_dim_foreground_primary_light = 2130968619;
    public static final int amigo_dim_foreground_secondary_dark = 2130968621;
    public static final int amigo_dim_foreground_secondary_light = 2130968623;
    public static final int amigo_dim_foreground_tertiary_dark = 2130968625;
    public static final int amigo_dim_foreground_tertiary_light = 2130968627;
    public static final int amigo_dim_foreground_yellow = 2130968629;
    public static final int amigo_edit_text = 2130968703;
    public static final int amigo_edit_text_background_color = 2130968581;
    public static final int amigo_edit_text_background_color_dark = 2130968582;
    /**
     * Lowest value in this class: 2130968576 = 0x7F040000, entry 0 of the type. Every other color
     * constant here lies above it in the same 0x7F04 block. The highest,
     * edit_mode_pane_tab_indicator_title, is 2130968718, entry 0x8E.
     */
    public static final int amigo_editor_toolbar_text_color = 2130968576;
    public static final int amigo_expandablelist_group_divider = 2130968592;
    public static final int amigo_highlighted_text_dark = 2130968633;
    public static final int amigo_highlighted_text_light = 2130968632;
    public static final int amigo_hint_foreground_dark = 2130968631;
    public static final int amigo_hint_foreground_light = 2130968630;
    public static final int amigo_loading_button_text_color = 2130968577;
    public static final int amigo_multiple_bg_color = 2130968649;
    public static final int amigo_numberpicker_enable = 2130968643;
    public static final int amigo_primary_text_dark = 2130968704;
    public static final int amigo_primary_text_default_material_light = 2130968648;
    public static final int amigo_primary_text_disable_only_dark = 2130968705;
    public static final int amigo_primary_text_disable_only_light = 2130968706;
    public static final int amigo_primary_text_light = 2130968707;
    public static final int amigo_primary_text_material_light = 2130968708;
    public static final int amigo_primary_text_nodisable_dark = 2130968709;
    public static final int amigo_primary_text_nodisable_light = 2130968710;
    public static final int amigo_searchview_text_color = 2130968638;
    public static final int amigo_secondary_text_dark = 2130968711;
    public static final int amigo_secondary_text_light = 2130968712;
    public static final int amigo_secondary_text_nodisable_dark = 2130968713;
    public static final int amigo_secondary_text_nodisable_light = 2130968714;
    public static final int amigo_switch_text_color = 2130968641;
    public static final int amigo_switch_thumb = 2130968591;
    public static final int amigo_switch_thumb_disabled = 2130968652;
    public static final int amigo_switch_thumb_normal = 2130968651;
    public static final int amigo_tertiary_text_dark = 2130968715;
    public static final int amigo_tertiary_text_light = 2130968716;
    public static final int amigo_transparent = 2130968642;
    public static final int app_about_title_color = 2130968602;
    public static final int appwidget_error_color = 2130968657;
    public static final int back_color = 2130968609;
    public static final int bar_back = 2130968596;
    public static final int bar_color = 2130968606;
    /**
     * black, white and gray are resource IDs like the rest, not ARGB values. R$color.black is
     * 2130968611 (0x7F040023) and must be resolved through a resource lookup such as
     * Resources.getColor. Passing it straight to a method that takes a color int, such as
     * setTextColor, would draw the ID bits 0x7F040023 as a roughly half-transparent color instead
     * of the resource's color.
     */
    public static final int black = 2130968611;
    public static final int bubble_dark_background = 2130968656;
    public static final int button_text = 2130968717;
    public static final int camera_disable_background = 2130968676;
    public static final int clock_weather_shadow_color = 2130968684;
    public static final int color_grab_pane_background = 2130968675;
    public static final int default_dialog_line = 2130968697;
    public static final int default_window_bg = 2130968698;
    public static final int delete_target_hover_tint = 2130968654;
    public static final int disable_color = 2130968614;
    public static final int drop_down_list_footer_font_color = 2130968693;
    public static final int drop_down_list_header_font_color = 2130968691;
    public static final int drop_down_list_header_second_font_color = 2130968692;
    public static final int edit_mode_backgroud_color = 2130968680;
    public static final int edit_mode_customize_change_effect_cell_text = 2130968669;
    public static final int edit_mode_pane_background = 2130968664;
    public static final int edit_mode_pane_indicator_title_normal = 2130968665;
    public static final int edit_mode_pane_indicator_title_selected = 2130968666;
    public static final int edit_mode_pane_tab_indicator_title = 2130968718;
    public static final int edit_mode_pane_title_full_space = 2130968668;
    public static final int edit_mode_pane_title_normal = 2130968667;
    public static final int folderpage_select_text_color = 2130968690;
    public static final int folderpage_text_color = 2130968689;
    public static final int gn_launcher_text_color = 2130968662;
    public static final int gray = 2130968612;
    public static final int info_target_hover_tint = 2130968655;
    public static final int launcher_setting_title_text_color = 2130968663;
    public static final int left_color = 2130968681;
    public static final int light_blue = 2130968613;
    public static final int local_bar = 2130968594;
    public static final int local_tab_color = 2130968605;
    public static final int main_menu_index_normal_color = 2130968671;
    public static final int main_menu_index_selected_color = 2130968670;
    public static final int middle_color = 2130968683;
    public static final int news_list_item_normal = 2130968696;
    public static final int news_list_item_pressed = 2130968695;
    public static final int news_loaded_background_color = 2130968694;
    public static final int no_network_color = 2130968608;
    public static final int online_bar = 2130968595;
    public static final int orange_color = 2130968615;
    public static final int popup_menu_item_bg_color = 2130968672;
    public static final int popup_menu_item_divider_color = 2130968673;
    public static final int right_color = 2130968682;
    public static final int sort_default_text_color = 2130968679;
    public static final int sort_disable_text_color = 2130968678;
    public static final int sort_slecte_text_color = 2130968677;
    /**
     * theme_color (2130968597, entry 0x15) and theme_color_press (2130968598, entry 0x16) are
     * neighbouring entries, but each is looked up on its own. Nothing in this class ties one to
     * the other.
     */
    public static final int theme_color = 2130968597;
    public static final int theme_color_press = 2130968598;
    public static final int theme_tab_color = 2130968603;
    public static final int title_bar_text_color = 2130968661;
    public static final int umeng_fb_color_btn_normal = 2130968700;
    public static final int umeng_fb_color_btn_pressed = 2130968699;
    public static final int wallpaper_color = 2130968599;
    public static final int wallpaper_color_press = 2130968600;
    public static final int wallpaper_tab_color = 2130968604;
    public static final int weak_black = 2130968593;
    public static final int weak_color = 2130968607;
    public static final int weak_gray = 2130968601;
    public static final int weather_shadow_color = 2130968674;
    public static final int white = 2130968610;
    public static final int workspace_all_apps_and_delete_zone_text_color = 2130968658;
    public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2130968659;
    /**
     * Last field by name, yet its value 2130968660 (entry 0x54) sits mid-range. Position in this
     * list says nothing about the number.
     */
    public static final int workspace_icon_text_color = 2130968660;

    /**
     * Public no-argument constructor with an empty body. An instance carries nothing, since all
     * data is in the static fields.
     */
    public R$color()
    {
    }
}
