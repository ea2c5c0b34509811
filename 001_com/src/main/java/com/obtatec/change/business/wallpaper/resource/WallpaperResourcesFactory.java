/*
 * Returns a new SystemResourceScanner on every call, the only WallpaperResourcesBase this factory
 * builds.
 */
package com.obtatec.change.business.wallpaper.resource;

public class WallpaperResourcesFactory {
	public static WallpaperResourcesBase create( ){
			return new SystemResourceScanner();
	}
}
