/*
 * A lazily created singleton manager that accepts a parsed item only when the item is non-null and
 * its rightInfo flag is set.
 */
package com.obtatec.change.business.wallpaper.localcache;

import android.content.Context;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;

public class WallpaperLocalCache extends LocalCacheBaseManager {
    private static WallpaperLocalCache instance;

    WallpaperLocalCache(Context context) {
        super(context);
    }
    
    /**
     * Synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context and keep the first caller's.
     */
    protected synchronized static WallpaperLocalCache getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperLocalCache(context);
        }
        return instance;
    }

    @Override
    protected boolean isValid(WallpaperLocalItem item) {
        if (item == null) {
            return false;
        }
        return item.rightInfo;
    }
}
