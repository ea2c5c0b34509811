/*
 * Hands out the WallpaperLocalCache singleton, typed as its base manager.
 */
package com.obtatec.change.business.wallpaper.localcache;

import android.content.Context;

public class WallpaperCacheFactory {
    public static LocalCacheBaseManager getCache(Context context) {
        return WallpaperLocalCache.getInstance(context);
    }
}
