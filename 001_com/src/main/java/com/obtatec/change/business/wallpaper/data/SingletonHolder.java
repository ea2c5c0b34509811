/*
 * Holds the single WallpaperCacheManager, created when this class is first initialised.
 */
package com.obtatec.change.business.wallpaper.data;

class SingletonHolder {
    static WallpaperCacheManager instance = new WallpaperCacheManager();
    private SingletonHolder() {

    }
}
