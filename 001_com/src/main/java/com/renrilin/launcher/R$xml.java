/*
 * Gives each of 18 names a fixed int value as a public static final field of a final class. Read
 * in declaration order, the values run without gaps from 2131492864 to 2131492881, one per line.
 * As constant variables, they are copied into reading classes at compile time, so those classes
 * must be rebuilt after any value here changes.
 */
package com.renrilin.launcher;

public final class R$xml
{
    public static final int account_layout = 2131492864;
    public static final int add_app_icon = 2131492865;
    public static final int apps_classname_change = 2131492866;
    public static final int default_desksettings = 2131492867;
    public static final int default_workspace = 2131492868;
    public static final int default_workspace_app = 2131492869;
    public static final int hide_app_icon = 2131492870;
    public static final int hide_app_widget = 2131492871;
    public static final int icon_map = 2131492872;
    public static final int launcher_settings_preference = 2131492873;
    public static final int mainmenu_setting_preference = 2131492874;
    public static final int miss_unread_mapping = 2131492875;
    public static final int out_launcher_default_desksettings = 2131492876;
    public static final int setting = 2131492877;
    public static final int unread_support_shortcuts = 2131492878;
    public static final int update_workspace = 2131492879;
    public static final int selrorix_livewallpaper = 2131492880;
    public static final int workspace_grid_map = 2131492881;
}
