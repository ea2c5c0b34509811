/*
 * Contract for saving and reading the current theme path and id and for querying theme
 * capabilities. ThemeConfigBase stores path and id, and subclasses supply the rest.
 */
package com.obtatec.change.business.local;

import android.content.Context;

public interface ThemeConfig {

	/**
	 * 保存当前的主题路径
	 * @param path
	 */
	public void saveCurrentPath(Context context, String path);

	/**
	 * 保存当前的主题ID
	 * @param themeId
	 */
	public void saveCurrentThemeId(Context context, String themeId);

	/**
	 * 获取当前的主题路径
	 */
	public String getCurrentPath(Context context);

	/**
	 * 获取当前的主题ID
	 */
	public String getCurrentThemeId(Context context);

	/**
	 * 是否支持动态主题
	 */
	public boolean isDynamicThemeSupported();

	/**
	 * 获取默认主题的路径，Null则标识无默认主题
	 */
	public String getDefaultThemePath();
	
	/**
	 * 是否自由路径进行主题设置
	 */
	public boolean isPathConfigEnabled();

}
