/*
 * Contract for wallpaper back ends: prepare an item, look up info for a file path, apply an item,
 * and report whether an item can be previewed.
 */
package com.obtatec.change.business.wallpaper.dynamic;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;

public interface WallpaperEngine {
	
	public void prepareItem(WallpaperLocalItem itemVo);
	
	public Object queryWallpaperInfo(String path);
	
	public boolean setWallpaper(WallpaperLocalItem itemVo);
	
	public boolean supportsPreview(WallpaperLocalItem itemVo);
	
	
}
