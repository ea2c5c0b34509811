/*
 * Supplies the current theme path and id from saved preferences, a theme properties file, a config
 * store and system properties. While the store's binder is null, the path comes from preferences,
 * then the file's des_path, then its path. Otherwise it comes from the store's theme_package_name.
 * A null or empty result falls back to a system-property default read through reflection.
 */
package com.obtatec.change.business.local;

import android.content.Context;

import com.obtatec.change.business.apply.ThemeConfigStore;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 内部主题配置
 */
public class InnerThemeConfig extends ThemeConfigBase {

	private static final String TAG = "InnerThemeConfig";
	private static final String KEY_THEME_PACKAGE_NAME = "theme_package_name";
	protected static final String DEFAULT_THEME_PATH = "system/app/GN_Graf.gnz";
	protected static final String V3_THEME_PATH = "system/app/Ami_Graf.gnz";
	private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
	private static final String GET_METHOD = "get";

	/** 获取默认主题路径的属性 */
	private static final String PROP_DEFAULT_THEME = "ro.gn.theme.default";
	private static final String PROP_DYNAMIC_THEME_SUPPORT = "ro.gn.dynamic.theme.supprot";
	private static final String VALUE_NO = "no";
	private static final String VALUE_YES = "yes";

	/**
	 * Returns the saved preference path when non-empty. Otherwise it returns des_path from the
	 * theme properties, then path, and null when the file can't be loaded or has neither key.
	 */
	private String readPathFromProperties(Context context) {
		String path = super.getCurrentPath(context);
		if (!path.isEmpty()) {
			return path;
		}

		Properties themeProps = ChangeUtils.loadThemeProperties();
		if (themeProps == null) {
			path = null;
		} else {
			path = themeProps.getProperty("des_path", null);
			if (path != null) {
				return path;
			}
			path = themeProps.getProperty("path", null);
			if (path != null) {
				return path;
			}
		}
		return path;
	}

	@Override
	public String getDefaultThemePath() {
		Class<?> c = null;
		String path = null;
		try {
			c = Class.forName(SYSTEM_PROPERTIES_CLASS);
			Method get = c.getDeclaredMethod(GET_METHOD, String.class, String.class);

			// SystemProperties.get is static, so the receiver passed to invoke is ignored. An
			// unset property yields DEFAULT_THEME_PATH, and any reflection failure leaves path
			// null.
			path = (String) get.invoke(c, PROP_DEFAULT_THEME, DEFAULT_THEME_PATH);
			LogUtil2.logDebug(TAG, "getDefaultThemePath systemDefaultGnz=" + path);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return path;
	}

	@Override
	public boolean isDynamicThemeSupported() {
		Class<?> c = null;
		try {
			c = Class.forName(SYSTEM_PROPERTIES_CLASS);
			Method get = c.getDeclaredMethod(GET_METHOD, String.class, String.class);
			// Only an exact "yes" enables dynamic themes; an unset property reads as "no" and
			// reflection failures fall through to false.
			if ((((String) get.invoke(c, PROP_DYNAMIC_THEME_SUPPORT, VALUE_NO))).equals(VALUE_YES)) {
				return true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isPathConfigEnabled() {
		// True while the config store has no binder, which switches getCurrentPath to the
		// preference and properties-file route.
		return ThemeConfigStore.getInstance().isBinderNull();
	}

	@Override
	public String getCurrentPath(Context context) {
		String path;
		if (isPathConfigEnabled()) {
			path = readPathFromProperties(context);
		} else {
			ThemeConfigStore configStore = ThemeConfigStore.getInstance();
			path = configStore.getString(KEY_THEME_PACKAGE_NAME);
		}

		// Also catches a null from either source; for example, no saved path and no properties
		// file gives the system default.
		if (path == null || path.isEmpty()) {
			path = getDefaultThemePath(); // 如果没设置主题，默认主题
		}
		return path;
	}

	@Override
	public String getCurrentThemeId(Context context) {
		// The base returns an empty string, not null, when nothing is saved, hence the isEmpty
		// check.
		String themeId = super.getCurrentThemeId(context);
		if (themeId.isEmpty()) {
			themeId = loadThemeId(context);
		}
		return themeId;
	}

	/**
	 * Opens the theme package at the current path and returns its identifier only when loading set
	 * rightInfo; otherwise it returns null.
	 */
	protected String loadThemeId(Context context) {
		String path = getCurrentPath(context);
		LocalThemeLoader themeLoader = new LocalThemeLoader();
		themeLoader.init();
		LocalThemeItemInfo themeItemInfo = themeLoader.loadThemeInfo(path);
		themeLoader.close();
		String themeId = null;
		if (themeItemInfo != null && themeItemInfo.rightInfo) {
			LogUtil2.logDebug(TAG, "getCurrentThemePath2 " + themeItemInfo.identifier);
			themeId = themeItemInfo.identifier;
		}
		return themeId;
	}
}
