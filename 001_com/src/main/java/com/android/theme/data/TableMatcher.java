/*
 * Matches a component against a brand-specific table from ThemeFactory. A row applies when its
 * resource type and package equal the request and its class name is empty or equal to the
 * component's class.
 */
package com.android.theme.data;

import android.content.ComponentName;

import com.android.theme.data.vendor.ThemeFactory;
import com.android.theme.data.vendor.ThemeSource;

public class TableMatcher implements AppMatcher {
	// Each row: resource type, package name, class name (empty matches any class)
	String[][] entries;
	ThemeSource themeData;

	public TableMatcher(String brand) {
		// A null source leaves entries null, and matches then always returns false.
		themeData = ThemeFactory.forBrand(brand);
		if (null != themeData) {
			entries = themeData.getThemeData();
		}
	}

	private boolean containsKey(String key, int length) {
		boolean xkey = false;
		for (int i = 0; i < length; i++) {
			if (this.entries[i][0].equals(key)) {
				xkey = true;
				break;
			}
		}
		return xkey;
	}

	@Override
	public boolean matches(String resType, ComponentName componentName) {
		if (entries == null) {
			return false;
		}

		int i = 0;
		int length = entries.length;
		// Rejects early when no row carries this type. For example, a row with an empty class
		// matches every class of its package, while a row with a class name matches only that
		// class.
		if (!containsKey(resType, length)) {
			return false;
		} else {
			for (i = 0; i < length; i++) {
				if (resType.equals(entries[i][0])
						&& componentName.getPackageName().equals(entries[i][1])) {
					if ("".equals(entries[i][2])
							|| componentName.getClassName().equals(
									entries[i][2])) {
						return true;
					} else {
						continue;
					}
				} else {
					continue;
				}
			}
		}
		return false;
	}

}
