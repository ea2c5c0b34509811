/*
 * Returns the ThemeManager singleton, typed as its IThemeManager interface.
 */
package com.android.theme;

/**
 * Gives the theme engine's service.
 */
public class ThemeManagerFactory {

    public static IThemeManager getThemeManager() {
        return ThemeManager.getInstance();
    }
}
