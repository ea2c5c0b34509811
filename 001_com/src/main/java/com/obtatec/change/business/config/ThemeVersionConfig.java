/*
 * Resolves the current theme's file path and identifier for a configured theme version, and defers
 * to the inherited lookups when no version is set. With a version, both public methods read the
 * shared theme properties and pick a key by version: V3 has its own keys, while V2 and any other
 * version share the plain ones. When the key yields nothing, they fall back to a default. The
 * version is fixed at construction, so every call on one instance uses the same keys.
 */
package com.obtatec.change.business.config;

import android.content.Context;

import com.obtatec.change.business.constants.Constants;
import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.Properties;

public class ThemeVersionConfig extends InnerThemeConfig {

	private static final String TAG = ThemeVersionConfig.class.getSimpleName();
	/**
	 * Null means version-unaware; both overrides then return whatever the superclass computes.
	 */
	private String mThemeVersion;

	public ThemeVersionConfig(String themeVersion) {
		super();
		this.mThemeVersion = themeVersion;
	}

	@Override
	public String getCurrentThemePath(Context context) {
		String current_path = null;
		if (this.mThemeVersion == null) {
			current_path = super.getCurrentThemePath(context);
		} else {
			Properties properties = CommonUtils.getThemeProperties();
			if (properties != null) {
				current_path = getApplyThemePathByProp(properties);
				// An empty value counts as missing here, so a blank path property still leads to
				// the version's default path.
				if (current_path == null || current_path.isEmpty()) {
					current_path = getDefaultThemePathByVersion();
				}
			} else {
				current_path = getDefaultThemePathByVersion();
			}
			LogUtil2.logDebug(TAG, "getCurrentThemePath " + current_path);
		}
		return current_path;
	}

	@Override
	public String getCurrentIdentifier(Context context) {
		String result = null;
		if (this.mThemeVersion == null) {
			result = super.getCurrentIdentifier(context);
		} else {
			Properties properties = CommonUtils.getThemeProperties();
			if (properties != null) {
				result = getApplyIdByProp(properties);
				// Only null triggers the path-based fallback; an empty identifier read from the
				// properties is returned unchanged.
				if (result == null) {
					result = getApplyIdByThemePath(context);
				}
			} else {
				result = getApplyIdByThemePath(context);
			}
			LogUtil2.logDebug(TAG, "getCurrentIdentifier " + result);
		}
		return result;
	}

	private String getDefaultThemePathByVersion() {
		String current_path = null;
		if (ThemeConstant.GNZ_VERSION_V2.equals(mThemeVersion)) {
			current_path = getDefaultThemePath();
		} else if (ThemeConstant.GNZ_VERSION_V3.equals(mThemeVersion)) {
			// For V3 the fixed package file under system/app is used when it exists; otherwise the
			// generic default applies.
			File defaultGnz = new File("system/app/Ami_Graf.gnz");
			if (!defaultGnz.exists()) {
				current_path = getDefaultThemePath();
			} else {
				current_path = "system/app/Ami_Graf.gnz";
			}
		} else {
			current_path = getDefaultThemePath();
		}
		return current_path;
	}

	private String getApplyThemePathByProp(Properties properties) {
		String path = null;
		// Example: with version "V3" and properties holding v3_path, that value is returned and
		// the plain path key is never read.
		if (ThemeConstant.GNZ_VERSION_V2.equals(mThemeVersion)) {
			path = properties.getProperty(Constants.KEY_PATH, null);
		} else if (ThemeConstant.GNZ_VERSION_V3.equals(mThemeVersion)) {
			path = properties.getProperty(Constants.KEY_V3_PATH, null);
		} else {
			path = properties.getProperty(Constants.KEY_PATH, null);
		}
		return path;
	}

	private String getApplyIdByProp(Properties properties) {
		String result = null;
		if (ThemeConstant.GNZ_VERSION_V2.equals(mThemeVersion)) {
			result = properties.getProperty(Constants.KEY_V2_IDENTIFIER, null);
		} else if (ThemeConstant.GNZ_VERSION_V3.equals(mThemeVersion)) {
			result = properties.getProperty(Constants.KEY_V3_IDENTIFIER, null);
		} else {
			result = properties.getProperty(Constants.KEY_V2_IDENTIFIER, null);
		}
		return result;
	}
}
