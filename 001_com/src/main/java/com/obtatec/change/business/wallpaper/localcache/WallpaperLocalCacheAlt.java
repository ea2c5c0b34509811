/*
 * A second, independent lazily created singleton with its own cache state, using the same validity
 * rule: the item must be non-null with rightInfo set.
 */
package com.obtatec.change.business.wallpaper.localcache;

import android.content.Context;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;

public class WallpaperLocalCacheAlt extends LocalCacheBaseManager {
    private static WallpaperLocalCacheAlt instance;

    WallpaperLocalCacheAlt(Context context) {
        super(context);
    }
    
    /**
     * Synchronized so that only one instance is built; the first caller's context is the one kept.
     */
    protected synchronized static WallpaperLocalCacheAlt getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperLocalCacheAlt(context);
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
