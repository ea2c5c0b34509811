/*
 * Keeps the current theme path and id in the private theme_spf shared preferences and leaves
 * capability queries and the default path to subclasses. Reads return an empty string when nothing
 * was saved, which subclasses test with isEmpty.
 */
package com.obtatec.change.business.local;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ThemeConfigBase implements ThemeConfig {
	private static final String TAG = "ThemeConfigBase";

	private static final String KEY_CURRENT_PATH = "current_path";
	private static final String KEY_CURRENT_THEME_ID = "current_theme_id";

	@Override
	public void saveCurrentPath(Context context, String path) {
		SharedPreferences sp = context.getSharedPreferences("theme_spf", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_CURRENT_PATH, path);
		// commit writes synchronously, blocking the caller until the preferences are stored.
		editor.commit();
	}

	@Override
	public void saveCurrentThemeId(Context context, String themeId) {
		SharedPreferences sp = context.getSharedPreferences("theme_spf", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_CURRENT_THEME_ID, themeId);
		editor.commit();

	}

	@Override
	public String getCurrentPath(Context context) {
		String currentPath;
		SharedPreferences sp = context.getSharedPreferences("theme_spf", Context.MODE_PRIVATE);
		currentPath = sp.getString(KEY_CURRENT_PATH, "");
		return currentPath;
	}

	@Override
	public String getCurrentThemeId(Context context) {
		String themeId;
		SharedPreferences sp = context.getSharedPreferences("theme_spf", Context.MODE_PRIVATE);
		themeId = sp.getString(KEY_CURRENT_THEME_ID, "");
		return themeId;
	}
}
