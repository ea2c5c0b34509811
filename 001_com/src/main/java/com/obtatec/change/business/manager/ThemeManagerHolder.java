/*
 * Holds one BitmapLoaderManager, created when this class is first used.
 */
package com.obtatec.change.business.manager;

class ThemeManagerHolder {
	private ThemeManagerHolder() {
	}
	static BitmapLoaderManager instance = new BitmapLoaderManager();
}
