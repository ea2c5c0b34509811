/*
 * Selects the theme path and id by a version label, reading version-specific keys from the theme
 * properties file. A null version defers entirely to InnerThemeConfig, and any label other than V3
 * takes the V2 keys and defaults. When the file or key is missing, the path falls back to the
 * version default and the id to the one read from the package.
 */
package com.obtatec.change.business.local;

import android.content.Context;

import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.Properties;

public class VersionedThemeConfig extends InnerThemeConfig {

	private String mVersion;
	private static final String TAG = VersionedThemeConfig.class.getSimpleName();

	public VersionedThemeConfig(String version) {
		mVersion = version;
	}

	/**
	 * V3 uses V3_THEME_PATH when that file exists. Every other case, including an unknown label,
	 * uses getDefaultThemePath, which may return null.
	 */
	private String getVersionDefaultPath() {
		String path;
		if ("V2".equals(mVersion)) {
			path = getDefaultThemePath();
		} else if ("V3".equals(mVersion)) {
			if (new File(V3_THEME_PATH).exists()) {
				path = V3_THEME_PATH;
			} else {
				path = getDefaultThemePath();
			}
		} else {
			path = getDefaultThemePath();
		}
		return path;
	}

	/**
	 * V3 reads v3_path; V2 and any other label read path.
	 */
	private String getPathFromProperties(Properties properties) {
		String path;
		if ("V2".equals(mVersion)) {
			path = properties.getProperty("path", null);
		} else if ("V3".equals(mVersion)) {
			path = properties.getProperty("v3_path", null);
		} else {
			path = properties.getProperty("path", null);
		}
		return path;
	}

	/**
	 * V3 reads v3_identifier; V2 and any other label read v2_identifier.
	 */
	private String getIdentifierFromProperties(Properties properties) {
		String identifier;
		if ("V2".equals(mVersion)) {
			identifier = properties.getProperty("v2_identifier", null);
		} else if ("V3".equals(mVersion)) {
			identifier = properties.getProperty("v3_identifier", null);
		} else {
			identifier = properties.getProperty("v2_identifier", null);
		}
		return identifier;
	}

	@Override
	public String getCurrentPath(Context context) {
		String path;
		if (mVersion == null) {
			path = super.getCurrentPath(context);
		} else {
			Properties properties = ChangeUtils.loadThemeProperties();

			if (properties == null) {
				path = getVersionDefaultPath();
			} else {
				path = getPathFromProperties(properties);
				if (path == null || path.isEmpty()) {
					path = getVersionDefaultPath();
				}
			}
			LogUtil2.logDebug(TAG, "getCurrentThemePath " + path);
		}
		return path;
	}

	@Override
	public String getCurrentThemeId(Context context) {
		String themeId;
		if (mVersion == null) {
			themeId = super.getCurrentThemeId(context);
		} else {
			Properties properties = ChangeUtils.loadThemeProperties();
			if (properties == null) {
				// loadThemeId calls getCurrentPath, which resolves to this class's override, so
				// the id comes from the versioned package.
				themeId = loadThemeId(context);
			} else {
				themeId = getIdentifierFromProperties(properties);
				// Unlike the path, an empty identifier is returned as is; only a missing key
				// triggers loading from the package.
				if (themeId == null) {
					themeId = loadThemeId(context);
				}
			}
			LogUtil2.logDebug(TAG, "getCurrentIdentifier " + themeId);
		}
		return themeId;
	}
}
