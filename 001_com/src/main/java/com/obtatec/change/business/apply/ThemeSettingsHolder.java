/*
 * Holds the single ThemeConfigStore, created when this class is first used.
 */
package com.obtatec.change.business.apply;

class ThemeSettingsHolder {
	private ThemeSettingsHolder() {
	}
	static ThemeConfigStore instance = new ThemeConfigStore();
}
