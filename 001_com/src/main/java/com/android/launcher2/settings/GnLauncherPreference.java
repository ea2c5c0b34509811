/*
 * Activity that shows the gn_launcher_preference layout with the common setup from BaseSetting.
 * Otherwise it holds public constants for other code to share: a name, string keys and two
 * main-menu style values.
 */
package com.android.launcher2.settings;

import android.os.Bundle;

import com.android.launcher2.R;

public class GnLauncherPreference extends BaseSetting {
    private static final String TAG = "GnLauncherPreference";

    /**
     * These keys are only declared here; this class neither reads nor writes any of them.
     */
    public static final String PREFERENCE_NAME = "launcherPreference";
    public static final String QUICK_OPTIONS = "quick_options";
    public static final String MAIN_MENU_SORT_TYPE = "main_menu_sort_type";
    public static final String PF_SET_DEFAULT_HOME = "set_default";
    public static final String PF_SHOW_YOURS_PAGE = "show_yours_page";
    public static final String PF_SMART_ARRANGE = "smart_arrange";
    public static final String PF_HIDE_APPS = "hide_apps";
    public static final String PF_GESTURE_DOWN = "gesture_down";
    public static final String PF_GESTURE_UP = "gesture_up";

    public static final String PF_RESET = "reset";
    public static final String PF_NOW_VERSION = "version";
    public static final String PF_FEEDBACK = "feedback";
    public static final String PF_ABOUT = "about";
    public static final String PF_SET_OTHER_CATEGORY = "other_category";

    /**
     * Some values are camel case, such as touchEffects and desktopEffectsIndex, while most use
     * underscores; callers must match each string exactly.
     */
    public static final String PF_MORE_FUNCTIONS = "more_function_category";
    public static final String PF_TOUCH_EFFECTS = "touchEffects";
    public static final String PF_DESKTOP_THEME = "desktopTheme";
    public static final String PF_CHANGEMAINMENUSTYLE = "change_main_menu_style";
    public static final String PF_DESKTOP_EFFECTS_TYPE = "desktopEffectsType";
    public static final String PF_DESKTOP_EFFECTS_INDEX = "desktopEffectsIndex";
    public static final String PF_DESKTOP_LOOP = "desktop_loop";

    /**
     * Main-menu style values: 0 for landscape, 1 for portrait.
     */
    public final static int MAINMENUSTYLE_LANDSCAPE = 0;
    public final static int MAINMENUSTYLE_PORTRAIT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from the layout; onCreate adds no listeners or state of its own.
        setContentView(R.layout.gn_launcher_preference);

    }
}
