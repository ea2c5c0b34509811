/*
 * Android Parcelable creator for WallpaperLocalItem: createFromParcel builds the item through its
 * Parcel constructor, newArray returns an all-null typed array.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperLocalItemCreator implements Parcelable.Creator {
	public WallpaperLocalItem createFromParcel(Parcel in) {
		return createItem(in);
	}

	public WallpaperLocalItem[] newArray(int size) {
		return createArray(size);
	}

	public WallpaperLocalItem createItem(Parcel in) {
		return new WallpaperLocalItem(in);
	}

	public WallpaperLocalItem[] createArray(int size) {
		return new WallpaperLocalItem[size];
	}

}
