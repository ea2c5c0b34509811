/*
 * Always returns a new ExternalThemeConfig; apkPath is never read.
 */
package com.obtatec.change.business.config;

public class ThemeConfigFactory {

    public static IThemeConfig getThemeConfig(String apkPath) {
        return new ExternalThemeConfig();
    }

}
