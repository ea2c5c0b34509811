/*
 * Declares wallpaper and lock-screen operations, most overloaded with and without a package name,
 * plus download checks and wallpaper lookups.
 */
package com.selrorix.plugin.module;

import android.graphics.Bitmap;

import com.selrorix.download.DownloadData;
import com.selrorix.plugin.module.tools.WallpaperInfo;

import java.util.List;

public interface ISelrorixPartner {

	void init();

	void setWallpaper(String from);

	void setWallpaper(String packageName, String from);

	void setOnlyWallpaper(String from);

	void setOnlyWallpaper(String packageName, String from);

	void setOnlyLockscreen(String from);

	void setOnlyLockscreen(String packageName, String from);

	boolean isNeedDownload(int verionCode);

	void startLockscreen();

	void stopLockscreen();

	void startLockscreen(String packageName);

	void stopLockscreen(String packageName);

	void notifyDownloadFinish(DownloadData downloadData);

	/**
	 * Returns a raw List, so callers must cast its elements and get no compile-time type check.
	 */
	List findDownloadPluginList(int subType);

	WallpaperInfo getWallpaperInfo(String target);

	WallpaperInfo getWallpaperInfo(String from, String target);

	/**
	 * Returns a decoded Bitmap, not a stream.
	 */
	Bitmap getPreviewInputStream(String wallpaperId);

	boolean isWallpaperShownNow();
}
