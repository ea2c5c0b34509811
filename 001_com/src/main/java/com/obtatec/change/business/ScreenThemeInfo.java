/*
 * Plain holder for a screen sequence number and a theme value, both public.
 */
package com.obtatec.change.business;

public class ScreenThemeInfo {

	public int mScreenSequence;
	public int mTheme;
	public ScreenThemeInfo() {
		
	}
}
