/*
 * Plain pair of a live wallpaper id and an index, with a one-line toString.
 */
package com.obtatec.change.business.wallpaper.model;

public class LiveWallpaperIdItem {
	public int mId;
	public int mIndex;

	@Override
	public String toString() {
		return "mId=" + mId + " mIndex=" + mIndex;
	}
}
