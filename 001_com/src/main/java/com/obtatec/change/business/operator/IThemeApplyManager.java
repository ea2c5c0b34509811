/*
 * Contract for theme apply managers: execute applies a local theme and reports success, alongside
 * shared wallpaper paths and an action name.
 */
package com.obtatec.change.business.operator;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

public interface IThemeApplyManager {

    public boolean execute(LocalThemeItemInfo info);

    public static final String SYS_LOCKPAPER = "data/misc/gionee/lockpaper/data.png";

    public static final String SYS_DESKTOPPAPER = "data/misc/gionee/desktop/data.png";

    public static final String SET_DESKTOP_WALLPAPER_SUCCESS = "com.obtatec.change.action.setdesktop_wallpaper";

}
