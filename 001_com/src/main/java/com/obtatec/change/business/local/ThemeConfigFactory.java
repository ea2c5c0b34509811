/*
 * Returns a new DefaultThemeConfig on every call; currentPath is not read.
 */
package com.obtatec.change.business.local;

public class ThemeConfigFactory {

	public static ThemeConfig createConfig(String currentPath) {
		return new DefaultThemeConfig();
	}
}
