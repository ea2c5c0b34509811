/*
 * Integer codes, 1 for themes and 2 for wallpapers, that say which kind of search is wanted.
 */
package com.obtatec.change.common;

public class IntentValue {
	public static final int SEARCH_THEME_TYPE = 1;
	public static final int SEARCH_WALLPAPER_TYPE = 2;
}
