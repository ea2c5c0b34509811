/*
 * Theme configuration with dynamic themes off, no default theme path (null) and path-based
 * configuration always enabled.
 */
package com.obtatec.change.business.local;

public class DefaultThemeConfig extends ThemeConfigBase {

	@Override
	public boolean isDynamicThemeSupported() {
		return false;
	}

	@Override
	public String getDefaultThemePath() {
		return null;
	}

	@Override
	public boolean isPathConfigEnabled() {
		return true;
	}

	
}
