/*
 * Contract for a theme applier: applyTheme takes a theme and returns a success flag. The shared
 * constants give the desktop and lock wallpaper file paths and the desktop wallpaper broadcast
 * action.
 */
package com.obtatec.change.business.apply;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

public interface ThemeApplyCallback {
    public static final String LOCK_PAPER_PATH = "data/misc/gionee/lockpaper/data.png";
    public static final String DESKTOP_PAPER_PATH = "data/misc/gionee/desktop/data.png";
    public static final String DESKTOP_WALLPAPER_ACTION = "com.obtatec.change.action.setdesktop_wallpaper";

    boolean applyTheme(LocalThemeItemInfo theme);
}
