/*
 * Stores the current theme path and identifier in the private "theme_spf" preferences under
 * current_path and current_theme_id. Getters return "" when nothing is stored, and
 * InnerThemeConfig checks for that empty string to fall back. Setters commit synchronously.
 */
package com.obtatec.change.business.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ThemeConfigBase implements IThemeConfig {

    private static final String TAG = "ThemeConfigBase";

    @Override
    public String getCurrentThemePath(Context context) {
        SharedPreferences spf = context.getSharedPreferences("theme_spf",
                Context.MODE_PRIVATE);
        return spf.getString("current_path", "");
    }

    @Override
    public void setCurrentThemePath(Context context, String path) {
        SharedPreferences spf = context.getSharedPreferences("theme_spf",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("current_path", path);
        // commit blocks until the value is written; its boolean result is ignored.
        edit.commit();
    }

    @Override
    public void setCurrentIdentifier(Context context, String identifier) {
        SharedPreferences spf = context.getSharedPreferences("theme_spf",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("current_theme_id", identifier);
        edit.commit();
    }

    @Override
    public String getCurrentIdentifier(Context context) {
        SharedPreferences spf = context.getSharedPreferences("theme_spf",
                Context.MODE_PRIVATE);
        return spf.getString("current_theme_id", "");
    }


}
