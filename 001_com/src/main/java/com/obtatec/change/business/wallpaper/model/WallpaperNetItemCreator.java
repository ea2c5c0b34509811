/*
 * Android Parcelable creator for WallpaperNetItem: createFromParcel uses the Parcel constructor,
 * newArray allocates a typed array filled with null.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperNetItemCreator implements Parcelable.Creator {
	public WallpaperNetItem createFromParcel(Parcel in) {
		return createItem(in);
	}

	public WallpaperNetItem[] newArray(int size) {
		return createArray(size);
	}

	public WallpaperNetItem createItem(Parcel in) {
		return new WallpaperNetItem(in);
	}

	public WallpaperNetItem[] createArray(int size) {
		return new WallpaperNetItem[size];
	}

}
