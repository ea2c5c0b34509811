/*
 * Maps each drawable name to a fixed int resource identifier. Other code can pass these ints to
 * Android resource calls such as Resources.getDrawable or View.setBackgroundResource instead of
 * naming an image file. The class has no state and no methods, so nothing here depends on call
 * order. Every field is a static final int with a constant initializer, so javac copies its value
 * into each class that reads it. A value changed here only reaches callers after they are
 * recompiled. All the values shown share the high bytes 0x7f02 and differ only in their low two
 * bytes, so those low bytes are what tell one drawable from another.
 */
package com.obtatec.change;

/**
 * Generated class from resource drawable. */
public final class R$drawable {

    /**
     * tran_black_color and white_color sit above the alphabetical list, yet they hold the two
     * largest values: white_color is 0x7f020297 and tran_black_color is 0x7f020298. Lookups go by
     * the number alone, so where a field sits in this source has no effect on which drawable it
     * resolves to.
     */
    public static final int  tran_black_color = 0x7f020298;
    /**
     * Because this is a constant expression, code elsewhere may use it as a switch case label. Two
     * labels in one switch fail to compile only when their values are equal, and distinct names
     * here do not by themselves guarantee distinct values.
     */
    public static final int  white_color = 0x7f020297;

    /**
     * about_logo holds the lowest value, 0x7f020000, so its low two bytes are zero. The names from
     * here through all_apps_button_icon at 0x7f020005 go up by one in name order.
     */
    public static final int about_logo=0x7f020000;
    public static final int air_acceleration=0x7f020001;
    public static final int air_logo=0x7f020002;
    public static final int all_apps_btn_menu=0x7f020003;
    public static final int all_apps_btn_search=0x7f020004;
    public static final int all_apps_button_icon=0x7f020005;
    /**
     * The value 0x7f020027 does not continue from 0x7f020005. Among the amigo_ names, values from
     * 0x7f020029 upward follow name order. The values 0x7f020006 through 0x7f020028 are scattered
     * among those names instead, for example the switch, text toolbar, dialog light and searchview
     * entries. Code that steps through drawables by adding one to an ID therefore cannot assume it
     * gets the next name alphabetically.
     */
    public static final int amigo_actionbar_item_background_light=0x7f020027;
    /**
     * The ordered amigo_ run starts here at 0x7f020029. The next field,
     * amigo_activity_picker_bg_activated_dark, holds 0x7f02002a, one higher.
     */
    public static final int amigo_actionbar_item_select_light=0x7f020029;
    public static final int amigo_activity_picker_bg_activated_dark=0x7f02002a;
    public static final int amigo_activity_picker_bg_activated_light=0x7f02002b;
    public static final int amigo_activity_picker_bg_dark=0x7f02002c;
    public static final int amigo_activity_picker_bg_focused_dark=0x7f02002d;
    public static final int amigo_activity_picker_bg_light=0x7f02002e;
    public static final int amigo_background_dark=0x7f02002f;
    public static final int amigo_background_light=0x7f020030;
    /**
     * amigo_bg_decorator_adapter takes 0x7f020024 from the out-of-order low block. Its name sorts
     * between amigo_background_light (0x7f020030) and amigo_btn_check_dark (0x7f020031), but its
     * value is lower than both.
     */
    public static final int amigo_bg_decorator_adapter=0x7f020024;
    /**
     * amigo_btn_check_dark and amigo_btn_check_light carry no state word in their names. The
     * entries from 0x7f020033 to 0x7f020046 below do: off or on, optionally disabled, focused or
     * pressed, plus a dark or light suffix. An ID carries no state information of its own, so
     * picking a state image means choosing the field for that exact combination.
     */
    public static final int amigo_btn_check_dark=0x7f020031;
    public static final int amigo_btn_check_light=0x7f020032;
    /**
     * The state entries of the check group rise by one in name order. For example,
     * amigo_btn_check_off_dark is 0x7f020033 and amigo_btn_check_off_disabled_dark is 0x7f020034.
     * The on_ entries start right after the off_ entries, at amigo_btn_check_on_dark = 0x7f02003d.
     */
    public static final int amigo_btn_check_off_dark=0x7f020033;
    public static final int amigo_btn_check_off_disabled_dark=0x7f020034;
    public static final int amigo_btn_check_off_disabled_focused_dark=0x7f020035;
    public static final int amigo_btn_check_off_disabled_focused_light=0x7f020036;
    public static final int amigo_btn_check_off_disabled_light=0x7f020037;
    public static final int amigo_btn_check_off_focused_dark=0x7f020038;
    public static final int amigo_btn_check_off_focused_light=0x7f020039;
    public static final int amigo_btn_check_off_light=0x7f02003a;
    public static final int amigo_btn_check_off_pressed_dark=0x7f02003b;
    public static final int amigo_btn_check_off_pressed_light=0x7f02003c;
    public static final int amigo_btn_check_on_dark=0x7f02003d;
    public static final int amigo_btn_check_on_disabled_dark=0x7f02003e;
    public static final int amigo_btn_check_on_disabled_focused_dark=0x7f02003f;
    public static final int amigo_btn_check_on_disabled_focused_light=0x7f020040;
    public static final int amigo_btn_check_on_disabled_light=0x7f020041;
    public static final int amigo_btn_check_on_focused_dark=0x7f020042;
    public static final int amigo_btn_check_on_focused_light=0x7f020043;
    public static final int amigo_btn_check_on_light=0x7f020044;
    public static final int amigo_btn_check_on_pressed_dark=0x7f020045;
    public static final int amigo_btn_check_on_pressed_light=0x7f020046;
    /**
     * amigo_btn_default_bg_ripple through amigo_btn_default_small_pressed_dark (0x7f020047 to
     * 0x7f020053) keep the name-order run. Here dark is a suffix on the small normal, disabled and
     * pressed entries, while the plain small_normal variants have no shade suffix at all.
     */
    public static final int amigo_btn_default_bg_ripple=0x7f020047;
    public static final int amigo_btn_default_dark=0x7f020048;
    public static final int amigo_btn_default_disable_mtrl_shape=0x7f020049;
    public static final int amigo_btn_default_light=0x7f02004a;
    public static final int amigo_btn_default_mtrl_shape=0x7f02004b;
    public static final int amigo_btn_default_small_dark=0x7f02004c;
    public static final int amigo_btn_default_small_light=0x7f02004d;
    public static final int amigo_btn_default_small_normal=0x7f02004e;
    public static final int amigo_btn_default_small_normal_dark=0x7f02004f;
    public static final int amigo_btn_default_small_normal_disable=0x7f020050;
    public static final int amigo_btn_default_small_normal_disable_dark=0x7f020051;
    public static final int amigo_btn_default_small_pressed=0x7f020052;
    public static final int amigo_btn_default_small_pressed_dark=0x7f020053;
    public static final int amigo_btn_magic_bar_light=0x7f020054;
    /**
     * The radio group repeats the check group's naming pattern. amigo_btn_radio_dark and
     * amigo_btn_radio_light come first, then off_ state entries from 0x7f020057 to 0x7f020060 and
     * on_ state entries from 0x7f020061 to 0x7f02006a.
     */
    public static final int amigo_btn_radio_dark=0x7f020055;
    public static final int amigo_btn_radio_light=0x7f020056;
    public static final int amigo_btn_radio_off_dark=0x7f020057;
    public static final int amigo_btn_radio_off_disabled_dark=0x7f020058;
    public static final int amigo_btn_radio_off_disabled_focused_dark=0x7f020059;
    public static final int amigo_btn_radio_off_disabled_focused_light=0x7f02005a;
    public static final int amigo_btn_radio_off_disabled_light=0x7f02005b;
    public static final int amigo_btn_radio_off_focused_dark=0x7f02005c;
    public static final int amigo_btn_radio_off_focused_light=0x7f02005d;
    public static final int amigo_btn_radio_off_light=0x7f02005e;
    public static final int amigo_btn_radio_off_pressed_dark=0x7f02005f;
    public static final int amigo_btn_radio_off_pressed_light=0x7f020060;
    public static final int amigo_btn_radio_on_dark=0x7f020061;
    public static final int amigo_btn_radio_on_disabled_dark=0x7f020062;
    public static final int amigo_btn_radio_on_disabled_focused_dark=0x7f020063;
    public static final int amigo_btn_radio_on_disabled_focused_light=0x7f020064;
    public static final int amigo_btn_radio_on_disabled_light=0x7f020065;
    public static final int amigo_btn_radio_on_focused_dark=0x7f020066;
    public static final int amigo_btn_radio_on_focused_light=0x7f020067;
    public static final int amigo_btn_radio_on_light=0x7f020068;
    public static final int amigo_btn_radio_on_pressed_dark=0x7f020069;
    public static final int amigo_btn_radio_on_pressed_light=0x7f02006a;
    /**
     * The amigo_button_ entries pair a plain name with a _dark name for the default, disabled and
     * pressed states: 0x7f02006b and 0x7f02006c for default, up to 0x7f02006f and 0x7f020070 for
     * pressed.
     */
    public static final int amigo_button_default=0x7f02006b;
    public static final int amigo_button_default_dark=0x7f02006c;
    public static final int amigo_button_disabled=0x7f02006d;
    public static final int amigo_button_disabled_dark=0x7f02006e;
    public static final int amigo_button_pressed=0x7f02006f;
    public static final int amigo_button_pressed_dark=0x7f020070;
    /**
     * The dark bottom entry holds 0x7f020071, but its light twin on the next line holds 0x7f020016
     * from the low block. Dark and light versions here are not adjacent, so one cannot be found by
     * adding or subtracting one from the other.
     */
    public static final int amigo_cab_background_bottom_dark=0x7f020071;
    public static final int amigo_cab_background_bottom_light=0x7f020016;
    public static final int amigo_cab_background_top_dark=0x7f020072;
    public static final int amigo_cab_background_top_light=0x7f020073;
    public static final int amigo_cancel=0x7f020074;
    public static final int amigo_cancel_light=0x7f020075;
    public static final int amigo_detail_pressed=0x7f020076;
    public static final int amigo_detail_unpress=0x7f020077;
    /**
     * The dark dialog pieces take 0x7f020078 to 0x7f02007b in name order: bottom, full, middle,
     * top. The light pieces use 0x7f020012 to 0x7f020015 in a different order: full is 0x12, top
     * is 0x13, middle is 0x14 and bottom is 0x15.
     */
    public static final int amigo_dialog_bottom_dark=0x7f020078;
    public static final int amigo_dialog_bottom_light=0x7f020015;
    public static final int amigo_dialog_full_dark=0x7f020079;
    public static final int amigo_dialog_full_light=0x7f020012;
    public static final int amigo_dialog_middle_dark=0x7f02007a;
    public static final int amigo_dialog_middle_light=0x7f020014;
    public static final int amigo_dialog_top_dark=0x7f02007b;
    public static final int amigo_dialog_top_light=0x7f020013;
    public static final int amigo_edit_text=0x7f02007c;
    /**
     * The expander entries pair dark and light at adjacent values for close, group and open:
     * 0x7f02007d and 0x7f02007e, 0x7f02007f and 0x7f020080, 0x7f020081 and 0x7f020082.
     */
    public static final int amigo_expander_close_dark=0x7f02007d;
    public static final int amigo_expander_close_light=0x7f02007e;
    public static final int amigo_expander_group_dark=0x7f02007f;
    public static final int amigo_expander_group_light=0x7f020080;
    public static final int amigo_expander_open_dark=0x7f020081;
    public static final int amigo_expander_open_light=0x7f020082;
    public static final int amigo_expandlist_group_bg_light=0x7f020083;
    public static final int amigo_expandlist_group_normal_bg=0x7f020084;
    /**
     * amigo_fastscroll_thumb (0x7f020085) precedes its _default and _pressed variants at
     * 0x7f020086 and 0x7f020087. The track entries that follow carry only light versions.
     */
    public static final int amigo_fastscroll_thumb=0x7f020085;
    public static final int amigo_fastscroll_thumb_default=0x7f020086;
    public static final int amigo_fastscroll_thumb_pressed=0x7f020087;
    public static final int amigo_fastscroll_track_default_light=0x7f020088;
    public static final int amigo_fastscroll_track_light=0x7f020089;
    public static final int amigo_fastscroll_track_pressed_light=0x7f02008a;
    /**
     * The frame_list entries cover background, bg, middle, top and bottom pieces in dark and
     * light, some with _pre names. They take consecutive values from 0x7f02008b to 0x7f0200a2 in
     * name order, so a dark name is always followed by its light twin one value higher in this
     * stretch.
     */
    public static final int amigo_frame_list_background_dark=0x7f02008b;
    public static final int amigo_frame_list_background_light=0x7f02008c;
    public static final int amigo_frame_list_bg_dark=0x7f02008d;
    public static final int amigo_frame_list_bg_light=0x7f02008e;
    public static final int amigo_frame_list_bg_middle_dark=0x7f02008f;
    public static final int amigo_frame_list_bg_middle_light=0x7f020090;
    public static final int amigo_frame_list_bg_middle_pre_dark=0x7f020091;
    public static final int amigo_frame_list_bg_middle_pre_light=0x7f020092;
    public static final int amigo_frame_list_bg_pre_dark=0x7f020093;
    public static final int amigo_frame_list_bg_pre_light=0x7f020094;
    public static final int amigo_frame_list_bg_top_dark=0x7f020095;
    public static final int amigo_frame_list_bg_top_light=0x7f020096;
    public static final int amigo_frame_list_bg_top_pre_dark=0x7f020097;
    public static final int amigo_frame_list_bg_top_pre_light=0x7f020098;
    public static final int amigo_frame_list_bottom_background_dark=0x7f020099;
    public static final int amigo_frame_list_bottom_background_light=0x7f02009a;
    public static final int amigo_frame_list_bottom_dark=0x7f02009b;
    public static final int amigo_frame_list_bottom_light=0x7f02009c;
    public static final int amigo_frame_list_bottom_pre_dark=0x7f02009d;
    public static final int amigo_frame_list_bottom_pre_light=0x7f02009e;
    public static final int amigo_frame_list_middle_background_dark=0x7f02009f;
    public static final int amigo_frame_list_middle_background_light=0x7f0200a0;
    public static final int amigo_frame_list_top_background_dark=0x7f0200a1;
    public static final int amigo_frame_list_top_background_light=0x7f0200a2;
    /**
     * Here a dark and light pair sits at adjacent values: amigo_ic_ab_back_dark is 0x7f0200a3 and
     * amigo_ic_ab_back_light is 0x7f0200a4. Unlike the dialog and cab pairs, the light ID here
     * equals the dark ID plus one.
     */
    public static final int amigo_ic_ab_back_dark=0x7f0200a3;
    public static final int amigo_ic_ab_back_light=0x7f0200a4;
    public static final int amigo_ic_clear_light=0x7f0200a5;
    public static final int amigo_ic_clear_light_dis=0x7f0200a6;
    public static final int amigo_ic_clear_light_pre=0x7f0200a7;
    public static final int amigo_ic_commit_search_api_holo_dark=0x7f0200a8;
    public static final int amigo_ic_commit_search_api_holo_light=0x7f0200a9;
    /**
     * The amigo_icon_calendar, amigo_icon_calendar_mark and amigo_icon_clock entries (0x7f0200aa
     * to 0x7f0200ac) share their suffixes with the jiangxin_ entries further down. The two sets
     * still have separate IDs.
     */
    public static final int amigo_icon_calendar=0x7f0200aa;
    public static final int amigo_icon_calendar_mark=0x7f0200ab;
    public static final int amigo_icon_clock=0x7f0200ac;
    public static final int amigo_item_background_dark=0x7f0200ad;
    public static final int amigo_item_background_light=0x7f0200ae;
    public static final int amigo_item_select_dark=0x7f0200af;
    public static final int amigo_item_select_light=0x7f0200b0;
    public static final int amigo_list_divider_dark=0x7f0200b1;
    public static final int amigo_list_divider_light=0x7f0200b2;
    public static final int amigo_list_focused=0x7f0200b3;
    public static final int amigo_list_longpressed=0x7f0200b4;
    public static final int amigo_list_pressed_light=0x7f0200b5;
    public static final int amigo_list_selector_background_transition_dark=0x7f0200b6;
    public static final int amigo_list_selector_background_transition_light=0x7f0200b7;
    /**
     * amigo_list_selector_dark is 0x7f0200b8, but amigo_list_selector_light further down is
     * 0x7f020028 from the low block. The disabled variants between them stay in the ordered run.
     */
    public static final int amigo_list_selector_dark=0x7f0200b8;
    public static final int amigo_list_selector_disabled_dark=0x7f0200b9;
    public static final int amigo_list_selector_disabled_holo_dark=0x7f0200ba;
    public static final int amigo_list_selector_disabled_light=0x7f0200bb;
    /**
     * This light selector's value, 0x7f020028, is the highest in the out-of-order low block. It is
     * one below amigo_actionbar_item_select_light at 0x7f020029, where the ordered run begins.
     */
    public static final int amigo_list_selector_light=0x7f020028;
    public static final int amigo_listview_delete_bg=0x7f0200bc;
    public static final int amigo_listview_delete_top_bg=0x7f0200bd;
    /**
     * The magic menu entries run from 0x7f0200be to 0x7f0200c3. amigo_magicbar_gradient at
     * 0x7f0200c3 follows them because "magicbar" sorts after "magic_menu" in this ordering.
     */
    public static final int amigo_magic_menu_close_icon=0x7f0200be;
    public static final int amigo_magic_menu_more_dark=0x7f0200bf;
    public static final int amigo_magic_menu_more_dark_bg=0x7f0200c0;
    public static final int amigo_magic_menu_more_icon=0x7f0200c1;
    public static final int amigo_magic_menu_more_light_bg=0x7f0200c2;
    public static final int amigo_magicbar_gradient=0x7f0200c3;
    public static final int amigo_menu_dropdown_panel_dark=0x7f0200c4;
    public static final int amigo_menu_dropdown_panel_light=0x7f0200c5;
    public static final int amigo_menu_hardkey_panel_dark=0x7f0200c6;
    public static final int amigo_menu_hardkey_panel_light=0x7f0200c7;
    public static final int amigo_menu_item_background_dark=0x7f0200c8;
    public static final int amigo_menu_item_background_light=0x7f0200c9;
    public static final int amigo_menu_item_select_dark=0x7f0200ca;
    public static final int amigo_menu_item_select_light=0x7f0200cb;
    /**
     * The number picker drawables cover a base image, center, left and right pieces, two dividers
     * and matching selection pieces. They occupy 0x7f0200cc through 0x7f0200d5 in name order.
     */
    public static final int amigo_numberpicker=0x7f0200cc;
    public static final int amigo_numberpicker_center=0x7f0200cd;
    public static final int amigo_numberpicker_divider_down=0x7f0200ce;
    public static final int amigo_numberpicker_divider_top=0x7f0200cf;
    public static final int amigo_numberpicker_left=0x7f0200d0;
    public static final int amigo_numberpicker_right=0x7f0200d1;
    public static final int amigo_numberpicker_selection=0x7f0200d2;
    public static final int amigo_numberpicker_selection_center=0x7f0200d3;
    public static final int amigo_numberpicker_selection_left=0x7f0200d4;
    public static final int amigo_numberpicker_selection_right=0x7f0200d5;
    /**
     * The name amigo_optionsmenu_transparaent is spelled as shown. Any lookup by name must use
     * this exact spelling to match the field.
     */
    public static final int amigo_optionsmenu_transparaent=0x7f0200d6;
    public static final int amigo_preference_detail=0x7f0200d7;
    /**
     * The progress entries pair dark and light for bg, horizontal, primary and secondary. The
     * large, medium and small entries instead pair a plain name with a _dark name, for example
     * amigo_progress_large at 0x7f0200dd and amigo_progress_large_dark at 0x7f0200de.
     */
    public static final int amigo_progress_bg_dark=0x7f0200d8;
    public static final int amigo_progress_bg_light=0x7f0200d9;
    public static final int amigo_progress_horizontal_dark=0x7f0200da;
    public static final int amigo_progress_horizontal_light=0x7f0200db;
    public static final int amigo_progress_indeterminate_horizontal=0x7f0200dc;
    public static final int amigo_progress_large=0x7f0200dd;
    public static final int amigo_progress_large_dark=0x7f0200de;
    public static final int amigo_progress_medium=0x7f0200df;
    public static final int amigo_progress_medium_dark=0x7f0200e0;
    public static final int amigo_progress_primary_dark=0x7f0200e1;
    public static final int amigo_progress_primary_light=0x7f0200e2;
    public static final int amigo_progress_secondary_dark=0x7f0200e3;
    public static final int amigo_progress_secondary_light=0x7f0200e4;
    public static final int amigo_progress_small=0x7f0200e5;
    public static final int amigo_progress_small_dark=0x7f0200e6;
    /**
     * The indeterminate frames take values in text order of their names, not numeric order. _1 is
     * 0x7f0200e7, then _10 through _19 follow at 0x7f0200e8 to 0x7f0200f1. So _1 plus 1 gives
     * frame 10, and _1 plus 9 gives 0x7f0200f0, which is frame 18, not frame 10.
     */
    public static final int amigo_progressbar_indeterminate_1=0x7f0200e7;
    public static final int amigo_progressbar_indeterminate_10=0x7f0200e8;
    public static final int amigo_progressbar_indeterminate_11=0x7f0200e9;
    public static final int amigo_progressbar_indeterminate_12=0x7f0200ea;
    public static final int amigo_progressbar_indeterminate_13=0x7f0200eb;
    public static final int amigo_progressbar_indeterminate_14=0x7f0200ec;
    public static final int amigo_progressbar_indeterminate_15=0x7f0200ed;
    public static final int amigo_progressbar_indeterminate_16=0x7f0200ee;
    public static final int amigo_progressbar_indeterminate_17=0x7f0200ef;
    public static final int amigo_progressbar_indeterminate_18=0x7f0200f0;
    public static final int amigo_progressbar_indeterminate_19=0x7f0200f1;
    /**
     * Frame 2 is 0x7f0200f2, directly after frame 19 at 0x7f0200f1. Frames 20 to 23 then take
     * 0x7f0200f3 to 0x7f0200f6 before frame 3 appears.
     */
    public static final int amigo_progressbar_indeterminate_2=0x7f0200f2;
    public static final int amigo_progressbar_indeterminate_20=0x7f0200f3;
    public static final int amigo_progressbar_indeterminate_21=0x7f0200f4;
    public static final int amigo_progressbar_indeterminate_22=0x7f0200f5;
    public static final int amigo_progressbar_indeterminate_23=0x7f0200f6;
    public static final int amigo_progressbar_indeterminate_3=0x7f0200f7;
    public static final int amigo_progressbar_indeterminate_4=0x7f0200f8;
    public static final int amigo_progressbar_indeterminate_5=0x7f0200f9;
    public static final int amigo_progressbar_indeterminate_6=0x7f0200fa;
    public static final int amigo_progressbar_indeterminate_7=0x7f0200fb;
    public static final int amigo_progressbar_indeterminate_8=0x7f0200fc;
    /**
     * Frame 9, at 0x7f0200fd, holds the largest value in this frame set, not frame 23
     * (0x7f0200f6). A loop that runs from frame 1's ID to the highest frame ID visits frames in
     * the order 1, 10 to 19, 2, 20 to 23, 3 to 9.
     */
    public static final int amigo_progressbar_indeterminate_9=0x7f0200fd;
    public static final int amigo_screen_background_selector_dark=0x7f0200fe;
    public static final int amigo_screen_background_selector_light=0x7f0200ff;
    /**
     * amigo_scrollbar_handle_holo_light takes 0x7f020017 from the low block. The scrubber entries
     * around it continue the ordered run at 0x7f020100 and up.
     */
    public static final int amigo_scrollbar_handle_holo_light=0x7f020017;
    /**
     * The scrubber control entries cover disabled, focused, normal and pressed states, plus a
     * selector, each in dark and light. Each pair is adjacent, for example disabled at 0x7f020100
     * and 0x7f020101.
     */
    public static final int amigo_scrubber_control_disabled_dark=0x7f020100;
    public static final int amigo_scrubber_control_disabled_light=0x7f020101;
    public static final int amigo_scrubber_control_focused_dark=0x7f020102;
    public static final int amigo_scrubber_control_focused_light=0x7f020103;
    public static final int amigo_scrubber_control_normal_dark=0x7f020104;
    public static final int amigo_scrubber_control_normal_light=0x7f020105;
    public static final int amigo_scrubber_control_pressed_dark=0x7f020106;
    public static final int amigo_scrubber_control_pressed_light=0x7f020107;
    public static final int amigo_scrubber_control_selector_dark=0x7f020108;
    public static final int amigo_scrubber_control_selector_light=0x7f020109;
    public static final int amigo_scrubber_primary_dark=0x7f02010a;
    public static final int amigo_scrubber_primary_light=0x7f02010b;
    public static final int amigo_scrubber_progress_horizontal_dark=0x7f02010c;
    public static final int amigo_scrubber_progress_horizontal_light=0x7f02010d;
    public static final int amigo_scrubber_secondary_dark=0x7f02010e;
    public static final int amigo_scrubber_secondary_light=0x7f02010f;
    public static final int amigo_scrubber_track_dark=0x7f020110;
    public static final int amigo_scrubber_track_light=0x7f020111;
    /**
     * Several search entries are scattered. amigo_search_icon is 0x7f02001f,
     * amigo_searchview_background is 0x7f02001b, and amigo_searchview_background_submit is
     * 0x7f020023, all from the low block. Only amigo_searchview_close_button at 0x7f020112 belongs
     * to the ordered run.
     */
    public static final int amigo_search_icon=0x7f02001f;
    public static final int amigo_searchview_background=0x7f02001b;
    public static final int amigo_searchview_background_submit=0x7f020023;
    public static final int amigo_searchview_close_button=0x7f020112;
    /**
     * The three searchview icons are consecutive at 0x7f02001c, 0x7f02001d and 0x7f02001e. Inside
     * this trio, icon_1 plus 2 equals icon_3. That arithmetic does not extend past these three
     * fields.
     */
    public static final int amigo_searchview_icon_1=0x7f02001c;
    public static final int amigo_searchview_icon_2=0x7f02001d;
    public static final int amigo_searchview_icon_3=0x7f02001e;
    /**
     * The amigo_spinner_ab_ entries exist only in light versions. The spinner background, default,
     * disabled, focused, large, medium, pressed and small entries that follow pair dark and light
     * at adjacent values, from 0x7f020118 to 0x7f020127.
     */
    public static final int amigo_spinner_ab_default_light=0x7f020113;
    public static final int amigo_spinner_ab_disabled_light=0x7f020114;
    public static final int amigo_spinner_ab_focused_light=0x7f020115;
    public static final int amigo_spinner_ab_light=0x7f020116;
    public static final int amigo_spinner_ab_pressed_light=0x7f020117;
    public static final int amigo_spinner_background_dark=0x7f020118;
    public static final int amigo_spinner_background_light=0x7f020119;
    public static final int amigo_spinner_default_dark=0x7f02011a;
    public static final int amigo_spinner_default_light=0x7f02011b;
    public static final int amigo_spinner_disabled_dark=0x7f02011c;
    public static final int amigo_spinner_disabled_light=0x7f02011d;
    public static final int amigo_spinner_focused_dark=0x7f02011e;
    public static final int amigo_spinner_focused_light=0x7f02011f;
    public static final int amigo_spinner_large_dark=0x7f020120;
    public static final int amigo_spinner_large_light=0x7f020121;
    public static final int amigo_spinner_medium_dark=0x7f020122;
    public static final int amigo_spinner_medium_light=0x7f020123;
    public static final int amigo_spinner_pressed_dark=0x7f020124;
    public static final int amigo_spinner_pressed_light=0x7f020125;
    public static final int amigo_spinner_small_dark=0x7f020126;
    public static final int amigo_spinner_small_light=0x7f020127;
    /**
     * amigo_strong_hint_dialog_info takes 0x7f02001a from the low block. Its nearest neighbour by
     * value is amigo_searchview_background at 0x7f02001b.
     */
    public static final int amigo_strong_hint_dialog_info=0x7f02001a;
    public static final int amigo_switch_bg_disabled_light=0x7f020128;
    public static final int amigo_switch_bg_focused_light=0x7f020129;
    public static final int amigo_switch_bg_light=0x7f02012a;
    public static final int amigo_switch_inner_light=0x7f02012b;
    /**
     * In the low block, the three switch images are numbered opposite to their names:
     * amigo_switch_select is 0x7f020006, amigo_switch_on is 0x7f020007 and amigo_switch_off is
     * 0x7f020008. Name order among these three says nothing about value order.
     */
    public static final int amigo_switch_off=0x7f020008;
    public static final int amigo_switch_on=0x7f020007;
    public static final int amigo_switch_select=0x7f020006;
    public static final int amigo_switch_thumb=0x7f02012c;
    public static final int amigo_switch_thumb_disabled=0x7f02012d;
    public static final int amigo_switch_thumb_disabled_light=0x7f02012e;
    /**
     * The plain dot images come from the low block: amigo_switch_thumb_dot_off is 0x7f020026 and
     * amigo_switch_thumb_dot_on is 0x7f020025. Their _disabled and _enable variants come from the
     * ordered run, between 0x7f02012f and 0x7f020132.
     */
    public static final int amigo_switch_thumb_dot_off=0x7f020026;
    public static final int amigo_switch_thumb_dot_off_disabled=0x7f02012f;
    public static final int amigo_switch_thumb_dot_off_enable=0x7f020130;
    public static final int amigo_switch_thumb_dot_on=0x7f020025;
    public static final int amigo_switch_thumb_dot_on_disabled=0x7f020131;
    public static final int amigo_switch_thumb_dot_on_enable=0x7f020132;
    public static final int amigo_switch_thumb_light=0x7f020133;
    public static final int amigo_switch_thumb_pressed_light=0x7f020134;
    /**
     * The four track background entries combine off or on with disabled or enable at 0x7f020135
     * through 0x7f020138. Here the spelling is "enable", not "enabled", which matters for any
     * lookup by name.
     */
    public static final int amigo_switch_track_bg_off_disabled=0x7f020135;
    public static final int amigo_switch_track_bg_off_enable=0x7f020136;
    public static final int amigo_switch_track_bg_on_disabled=0x7f020137;
    public static final int amigo_switch_track_bg_on_enable=0x7f020138;
    public static final int amigo_switch_track_light=0x7f020139;
    /**
     * The plain track images are again outside the ordered run: off is 0x7f020022 and on is
     * 0x7f020021. The sign variants below return to 0x7f02013a and up.
     */
    public static final int amigo_switch_track_off=0x7f020022;
    public static final int amigo_switch_track_on=0x7f020021;
    /**
     * The sign entries follow the same pattern as the dot entries. There is a plain name, then
     * _disabled and _enable forms, for off at 0x7f02013a to 0x7f02013c and for on at 0x7f02013d to
     * 0x7f02013f.
     */
    public static final int amigo_switch_track_sign_off=0x7f02013a;
    public static final int amigo_switch_track_sign_off_disabled=0x7f02013b;
    public static final int amigo_switch_track_sign_off_enable=0x7f02013c;
    public static final int amigo_switch_track_sign_on=0x7f02013d;
    public static final int amigo_switch_track_sign_on_disabled=0x7f02013e;
    public static final int amigo_switch_track_sign_on_enable=0x7f02013f;
    public static final int amigo_tabbar_divider=0x7f020140;
    public static final int amigo_text_cursor_light=0x7f020141;
    public static final int amigo_text_select_handle_left=0x7f020142;
    public static final int amigo_text_select_handle_middle=0x7f020143;
    public static final int amigo_text_select_handle_right=0x7f020144;
    /**
     * The two top handles of the text select group come from the low block at 0x7f020009 and
     * 0x7f02000a. The left, middle and right handles just above use 0x7f020142 to 0x7f020144.
     */
    public static final int amigo_text_select_handle_top_left=0x7f020009;
    public static final int amigo_text_select_handle_top_right=0x7f02000a;
    /**
     * For the text toolbar, each base image (center, left, right, single) comes from the low
     * block, 0x7f02000b to 0x7f02000e. Its _nor and _pre forms sit in the ordered run. For
     * example, center is 0x7f02000b, while center_nor is 0x7f020145 and center_pre is 0x7f020146.
     */
    public static final int amigo_text_toolbar_center=0x7f02000b;
    public static final int amigo_text_toolbar_center_nor=0x7f020145;
    public static final int amigo_text_toolbar_center_pre=0x7f020146;
    public static final int amigo_text_toolbar_left=0x7f02000c;
    public static final int amigo_text_toolbar_left_nor=0x7f020147;
    public static final int amigo_text_toolbar_left_pre=0x7f020148;
    /**
     * The two position arrows hold 0x7f02000f and 0x7f020010 in the low block. They sit next to
     * the toolbar base images by value, not next to the _nor and _pre forms.
     */
    public static final int amigo_text_toolbar_position_arrow_above=0x7f02000f;
    public static final int amigo_text_toolbar_position_arrow_below=0x7f020010;
    public static final int amigo_text_toolbar_right=0x7f02000d;
    public static final int amigo_text_toolbar_right_nor=0x7f020149;
    public static final int amigo_text_toolbar_right_pre=0x7f02014a;
    public static final int amigo_text_toolbar_single=0x7f02000e;
    public static final int amigo_text_toolbar_single_nor=0x7f02014b;
    public static final int amigo_text_toolbar_single_pre=0x7f02014c;
    public static final int amigo_textfield_default=0x7f02014d;
    public static final int amigo_textfield_disabled=0x7f02014e;
    public static final int amigo_textfield_searchview_light=0x7f02014f;
    public static final int amigo_textfield_selected=0x7f020150;
    public static final int amigo_toast_frame_light=0x7f020151;
    /**
     * amigo_transparent is 0x7f020011, directly below amigo_dialog_full_light at 0x7f020012 in the
     * low block.
     */
    public static final int amigo_transparent=0x7f020011;
    public static final int amigo_voice_icon=0x7f020020;
    /**
     * The window background pair is reversed by value: light is 0x7f020018 and dark is 0x7f020019,
     * while most ordered pairs list dark first at the lower value.
     */
    public static final int amigo_window_background_dark=0x7f020019;
    public static final int amigo_window_background_light=0x7f020018;
    /**
     * The amigo_ run ends with amigo_toast_frame_light at 0x7f020151, and the remaining names
     * continue from 0x7f020152 here. The last name in sort order, workspace_preview_background,
     * holds 0x7f020296, just below white_color's 0x7f020297.
     */
    public static final int app_about=0x7f020152;
    public static final int app_customize_index_bg=0x7f020153;
    public static final int applied=0x7f020154;
    public static final int apply=0x7f020155;
    public static final int apps_customize_bg=0x7f020156;
    public static final int arrange_batch=0x7f020157;
    public static final int arrange_batch_left_arrow=0x7f020158;
    public static final int arrange_batch_right_arrow=0x7f020159;
    /**
     * The back button entries include plain, dark, light, black-icon and pressed or unpressed
     * light variants at 0x7f02015a through 0x7f020160. Separate button_back_press and
     * button_back_unpress entries appear further down at 0x7f02017d and 0x7f02017e.
     */
    public static final int back_button=0x7f02015a;
    public static final int back_dark=0x7f02015b;
    public static final int back_icon_black=0x7f02015c;
    public static final int back_light=0x7f02015d;
    public static final int back_light_button=0x7f02015e;
    public static final int back_light_press=0x7f02015f;
    public static final int back_light_unpress=0x7f020160;
    public static final int bg_account_item=0x7f020161;
    public static final int bg_account_title=0x7f020162;
    public static final int bg_appwidget_error=0x7f020163;
    /**
     * The blur menu groups mostly have a base image, a _click image and a _selector. Name sorting
     * puts desk_selector (0x7f020164) before desk_setting (0x7f020165), while editmode_selector
     * (0x7f020169) comes after editmode_click (0x7f020168). So the selector is not always the last
     * ID in its group.
     */
    public static final int blur_menu_desk_selector=0x7f020164;
    public static final int blur_menu_desk_setting=0x7f020165;
    public static final int blur_menu_desk_setting_click=0x7f020166;
    public static final int blur_menu_editmode=0x7f020167;
    public static final int blur_menu_editmode_click=0x7f020168;
    public static final int blur_menu_editmode_selector=0x7f020169;
    public static final int blur_menu_search=0x7f02016a;
    public static final int blur_menu_search_click=0x7f02016b;
    public static final int blur_menu_search_selector=0x7f02016c;
    public static final int blur_menu_sys_setting=0x7f02016d;
    public static final int blur_menu_sys_setting_click=0x7f02016e;
    /**
     * This selector is spelled blur_menu_syssetting_selector, while its images are
     * blur_menu_sys_setting and blur_menu_sys_setting_click. A name built by inserting "_selector"
     * into the sys_setting pattern therefore matches no field, and a Resources.getIdentifier call
     * with such a name returns 0.
     */
    public static final int blur_menu_syssetting_selector=0x7f02016f;
    public static final int blur_menu_theme=0x7f020170;
    public static final int blur_menu_theme_click=0x7f020171;
    public static final int blur_menu_theme_selector=0x7f020172;
    public static final int blur_menu_wallpaper=0x7f020173;
    public static final int blur_menu_wallpaper_click=0x7f020174;
    public static final int blur_menu_wallpaper_selector=0x7f020175;
    public static final int bottom_bar=0x7f020176;
    /**
     * The btn_submit group has a plain entry followed by _normal and _pressed at 0x7f020178
     * through 0x7f02017a. This keeps the base, normal, pressed order by name.
     */
    public static final int btn_default_pressed=0x7f020177;
    public static final int btn_submit=0x7f020178;
    public static final int btn_submit_normal=0x7f020179;
    public static final int btn_submit_pressed=0x7f02017a;
    public static final int bubble_gif=0x7f02017b;
    public static final int button=0x7f02017c;
    public static final int button_back_press=0x7f02017d;
    public static final int button_back_unpress=0x7f02017e;
    public static final int button_default=0x7f02017f;
    /**
     * button_normal, button_press and button_pressed (0x7f020181 to 0x7f020183) are three separate
     * IDs. Code that picks press or pressed has to name the one it means.
     */
    public static final int button_info_unselect=0x7f020180;
    public static final int button_normal=0x7f020181;
    public static final int button_press=0x7f020182;
    public static final int button_pressed=0x7f020183;
    public static final int celllayout_scale_bg=0x7f020184;
    public static final int changer_icon=0x7f020185;
    public static final int cleanup_vacancy=0x7f020186;
    public static final int cleanup_vacancy_seperator=0x7f020187;
    public static final int clock3d_alert_background=0x7f020188;
    public static final int clock3d_alert_btn_sure=0x7f020189;
    public static final int control_bg=0x7f02018a;
    public static final int control_view=0x7f02018b;
    /**
     * The cut entries cover select and unselect forms for muti and single at 0x7f02018c to
     * 0x7f02018f. Per name sorting, select comes before unselect in each pair.
     */
    public static final int cut_muti_select=0x7f02018c;
    public static final int cut_muti_unselect=0x7f02018d;
    public static final int cut_single_select=0x7f02018e;
    public static final int cut_single_unselect=0x7f02018f;
    public static final int default_icon=0x7f020190;
    public static final int del_uninst_bg=0x7f020191;
    public static final int del_uninst_bg_select=0x7f020192;
    public static final int desk_corp_select=0x7f020193;
    public static final int desk_corp_unselect=0x7f020194;
    public static final int desk_mock=0x7f020195;
    public static final int desk_normal=0x7f020196;
    public static final int desk_selected=0x7f020197;
    /**
     * The download state images down_pause and down_restart, then download, download_finish,
     * download_on and download_ready, take 0x7f020198 to 0x7f02019d in name order. That is not the
     * order of any download sequence.
     */
    public static final int down_pause=0x7f020198;
    public static final int down_restart=0x7f020199;
    public static final int download=0x7f02019a;
    public static final int download_finish=0x7f02019b;
    public static final int download_on=0x7f02019c;
    public static final int download_ready=0x7f02019d;
    public static final int drag_outline_background=0x7f02019e;
    public static final int draw_default_dialog_bg=0x7f02019f;
    public static final int draw_defaultdialog_button_bg=0x7f0201a0;
    /**
     * The edit mode entries cover the all-apps background, arrows, tab indicator and cleanup panes
     * at 0x7f0201a1 to 0x7f0201aa. The left and right arrows are not adjacent: 0x7f0201a3 and
     * 0x7f0201a6.
     */
    public static final int edit_mode_allapps_bg=0x7f0201a1;
    public static final int edit_mode_allapps_change_effect_selected=0x7f0201a2;
    public static final int edit_mode_allapps_left_arrow=0x7f0201a3;
    public static final int edit_mode_allapps_other_shortcuts=0x7f0201a4;
    public static final int edit_mode_allapps_other_widgets=0x7f0201a5;
    public static final int edit_mode_allapps_right_arrow=0x7f0201a6;
    public static final int edit_mode_allapps_tab_indicator_normal=0x7f0201a7;
    public static final int edit_mode_pane_cleanup_vacancy_bottom_mode=0x7f0201a8;
    public static final int edit_mode_pane_cleanup_vacancy_top_mode=0x7f0201a9;
    public static final int edit_mode_pane_tab_indicator_status=0x7f0201aa;
    /**
     * The effect images take 0x7f0201ab to 0x7f0201b4 in name order. Code that maps an effect
     * index to an image cannot compute the ID from the index unless that index also follows this
     * name order, starting with effect_bounce.
     */
    public static final int effect_bounce=0x7f0201ab;
    public static final int effect_classic=0x7f0201ac;
    public static final int effect_cube=0x7f0201ad;
    public static final int effect_edof=0x7f0201ae;
    public static final int effect_fadein=0x7f0201af;
    public static final int effect_flip=0x7f0201b0;
    public static final int effect_lean=0x7f0201b1;
    public static final int effect_melt=0x7f0201b2;
    public static final int effect_wave=0x7f0201b3;
    public static final int effect_winnower=0x7f0201b4;
    public static final int focusable_view_bg=0x7f0201b5;
    public static final int focused_bg=0x7f0201b6;
    public static final int folder_background=0x7f0201b7;
    public static final int folder_scroller=0x7f0201b8;
    public static final int gallery=0x7f0201b9;
    /**
     * The gn_ entries take 0x7f0201ba to 0x7f0201ca in name order. They include normal and pressed
     * pairs for the del, main icon, menu and search buttons, each pressed value being one more
     * than its normal value.
     */
    public static final int gn_bubble=0x7f0201ba;
    public static final int gn_default_app_icon=0x7f0201bb;
    public static final int gn_del_normal_btn=0x7f0201bc;
    public static final int gn_del_pressed_btn=0x7f0201bd;
    public static final int gn_gardening_crosshairs=0x7f0201be;
    public static final int gn_launcher_folder_bg=0x7f0201bf;
    public static final int gn_main_icon_normal=0x7f0201c0;
    public static final int gn_main_icon_pressed=0x7f0201c1;
    public static final int gn_menu_btn_normal=0x7f0201c2;
    public static final int gn_menu_btn_pressed=0x7f0201c3;
    public static final int gn_page_hover_left_holo=0x7f0201c4;
    public static final int gn_page_hover_right_holo=0x7f0201c5;
    public static final int gn_search_activity_bg_dark=0x7f0201c6;
    public static final int gn_search_activity_bg_light=0x7f0201c7;
    public static final int gn_search_btn_normal=0x7f0201c8;
    public static final int gn_search_btn_pressed=0x7f0201c9;
    public static final int gn_title_bar_bg_black=0x7f0201ca;
    public static final int hide_app=0x7f0201cb;
    public static final int hide_shortcut_icon=0x7f0201cc;
    /**
     * The three hotseat scrubber entries are holo, low and low_yours at 0x7f0201cd to 0x7f0201cf.
     */
    public static final int hotseat_scrubber_holo=0x7f0201cd;
    public static final int hotseat_scrubber_low=0x7f0201ce;
    public static final int hotseat_scrubber_low_yours=0x7f0201cf;
    public static final int ic_launcher_clear_normal_holo=0x7f0201d0;
    public static final int ic_launcher_trashcan_normal_holo=0x7f0201d1;
    public static final int ic_newevents_numberindication=0x7f0201d2;
    public static final int icon_bg_light=0x7f0201d3;
    public static final int icon_press_light_bg=0x7f0201d4;
    /**
     * The jiangxin_ calendar, calendar mark and clock icons are consecutive at 0x7f0201d5 to
     * 0x7f0201d7, in the same suffix order as the amigo_icon_ trio at 0x7f0201aa to 0x7f0201ac. So
     * the offsets match inside each trio, but the bases differ.
     */
    public static final int jiangxin_icon_calendar=0x7f0201d5;
    public static final int jiangxin_icon_calendar_mark=0x7f0201d6;
    public static final int jiangxin_icon_clock=0x7f0201d7;
    public static final int launcher_icon=0x7f0201d8;
    public static final int launcher_view_bg=0x7f0201d9;
    public static final int letter_hint_view_bg=0x7f0201da;
    /**
     * The live and live_wallpaper entries cover a base image, a button, an icon and press or
     * unpress forms at 0x7f0201db to 0x7f0201e0. online_live_wallpaper is placed separately at
     * 0x7f0201fb.
     */
    public static final int live=0x7f0201db;
    public static final int live_wallpaper=0x7f0201dc;
    public static final int live_wallpaper_button=0x7f0201dd;
    public static final int live_wallpaper_icon=0x7f0201de;
    public static final int live_wallpaper_press=0x7f0201df;
    public static final int live_wallpaper_unpress=0x7f0201e0;
    public static final int lock_normal=0x7f0201e1;
    public static final int lock_selected=0x7f0201e2;
    public static final int main_menu_divider_bg=0x7f0201e3;
    /**
     * The main_menu_sort group has a base image at 0x7f0201e4 with normal and pressed forms at
     * 0x7f0201e5 and 0x7f0201e6.
     */
    public static final int main_menu_sort=0x7f0201e4;
    public static final int main_menu_sort_normal=0x7f0201e5;
    public static final int main_menu_sort_pressed=0x7f0201e6;
    public static final int maohao=0x7f0201e7;
    /**
     * The menu_ entries take 0x7f0201e8 to 0x7f0201f2. They share suffixes such as search, theme
     * and wallpaper with the blur_menu_ groups, but every menu_ value here differs from every
     * blur_menu_ value.
     */
    public static final int menu_aboutus=0x7f0201e8;
    public static final int menu_circle=0x7f0201e9;
    public static final int menu_click=0x7f0201ea;
    public static final int menu_destopsettings=0x7f0201eb;
    public static final int menu_editmode=0x7f0201ec;
    public static final int menu_item_bg=0x7f0201ed;
    public static final int menu_questionary=0x7f0201ee;
    public static final int menu_search=0x7f0201ef;
    public static final int menu_syssettings=0x7f0201f0;
    public static final int menu_theme=0x7f0201f1;
    public static final int menu_wallpaper=0x7f0201f2;
    public static final int mine=0x7f0201f3;
    public static final int mine_unpress=0x7f0201f4;
    public static final int monolayer_screen_background=0x7f0201f5;
    public static final int new_app=0x7f0201f6;
    public static final int new_point=0x7f0201f7;
    public static final int new_widget_preview=0x7f0201f8;
    public static final int no_media=0x7f0201f9;
    public static final int no_network=0x7f0201fa;
    public static final int online_live_wallpaper=0x7f0201fb;
    /**
     * The plugin_ preview entries take 0x7f0201fc to 0x7f020200 in name order. plugin_weather3d
     * sorts before plugin_weather_2d, so the 3d entry has the lower value.
     */
    public static final int plugin_clock3d=0x7f0201fc;
    public static final int plugin_clock_weather=0x7f0201fd;
    public static final int plugin_date_time=0x7f0201fe;
    public static final int plugin_weather3d=0x7f0201ff;
    public static final int plugin_weather_2d=0x7f020200;
    /**
     * The popup menu arrows down and up are adjacent at 0x7f020201 and 0x7f020202, followed by the
     * background and the action icons for delete, download, replace and uninstall.
     */
    public static final int popup_menu_arrow_down=0x7f020201;
    public static final int popup_menu_arrow_up=0x7f020202;
    public static final int popup_menu_bg=0x7f020203;
    public static final int popup_menu_delete=0x7f020204;
    public static final int popup_menu_download=0x7f020205;
    public static final int popup_menu_replace=0x7f020206;
    public static final int popup_menu_uninstall=0x7f020207;
    /**
     * The name progress_bar_drawbale is spelled as shown. References and name-based lookups have
     * to use it unchanged.
     */
    public static final int progress_bar_drawbale=0x7f020208;
    public static final int progress_horizontal=0x7f020209;
    public static final int remove_target_selector=0x7f02020a;
    /**
     * The screen thumb background has a plain form, a focused form and a full form at 0x7f02020b
     * to 0x7f02020d.
     */
    public static final int screen_thumb_view_bg=0x7f02020b;
    public static final int screen_thumb_view_bg_focused=0x7f02020c;
    public static final int screen_thumb_view_bg_full=0x7f02020d;
    public static final int setting_unpress=0x7f02020e;
    public static final int shade=0x7f02020f;
    public static final int smart_arrange_button_color=0x7f020210;
    public static final int smart_arrange_preview_button_drawable=0x7f020211;
    public static final int sort_default=0x7f020212;
    public static final int star=0x7f020213;
    /**
     * The surprise_ entries form the largest non-amigo_ group, from 0x7f020214 to 0x7f02022d.
     * Their normal and press pairs, such as surprise_download_button_normal and
     * surprise_download_button_press, are adjacent with the press form one higher.
     */
    public static final int surprise_default_icon=0x7f020214;
    public static final int surprise_detail_bg=0x7f020215;
    public static final int surprise_detail_cancel_bg=0x7f020216;
    public static final int surprise_detail_default_icon=0x7f020217;
    public static final int surprise_download_button_normal=0x7f020218;
    public static final int surprise_download_button_press=0x7f020219;
    public static final int surprise_heart=0x7f02021a;
    public static final int surprise_icon=0x7f02021b;
    public static final int surprise_list_divider_line=0x7f02021c;
    /**
     * The list download button has clickable, press and unclickable forms in name order,
     * 0x7f02021d to 0x7f02021f, so the press value lies between the two enabled-state values.
     */
    public static final int surprise_list_download_button_clickable=0x7f02021d;
    public static final int surprise_list_download_button_press=0x7f02021e;
    public static final int surprise_list_download_button_unclickable=0x7f02021f;
    /**
     * The rating bar base image at 0x7f020220 precedes its darkstar and lightstar images at
     * 0x7f020221 and 0x7f020222.
     */
    public static final int surprise_list_ratingbar=0x7f020220;
    public static final int surprise_list_ratingbar_darkstar=0x7f020221;
    public static final int surprise_list_ratingbar_lightstar=0x7f020222;
    public static final int surprise_loading_bg=0x7f020223;
    public static final int surprise_net_ref_btn_normal=0x7f020224;
    public static final int surprise_net_ref_btn_press=0x7f020225;
    public static final int surprise_net_refresh_btn_bg=0x7f020226;
    public static final int surprise_not_net_icon=0x7f020227;
    public static final int surprise_preview_bg=0x7f020228;
    public static final int surprise_preview_default=0x7f020229;
    public static final int surprise_progress_bg=0x7f02022a;
    public static final int surprise_renewal_btn_bg=0x7f02022b;
    public static final int surprise_renewal_normal=0x7f02022c;
    public static final int surprise_renewal_press=0x7f02022d;
    public static final int sym_def_app_icon=0x7f02022e;
    public static final int tab_item_selector=0x7f02022f;
    /**
     * The tab entries pair select and unselect for theme (0x7f020230 and 0x7f020231) and viewpager
     * (0x7f020232 and 0x7f020233), with select always one below unselect in these two pairs.
     */
    public static final int tab_theme_select=0x7f020230;
    public static final int tab_theme_unselect=0x7f020231;
    public static final int tab_viewpager_select=0x7f020232;
    public static final int tab_viewpager_unselect=0x7f020233;
    /**
     * The theme entries include a base image, a button, detail and item defaults, press and
     * unpress forms, a tab selector and theme_v3, at 0x7f020234 through 0x7f02023b.
     */
    public static final int theme=0x7f020234;
    public static final int theme_button=0x7f020235;
    public static final int theme_detail_default=0x7f020236;
    public static final int theme_item_default=0x7f020237;
    public static final int theme_press=0x7f020238;
    public static final int theme_tab_selector=0x7f020239;
    public static final int theme_unpress=0x7f02023a;
    public static final int theme_v3=0x7f02023b;
    /**
     * top1, top2 and top3 are consecutive at 0x7f02023c to 0x7f02023e. Here top1 plus n gives
     * top(n+1) for n from 0 to 2, but this does not hold past top3, since top_bar comes next at
     * 0x7f02023f.
     */
    public static final int top1=0x7f02023c;
    public static final int top2=0x7f02023d;
    public static final int top3=0x7f02023e;
    public static final int top_bar=0x7f02023f;
    /**
     * The umeng_ entries are used as they stand. The umeng_common_ gradients are 0x7f020240 to
     * 0x7f020242, and the umeng_fb_ entries run from 0x7f020243 to 0x7f02025c, several as normal,
     * pressed or selected, and selector triples.
     */
    public static final int umeng_common_gradient_green=0x7f020240;
    public static final int umeng_common_gradient_orange=0x7f020241;
    public static final int umeng_common_gradient_red=0x7f020242;
    public static final int umeng_fb_arrow_right=0x7f020243;
    public static final int umeng_fb_back_normal=0x7f020244;
    public static final int umeng_fb_back_selected=0x7f020245;
    /**
     * In the back group, normal is 0x7f020244, selected is 0x7f020245 and the selector is
     * 0x7f020246. In the see_list and write groups, pressed comes before selector instead of
     * selected.
     */
    public static final int umeng_fb_back_selector=0x7f020246;
    public static final int umeng_fb_btn_bg_selector=0x7f020247;
    public static final int umeng_fb_conversation_bg=0x7f020248;
    public static final int umeng_fb_gradient_green=0x7f020249;
    public static final int umeng_fb_gradient_orange=0x7f02024a;
    public static final int umeng_fb_gray_frame=0x7f02024b;
    public static final int umeng_fb_list_item=0x7f02024c;
    public static final int umeng_fb_list_item_pressed=0x7f02024d;
    public static final int umeng_fb_list_item_selector=0x7f02024e;
    public static final int umeng_fb_logo=0x7f02024f;
    public static final int umeng_fb_point_new=0x7f020250;
    public static final int umeng_fb_point_normal=0x7f020251;
    public static final int umeng_fb_reply_left_bg=0x7f020252;
    public static final int umeng_fb_reply_right_bg=0x7f020253;
    public static final int umeng_fb_see_list_normal=0x7f020254;
    public static final int umeng_fb_see_list_pressed=0x7f020255;
    public static final int umeng_fb_see_list_selector=0x7f020256;
    public static final int umeng_fb_submit_selector=0x7f020257;
    public static final int umeng_fb_tick_normal=0x7f020258;
    public static final int umeng_fb_top_banner=0x7f020259;
    public static final int umeng_fb_write_normal=0x7f02025a;
    public static final int umeng_fb_write_pressed=0x7f02025b;
    public static final int umeng_fb_write_selector=0x7f02025c;
    public static final int uninstall_target_selector=0x7f02025d;
    public static final int upgrade_button_indicator=0x7f02025e;
    public static final int upgrade_ok=0x7f02025f;
    public static final int upgrade_pressed=0x7f020260;
    public static final int viewpager_default=0x7f020261;
    public static final int wallpaper=0x7f020262;
    public static final int wallpaper_button=0x7f020263;
    public static final int wallpaper_detail_default=0x7f020264;
    public static final int wallpaper_line1_default=0x7f020265;
    public static final int wallpaper_line2_default=0x7f020266;
    public static final int wallpaper_line3_default=0x7f020267;
    public static final int wallpaper_press=0x7f020268;
    public static final int wallpaper_unpress=0x7f020269;
    public static final int wave_gif=0x7f02026a;
    public static final int weather_divider=0x7f02026b;
    public static final int weather_unit=0x7f02026c;
    public static final int weather_unit_en=0x7f02026d;
    public static final int welcome_background=0x7f02026e;
    public static final int welcome_logo=0x7f02026f;
    /**
     * The widget41_icon_ names are used as they stand and take 0x7f020270 to 0x7f02028c in name
     * order. Only cloud and sun have day, evening and night forms. For sun these are adjacent,
     * 0x7f020283 to 0x7f020285, so evening is day plus 1 and night is day plus 2 for that name.
     */
    public static final int widget41_icon_baoxue_day=0x7f020270;
    public static final int widget41_icon_bingbao_day=0x7f020271;
    public static final int widget41_icon_cloud_day=0x7f020272;
    public static final int widget41_icon_cloud_evening=0x7f020273;
    public static final int widget41_icon_cloud_night=0x7f020274;
    public static final int widget41_icon_cloudy_day=0x7f020275;
    public static final int widget41_icon_dabaoyu_day=0x7f020276;
    public static final int widget41_icon_daxue_day=0x7f020277;
    public static final int widget41_icon_dayu_day=0x7f020278;
    public static final int widget41_icon_dongyu_day=0x7f020279;
    public static final int widget41_icon_fog_day=0x7f02027a;
    public static final int widget41_icon_leizhenyu_day=0x7f02027b;
    public static final int widget41_icon_mai_day=0x7f02027c;
    /**
     * widget41_icon_nodata sits at 0x7f02027d in name order among the weather icons, not at either
     * end. Code that treats the first or last icon value as a fallback would not select it.
     */
    public static final int widget41_icon_nodata=0x7f02027d;
    public static final int widget41_icon_nong_fog_day=0x7f02027e;
    public static final int widget41_icon_qin_fog_day=0x7f02027f;
    public static final int widget41_icon_rain_day=0x7f020280;
    public static final int widget41_icon_sandstorm_day=0x7f020281;
    public static final int widget41_icon_shuangdong_day=0x7f020282;
    public static final int widget41_icon_sun_day=0x7f020283;
    public static final int widget41_icon_sun_evening=0x7f020284;
    public static final int widget41_icon_sun_night=0x7f020285;
    public static final int widget41_icon_tedabaoyu_day=0x7f020286;
    public static final int widget41_icon_xiaoxue_day=0x7f020287;
    public static final int widget41_icon_xiaoyu_day=0x7f020288;
    public static final int widget41_icon_yujiaxue_day=0x7f020289;
    public static final int widget41_icon_zhenyu_day=0x7f02028a;
    public static final int widget41_icon_zhongxue_day=0x7f02028b;
    public static final int widget41_icon_zhongyu_day=0x7f02028c;
    /**
     * widget_background, widget_preview_tile and widget_resize_frame_holo take 0x7f02028d to
     * 0x7f02028f ahead of the resize handles.
     */
    public static final int widget_background=0x7f02028d;
    public static final int widget_preview_tile=0x7f02028e;
    public static final int widget_resize_frame_holo=0x7f02028f;
    /**
     * The resize handles are numbered bottom, left, right, top (0x7f020290 to 0x7f020293) by name.
     * Code indexing them by edge has to follow that order, not a clockwise or top-first order.
     */
    public static final int widget_resize_handle_bottom=0x7f020290;
    public static final int widget_resize_handle_left=0x7f020291;
    public static final int widget_resize_handle_right=0x7f020292;
    public static final int widget_resize_handle_top=0x7f020293;
    /**
     * The last three names take 0x7f020294 to 0x7f020296. After them, only white_color at
     * 0x7f020297 and tran_black_color at 0x7f020298 hold higher values in this class.
     */
    public static final int workspace_pop_menu_item_bg=0x7f020294;
    public static final int workspace_preview=0x7f020295;
    public static final int workspace_preview_background=0x7f020296;
}
